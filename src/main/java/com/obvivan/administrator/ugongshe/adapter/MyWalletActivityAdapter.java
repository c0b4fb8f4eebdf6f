/*
 * Lists wallet transactions in a RecyclerView, each row showing a type label chosen from the
 * status code, the amount and the formatted add time.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.javabin.qianbaobin;
import com.obvivan.administrator.ugongshe.utils.ProjectUtils;

public class MyWalletActivityAdapter extends BaseRecyclerViewAdapter<qianbaobin,MyWalletActivityAdapter.ContViewHolder>{
    public MyWalletActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public ContViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflater is inherited from BaseRecyclerViewAdapter; the null parent means the root
        // layout params of wallet_item are not applied.
        return new ContViewHolder(inflater.inflate(R.layout.wallet_item,null));
    }

    @Override
    protected void BindViewHolder(ContViewHolder holder, final int position) {
        // Codes 0 to 6 map to the all, top-up, withdrawal, rent payment, rent income, service fee
        // and service refund labels; any other code leaves the label from the recycled row.
        switch (list.get(position).getStatus()){
            //全部
            case 0:
                holder.status.setText("全部");
                break;
            //充值
            case 1:
                holder.status.setText("充值");
                break;
            //提现
            case 2:
                holder.status.setText("提现");
                break;
            //房租支付
            case 3:
                holder.status.setText("支付房租");
                break;
            // 房款收入
            case 4:
                holder.status.setText("房款收入");
                break;
            //服务费用
            case 5:
                holder.status.setText("服务费用");
                break;
            //服务退款
            case 6:
                holder.status.setText("服务退款");
                break;

        }
        // The amount is printed by String.valueOf with no unit or sign added.
        holder.money.setText(String.valueOf(list.get(position).getMoney()));
        holder.addtime.setText(ProjectUtils.getStandardDate(list.get(position).getAddtime()));
    }
    //绑定控制器
    class ContViewHolder extends RecyclerView.ViewHolder{
        /**
         * The three views are found by id once per holder and reused on every bind.
         */
        TextView status; TextView addtime;TextView money; public ContViewHolder(View itemView) {
            super(itemView);
            status= (TextView) itemView.findViewById(R.id.status);
            addtime= (TextView) itemView.findViewById(R.id.addtime);
            money= (TextView) itemView.findViewById(R.id.money);
        }
    }
}
