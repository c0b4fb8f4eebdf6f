/*
 * Backs an order list in a RecyclerView with one footer row after the orders: getItemCount adds
 * one row and getItemViewType marks the last position as the footer. onCreateViewHolder inflates
 * the order row or the load-more footer according to that type. notifyContentAdapter clears or
 * appends to the shared datas list and then redraws. getStandardDate is a static helper that turns
 * a timestamp in seconds into text saying how long ago it was.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.javabin.myorderitem;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private static final int HEADER_INTEGER =0;
    private static final int CONTENT_INTEGER =1;
    private static final int FOOT_INTEGER =2;
    //上拉加载更多
    boolean isneeding;
    boolean islike;
    Context context;
    List<myorderitem> datas;

    public OrderAdapter(Context context, List<myorderitem> datas) {
        this.context = context;
        this.datas = datas;
    }
    /**
     * Stores the footer flag and returns it; nothing here redraws the list.
     */
    public boolean setLoading(boolean need) {
        isneeding = need;
        return isneeding;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==FOOT_INTEGER){
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more,null));
        }else {
       return new ContViewHolder(LayoutInflater.from(context).inflate(R.layout.item_orderke,null));
    }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        }
    // 秒级时间戳转为相对时间描述（超过三天则显示日期）
    public static String getStandardDate(String timeStr) {

        // Elapsed milliseconds are turned into seconds, minutes, hours and days; the largest unit
        // above 1 is used, with 前 appended. For example, 90 seconds ago gives mill 90, minute 2,
        // hour 1 and day 1, so the result is 2分钟前.
        StringBuffer sb = new StringBuffer();

        // Long.parseLong throws NumberFormatException for null or non-numeric input, so the
        // argument must be a plain number string.
        long t = Long.parseLong(timeStr);
        long tm =t*1000;
        long time = System.currentTimeMillis() -(t*1000);
        // time / 1000 is long division, so seconds are truncated, while the units below divide by
        // a float and round up; 61,000 ms gives mill 61 but minute 2.
        long mill = (long) Math.ceil(time / 1000);//秒前

        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前

        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时

        long day = (long) Math.ceil(time / 24/ 60 / 60 / 1000.0f);//天前
        String s;
        // Days are counted by rounding up, so 3 days plus 1 ms gives day 4 and is shown as a date
        // in the default locale and time zone, while exactly 3 days gives 3天前.
        if(day > 3) {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
              s = sdformat.format(tm);
        }else {

            if (day - 1 > 0) {
                sb.append(day+"天");

            } else if (hour - 1 > 0) {
                // Rounding up can give hour 24 when the time is just under a day, which is shown
                // as 1天; in the same way minute 60 and mill 60 become 1小时 and 1分钟.
                if (hour >= 24) {
                    sb.append("1天");
                } else {
                    sb.append(hour+"小时");
                }
            } else if (minute - 1 > 0) {
                if (minute == 60) {
                    sb.append("1小时");
                } else {
                    sb.append(minute + "分钟");
                }
            } else if (mill - 1 > 0) {
                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append(mill + "秒");
                }
            } else {
                // Anything under two seconds lands here, as do future timestamps whose elapsed
                // time is negative; 刚刚 is the only result without the 前 suffix.
                sb.append("刚刚");
            }
            if (!sb.toString().equals("刚刚")) {
                sb.append("前");
            }
           s= sb.toString();
        }
        return s; }
    @Override
    public int getItemCount() {
        return datas.size() + 1;
    }

    @Override    public int getItemViewType(int position) {
        // The last position, after the data rows, is the footer.
        return position==getItemCount()-1?FOOT_INTEGER:CONTENT_INTEGER;
    }
    /**
     * A null newItems adds nothing; the change is redrawn either way.
     */
    public void notifyContentAdapter(List<myorderitem> newItems, boolean isClear) {
        if (isClear) {
            datas.clear();
        }
        if (newItems!=null){
            datas.addAll(newItems);
        }
        notifyDataSetChanged();


    }

    /**
     * Holds the order row's views, looked up by id from item_orderke.
     */
    class ContViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout weidian;
        TextView name;
        TextView lianxi;
        TextView phone;
        TextView dianji;
        TextView appointtime;
        TextView address;
        TextView address2;
        TextView daikan;
        TextView dianjidaikan;
        public ContViewHolder(View view) {
            super(view);
            weidian = (RelativeLayout) view.findViewById(R.id.weidian);
            address = (TextView) view.findViewById(R.id.address);
            address2 = (TextView) view.findViewById(R.id.address2);
            appointtime = (TextView) view.findViewById(R.id.appointtime);

            daikan = (TextView) view.findViewById(R.id.daikan);
            name = (TextView) view.findViewById(R.id.name);
            phone = (TextView) view.findViewById(R.id.phone);
            lianxi = (TextView) view.findViewById(R.id.lianxi);
            dianjidaikan = (TextView) view.findViewById(R.id.dianjidaikan);

        }

    }
    class FootViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadmore;
        ProgressBar bar;
        TextView textView;

        public FootViewHolder(View itemView) {
            super(itemView);
            loadmore = (LinearLayout) itemView.findViewById(R.id.loadmore2);
            bar = (ProgressBar) itemView.findViewById(R.id.bar);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

}
