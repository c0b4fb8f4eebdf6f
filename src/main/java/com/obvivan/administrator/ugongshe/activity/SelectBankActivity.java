/*
 * Shows a paged bank list loaded from the server and returns the bank the user taps to the
 * activity that started it. pageIndex is shared by the pull handler and the response callback: a
 * refresh sets it to 1, which makes the callback clear the adapter before adding rows, while
 * load-more increments it so new rows are appended. Every path of getData's callback calls
 * refreshComplete so the pull indicator stops. A tapped row is returned under "info" with result
 * code 100.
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
import com.obvivan.administrator.ugongshe.adapter.SelectBankActivityAdapter;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.entity.SelectBankInfo;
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
 * 银行卡列表界面
 */

public class SelectBankActivity extends AppCompatActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {
    private Context context = this;
    private SharedPreferences sp;
    private int pageIndex = 1;
    /**
     * Page size sent with every list request.
     */
    private int pageSize = 10;
    @Bind(R.id.ptrFrame)
    PtrFrameLayout ptrFrame;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.rl_left)
    RelativeLayout rl_left;
    SelectBankActivityAdapter adapter;
    StringCallback callback;
    StringCallback bankCardCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);
        // Must run before init, which uses the bound ptrFrame, rv and rl_left fields.
        ButterKnife.bind(this);
        init();
        // Loads the first page right away; pageIndex is still 1 here.
        getData();
    }

    public void init() {
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        rl_left.setOnClickListener(this);
        adapter = new SelectBankActivityAdapter(this);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DividerItemDecoration(this, R.drawable.shape_recycle_view_divider, LinearLayoutManager.VERTICAL));
        rv.setAdapter(adapter);
        // PtrDefaultHandler2 handles both directions: pulling down reloads from page 1, pulling up
        // asks for the next page.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageIndex = pageIndex + 1;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                getData();
            }
        });
    }

    private void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(s);
                    if (!obj.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, "参数错误");
                        LogUtil.e(context, s);
                        ptrFrame.refreshComplete();
                    } else {
                        // On page 1 the old rows are dropped first, so a refresh replaces the list
                        // instead of appending to it.
                        if (pageIndex == 1)
                            adapter.clear();
                        // Rows come from the "datas" field; addDataList appends them after any
                        // earlier pages.
                        List<SelectBankInfo> list = JSON.parseArray(obj.getString("datas"), SelectBankInfo.class);
                        adapter.addDataList(list);
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Logs the HTTP message when a response exists, otherwise the exception text.
                    LogUtil.e("enter onError=" + (response != null ? response.message() : String.valueOf(e)));
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                    ptrFrame.refreshComplete();
                }
            };
        }
        HttpParams params = new HttpParams();
        // Sends the current page and size, e.g. the second load-more after the first page asks for
        // page 3 of size 10.
        params.put("page", pageIndex);
        params.put("size", pageSize);
        OkGo.get(HttpUrl.BANK_TYPE)
                .tag(this)
                .params(params)
                .execute(callback);

    }
    /**
     * 查询银行卡列表
     */
    private void getBankCardData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(s);
                    if (!obj.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, "参数错误");
                        LogUtil.e(context, s);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("enter onError=" + (response != null ? response.message() : String.valueOf(e)));
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                }
            };
        }
        HttpParams params = new HttpParams();
        // Token from the userinfo preferences, null if none is stored; page and size follow the
        // same pageIndex as the list.
        params.put("token", sp.getString("token",null));
        params.put("page", pageIndex);
        params.put("size", pageSize);
        OkGo.get(HttpUrl.BANK_TYPE)
                .tag(this)
                .params(params)
                .execute(callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The tapped item goes into the result as a Serializable under "info"; the caller must
        // read that key to get the chosen bank.
        bundle.putSerializable("info", adapter.getItem(position));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Result code 100 is set before finish so the result is attached when the activity closes.
        setResult(100, intent);
        finish();
    }
}
