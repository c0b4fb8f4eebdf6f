/*
 * Binds ServeDetailInfo entries into RecyclerView rows that show a check box, a title and a price.
 * The base adapter owns the list, the inflater and the row-click wiring. This class only inflates
 * item_server_detail and copies each entry's fields into the view holder. The holder looks up its
 * three views once, when it is created.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.entity.ServeDetailInfo;

/**
 * Sub-items of a service on ServeDetail: a check box, the title and the price. A tap on the row
 * goes to ServeDetail.onItemClick, which ticks R.id.cb and adds up the fee.
 */
public class ServerDetailAdapter extends BaseRecyclerViewAdapter<ServeDetailInfo, ServerDetailAdapter.MyViewHolder> {

    public ServerDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_server_detail, parent, false));
    }

    @Override
    protected void BindViewHolder(MyViewHolder holder, int position) {
        ServeDetailInfo info = list.get(position);
        // The tick is set from the model on every bind, because a recycled holder still carries
        // the previous row's checked state.
        holder.cb.setChecked(info.isChecked);
        holder.title.setText(info.title);
        // The amount is wrapped in a currency sign and unit, so a money of 30 shows as ¥30元.
        holder.money.setText("¥" + info.money + "元");
    }

    /**
     * Looks up the check box, title and price views once per inflated row, so binding does no
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb;
        TextView title;
        TextView money;

        public MyViewHolder(View itemView) {
            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
            title = (TextView) itemView.findViewById(R.id.tv_server_detail_title);
            money = (TextView) itemView.findViewById(R.id.tv_server_detail_money);
        }
    }
}
