/*
 * Shows a list of rent payment records in a RecyclerView, one row per RentPayInfo from the
 * inherited list. onCreateViewHolder inflates item_rent_pay into a MyViewHolder, which looks up
 * its views once. BindViewHolder then fills each row with a colour chosen by state, a label or
 * date range, and the amount.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.entity.RentPayInfo;
import com.obvivan.administrator.ugongshe.utils.DateUtils;

import java.util.Date;

public class RentPayAdapter extends BaseRecyclerViewAdapter<RentPayInfo, RentPayAdapter.MyViewHolder> {
    public RentPayAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_rent_pay,null));
    }

    @Override
    protected void BindViewHolder(MyViewHolder myViewHolder, int position) {
        RentPayInfo rentPayInfo=list.get(position);
        // Both branches set the colour because holders are recycled: without the else, a row
        // turned red would stay red when reused for a record whose state is not 1.
        if (rentPayInfo.state==1){
            myViewHolder.tv_date.setTextColor(Color.RED);
            myViewHolder.tv_money.setTextColor(Color.RED);
        }else {
            myViewHolder.tv_date.setTextColor(Color.parseColor("#333333"));
            myViewHolder.tv_money.setTextColor(Color.parseColor("#333333"));
        }
        // The first row is the deposit; the others show a period whose bounds are in seconds
        if (position==0){
            myViewHolder.tv_date.setText("押金");
        }else {
            // starttime and endtime are strings of epoch seconds and are multiplied by 1000 to
            // give Date's milliseconds, so "1500000000" becomes 1500000000000. A null or
            // non-numeric value makes Long.parseLong throw.
            myViewHolder.tv_date.setText(DateUtils.formatDate(new Date(Long.parseLong(rentPayInfo.starttime)*1000), "yyyy-MM-dd") + "--" + DateUtils.formatDate(new Date(Long.parseLong(rentPayInfo.endtime)*1000), "yyyy-MM-dd"));
        }
        myViewHolder.tv_money.setText(rentPayInfo.money+"");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_date;
        TextView tv_money;
        CheckBox cb;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date);
            tv_money=(TextView)itemView.findViewById(R.id.tv_money);
            cb=(CheckBox)itemView.findViewById(R.id.cb);
        }
    }
}
