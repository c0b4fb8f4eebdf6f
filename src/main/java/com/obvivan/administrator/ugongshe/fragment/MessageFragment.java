/*
 * Shows the latest message of four categories with its time and unread count, refreshed from the
 * server through a pull-to-refresh container, and opens a detail screen for each category.
 * ButterKnife injects the views in onCreateView and releases them in onDestroyView; init
 * configures the refresh container and the row click listeners. getMessage posts the stored token,
 * and its callback writes the parsed response into the bound views, hiding time labels and badges
 * when there is nothing to show, then ends the refresh. A load starts on every onResume and again
 * whenever a refresh begins, including the automatic one scheduled in init.
 */
package com.obvivan.administrator.ugongshe.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.XiaoxiDetai;
import com.obvivan.administrator.ugongshe.entity.MessageEntity;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.utils.TimeFormart;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class MessageFragment extends MyBaseFragment implements View.OnClickListener {
   /**
    * The four RelativeLayout rows xt, yy, qy and qb are the clickable entries, and onClick
    * switches on their ids.
    */
   @Bind(R.id.xt)
    RelativeLayout xt;
    @Bind(R.id.yy)
    RelativeLayout yy;
    @Bind(R.id.qy)
    RelativeLayout qy;
    @Bind(R.id.qb)
    RelativeLayout qb;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Besides holding the refresh container, whether this field is null tells the callbacks if the
     * view is still bound.
     */
    @Bind(R.id.fragment_ptr_home_ptr_frame)
    PtrClassicFrameLayout shuxinlaxia;
    @Bind(R.id.xitong)
    TextView xitong;
    @Bind(R.id.qianbao)
    TextView qianbao;
    @Bind(R.id.qianyue)
    TextView qianyue;
    @Bind(R.id.yuyue)
    TextView yuyue;
    /**
     * Each time label is hidden when the response has no object for its category.
     */
    @Bind(R.id.message_xitong_time)
    TextView mMessageXitongTime;
    @Bind(R.id.message_yuyue_time)
    TextView mMessageYuyueTime;
    @Bind(R.id.message_qianyue_time)
    TextView mMessageQianyueTime;
    @Bind(R.id.message_qianbao_time)
    TextView mMessageQianbaoTime;
    /**
     * Each badge shows its category's unread count and is hidden when that count is zero.
     */
    @Bind(R.id.message_xitong_num)
    TextView mMessageXitongNum;
    @Bind(R.id.message_yuyue_num)
    TextView mMessageYuyueNum;
    @Bind(R.id.message_qianyue_num)
    TextView mMessageQianyueNum;
    @Bind(R.id.message_qianbao_num)
    TextView mMessageQianbaoNum;




    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params and whoever receives
        // the view adds it.
        return inflater.inflate(R.layout.message_fragment, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come after the layout exists and before any code uses the @Bind fields;
        // init dereferences them, so it relies on this having run.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The argument Bundle is empty, and this class reads no arguments.
     */
    public static MessageFragment newInstance() {
        MessageFragment f = new MessageFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every return to the foreground, independent of the refresh container, so coming
        // back from the detail screen fetches current counts.
        getMessage();

    }


    @Override
    protected void init() {
        // Ties the last-update time shown in the refresh header to this fragment instance.
        shuxinlaxia.setLastUpdateTimeRelateObject(this);
        // With a resistance of 1.7 the content moves less than the finger, and a pull beyond 1.2
        // times the header height counts as a refresh; 200 ms and 1000 ms are the close animation
        // durations.
        shuxinlaxia.setResistance(1.7f);
        shuxinlaxia.setRatioOfHeaderHeightToRefresh(1.2f);
        shuxinlaxia.setDurationToClose(200);
        shuxinlaxia.setDurationToCloseHeader(1000);
        // With false, a refresh starts only on release past the threshold, not while still
        // pulling; keeping the header leaves it visible for the whole request.
        shuxinlaxia.setPullToRefresh(false);
        shuxinlaxia.setKeepHeaderWhenRefresh(true);
        // Posting the auto-refresh 100 ms later runs it after setup has finished; the null check
        // covers unbind clearing the field before the delay ends.
        shuxinlaxia.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shuxinlaxia != null) {
                    shuxinlaxia.autoRefresh();
                }
            }
        }, 100);
        // A refresh, manual or automatic, calls getMessage, and its callback calls refreshComplete
        // to close the header.
        shuxinlaxia.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getMessage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates to the default check, which allows a pull only when the content cannot
                // scroll further up.
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        xt.setOnClickListener(this);
        yy.setOnClickListener(this);
        qy.setOnClickListener(this);
        qb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row opens XiaoxiDetai with a nested Bundle under the extra key "bundle" holding
        // typeid and a display label: xt sends "1", yy "2", qy "3" and qb "4". A click on any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.xt:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("typeid", "1");
                bundle.putString("type", "系统消息");
                intent.putExtra("bundle", bundle);
                intent.setClass(getContext(), XiaoxiDetai.class);
                startActivity(intent);
                break;
            case R.id.yy:
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putString("typeid", "2");
                bundle1.putString("type", "预约消息");

                intent1.putExtra("bundle", bundle1);
                intent1.setClass(getContext(), XiaoxiDetai.class);
                startActivity(intent1);
                break;
            case R.id.qy:
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();

                bundle2.putString("typeid", "3");
                bundle2.putString("type", "签约消息");
                intent2.putExtra("bundle", bundle2);
                intent2.setClass(getContext(), XiaoxiDetai.class);
                startActivity(intent2);
                break;
            case R.id.qb:
                Intent intent3 = new Intent();
                Bundle bundle3 = new Bundle();

                bundle3.putString("typeid", "4");
                bundle3.putString("type", "钱包消息");
                intent3.putExtra("bundle", bundle3);
                intent3.setClass(getContext(), XiaoxiDetai.class);
                startActivity(intent3);
                break;
        }
    }

    private void getMessage() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The token is read from the "userinfo" shared preferences and is the only request
        // parameter.
        map.put("token", getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("token", ""));

        // The callback runs once the request completes, and each override calls its
        // LoadResultCallback super method first.
        OkHttpClientManager.postAsyn(HttpUrl.XIAOXI, map, new LoadResultCallback<String>(getActivity()) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // After onDestroyView, unbind has set the fields to null, so a late response is
                // dropped here instead of touching views.
                if (shuxinlaxia == null) {
                    return;
                }

                try {
                    // Parsing and all view updates share one try block. An exception, from
                    // malformed JSON or a null datas object for instance, is printed and skips the
                    // remaining updates, but the refresh still completes below.
                    MessageEntity messageentity = JSON.parseObject(response, MessageEntity.class);

                    if (messageentity.isSuccess()) {
                        // For each category, a present object fills the content text and the
                        // formatted push time; an absent one hides only the time, and the content
                        // text keeps its previous value.
                        if (messageentity.getDatas().getXtxx_obj() != null) {
                            xitong.setText(messageentity.getDatas().getXtxx_obj().getContent());
                            mMessageXitongTime.setText(TimeFormart.getStandardDate(messageentity.getDatas().getXtxx_obj().getPushtime()));
                            mMessageXitongTime.setVisibility(View.VISIBLE);
                        }else {
                            mMessageXitongTime.setVisibility(View.GONE);
                        }
                        if (messageentity.getDatas().getYyxx_obj() != null) {
                            yuyue.setText(messageentity.getDatas().getYyxx_obj().getContent());
                            mMessageYuyueTime.setText(TimeFormart.getStandardDate(messageentity.getDatas().getYyxx_obj().getPushtime()));
                            mMessageYuyueTime.setVisibility(View.VISIBLE);
                        }else {
                            mMessageYuyueTime.setVisibility(View.GONE);
                        }
                        if (messageentity.getDatas().getQyxx_obj() != null) {
                            qianyue.setText(messageentity.getDatas().getQyxx_obj().getContent());
                            mMessageQianyueTime.setText(TimeFormart.getStandardDate(messageentity.getDatas().getQyxx_obj().getPushtime()));
                            mMessageQianyueTime.setVisibility(View.VISIBLE);

                        }else{
                            mMessageQianyueTime.setVisibility(View.GONE);
                        }
                        if (messageentity.getDatas().getQbxx_obj() != null) {
                            qianbao.setText(messageentity.getDatas().getQbxx_obj().getContent());
                            mMessageQianbaoTime.setText(TimeFormart.getStandardDate(messageentity.getDatas().getQbxx_obj().getPushtime()));
                            mMessageQianbaoTime.setVisibility(View.VISIBLE);
                        }else {
                            mMessageQianbaoTime.setVisibility(View.GONE);
                        }






                        // The count is turned into a String by concatenation because setText(int)
                        // would treat the number as a string resource id; a count of 3 shows "3",
                        // while 0 hides the badge.
                        if(messageentity.getDatas().getXtxx_count()!=0){
                            mMessageXitongNum.setVisibility(View.VISIBLE);
                            mMessageXitongNum.setText(""+messageentity.getDatas().getXtxx_count());
                        }else {
                            mMessageXitongNum.setVisibility(View.GONE);
                        }
                        if(messageentity.getDatas().getYyxx_count()!=0){
                            mMessageYuyueNum.setVisibility(View.VISIBLE);
                            mMessageYuyueNum.setText(""+messageentity.getDatas().getYyxx_count());
                        }else {
                            mMessageYuyueNum.setVisibility(View.GONE);
                        }
                        if(messageentity.getDatas().getQyxx_count()!=0){
                            mMessageQianyueNum.setVisibility(View.VISIBLE);
                            mMessageQianyueNum.setText(""+messageentity.getDatas().getQyxx_count());
                        }else {
                            mMessageQianyueNum.setVisibility(View.GONE);
                        }
                        if(messageentity.getDatas().getQbxx_count()!=0){
                            mMessageQianbaoNum.setVisibility(View.VISIBLE);
                            mMessageQianbaoNum.setText(""+messageentity.getDatas().getQbxx_count());
                        }else {
                            mMessageQianbaoNum.setVisibility(View.GONE);
                        }



            } else

            {
                // An unsuccessful response shows the server's message as a short toast and changes
                // no views.
                Toast.makeText(getContext(), messageentity.getMessage(), Toast.LENGTH_SHORT).show();

            }
        } catch(
        Exception e
        )

        {
            e.printStackTrace();
        }
        // Placed after the try/catch so the header closes whether the response succeeded, failed
        // or threw.
        shuxinlaxia.refreshComplete();
    }

    @Override
    public void onError(Request request, Exception e) {
        super.onError(request, e);
        // This is the same unbound-view guard as in onResponse; a network error only ends the
        // refresh and keeps what is shown.
        if (shuxinlaxia == null) {
            return;
        }
        shuxinlaxia.refreshComplete();
    }
})    ;
}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, and both the callback guards and the delayed auto-refresh
        // check depend on that.
        ButterKnife.unbind(this);
    }
}
