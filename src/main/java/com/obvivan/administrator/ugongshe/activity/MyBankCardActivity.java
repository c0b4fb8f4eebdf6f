/*
 * Shows the user's bank cards in a pull-to-refresh list, one page of ten at a time, with buttons
 * to go back or to add a card. init sets up the preferences, the list adapter and the refresh
 * handler. onResume and both refresh gestures set pageIndex and call getData, which sends the
 * token, page and size to the server. The shared callback clears the adapter for page 1, appends
 * every page, and on a network error steps pageIndex back so the next load asks for the same page
 * again. Tapping a row passes that card's info to the detail screen.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapter.MyBankCardActivityAdapter;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.entity.MyBankCardInfo;
import com.obvivan.administrator.ugongshe.fragment.DividerItemDecoration;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends AppCompatActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

    MyBankCardActivityAdapter adapter;
    StringCallback callback;

    /**
     * A 1-based page number, reset to 1 on refresh and resume and incremented before each
     * load-more request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private SharedPreferences sp;
    private Context context = this;

    @Bind(R.id.ptrFrame)
    PtrFrameLayout ptrFrame;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.rl_left)
    RelativeLayout rl_left;//返回
    @Bind(R.id.rl_right)
    RelativeLayout rl_right;//添加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);

        //设置 RecyclerView
        adapter = new MyBankCardActivityAdapter(this);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);//设置RecyclerView的风格
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));// 设置RecyclerView的item间距（分割符号）
        rv.setAdapter(adapter);

        //设置RefreshView
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {//加载更多
                // Incremented before the request, for example from 1 to 2, so getData asks for
                // page 2; onError undoes the step if the request fails.
                pageIndex++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {//下拉刷新
                pageIndex = 1;
                getData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, such as coming back from adding a card, reloads from page 1
        // so the list shows current data.
        pageIndex = 1;
        getData();
    }

    /**
     *
     描述：获取数据 接口
     */
    private void getData() {
        // One callback is built on first use and shared by every later request, so it reads
        // pageIndex at reply time, not at the time of the request.
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(s);
                    if (!obj.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, obj.getString("message"));
                        // The server's no-card message empties a list that still shows rows, so
                        // rows from an earlier load do not linger.
                        if ("未绑定银行卡".equals(obj.getString("message"))) {
                            if (adapter.getItemCount()> 0){
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Both branches end the refresh animation.
                        ptrFrame.refreshComplete();
                    } else {
                        // Page 1 replaces the list, and later pages are appended after the
                        // existing rows.
                        if (pageIndex == 1) {
                            adapter.clear();
                        }
                        // datas is parsed as a JSON array of MyBankCardInfo.
                        List<MyBankCardInfo> list = JSON.parseArray(obj.getString("datas"), MyBankCardInfo.class);
                        adapter.addDataList(list);
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("enter onError=" + (response == null ? null : response.message()));
                    ToastUtil.shortshow(context, "网络连接失败");
                    // Never drops below 1: a failed load of page 3 returns pageIndex to 2, while a
                    // failed refresh leaves it at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ptrFrame.refreshComplete();
                    super.onError(call, response, e);
                }
            };
        }

        HttpParams params = new HttpParams();
        // The token is null if none was saved in userinfo.
        params.put("token", sp.getString("token", null));//token
        params.put("page", pageIndex);//页码
        params.put("size", pageSize);//每页数量

        OkGo.get(HttpUrl.USER_BANK)//
                .tag(this)//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right://添加银行卡
                startActivity(new Intent(MyBankCardActivity.this, AddBankCardActivity.class));
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The card at the tapped position is passed as a Serializable under 'info', and the detail
        // screen reads it from that key.
        bundle.putSerializable("info", adapter.getItem(position));
        Intent intent = new Intent(MyBankCardActivity.this, BankCardDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
