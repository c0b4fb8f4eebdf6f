/*
 * Lists the user's service requests page by page and lets each row open a cancel screen, send a
 * confirmation or start a phone call. onCreate builds the views and installs the pull handler;
 * onResume then posts an automatic refresh, so the list reloads from page 1 each time the screen
 * returns to the foreground, including after the cancel screen closes. getData posts the saved
 * token, pageIndex and a size of 10, then replaces or appends adapter data and shows a failure
 * panel when page 1 fails. Row clicks arrive through onViewClick with a type code; confirmation
 * goes out through OkGo and updates only the confirmed row in place.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapter.MyServerActivityAdapter;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FuwuListbin;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 我的服务
 */

public class MyServeActivity extends AppCompatActivity implements BaseRecyclerViewAdapter.OnViewClickListener {

    /**
     * Held so the anonymous OkGo callbacks below can show toasts and log with the activity as
     * context.
     */
    Context context = this;

    RelativeLayout back;

    PtrClassicFrameLayout ptrFrame;

    /**
     * One-based page sent as the "page" field; 1 makes the response replace the list instead of
     * appending.
     */
    private int pageIndex = 1;

    RecyclerView recyclerView;

    MyServerActivityAdapter adapter;

    private LinearLayout mHomeDetialFail;

    private TextView mHomeFailText;

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate always runs before the first onResume, so ptrFrame and its handler exist here;
        // autoRefresh calls onRefreshBegin, which resets to page 1, so every return to this screen
        // reloads from the start.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_serve_order);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyServeActivity.this.onBackPressed();
            }
        });
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mHomeDetialFail = (LinearLayout) findViewById(R.id.home_detial_fail);
        mHomeFailText = (TextView) findViewById(R.id.home_fail_text);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);

        // init runs before the handler is installed, so the adapter exists before any refresh,
        // including the one posted from onResume.
        init();
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: with two pages loaded, the next pull sends page 3; if that request
                // fails, onError returns pageIndex to 2.
                pageIndex++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                getData();
            }
        });

    }


    private void init() {
        adapter = new MyServerActivityAdapter(MyServeActivity.this);
        // The activity itself receives row clicks, dispatched by type in onViewClick.
        adapter.setOnViewClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same paging contract as the rent order list, but without a type field; the token is empty
     * when none is saved.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token", userinfo.getString("token",""));
        map.put("page", ""+pageIndex);
        map.put("size", "10");
        OkHttpClientManager.postAsyn(HttpUrl.FUWULIST, map, new LoadResultCallback<String>(MyServeActivity.this) {

            @Override
            public void onResponse(String response) {
                super.onResponse(response);

                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        // Only page 1 clears, so a refresh replaces the list and load-more appends
                        // to it.
                        if (pageIndex == 1) {
                            adapter.clear();
                        }

                        mHomeDetialFail.setVisibility(View.GONE);
                        ptrFrame.setVisibility(View.VISIBLE);

                        FuwuListbin entity = new Gson().fromJson(response, FuwuListbin.class);
                        adapter.addDataList(entity.getDatas());
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                    }else {
                        // A failed later page keeps the current rows; only a failed first page
                        // swaps in the failure panel.
                        if (pageIndex == 1) {
                            adapter.clear();
                            mHomeDetialFail.setVisibility(View.VISIBLE);
                            ptrFrame.setVisibility(View.GONE);
                        }
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                        ptrFrame.refreshComplete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Ends the refresh even when the body is not JSON or lacks "success", so the
                    // header does not stay in its loading state.
                    ptrFrame.refreshComplete();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // Undoing the increment on a failed load-more makes the next pull request the same
                // page again.
                if (pageIndex == 1) {
                    mHomeDetialFail.setVisibility(View.VISIBLE);
                    ptrFrame.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                }
                ptrFrame.refreshComplete();
                super.onError(request, e);
            }
        });

    }

    /**
     * Reassigned on each uploadConfirmData call; a request already sent keeps the callback
     * instance it was given.
     */
    private StringCallback confirmCallBack;

    /**
     * Sends the token and serviceApplyId; position is captured final so the success branch can
     * update that exact adapter row.
     */
    public void uploadConfirmData(int serviceApplyId, final int position) {
        // a new callback per request so that each confirmation updates its own item
        confirmCallBack = new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Uses fastjson here: getBooleanValue yields false when "success" is absent, which
                // leads to the message toast and the log.
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(s);
                if (!obj.getBooleanValue("success")) {
                    ToastUtil.shortshow(context, obj.getString("message"));
                    LogUtil.e(context, s);
                } else {
                    // Status 3 is set locally instead of reloading the list, and only that one row
                    // is redrawn.
                    adapter.getItem(position).setStatus(3);
                    adapter.notifyItemChanged(position);
                    ToastUtil.shortshow(context, "确认成功");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtil.shortshow(context, "网络连接失败");
                super.onError(call, response, e);
            }
        };

        HttpParams params = new HttpParams();
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        params.put("token", userinfo.getString("token", ""));
        params.put("serviceApplyId", serviceApplyId);

        // Tagged with the activity so OkGo requests from this screen can be cancelled by that tag.
        OkGo.post(HttpUrl.SERVICE_CONFIRM).tag(this).params(params).execute(confirmCallBack);

    }

    @Override
    public void onViewClick(int type, View view, int position) {
        switch (type) {
            case 0: //取消
                // The id is sent to CancelServerActivity as a string inside a Bundle stored under
                // the "bundle" extra; on return, onResume reloads the list.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("serviceId",String.valueOf(adapter.getItem(position).getId()));
                intent.putExtra("bundle",bundle);
                intent.setClass(MyServeActivity.this,CancelServerActivity.class);
                startActivity(intent);
                break;
            case 1://确认服务
                // The row's id is sent as serviceApplyId, and the position lets the success branch
                // mark that row.
                uploadConfirmData(adapter.getItem(position).getId(), position);

                break;
            case 2: //打电话
                // ACTION_CALL dials at once and needs the CALL_PHONE permission; an empty or null
                // phone only shows a toast.
                if (!TextUtils.isEmpty(adapter.getItem(position).getRepairPhone())) {
                    Intent callIntent = new Intent();
                    callIntent.setAction(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + adapter.getItem(position).getRepairPhone()));
                    startActivity(callIntent);
                } else {
                    ToastUtil.shortshow(context, "维修人员电话为空");
                }

                break;
        }
    }
}
