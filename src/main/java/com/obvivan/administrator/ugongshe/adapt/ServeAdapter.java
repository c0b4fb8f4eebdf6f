/*
 * Lists service bookings from a list of fuwubin in a RecyclerView with one trailing load-more
 * footer row. getItemCount adds one to the list size and getItemViewType makes the last position
 * the footer, so only positions below datas.size() read the list. Each card shows the title, the
 * add time and appointment time as absolute dates from getStandardDate, the fee, the booker, and
 * buttons whose labels and visibility follow the booking status. The quxiao button opens
 * CancelServerActivity with the service id; notifyContentAdapter refreshes the shared list and
 * rebinds everything.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.content.Intent;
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
import com.obvivan.administrator.ugongshe.activity.CancelServerActivity;
import com.obvivan.administrator.ugongshe.javabin.fuwubin;

import java.text.SimpleDateFormat;
import java.util.List;

public class ServeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_INTEGER = 0;
    private static final int CONTENT_INTEGER = 1;
    private static final int FOOT_INTEGER = 2;
    /**
     * Starts false and nothing in this class assigns it; while it is false the footer, its bar and
     * its text are hidden.
     */
    boolean isneeding;
    boolean islike;
    Context context;
    /**
     * The caller's own list, mutated in place by notifyContentAdapter; it must not be null, since
     * getItemCount reads its size.
     */
    List<fuwubin> datas;
    public ServeAdapter(Context context, List<fuwubin> datas) {
        this.context = context;
        this.datas = datas;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_INTEGER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more, null));
        } else {
            return new ContViewHolder(LayoutInflater.from(context).inflate(R.layout.item_serve, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position)==FOOT_INTEGER){
            Log.e("Content","foot");
            FootViewHolder viewHolder2 = (FootViewHolder) holder;
            // Showing turns only loadmore visible; the bar and text keep whatever visibility an
            // earlier hide gave them on this holder.
            if (isneeding) {
                viewHolder2.loadmore.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.loadmore.setVisibility(View.GONE);
                viewHolder2.bar.setVisibility(View.GONE);
                viewHolder2.textView.setVisibility(View.GONE);
            }
        }else{
            ContViewHolder viewHolder1 = (ContViewHolder)holder;
            viewHolder1.title.setText(datas.get(position).getTitle());
            viewHolder1.apartmentTime.setText(getStandardDate(datas.get(position).getAddtime()));
            // Status 1, waiting for confirmation, offers only quxiao labelled as cancel; the other
            // two buttons are hidden.
            if (datas.get(position).getStatus() == 1){
                viewHolder1.status.setText("等待确认");
                viewHolder1.quxiao.setText("取消订单");
                viewHolder1.quxiao.setVisibility(View.VISIBLE);
                viewHolder1.tv_contact.setVisibility(View.GONE);
                viewHolder1.tv_confirm.setVisibility(View.GONE);


            }else if (datas.get(position).getStatus() == 2){
                // Status 2 relabels quxiao as completed, uses tv_contact as the cancel button, and
                // also shows tv_confirm.
                viewHolder1.status.setText("已确认");
                viewHolder1.quxiao.setText("已完成");
                viewHolder1.quxiao.setVisibility(View.VISIBLE);
                viewHolder1.tv_contact.setText("取消订单");
                viewHolder1.tv_contact.setVisibility(View.VISIBLE);
                viewHolder1.tv_confirm.setVisibility(View.VISIBLE);
            }else if (datas.get(position).getStatus() == 3){
                // Status 3 hides all three buttons. Any other status sets neither the status text
                // nor any button, so a recycled holder keeps what its previous booking showed.
                viewHolder1.tv_confirm.setVisibility(View.GONE);
                viewHolder1.tv_contact.setVisibility(View.GONE);
                viewHolder1.quxiao.setVisibility(View.GONE);
                viewHolder1.status.setText("已完成");
            }
            // Views are filled by content rather than by their names: address gets the appointment
            // time, name the fee, and phone the booker's name and phone, while apartmentTime above
            // got the add time.
            viewHolder1.address.setText("预约时间:"+getStandardDate(datas.get(position).getApartmentTime()));
            viewHolder1.name.setText("费用:"+datas.get(position).getMoney());
            viewHolder1.phone.setText("预约人:"+datas.get(position).getName()+" "+datas.get(position).getPhone());
            // Attached whatever the status, so the button always opens CancelServerActivity with
            // serviceId in a Bundle under the extra key bundle, even when quxiao reads 已完成.
            viewHolder1.quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("serviceId",String.valueOf( datas.get(position).getId()));
                    intent.putExtra("bundle",bundle);
                    intent.setClass(context,CancelServerActivity.class);
                    context.startActivity(intent);
                }
            });

        }
    }
    /**
     * Returns the absolute date yyyy-MM-dd HH:mm in the device's default time zone for timeStr
     * read as seconds since the epoch, so 3600 is one hour after the epoch; the elapsed-time
     * values and the buffer do not change the result, and null or non-numeric input throws
     * NumberFormatException.
     */
    public static String getStandardDate(String timeStr) {
        StringBuffer sb = new StringBuffer();

        long t = Long.parseLong(timeStr);
        long tm = t*1000;
        long time=System.currentTimeMillis()-(t*1000);
        long mill = (long)Math.ceil(time/1000);//秒前
        long minute=(long)Math.ceil(time/60/1000.0f);// 分钟前
        long hour=(long)Math.ceil(time/60/60/1000.0f);// 小时
        long day=(long)Math.ceil(time/24/60/60/1000.0f);// 天前
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");//日期格式
        String date=sdformat.format(tm);
        sb.append(date);
        return date;
    }
    @Override
    public int getItemCount() {
        // The footer adds one row, so an empty list shows just the footer.
        return datas.size() + 1;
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
     * isClear empties the caller's list before appending. A null list appends nothing; the change is
     * notified either way.
     */
    public void notifyContentAdapter(List<fuwubin> items, boolean isClear) {
        if (isClear) {
            datas.clear();
        }
        if (items != null) {
            datas.addAll(items);
        }
        // notifyDataSetChanged rebinds every row, so the click listeners pick up the new mapping
        // from position to booking.
        this.notifyDataSetChanged();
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
    class ContViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView money;
        TextView name;
        TextView phone;
        TextView address;
        TextView apartmentTime;
        TextView status;
        TextView quxiao;
        TextView tv_contact;
        TextView tv_confirm;
        public ContViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            money = (TextView) itemView.findViewById(R.id.money);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            address = (TextView) itemView.findViewById(R.id.address);
            apartmentTime = (TextView) itemView.findViewById(R.id.apartmentTime);
            status = (TextView) itemView.findViewById(R.id.status);
            quxiao = (TextView) itemView.findViewById(R.id.quxiao);
            tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
            tv_confirm = (TextView) itemView.findViewById(R.id.tv_confirm);
        }
    }
}
