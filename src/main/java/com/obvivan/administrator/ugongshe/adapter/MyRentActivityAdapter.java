/*
 * Lists rental contracts in a RecyclerView: each row shows the contract's add time, plot,
 * landlord, rent and payment-type label, and nests a plain ListView of the contract's payment
 * entries built by the inner Adapter. Clicking the pay button opens RentPayActivity with the
 * contract id, and clicking the call button dials the landlord's number directly.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.RentPayActivity;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.javabin.hetongbin;
import com.obvivan.administrator.ugongshe.utils.TimeUtils;
import com.obvivan.administrator.ugongshe.view.ListViewForScrollView;

import java.util.List;

public class MyRentActivityAdapter extends BaseRecyclerViewAdapter<hetongbin,MyRentActivityAdapter.ContViewHolder>{
    public MyRentActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public ContViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops any layout params set on the root of item_rent.
        return new ContViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rent,null));
    }

    @Override
    protected void BindViewHolder(ContViewHolder contViewHolder, final int position) {
        final hetongbin info=list.get(position);
        // addtime holds Unix seconds as a string, so it is parsed and multiplied by 1000 before
        // formatting; for example "1500000000" becomes 1500000000000 ms. A null or non-numeric
        // value makes Long.parseLong throw NumberFormatException.
        contViewHolder.addtime.setText(TimeUtils.getDateTimeFromMillisecond(Long.parseLong(list.get(position).getAddtime())*1000));
        contViewHolder.plotName.setText(info.getPlotName());
        contViewHolder.landlordName.setText("房东 : "+info.getLandlordName());
        contViewHolder.plotRent.setText("房租 : "+info.getPlotRent());
        // Only codes 191 to 194 set a payment-type label (one month's deposit with one, three, six
        // or twelve months paid); for any other code this view keeps the text it already had.
        if(info.getPlotRentType() == 191){
            contViewHolder.plotRentType.setText("付款方式 : 押一付一");
        }else  if(info.getPlotRentType() == 192){
            contViewHolder.plotRentType.setText("付款方式 : 押一付三");
        }else if(info.getPlotRentType() == 193){
            contViewHolder.plotRentType.setText("付款方式 : 押一付六");
        }else if(info.getPlotRentType() == 194){
            contViewHolder.plotRentType.setText("付款方式 : 押一付十二");
        }
        if(info.getType() == 1){
            contViewHolder.call.setText("联系管家");
        }else {
            contViewHolder.call.setText("联系房东");
        }
        //跳转支付页面
        contViewHolder.zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is captured per bind, so each pay click sends the id of the contract shown
                // in that row at bind time, stored under the extra key id.
                Intent intent=new Intent(context,RentPayActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id",info.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //打电话
        contViewHolder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent();
                // ACTION_CALL places the call without the dialer step, which Android allows only
                // when the app holds the CALL_PHONE permission.
                call.setAction(Intent.ACTION_CALL);
                call.setData(Uri.parse("tel:" + info.getLandlordPhone()));
                context.startActivity(call);
            }
        });
        //展示数据
        contViewHolder.mMyRentListview.setAdapter(new Adapter(info.list));
    }
    //绑定控制器
    class ContViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.addtime)
        TextView addtime;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.plotName)
        TextView plotName;
        @Bind(R.id.landlordName)
        TextView landlordName;
        @Bind(R.id.plotRent)
        TextView plotRent;
        @Bind(R.id.plotRentType)
        TextView plotRentType;
        @Bind(R.id.call)
        TextView call;
        @Bind(R.id.zhifu)
        TextView zhifu;
        @Bind(R.id.my_rent_listview)
        ListViewForScrollView mMyRentListview;
        public ContViewHolder(View itemView) {
            super(itemView);
            // Runs the generated holder binder, which fills all nine annotated fields from
            // itemView.
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Assigned and cleared only by MyRentActivityAdapter$$ViewBinder, not by the holder binding
     * above.
     */
    @Bind(R.id.all)
    LinearLayout mAll;

    //内部类
    class Adapter extends BaseAdapter {
        /**
         * Entries for one contract; getCount calls size on it, so it must not be null.
         */
        private List<hetongbin.LIST> list;

        public Adapter(List<hetongbin.LIST> list) {
            this.list=list;
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Reuses a recycled row when convertView is supplied, taking its holder from the tag
            // set when that row was first inflated.
            if(convertView==null){
                mViewHolder=new ViewHolder();
                //根据item资源文件创建view对象
                convertView=LayoutInflater.from(context).inflate(R.layout.myrentadapterlist,null);
                //获取布局文件中的各个控制其
                mViewHolder.mTvTime1 = (TextView) convertView.findViewById(R.id.tv_time_1);
                mViewHolder.mTvMoney1 = (TextView) convertView.findViewById(R.id.tv_money_1);
                //设置tag标签
                convertView.setTag(mViewHolder);
            }else{
                mViewHolder=(ViewHolder)convertView.getTag();
            }
            //添加获取的数据
            if(list.get(position).getStarttime()==null){
                mViewHolder.mTvTime1.setText("押金");
            }else {
                // Both times are seconds strings scaled to milliseconds; when starttime is
                // present, overtime must also be numeric or parseLong throws.
                String startDate = TimeUtils.getDateTimeFromMilli(Long.parseLong(list.get(position).getStarttime()) * 1000);
                String endDate = TimeUtils.getDateTimeFromMilli(Long.parseLong(list.get(position).getOvertime()) * 1000);
                mViewHolder.mTvTime1.setText(startDate + " - " +endDate);
            }
            // The amount is shown as returned by getMoney with the yuan suffix appended.
            mViewHolder.mTvMoney1.setText(list.get(position).getMoney()+"元");

            return convertView;
        }
        class ViewHolder{
            //代表item布局中的控制器
            private TextView mTvTime1;
            private TextView mTvMoney1;
        }
    }
}
