/*
 * Contract list screen with two tabs, sending status "1" or "2" and loading 10 rows per page from
 * HttpUrl.HTTONGLIST inside a pull-to-refresh frame. status and pageIndex are shared state. Tab
 * taps and refresh set pageIndex to 1 and load-more increments it. getData's callback clears the
 * adapter on page 1 and appends on later pages. A failed first page swaps the list for a fail
 * view, while a failed later page rolls pageIndex back. The list also reloads in onRestart and on
 * a FaBuFangYuanEntity posted with tag "xuqian". The EventBus registration in onCreate is matched
 * by unregister in onDestroy.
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
import com.obvivan.administrator.ugongshe.adapter.HetongActivityAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.javabin.HtListBin;
import com.obvivan.administrator.ugongshe.javabin.hetongbin;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class HetongActivity extends AppCompatActivity {

    RelativeLayout back;

    TextView weiqianyue, yiqianyue;
    /**
     * Status sent with each request: "1" at start and after tapping weiqianyue, "2" after tapping
     * yiqianyue.
     */
    String status = "1";
    HetongActivityAdapter adapter;

    /**
     * One-based page number; 1 means the response replaces the list, higher values append.
     */
    int pageIndex = 1;
    List<hetongbin> list;
    RecyclerView recyclerView;
    PtrClassicFrameLayout ptrFrame;
    private LinearLayout mHomeDetialFail;
    private TextView mHomeFailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hetong);
        // Registering in onCreate lets refreshAfterRenewal receive events for the whole lifetime,
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        back = (RelativeLayout) findViewById(R.id.back);
        weiqianyue = (TextView) findViewById(R.id.weiqianyue);
        yiqianyue = (TextView) findViewById(R.id.yiqianyue);
        mHomeDetialFail = (LinearLayout) findViewById(R.id.home_detial_fail);
        mHomeFailText = (TextView) findViewById(R.id.home_fail_text);
        weiqianyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped tab takes the focused colours and the other tab the unfocused ones.
                weiqianyue.setBackgroundColor(getResources().getColor(R.color.foucebg));
                weiqianyue.setTextColor(getResources().getColor(R.color.foucetextcor));
                yiqianyue.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                yiqianyue.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                status = "1";
                // Resetting to page 1 makes the response replace the rows of the previous tab
                // instead of appending to them.
                pageIndex = 1;
                getData();
            }
        });

        yiqianyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yiqianyue.setBackgroundColor(getResources().getColor(R.color.foucebg));
                yiqianyue.setTextColor(getResources().getColor(R.color.foucetextcor));
                weiqianyue.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                weiqianyue.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                status = "2";
                pageIndex = 1;
                getData();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        // Pull resistance 1.7; a refresh triggers once the header is pulled to 1.2 times its
        // height, and the close durations are in milliseconds.
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        // With false, the refresh fires on release rather than as soon as the threshold is passed
        // while pulling.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // autoRefresh runs 100 ms later on the main thread, after init and setPtrHandler below, so
        // the adapter exists and onRefreshBegin is in place when it triggers the first page load.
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
                // E.g. after page 1 is shown, load-more requests page 2; if that request errors,
                // onError sets it back to 1.
                pageIndex += 1;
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
     * 初始化
     */
    private void init() {
        adapter = new HetongActivityAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads from page 1 through the refresh handler.
        ptrFrame.autoRefresh();
    }

    private void getData() {
        final HashMap<String, String> map = new HashMap<String, String>();
        SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
        String token = user.getString("token", "");
        map.put("status", status);
        map.put("token", token);
        // The page is sent as a string; together with size "10", page 3 asks for the third group
        // of ten rows.
        map.put("page", "" + pageIndex);
        map.put("size", "10");
        OkHttpClientManager.postAsyn(HttpUrl.HTTONGLIST, map, new LoadResultCallback<String>(HetongActivity.this) {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                try {
                    final JSONObject obj = new JSONObject(result);
                    if (obj.getBoolean("success")) {
                        // Gson maps the whole body into HtListBin, and its getDatas rows are
                        // appended below.
                        HtListBin entity = new Gson().fromJson(result, HtListBin.class);
                        if (pageIndex == 1) {
                            adapter.clear();
                        }
                        mHomeDetialFail.setVisibility(View.GONE);
                        ptrFrame.setVisibility(View.VISIBLE);
                        adapter.addDataList(entity.getDatas());
                        // Passes the current tab status to the adapter's own notifyDataSetChanged
                        // overload.
                        adapter.notifyDataSetChanged(status);
                        ptrFrame.refreshComplete();
                    } else {
                        // On a later page the existing rows and the list view stay; only the toast
                        // shows.
                        if (pageIndex == 1) {
                            adapter.clear();
                            mHomeDetialFail.setVisibility(View.VISIBLE);
                            ptrFrame.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged(status);
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                        ptrFrame.refreshComplete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // refreshComplete is called in every path, including parse failures, so the
                    // refresh or load-more indicator is always released.
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                if (pageIndex == 1) {
                    mHomeDetialFail.setVisibility(View.VISIBLE);
                    ptrFrame.setVisibility(View.GONE);
                } else {
                    // Rolling back lets the next load-more request the same page again.
                    pageIndex--;
                }
                ptrFrame.refreshComplete();
            }
        });

    }

    /**
     * Runs only for events posted with the tag "xuqian"; it reloads through the same delayed
     * autoRefresh used at start.
     */
    @Subscriber(tag = "xuqian")
    private void refreshAfterRenewal(FaBuFangYuanEntity m) {
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
