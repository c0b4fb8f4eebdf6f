/*
 * Feeds a RecyclerView with wallet records followed by one footer row. getItemCount reports one
 * more than the list size, and getItemViewType marks the last position as the footer, so creation
 * and binding both pick the holder type from that position. Each record row shows a label chosen
 * from its state code, the amount, and a relative time from getStandardDate. notifyContentAdapter
 * changes the same list the constructor received.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.javabin.qianbaobin;

import java.text.SimpleDateFormat;
import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<qianbaobin> datas;
    private static final int HEADER_INTEGER = 0;
    private static final int CONTENT_INTEGER = 1;
    private static final int FOOT_INTEGER = 2;
    /**
     * Read only when the footer is bound: true shows the load-more container, false hides all
     * three footer views.
     */
    boolean isneeding;
    boolean islike;

    public WalletAdapter(Context context, List<qianbaobin> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_INTEGER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more, null));
        } else {
            return new ContViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_item, null));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == FOOT_INTEGER) {
            final FootViewHolder viewHolder2 = (FootViewHolder) holder;
            // Only the container is made visible; the bar and text keep whatever visibility they
            // already have.
            if (isneeding) {
                viewHolder2.loadmore.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.loadmore.setVisibility(View.GONE);
                viewHolder2.bar.setVisibility(View.GONE);
                viewHolder2.textView.setVisibility(View.GONE);
            }
        } else {
            ContViewHolder contViewHolder = (ContViewHolder) holder;
            // States 6, 2 and 3 each get their own label; every other code falls through to the
            // last label.
            if ((datas.get(position).getState() == 6)) {
                contViewHolder.status.setText("全部详情");
            } else if ((datas.get(position).getState() == 2)) {
                contViewHolder.status.setText("提现");
            } else if ((datas.get(position).getState() == 3)) {
                contViewHolder.status.setText("支付房租");
            } else {
                contViewHolder.status.setText("服务费用");
            }
            contViewHolder.money.setText(String.valueOf(datas.get(position).getMoney()));
            contViewHolder.addtime.setText(getStandardDate(datas.get(position).getAddtime()));
        }
    }

    /**
     * Turns Unix seconds into a relative phrase, rounding each unit up. The input must parse as a
     * long, so null, empty or non-numeric text throws NumberFormatException. Example: 45 seconds
     * ago (45000 ms) gives mill 45, minute 1, hour 1 and day 0, so only the seconds check passes
     * and the result is "45秒前".
     */
    public static String getStandardDate(String timeStr) {

        StringBuffer sb = new StringBuffer();

        long t = Long.parseLong(timeStr);
        long tm = t * 1000;
        long time = System.currentTimeMillis()  - (t * 1000);
        long mill = (long) Math.ceil(time/1000);//秒前
        long minute = (long) Math.ceil(time/60/1000.0f);// 分钟前
        long hour = (long) Math.ceil(time/60/60/1000.0f);// 小时
        long day = (long) Math.ceil(time/24/60/60/1000.0f);// 天前

        // Day 4 or more, such as 3.5 days rounded up to 4, returns an absolute "yyyy-MM-dd HH:mm"
        // date in the default time zone, with no "前".
        if (day - 3 > 0) {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdformat.format(tm);
        }
        if (day - 1 > 0) {
            sb.append(day + "天");
        } else if (hour - 1 > 0) {
            // Rounding up lets hour reach 24 while day is still 1. For example, 23.5 hours gives
            // hour 24, which reads as one day.
            if (hour >= 24) {
                sb.append("1天");
            } else {
                sb.append(hour + "小时");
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
            // Reached when under two seconds have passed or the time lies in the future, since
            // every unit is then at most 1.
            sb.append("刚刚");
        }
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    @Override
    public int getItemViewType(int position) {
        //这里需要返回尾部判断的依据
        if (position == getItemCount() - 1) {
            return FOOT_INTEGER;
        } else {
            return CONTENT_INTEGER;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot holds the footer, so an empty list still yields one footer row at
        // position 0.
        return datas.size() + 1;
    }

    /**
     * 刷新适配器
     */
    public void notifyContentAdapter(List<qianbaobin> items, boolean isClear) {
        // isClear true replaces the contents and false appends to them; null items with isClear
        // true just empties the list. notifyDataSetChanged then rebinds every row, footer
        // included.
        if (isClear) {
            datas.clear();
        }
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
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


    class ContViewHolder extends RecyclerView.ViewHolder {
        TextView status;
        TextView addtime;
        TextView money;

        public ContViewHolder(View itemView) {
            super(itemView);
            status = (TextView) itemView.findViewById(R.id.status);
            addtime = (TextView) itemView.findViewById(R.id.addtime);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }
}
