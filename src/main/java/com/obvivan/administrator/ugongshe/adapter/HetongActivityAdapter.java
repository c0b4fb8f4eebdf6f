/*
 * Renders contracts as cards whose layout depends on a status string set through
 * notifyDataSetChanged(String). "1" shows the pending card, with a status text and a click action
 * picked from each item's status and state; "2" shows the signed card, with parties, address and
 * renewal controls. Card clicks start Fangdongqianyue or YulanHetong3 with the contract id in a
 * Bundle. Renewal requests and renewal reviews go through dialogs to xuzu and xuzushenhe. Both
 * post the saved token and contract id, and on success post a FaBuFangYuanEntity tagged "xuqian"
 * on the default EventBus.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.Fangdongqianyue;
import com.obvivan.administrator.ugongshe.activity.YulanHetong3;
import com.obvivan.administrator.ugongshe.adapt.HetongAdapter;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.javabin.hetongbin;
import com.obvivan.administrator.ugongshe.utils.ProjectUtils;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;
import com.obvivan.administrator.ugongshe.view.InputDialog2;
import com.obvivan.administrator.ugongshe.view.OnSelectorListener;

import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class HetongActivityAdapter extends BaseRecyclerViewAdapter<hetongbin, HetongActivityAdapter.ContViewHolder> {

    /**
     * The mode, "1" or "2". It has no default, so notifyDataSetChanged(String) must run before any
     * row is bound, because BindViewHolder calls equals on it; any other value leaves the row
     * unfilled.
     */
    private String status;

    public HetongActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public ContViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_hetong holds both card layouts; the mode decides which of the two containers is
        // visible.
        return new ContViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hetong,null));
    }


    @Override
    protected void BindViewHolder(final ContViewHolder holder, final int position) {
        // Holders are kept out of the recycle pool, so views and listeners that only some branches
        // change (mImageview, mHetongItemYishenghe, the fangdong listener) are not reused for
        // another contract's row.
        holder.setIsRecyclable(false);
        // Pending mode: the item's getStatus() is checked first, then getState() splits most
        // statuses into a state 1 case and an other-state case with different text and click
        // behaviour.
        if(status.equals("1")){/////待签约
            holder.mWeiqianyue.setVisibility(View.VISIBLE);
            holder.mYiqianyue.setVisibility(View.GONE);
            holder.addtime.setText(ProjectUtils.getStandardDate(list.get(position).getAddtime()));
            // Status 1 with state 1 makes the card open Fangdongqianyue, passing address, name,
            // start and end dates, rent and id under the key "bundle11". Any other state only
            // toasts on click, and getType() picks the waiting text: type 1 gets "等待管家审核", others
            // "等待房东审核".
            if(list.get(position).getStatus() == 1){//服务管家审核中
                if(list.get(position).getState()==1){
                    //服务管家连接
                    holder.status.setText("请审核合同");
                    holder.fangdong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("houseName2",list.get(position).getPlotAddress());
                            bundle.putString("houseName1",list.get(position).getPlotName());
                            bundle.putString("startTime",list.get(position).getSignedStar());
                            bundle.putString("endTime",list.get(position).getSignedOver());
                            bundle.putString("money",list.get(position).getPlotRent());
                            bundle.putString("id",String.valueOf(list.get(position).getId()));
                            intent.putExtra("bundle11",bundle);
                            intent.setClass(context,Fangdongqianyue.class);
                            context.startActivity(intent);
                        }
                    });
                }else {
                    //不显示服务管家连接
                    holder.fangdong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.shortshow(context,"请等待房东审核完成");
                        }
                    });
                    if(list.get(position).getType() == 1){//返聘合同
                        holder.status.setText("等待管家审核");
                    }else {
                        holder.status.setText("等待房东审核");
                    }
                }

            }else if (list.get(position).getStatus() == 2){//房东审核中
                if(list.get(position).getState()==1){
                    holder.fangdong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.shortshow(context,"请等待房客复核完成");
                        }
                    });
                    holder.status.setText("等待租客复核");
                }else {
                    holder.status.setText("请审核合同");
                    holder.fangdong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("contractId",String.valueOf(list.get(position).getId()));
                            bundle.putString("fangke","2");
                            intent.putExtra("bundle", bundle);
                            intent.setClass(context, YulanHetong3.class);
                            context.startActivity(intent);
                        }
                    });
                }
            }else if(list.get(position).getStatus() ==3){//等待后台审核
                holder.status.setText("等待后台审核");
            }else if(list.get(position).getStatus() ==4){//已终止
                holder.mImageview.setVisibility(View.VISIBLE);
                holder.status.setText("已终止");
            }else if(list.get(position).getStatus() ==5){//合同已取消
                holder.status.setText("合同已取消");
            }else if(list.get(position).getStatus() ==6){//房东已拒绝或已拒绝
                if(list.get(position).getState()==1){//服务管家
                    holder.status.setText("已拒绝");
                }else {//房东
                    holder.status.setText("房东已拒绝");
                }
            }else if(list.get(position).getStatus() ==7){//房客已拒绝
                if(list.get(position).getState()==1){//服务管家
                    holder.status.setText("租客已拒绝");
                }else {//房东
                    holder.status.setText("已拒绝");
                }
            }else if(list.get(position).getStatus() ==9){//已完成
                holder.status.setText("已完成");
            }
            // These fields are filled for every item status in pending mode; the period is the
            // start and end dates joined by "至".
            holder.plotName.setText(list.get(position).getPlotName());
            holder.plotAddress.setText(list.get(position).getPlotAddress());
            holder.time.setText(ProjectUtils.getStandardDate2(list.get(position).getSignedStar()) + "至"+ HetongAdapter.getStandardDate2(list.get(position).getSignedOver()));
        }else if(status.equals("2")){//签约
            holder.mWeiqianyue.setVisibility(View.GONE);
            holder.mYiqianyue.setVisibility(View.VISIBLE);
            holder.mHetongbianhao.setText("合同编号 : " + list.get(position).getNumber());
            holder.mJiafang.setText("甲方 : " + list.get(position).getRenterName());
            holder.mYifang.setText("乙方 : " + list.get(position).getLandlordName());
            holder.mFangwudizhi.setText("房屋地址 : " + list.get(position).getPlotAddress());
            holder.fangdong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("contractId",String.valueOf(list.get(position).getId()));
                    bundle.putString("fangke","1");
                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, YulanHetong3.class);
                    context.startActivity(intent);
                }
            });
            // Renewal controls are touched only for status 9. State 2 gets the request side, a
            // "续租" button opening the month dialog; any other state gets the review side, a "续租审核"
            // button opening the approve/reject dialog.
            if(list.get(position).getStatus() ==9){//已完成的才有续约按钮
                if(list.get(position).getState()==2){//房客
                    // On the request side, renewStatus 0, 3 and 4 offer the button; 3 and 4 also
                    // show the previous result text. 1 and 2 hide the button and show a waiting
                    // text, and other values hide both.
                    if(list.get(position).getRenewStatus()==0){
                        holder.mXuzu.setText("续租");
                        holder.mXuzu.setVisibility(View.VISIBLE);
                        holder.mXuzu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The numeric id is made a String by appending "" and handed to
                                // the shared renewal dialog.
                                showInputDialog(list.get(position).getId() + "");
                            }
                        });
                        holder.mHetongzhuangtai.setVisibility(View.GONE);
                    }else if(list.get(position).getRenewStatus()==1){//1续租待审核
                        holder.mXuzu.setVisibility(View.GONE);
                        holder.mHetongzhuangtai.setVisibility(View.VISIBLE);
                        holder.mHetongzhuangtai.setText("等待管家审核");
                    }else if(list.get(position).getRenewStatus()==2){//2服务管家审核完毕
                        holder.mXuzu.setVisibility(View.GONE);
                        holder.mHetongzhuangtai.setVisibility(View.VISIBLE);
                        holder.mHetongzhuangtai.setText("等待房东审核");
                    }else if(list.get(position).getRenewStatus()==3){//3审核成功
                        holder.mXuzu.setVisibility(View.VISIBLE);
                        holder.mXuzu.setText("续租");
                        holder.mHetongzhuangtai.setVisibility(View.VISIBLE);
                        holder.mHetongzhuangtai.setText("续租审核成功");
                        holder.mXuzu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showInputDialog(list.get(position).getId() + "");
                            }
                        });
                    }else if(list.get(position).getRenewStatus()==4){//4审核失败
                        holder.mXuzu.setVisibility(View.VISIBLE);
                        holder.mXuzu.setText("续租");
                        holder.mHetongzhuangtai.setVisibility(View.VISIBLE);
                        holder.mHetongzhuangtai.setText("续租审核失败");
                        holder.mXuzu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showInputDialog(list.get(position).getId() + "");
                            }
                        });
                    }else{//其他
                        holder.mXuzu.setVisibility(View.GONE);
                        holder.mHetongzhuangtai.setVisibility(View.GONE);
                    }

                }else{//房东
                    // On the review side, only renewStatus 1 and 2 show the review button; 3 and 4
                    // show the result text, and 0 and other values hide both views.
                    if(list.get(position).getRenewStatus()==0){
                        holder.mXuzu.setVisibility(View.GONE);
                        holder.mHetongzhuangtai.setVisibility(View.GONE);
                    }else if(list.get(position).getRenewStatus()==1){//1续租待管家审核
                        holder.mXuzu.setVisibility(View.VISIBLE);
                        holder.mXuzu.setText("续租审核");
                        holder.mHetongzhuangtai.setVisibility(View.GONE);
                        holder.mXuzu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRenewReviewDialog(list.get(position).getId()+"");
                            }
                        });
                    }else if(list.get(position).getRenewStatus()==2){//2服务管家审核完毕
                        holder.mXuzu.setVisibility(View.VISIBLE);
                        holder.mXuzu.setText("续租审核");
                        holder.mHetongzhuangtai.setVisibility(View.GONE);
                        holder.mXuzu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRenewReviewDialog(list.get(position).getId() + "");
                            }
                        });
                    }else if(list.get(position).getRenewStatus()==3){//3审核成功
                        holder.mXuzu.setVisibility(View.GONE);
                        holder.mXuzu.setText("续租审核");
                        holder.mHetongzhuangtai.setVisibility(View.VISIBLE);
                        holder.mHetongzhuangtai.setText("续租审核成功");
                        holder.mXuzu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRenewReviewDialog(list.get(position).getId() + "");
                            }
                        });
                    }else if(list.get(position).getRenewStatus()==4){//4审核失败
                        holder.mXuzu.setVisibility(View.GONE);
                        holder.mHetongzhuangtai.setVisibility(View.VISIBLE);
                        holder.mHetongzhuangtai.setText("续租审核失败");
                    }else {
                        holder.mXuzu.setVisibility(View.GONE);
                        holder.mHetongzhuangtai.setVisibility(View.GONE);
                    }
                }

            }
            // Status 4 additionally shows mHetongItemYishenghe in signed mode, independent of the
            // renewal branch above.
            if(list.get(position).getStatus() ==4){//已终止
                holder.mHetongItemYishenghe.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Created on the first renewal request and reused for every later one.
     */
    private InputDialog2 inputDialog;
    // contract the reused renew dialog currently applies to
    private String xuzuId;
    /**
     * xuzuId is written on every call because the listener is built only once and reads the field,
     * not the id captured at creation. That way a reused dialog acts on the latest contract:
     * tapping renew on contract 12 and then on 15, then confirming, sends 15.
     */
    private void showInputDialog(final String id) {
        xuzuId = id;
        if (inputDialog == null) {
            inputDialog = new InputDialog2(context, new OnSelectorListener() {
                @Override
                public void onLeftSelector() {
                }
                @Override
                public void onRightSelector(String content) {
                    // Null or empty input only shows a toast and keeps nothing; any other text is
                    // sent as the month count exactly as typed.
                    if (content == null || content.equals("")){
                        Toast.makeText(context, "请输入要续租几个月", Toast.LENGTH_SHORT).show();
                    }else {
                        HetongActivityAdapter.this.xuzu(content,xuzuId);
                    }
                }
            });
            // Prompt and button labels are set once, when the dialog is created.
            inputDialog.setSelectorText("你想续租续租几个月？:", "取消", "确认");
        }
        inputDialog.toggle();
    }

    ///续租
    private void xuzu(String content, final String id) {
        HashMap<String,String> map = new HashMap<>();
        // The token comes from the "userinfo" preferences; if none is saved, an empty string is
        // sent.
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String token = share.getString("token","");
        map.put("token",token);
        map.put("month",content);
        map.put("contractId",id);
        // The post is asynchronous; the reply is handled in this callback after
        // LoadResultCallback's own onResponse has run.
        OkHttpClientManager.postAsyn(HttpUrl.XUZUSHENQING, map, new LoadResultCallback<String>(context) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // On success the "xuqian" event is posted for subscribers of that tag, and the
                    // server's message is toasted whether it succeeded or not. A reply that is not
                    // JSON, or lacks "success" or "message", throws into the catch, which only
                    // prints the stack trace, so no toast appears.
                    if (obj.getBoolean("success")){
                        EventBus.getDefault().post(new FaBuFangYuanEntity(), "xuqian");
                    }
                    Toast.makeText(context,obj.getString("message"),Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Errors are left entirely to LoadResultCallback's handling.
                super.onError(request, e);
            }
        });
    }
    //续租审核
    public void showRenewReviewDialog(final String id) {
        // A fresh dialog is built on every call; "同意" sends state "1" and "拒绝" sends state "2" to
        // xuzushenhe for the given contract id.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认审核通过？");
        builder.setTitle("提示");
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                xuzushenhe("1",id);
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                xuzushenhe("2",id);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Same request shape and reply handling as xuzu, but it sends the review decision as "state"
     * to HttpUrl.XUZUSHENHE.
     */
    private void xuzushenhe(String state,String id) {
        HashMap<String,String> map = new HashMap<>();
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String token = share.getString("token","");
        map.put("token",token);
        map.put("state",state);
        map.put("contractId",id);
        OkHttpClientManager.postAsyn(HttpUrl.XUZUSHENHE, map, new LoadResultCallback<String>(context) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")){
                        EventBus.getDefault().post(new FaBuFangYuanEntity(), "xuqian");
                    }
                    Toast.makeText(context,obj.getString("message"),Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }


    /**
     * The only shown way to set status; it then redraws every row, so switching mode rebinds the
     * whole list with the other card layout.
     */
    public void notifyDataSetChanged(String status) {
        this.status = status;
        this.notifyDataSetChanged();
    }

    /**
     * fangdong is the clickable card in both modes, and mWeiqianyue and mYiqianyue are the two
     * containers switched per mode. addtime, status, plotName, plotAddress, time and mImageview
     * are set only in pending mode; mHetongbianhao through mHetongItemYishenghe are set only in
     * signed mode.
     */
    class ContViewHolder extends RecyclerView.ViewHolder {

        LinearLayout fangdong;
        TextView addtime,plotName,status,plotAddress,time;//待签约
        private ImageView mImageview;
        private LinearLayout mWeiqianyue;
        private RelativeLayout mYiqianyue;
        private TextView mHetongbianhao;
        private TextView mJiafang;
        private TextView mYifang;
        private TextView mFangwudizhi;
        private Button mXuzu;
        private TextView mHetongzhuangtai;
        private ImageView mHetongItemYishenghe;

        public ContViewHolder(View itemView) {
            super(itemView);
            fangdong = (LinearLayout) itemView.findViewById(R.id.fangdong);
            addtime = (TextView) itemView.findViewById(R.id.addtime);
            plotName = (TextView) itemView.findViewById(R.id.plotName);
            status = (TextView) itemView.findViewById(R.id.status);
            plotAddress = (TextView) itemView.findViewById(R.id.plotAddress);
            time = (TextView) itemView.findViewById(R.id.time);
            mImageview = (ImageView) itemView.findViewById(R.id.imageview);

            mWeiqianyue = (LinearLayout) itemView.findViewById(R.id.weiqianyue);
            mYiqianyue = (RelativeLayout) itemView.findViewById(R.id.yiqianyue);
            mHetongbianhao = (TextView) itemView.findViewById(R.id.hetongbianhao);
            mJiafang = (TextView) itemView.findViewById(R.id.jiafang);
            mYifang = (TextView) itemView.findViewById(R.id.yifang);
            mFangwudizhi = (TextView) itemView.findViewById(R.id.fangwudizhi);
            mXuzu = (Button) itemView.findViewById(R.id.xuzu);
            mHetongzhuangtai = (TextView) itemView.findViewById(R.id.hetongzhuangtai);
            mHetongItemYishenghe = (ImageView) itemView.findViewById(R.id.hetong_item_yishenghe);
        }
    }

}
