/*
 * Lists the user's rentals from the server in a pull-to-refresh list, ten per page, and opens
 * RentDetailActivity for a tapped row. Pulling down reloads from page 1 and pulling up requests
 * the next page. Both go through getData, whose callback uses pageIndex to choose between
 * replacing rows, appending them, or showing the failure view. The activity also finishes when a
 * FaBuFangYuanEntity event tagged "walletpayactivity" arrives on EventBus; it is registered from
 * onCreate until onDestroy.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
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
import com.obvivan.administrator.ugongshe.adapter.MyRentActivityAdapter;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.javabin.HtListBin;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class MyRentActivity extends AppCompatActivity implements BaseRecyclerViewAdapter.OnItemClickListener {
    MyRentActivityAdapter adapter;
    RecyclerView recyclerView;
    PtrClassicFrameLayout ptrFrame;
    /**
     * Page to request next. The response callbacks read it to tell a first page from an appended
     * one.
     */
    private int pageIndex = 1;
    private int lastVisibleItem;
    private LinearLayout mHomeDetialFail;
    private TextView mHomeFailText;
    SharedPreferences sp;
    RelativeLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_rent);
        EventBus.getDefault().register(this);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mHomeDetialFail= (LinearLayout) findViewById(R.id.home_detial_fail);
        mHomeFailText= (TextView) findViewById(R.id.home_fail_text);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        // Refreshing starts on release after the header has been pulled 1.2 times its height
        // against a resistance of 1.7, and the header stays visible while loading.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // The delay lets setPtrHandler below run before autoRefresh reaches onRefreshBegin. That
        // refresh requests page 1 again, after the request init has already sent.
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

    private void init() {
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        adapter = new MyRentActivityAdapter(this);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Requests page 1 immediately, before the pull handler is installed.
        getData();
    }

    /**
     * Sends the stored token ("" if none), the current page and a page size of 10 to the rental
     * list endpoint.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token", userinfo.getString("token", ""));
        map.put("page", pageIndex + "");
        map.put("size", "10");
        OkHttpClientManager.postAsyn(HttpUrl.ZUFANG, map, new LoadResultCallback<String>(MyRentActivity.this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);

                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {

                        // Page 1 clears the existing rows so a refresh replaces the list; later
                        // pages append.
                        if (pageIndex == 1)
                            adapter.clear();
                        mHomeDetialFail.setVisibility(View.GONE);
                        ptrFrame.setVisibility(View.VISIBLE);
                        HtListBin entity = new Gson().fromJson(response, HtListBin.class);
                        adapter.addDataList(entity.getDatas());
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                    } else {
                        // A rejected first page empties the adapter and shows the failure view. A
                        // rejected later page keeps its rows and only shows the server's message.
                        if (pageIndex == 1) {
                            adapter.clear();
                            mHomeDetialFail.setVisibility(View.VISIBLE);
                            ptrFrame.setVisibility(View.GONE);
                        }
                        ptrFrame.refreshComplete();
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A response that is not valid JSON or lacks "success" only closes the refresh
                    // indicator.
                    e.printStackTrace();
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // A failed later page rolls pageIndex back so the next pull up retries it; for
                // example, page 4 failing leaves pageIndex at 3.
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

    /**
     * Passes the tapped row's id as "contractId" to RentDetailActivity. The position indexes the
     * adapter's rows directly.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("contractId", adapter.getItem(position).getId());
        intent.putExtras(bundle);
        intent.setClass(this, RentDetailActivity.class);
        startActivity(intent);
    }
    /**
     * Closes this screen when an event with this tag and parameter type is posted.
     */
    @Subscriber(tag = "walletpayactivity")
    private void destory(FaBuFangYuanEntity m){
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
