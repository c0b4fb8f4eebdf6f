/*
 * Shows the user's orders in a pull-to-refresh list, loaded from the server ten at a time. Pulling
 * down resets pageIndex to 1 and reloads, and pulling up increments it and appends. Both go
 * through getData, whose callback uses pageIndex to decide whether to clear the adapter or show
 * the failure view. A ShuaXinBean event on EventBus triggers the same refresh; the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapter.MyOrderActivityAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.ShuaXinBean;
import com.obvivan.administrator.ugongshe.javabin.myorderitem;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class MyOrderActivity extends AppCompatActivity {
    List<myorderitem> list;
    MyOrderActivityAdapter adapter;
    RecyclerView recyclerView;
    PtrClassicFrameLayout ptrFrame;
    /**
     * Page to request next. The pull handlers and the response callbacks share it, and the
     * callbacks use it to tell a first-page load from an appended one.
     */
    private int pageIndex = 1;
    private LinearLayout mHomeDetialFail;
    private TextView mHomeFailText;
    RelativeLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order1);
        EventBus.getDefault().register(this);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrame);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mHomeDetialFail= (LinearLayout) findViewById(R.id.home_detial_fail);
        mHomeFailText= (TextView) findViewById(R.id.home_fail_text);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        // The header must be pulled 1.2 times its height against a resistance of 1.7. With
        // pull-to-refresh off, the refresh starts on release rather than when that threshold is
        // crossed.
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // The delay means setPtrHandler below has already run when autoRefresh calls
        // onRefreshBegin, which loads page 1.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);

        init();
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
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
    /**
     * Any ShuaXinBean posted elsewhere reloads the list from page 1 through an automatic pull.
     */
    @Subscriber
    private void refresh(ShuaXinBean m){
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 50);
    }

    private void init() {
        list = new ArrayList<>();
        adapter = new MyOrderActivityAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the stored login token ("" when none is saved), the current page and a page size of
     * 10.
     */
    private void getData() {
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", userinfo.getString("token", ""));
        map.put("page", pageIndex + "");
        map.put("size", "10");
        OkHttpClientManager.postAsyn(HttpUrl.MYORDER, map, new LoadResultCallback<String>(MyOrderActivity.this.getApplicationContext()) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);

                try {
                    JSONObject obj = new JSONObject(response);
                    // Page 1 clears the old rows before appending, so a refresh replaces the list
                    // while later pages add to it.
                    if (obj.getBoolean("success")) {
                        if (pageIndex == 1)
                            adapter.clear();
                        mHomeDetialFail.setVisibility(View.GONE);
                        ptrFrame.setVisibility(View.VISIBLE);
                        myorderitem entity = new Gson().fromJson(response, myorderitem.class);
                        adapter.addDataList(entity.getDatas());
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                    } else {
                        // A rejected later page keeps the rows already shown and only displays the
                        // server's message.
                        if (pageIndex==1) {
                            mHomeDetialFail.setVisibility(View.VISIBLE);
                            ptrFrame.setVisibility(View.GONE);
                        }

                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                        ptrFrame.refreshComplete();
                    }

                } catch (Exception e) {
                    // A response that is not valid JSON or lacks "success" only closes the refresh
                    // indicator and leaves the list as it was.
                    e.printStackTrace();
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // A failed first page swaps the list for the failure view. A failed later page
                // rolls pageIndex back so the next pull up asks for that page again; for example,
                // a failure on page 3 leaves pageIndex at 2.
                if (pageIndex == 1) {
                    mHomeDetialFail.setVisibility(View.VISIBLE);
                    ptrFrame.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                }
                ptrFrame.refreshComplete();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering ShuaXinBean events to
        // this activity.
        EventBus.getDefault().unregister(this);
    }
}
