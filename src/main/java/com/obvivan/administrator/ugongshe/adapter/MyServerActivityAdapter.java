/*
 * Lists service orders in a RecyclerView, showing title, add time, appointment time, fee and
 * booker, and choosing from the order status which of three action buttons appear. Button clicks
 * are not handled here: each one forwards an action code, the view and the row position to the
 * inherited mOnViewClickListener, leaving the caller to act on the order.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.javabin.fuwubin;
import com.obvivan.administrator.ugongshe.utils.ProjectUtils;
import com.obvivan.administrator.ugongshe.utils.TimeUtils;

public class MyServerActivityAdapter extends BaseRecyclerViewAdapter<fuwubin,MyServerActivityAdapter.ContViewHolder> {
    public MyServerActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public ContViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
      // item_serve is inflated without a parent, so its root layout params are not applied.
      return new ContViewHolder(LayoutInflater.from(context).inflate(R.layout.item_serve,null));
    }

    @Override
    protected void BindViewHolder(ContViewHolder holder, final int position) {
        holder.title.setText(list.get(position).getTitle());
        holder.apartmentTime.setText(ProjectUtils.getStandardDate(list.get(position).getAddtime()));
        // Status 1 shows only the cancel button, 2 shows confirm and contact, and 3 to 5 show only
        // contact. A status outside 1 to 5 matches no case and leaves the status text and buttons
        // as the recycled view had them.
        switch (list.get(position).getStatus()){
            //待处理
            case 1:
                holder.status.setText("待处理");
                // Cases 3 to 5 never reset these colours; they only hide the buttons.
                holder.quxiao.setBackgroundColor(0xFF2DC1C6);
                holder.quxiao.setTextColor(Color.WHITE);
                holder.quxiao.setVisibility(View.VISIBLE);
                holder.tv_contact.setVisibility(View.GONE);
                holder.tv_confirm.setVisibility(View.GONE);
                break;
            //进行中
            case 2:
                holder.status.setText("进行中");
                holder.quxiao.setVisibility(View.GONE);
                holder.tv_confirm.setBackgroundColor(0xFF2DC1C6);
                holder.tv_confirm.setTextColor(Color.WHITE);
                holder.tv_confirm.setVisibility(View.VISIBLE);
                holder.tv_contact.setVisibility(View.VISIBLE);
                break;

            // Completed orders keep contact available while confirm and cancel are hidden.
            case 3:
                holder.status.setText("已完成");
                holder.tv_confirm.setVisibility(View.GONE);
                holder.tv_contact.setVisibility(View.VISIBLE);
                holder.quxiao.setVisibility(View.GONE);

                break;
            //订单无效
            case 4:
                holder.status.setText("订单无效");
                holder.tv_confirm.setVisibility(View.GONE);
                holder.tv_contact.setVisibility(View.VISIBLE);
                holder.quxiao.setVisibility(View.GONE);

                break;
            //已取消
            case 5:
                holder.status.setText("已取消");
                holder.tv_confirm.setVisibility(View.GONE);
                holder.tv_contact.setVisibility(View.VISIBLE);
                holder.quxiao.setVisibility(View.GONE);

                break;

        }
        // A null apartmentTime shows the none-yet text; otherwise it is a seconds string scaled by
        // 1000, so "1600000000" gives 1600000000000 ms.
        if(list.get(position).getApartmentTime() == null){
            holder.address.setText("预约时间: 暂无");
        }else {
            holder.address.setText("预约时间: " + TimeUtils.getDateTimeFromMillisecond(Long.parseLong(list.get(position).getApartmentTime()) * 1000));
        }
        // The name view carries the fee line, and the phone view carries the booker's name
        // followed by three spaces and the number.
        holder.name.setText("费用: "+list.get(position).getMoney()+"元");
        holder.phone.setText("预约人: "+list.get(position).getName()+"   "+list.get(position).getPhone());
        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 0 is cancel; mOnViewClickListener must be set before any click,
                // because it is called without a null check.
                mOnViewClickListener.onViewClick(0,v,position);
            }
        });
        holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 reports the confirm button.
                mOnViewClickListener.onViewClick(1,v,position);
            }
        });
        holder.tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 reports the contact button; position is the index captured at bind time.
                mOnViewClickListener.onViewClick(2,v,position);
            }
        });
    }
    //绑定控制器
    class ContViewHolder extends RecyclerView.ViewHolder{
        TextView title; TextView money;TextView name; TextView phone;TextView address;
        TextView apartmentTime; TextView status; TextView quxiao;TextView tv_contact;TextView tv_confirm;
        /**
         * Each field is found by id once, when the holder is created, and reused across binds.
         */
        public ContViewHolder(View itemView) {
            super(itemView);
            title=  (TextView) itemView.findViewById(R.id.title);
            money=  (TextView) itemView.findViewById(R.id.money);
            name=   (TextView) itemView.findViewById(R.id.name);
            phone=   (TextView) itemView.findViewById(R.id.phone);
            address=   (TextView) itemView.findViewById(R.id.address);
            apartmentTime=    (TextView) itemView.findViewById(R.id.apartmentTime);
            status=    (TextView) itemView.findViewById(R.id.status);
            quxiao =  (TextView) itemView.findViewById(R.id.quxiao);
            tv_contact =  (TextView) itemView.findViewById(R.id.tv_contact);
            tv_confirm =  (TextView) itemView.findViewById(R.id.tv_confirm);

        }
    }
}
