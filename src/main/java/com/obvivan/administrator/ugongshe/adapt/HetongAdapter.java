/*
 * Shows a list of contracts in a RecyclerView, with one load-more footer after the last contract.
 * Each row maps one-to-one to an entry of the shared list. A row shows a relative creation time, a
 * status label chosen from the numeric status, the plot name and address, and a start-to-end
 * period built by the two static timestamp formatters. Taps open either a landlord signing screen
 * or a contract preview, depending on the row's state and status values. notifyContentAdapter
 * appends to, or replaces, the list handed to the constructor and then rebinds everything.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.Fangdongqianyue;
import com.obvivan.administrator.ugongshe.activity.YulanHetong3;
import com.obvivan.administrator.ugongshe.javabin.hetongbin;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class HetongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_INTEGER = 0;
    private static final int CONTENT_INTEGER = 1;
    private static final int FOOT_INTEGER = 2;
    Context context;
    List<hetongbin> datas;
    /**
     * isneeding decides whether the footer's load-more row is shown; as a plain boolean field it
     * starts out false, which hides the footer.
     */
    boolean isneeding, islike;


    /**
     * Keeps the caller's list by reference, so the clear and addAll calls in notifyContentAdapter
     * change that same list object.
     */
    public HetongAdapter(Context context, List<hetongbin>  listData) {
        this.context = context;
        datas = listData;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the footer type gets the load_more layout; every other view type gets a contract
        // row.
        if (viewType == FOOT_INTEGER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more,null));
        } else {
            return new ContViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hetong,null));
        }
    }
    /**
     * Turns a Unix time in seconds into a relative label such as "5小时前", or an absolute date for
     * older times; Long.parseLong throws NumberFormatException on null or non-numeric text.
     */
    public static String getStandardDate(String timeStr) {

        StringBuffer sb = new StringBuffer();

        long t = Long.parseLong(timeStr);
        long tm = t*1000;
        long time = System.currentTimeMillis() - (t * 1000);//与现在时间相差毫秒数
        // Each unit is rounded up after integer division of the millisecond gap; e.g. a 90-second
        // gap (time = 90000) gives mill 90, minute ceil(1500/1000.0) = 2, hour ceil(25/1000.0) = 1
        // and day 1, so the minute branch yields "2分钟前".
        long mill = (long) Math.ceil(time / 1000);//秒前
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前


        // day is the gap in days rounded up, so gaps beyond about three days get a "yyyy-MM-dd
        // HH:mm" date instead of a relative label.
        if (day > 3) {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdformat.format(tm);
        } else {
            // Each branch needs its unit to exceed 1, so the next finer unit is used until the gap
            // passes one whole unit; a gap of at most one second, or a future timestamp (negative
            // gap), ends as "刚刚".
            if (day - 1 > 0) {
                sb.append(day + "天");
            } else if (hour - 1 > 0) {


                // Reached only when day is at most 1, so hour can round up to exactly 24; that
                // case reads as one day rather than 24 hours.
                if (hour >= 24) {
                    sb.append("1天");
                } else {
                    sb.append(hour + "小时");
                }
            } else if (minute - 1 > 0) {
                // Here hour is at most 1, so minute can reach 60, which is shown as one hour.
                if (minute == 60) {
                    sb.append("1小时");
                } else {
                    sb.append(minute + "分钟");
                }
            } else if (mill - 1 > 0) {
                // Here minute is at most 1, so mill can reach 60, which is shown as one minute.
                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append(mill + "秒");
                }
            } else {
                sb.append("刚刚");
            }
            // Every label except "刚刚" gets the suffix 前 ("ago").
            if (!sb.toString().equals("刚刚")) {
                sb.append("前");
            }
            return sb.toString();
        }
    }

    /**
     * Always formats the seconds timestamp as an absolute "yyyy-MM-dd HH:mm" date in the device's
     * default time zone, whatever the gap to now.
     */
    public static String getStandardDate2(String timeStr) {

        StringBuffer sb = new StringBuffer();

        long t = Long.parseLong(timeStr);
        long tm = t*1000;
        long time = System.currentTimeMillis() - (t * 1000);//与现在时间相差毫秒数
        long mill = (long) Math.ceil(time / 1000);//秒前
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前


        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdformat.format(tm);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With no header, the adapter position is the list index itself; the one non-content
        // position is the footer.
        if (getItemViewType(position) == CONTENT_INTEGER) {

//                        上面时间
                ContViewHolder viewHolder1 = (ContViewHolder) holder;
                viewHolder1.addtime.setText(getStandardDate(datas.get(position).getAddtime()));
//                身份描述
                Log.e("STATE",""+datas.get(position).getState());
//                状态描述
                if(datas.get(position).getStatus()==1){
                    viewHolder1.status.setText("等待房东审核");
                }else if(datas.get(position).getStatus()==2){
                    viewHolder1.status.setText("等待租客复核");
                }else  if(datas.get(position).getStatus()==4){
                    viewHolder1.status.setText("确认签约");
                }else {
                    viewHolder1.status.setText("完成");
                }
                viewHolder1.plotName.setText(datas.get(position).getPlotName());
                viewHolder1.plotAddress.setText(datas.get(position).getPlotAddress());
                // The period reads "start至end", with both ends formatted by getStandardDate2.
                viewHolder1.time.setText(getStandardDate2(datas.get(position).getSignedStar())+"至"+getStandardDate2(datas.get(position).getSignedOver()));

                /**
                 * 状态的点击事件
                 */
                viewHolder1.fangdong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only rows whose state is 2 open Fangdongqianyue, with address, name,
                        // period, rent and contract id in a bundle under the extra key "bundle11";
                        // taps on rows in other states do nothing.
                        if(datas.get(position).getState()==2){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("houseName2",datas.get(position).getPlotAddress());
                            bundle.putString("houseName1",datas.get(position).getPlotName());
                            bundle.putString("startTime",datas.get(position).getSignedStar());
                            bundle.putString("endTime",datas.get(position).getSignedOver());
                            bundle.putString("money",datas.get(position).getPlotRent());
                            bundle.putString("id",String.valueOf(datas.get(position).getId()));
                            intent.putExtra("bundle11",bundle);
                            intent.setClass(context,Fangdongqianyue.class);
                            context.startActivity(intent);
                        }
                    }
                });

                viewHolder1.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status label opens the YulanHetong3 preview only for state 1
                        // together with status 4, and passes the contract id as a string under
                        // "contractId" in the "bundle" extra.
                        if(datas.get(position).getState()==1){
                            if(datas.get(position).getStatus()==4){
                                HashMap<String,String> map = new HashMap<>();
                                SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                                Intent intent =new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("contractId",String.valueOf(datas.get(position).getId()));
                                intent.putExtra("bundle",bundle);
                                intent.setClass(context,YulanHetong3.class);
                                context.startActivity(intent);

                            }
                        }


                    }
                });
        } else {

            FootViewHolder viewHolder2 = (FootViewHolder) holder;
            // When the flag is true, the load-more row is shown; when it is false, the row, the
            // progress bar and the text are all hidden.
            if (isneeding) {
                viewHolder2.loadmore.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.loadmore.setVisibility(View.GONE);
                viewHolder2.bar.setVisibility(View.GONE);
                viewHolder2.textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one footer slot after the contracts, so an empty list still reports one item.
        Log.e("SIZE",""+datas.size());
        // 返回条目总数，包含尾部，数列表长度+1
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last slot is the footer; e.g. with 3 contracts getItemCount is 4, and position 3 is
        // the footer.
        if (position == getItemCount() - 1) {
            return FOOT_INTEGER;
        }
        else{

            return CONTENT_INTEGER;
        }
    }

    /**更新正文的adapter
     * 条件是isClear
     * @param isClear 是否清除原有内容
     */
    public void notifyContentAdapter(List<hetongbin> items, boolean isClear) {
        // 是否清除原有内容
        if (isClear) {
            // Clearing empties the list shared with the caller before the new items are appended.
            datas.clear();
        }
        datas.addAll(items);
        // A full notifyDataSetChanged rebinds every row, footer included.
        notifyDataSetChanged();
    }

    /**
     * Row holder for item_hetong; findViewById returns null for any id that the layout lacks.
     */
    class ContViewHolder extends RecyclerView.ViewHolder {
         LinearLayout  fangdong;
        TextView plotName, plotAddress, addtime, status,time;

        public ContViewHolder(View itemView) {
            super(itemView);
            fangdong = (LinearLayout) itemView.findViewById(R.id.fangdong);
            addtime = (TextView) itemView.findViewById(R.id.addtime);
            plotName = (TextView) itemView.findViewById(R.id.plotName);
            status = (TextView) itemView.findViewById(R.id.status);
            plotAddress = (TextView) itemView.findViewById(R.id.plotAddress);
            time = (TextView) itemView.findViewById(R.id.time);

        }
    }

    /**
     * 脚布局的控件
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        LinearLayout loadmore;
        ProgressBar bar;
        TextView textView;

        public FootViewHolder(View itemView) {
            super(itemView);

            // loadmore2 is the footer container whose visibility onBindViewHolder toggles.
            loadmore = (LinearLayout) itemView.findViewById(R.id.loadmore2);
            bar = (ProgressBar) itemView.findViewById(R.id.bar);
            textView = (TextView) itemView.findViewById(R.id.text);

        }
    }
}
