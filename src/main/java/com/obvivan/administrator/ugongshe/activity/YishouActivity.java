/*
 * Shows a vertical list of items fetched from the server inside a pull-to-refresh frame. onCreate
 * configures the frame and schedules an automatic refresh, and init builds an empty list and
 * adapter and starts the single fetch in getList. A successful response is parsed with Gson and
 * handed to the adapter, after which the refresh header is closed. A later pull does not refetch,
 * because onRefreshBegin closes the header right away, and downward scrolls only record the last
 * visible row position.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapt.YishouAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.Shoubin;
import com.obvivan.administrator.ugongshe.javabin.hetongbin;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class YishouActivity extends AppCompatActivity {
    RelativeLayout back;
    PtrClassicFrameLayout shuxinlaxia;
    RecyclerView recyclerView;
    /**
     * Last visible adapter position, updated only while scrolling downward (dy > 0) and compared
     * with the adapter's item count when scrolling stops.
     */
    private int lastVisibleItem;
    YishouAdapter adapt;
    /**
     * The same list instance is given to the adapter in init, so the adapter starts out empty.
     */
    List<hetongbin> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allyishou);
        back=(RelativeLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        shuxinlaxia = (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
//刷新和加载
        shuxinlaxia.setLastUpdateTimeRelateObject(this);
        // The finger's drag distance is divided by 1.7 before moving the header, so a 170-pixel
        // drag moves it about 100 pixels.
        shuxinlaxia.setResistance(1.7f);
        // The pull must reach 1.2 times the header height before a refresh starts; with a
        // 100-pixel header that is 120 pixels.
        shuxinlaxia.setRatioOfHeaderHeightToRefresh(1.2f);
        shuxinlaxia.setDurationToClose(200);
        shuxinlaxia.setDurationToCloseHeader(1000);
        // With false, the refresh starts when the finger is released past the threshold, not as
        // soon as it is reached.
        shuxinlaxia.setPullToRefresh(false);
        shuxinlaxia.setKeepHeaderWhenRefresh(true);
        // Posted 100 ms later so that it runs after onCreate has returned, by which time the
        // handler set below is already attached.
        shuxinlaxia.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        shuxinlaxia.autoRefresh();
                                    }
                                }, 100
        );
        // init runs before the handler is set, so the fetch starts during onCreate, independently
        // of the delayed autoRefresh.
        init();
        shuxinlaxia.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                System.out.println("complete2");
                shuxinlaxia.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull begin only when the RecyclerView cannot scroll further up, so a
                // downward drag in the middle of the list scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }
        });
    }

    private void init() {
        list=new ArrayList<hetongbin>();
        adapt=new YishouAdapter(this,list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapt);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager manager;
            boolean isSlidingtolast = false;
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The layout manager is captured here and later read by onScrolled.
                manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时，判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapt.getItemCount()) {
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Gives the index of the last row at least partly on screen; with 10 items
                    // fully scrolled it is 9, which makes lastVisibleItem + 1 equal the item
                    // count.
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
            }

        });
        getList();
    }

    private void getList() {
        Log.e("000","111");
        HashMap<String,String> map=new HashMap<String,String>();
        getSharedPreferences("city", MODE_PRIVATE);
        // The stored login token, or an empty string if none is saved.
        String token = getSharedPreferences("userinfo", MODE_PRIVATE).getString("token","");
        map.put("token",token);
        // Fixed request type sent with each fetch.
        map.put("type","2");
        OkHttpClientManager.postAsyn(HttpUrl.YISHOU,map,new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.e("LOG112",response.toString());
                try {
                    JSONObject obj=new JSONObject(response);
                    boolean success=obj.getBoolean("success");
                    if(success){
                        // The whole response is mapped onto Shoubin, and its getDatas list is what
                        // the adapter shows.
                        Shoubin entity=new Gson().fromJson(response,Shoubin.class);
                        Log.e("entity",entity.toString());
                        adapt.notifyContentAdapter(entity.getDatas(),true);
                        // Closes the refresh header once the new data is in the adapter.
                        shuxinlaxia.refreshComplete();
                        // The application context is used for the toast, so it does not depend on
                        // this activity's window.
                        Toast.makeText(YishouActivity.this.getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(YishouActivity.this.getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing key only prints the stack trace; no toast is
                    // shown and the list is left unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                Log.e("LOG",""+request.toString());
                Log.e("LOG","====="+e.toString());
            }
        });
    }
}
