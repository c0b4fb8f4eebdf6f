/*
 * Shows rental contract orders from a list of hetongbin in a RecyclerView, followed by one extra
 * footer row for load-more. getItemCount adds one to the list size and getItemViewType makes that
 * last position the footer, so onBindViewHolder reads datas only for positions below datas.size().
 * Each card shows a relative add time from getStandardDate, a status label, plot, landlord, rent
 * and payment type, and a tap opens RentDetailActivity with the order id. notifyContentAdapter
 * replaces or extends the shared list and triggers a full rebind.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.RentDetailActivity;
import com.obvivan.administrator.ugongshe.javabin.hetongbin;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 租房订单
 */

public class RentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_INTEGER = 0;
    private static final int CONTENT_INTEGER = 1;
    private static final int FOOT_INTEGER = 2;
    /**
     * The very list object the caller passed in; notifyContentAdapter mutates it in place, so the
     * caller sees every change, and it must not be null because getItemCount reads its size.
     */
    List<hetongbin> datas;
    Context context;
    boolean islike;
    /**
     * Decides whether the footer shows; it starts false and nothing in this class assigns it.
     */
    boolean isneeding;

    public RentAdapter(Context context, List<hetongbin> datas) {
        this.context = context;
        this.datas = datas;
    }

    // 重写父类方法，根据类型创建底部或内容item的布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == FOOT_INTEGER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more, null));

        } else {
            return new ContViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rent, null));
        }
    }

    // 重写父类方法，将数据设置到holder绑定的view中，点击item时打开订单详情
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == FOOT_INTEGER) {
            FootViewHolder viewHolder2 = (FootViewHolder) holder;
            // Showing makes only loadmore visible; hiding also sets the progress bar and text to
            // GONE, so on the same holder those two stay hidden if loadmore is shown again later.
            if (isneeding) {
                viewHolder2.loadmore.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.loadmore.setVisibility(View.GONE);
                viewHolder2.bar.setVisibility(View.GONE);
                viewHolder2.textView.setVisibility(View.GONE);
            }
        } else {
            ContViewHolder contViewHolder = (ContViewHolder) holder;
            // addtime is a string of seconds since the epoch, turned by getStandardDate into a
            // relative label or a full date.
            contViewHolder.addtime.setText(getStandardDate(datas.get(position).getAddtime()));
            // Codes 1 to 4 map to waiting for the landlord, waiting for the tenant, waiting for
            // back-office review, and done; any other value, including 0 or a negative code, shows
            // the invalid label.
            if (datas.get(position).getStatus() == 1) {
                contViewHolder.status.setText("等待房东确认");
            } else if (datas.get(position).getStatus() == 2) {
                contViewHolder.status.setText("等待租客确认");
            } else if (datas.get(position).getStatus() == 3) {
                contViewHolder.status.setText("等待后台审核");
            } else if (datas.get(position).getStatus() == 4) {
                contViewHolder.status.setText("完成");
            } else {
                contViewHolder.status.setText("无效");
            }
            contViewHolder.plotName.setText(datas.get(position).getPlotName());
            contViewHolder.landlordName.setText("房东:" + datas.get(position).getLandlordName());
            contViewHolder.plotRent.setText("房租:" + datas.get(position).getPlotRent());
            contViewHolder.plotRentType.setText("付款方式:" + datas.get(position).getPlotRentType());
            // position is captured at bind time and datas is read at that index only when tapped;
            // this matches the row as long as list changes go through notifyContentAdapter, which
            // rebinds every row.
            contViewHolder.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    // RentDetailActivity gets the id as a string inside a Bundle stored under the
                    // extra key bundle, not as a top-level extra.
                    bundle.putString("id",String.valueOf(datas.get(position).getId()));
                    intent.putExtra("bundle",bundle);
                    intent.setClass(context, RentDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One more than the data size for the footer, so an empty list still shows a single footer
        // row.
        return datas.size()+1;
    }

    /**
     * Reads timeStr as seconds since the epoch, so null or non-numeric text throws
     * NumberFormatException, and takes the elapsed milliseconds up to now. Every unit is rounded
     * up, except seconds, where integer division truncates before ceil runs. For example, 90 s
     * elapsed gives mill 90, minute ceil(1.5)=2, and hour and day 1, so the minute branch yields
     * 2分钟前.
     */
    public static String getStandardDate(String timeStr) {
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timeStr);
        long tm = t * 1000;
        long time = System.currentTimeMillis() - (t * 1000);
        long mill = (long) Math.ceil(time / 1000);//秒前
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
        // More than three days after rounding up falls back to an absolute date in the device's
        // default time zone; for example, 5 days elapsed gives day 5.
        if (day > 3) {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");//日期格式
            sb.append(sdformat.format(tm));
        } else {
            // Each branch needs its unit above 1, so a value rounded up to 1 falls through to the
            // next smaller unit; 25 hours rounds up to day 2 and shows 2天前.
            if (day - 1 > 0) {
                sb.append(day + "天");
            } else if (hour - 1 > 0) {
                // hour reaches 24 when 23 to 24 hours have passed while day is still 1; 23.5 hours
                // gives hour 24 and shows 1天前 instead of 24小时前.
                if (hour >= 24) {
                    sb.append("1天");
                } else {
                    sb.append(hour + "小时");
                }
            } else if (minute - 1 > 0) {
                // minute is 60 in the last minute before the hour while hour is still 1, so that
                // span shows as 1小时.
                if (minute == 60) {
                    sb.append("1小时");
                } else {
                    sb.append(minute + "分钟");
                }
            } else if (mill - 1 > 0) {
                // Exactly 60 seconds gives mill 60 but minute only 1, so this branch catches it
                // and shows 1分钟.
                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append(mill + "秒");
                }
            } else {
                // Reached when fewer than two seconds have passed, and for timestamps in the
                // future, where every unit is zero or negative.
                sb.append("刚刚");
            }
            // Every relative label except 刚刚 gets the 前 suffix.
            if (!sb.toString().equals("刚刚")) {
                sb.append("前");
            }
        }
        return sb.toString();
    }


    //最后一项为加载更多
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return FOOT_INTEGER;
        } else {
            return CONTENT_INTEGER;
        }
    }
    /**
     * isClear empties the list before appending, which suits a refresh; false just appends, which
     * suits paging. A null list appends nothing; the change is notified either way.
     */
    public void notifyContentAdapter(List<hetongbin> items, boolean isClear) {
        if (isClear) {
            datas.clear();
        }
        if (items != null) {
            datas.addAll(items);
        }
        // notifyDataSetChanged rebinds every row, which also renews the positions captured by the
        // click listeners.
        this.notifyDataSetChanged();
    }
    /**
     * Views from load_more: the loadmore2 container, a progress bar and a text, whose visibility
     * each bind sets from isneeding.
     */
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

    class ContViewHolder extends RecyclerView.ViewHolder {
        LinearLayout all;
        TextView addtime;//添加时间
        TextView status;//租房状态
        TextView plotName;//小区名
        TextView landlordName;//房东
        TextView plotRent;//房租
        TextView plotRentType;//付款方式
        TextView call;//联系方式
        TextView zhifu;//支付
        public ContViewHolder(View itemView) {
            super(itemView);
            all = (LinearLayout) itemView.findViewById(R.id.all);
            addtime = (TextView) itemView.findViewById(R.id.addtime);
            status = (TextView) itemView.findViewById(R.id.status);
            plotName = (TextView) itemView.findViewById(R.id.plotName);
            landlordName = (TextView) itemView.findViewById(R.id.landlordName);
            plotRent = (TextView) itemView.findViewById(R.id.plotRent);
            plotRentType = (TextView) itemView.findViewById(R.id.plotRentType);
            call = (TextView) itemView.findViewById(R.id.call);
            zhifu = (TextView) itemView.findViewById(R.id.zhifu);

        }
    }


}
