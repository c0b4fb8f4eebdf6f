/*
 * Shows a paged list of the user's rent orders, split into two tabs, weiqianyue and yiqianyue,
 * whose selection is held in type and sent to the server. onCreate wires the views, configures the
 * pull frame and posts an automatic refresh. Every refresh, load-more or tab click funnels into
 * getData, which posts type, the saved token, pageIndex and a fixed size of 10. The response
 * callback either replaces the list (page 1) or appends to it, and switches between the list and
 * the failure panel. pageIndex is the shared state: refresh and tab clicks reset it to 1,
 * load-more increments it, and a failed load-more rolls it back.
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
import com.obvivan.administrator.ugongshe.adapter.MyRentHouseActivityAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.HouseDetial_shiyoufangyuan;
import com.obvivan.administrator.ugongshe.javabin.zfdd;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 我的租房
 * */

public class MyRentHouseActivity extends AppCompatActivity implements View.OnClickListener{

    TextView weiqianyue;
    TextView yiqianyue;
    /**
     * The default is overwritten in onCreate by the intent's "type" extra, and onClick later sets
     * it to "1" or "2"; getData sends whatever it holds at call time.
     */
    String type = "1";// type如果等于1 加载未签约 如果等于2 加载已签约
    RelativeLayout back;
    PtrClassicFrameLayout ptrFrame;
    /**
     * One-based page sent as the "page" field; the value 1 is what makes a response replace the
     * list instead of appending to it.
     */
    private int pageIndex = 1;
    RecyclerView recyclerView;
    MyRentHouseActivityAdapter adapter;
    List<HouseDetial_shiyoufangyuan> list;
    private LinearLayout mHomeDetialFail;
    private TextView mHomeFailText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myrenthouse);
        weiqianyue = (TextView) findViewById(R.id.weiqianyue);
        yiqianyue = (TextView) findViewById(R.id.yiqianyue);
        yiqianyue.setOnClickListener(this);
        weiqianyue.setOnClickListener(this);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               MyRentHouseActivity.this.onBackPressed();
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
        // The 100 ms post runs after onCreate returns, so the handler installed below and the type
        // read from the intent are both in place when autoRefresh fires onRefreshBegin and loads
        // page 1.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);

        init();
        // Pulling down resets to page 1, while pulling up at the end of the list asks for the next
        // page; both go through getData.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: after two successful load-mores pageIndex is 3; if that request fails,
                // onError brings it back to 2, so the next pull asks for page 3 again.
                pageIndex++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                getData();
            }
        });

        type = getIntent().getStringExtra("type");
        // Only the tab highlight is set here; no request is made, because the delayed autoRefresh
        // above does the first load with this type.
        if ("2".equals(type)){
            yiqianyue.setBackgroundColor(getResources().getColor(R.color.foucebg));
            yiqianyue.setTextColor(getResources().getColor(R.color.foucetextcor));
            weiqianyue.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
            weiqianyue.setTextColor(getResources().getColor(R.color.nofoucetextcor));
        }else {
            weiqianyue.setBackgroundColor(getResources().getColor(R.color.foucebg));
            weiqianyue.setTextColor(getResources().getColor(R.color.foucetextcor));
            yiqianyue.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
            yiqianyue.setTextColor(getResources().getColor(R.color.nofoucetextcor));
        }

    }


    /**
     * Runs in onCreate before any request can start, since every getData callback writes through
     * adapter.
     */
    private void init() {
        adapter = new MyRentHouseActivityAdapter(MyRentHouseActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        // Each tab swaps the focus colours, switches type and reloads page 1 directly without the
        // pull header; the page-1 response then clears the other tab's rows.
        switch (v.getId()) {
            case R.id.weiqianyue:
                weiqianyue.setBackgroundColor(getResources().getColor(R.color.foucebg));
                weiqianyue.setTextColor(getResources().getColor(R.color.foucetextcor));
                yiqianyue.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                yiqianyue.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                type = "1";
                pageIndex = 1;
                getData();
                break;
            case R.id.yiqianyue:
                yiqianyue.setBackgroundColor(getResources().getColor(R.color.foucebg));
                yiqianyue.setTextColor(getResources().getColor(R.color.foucetextcor));
                weiqianyue.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                weiqianyue.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                type = "2";
                pageIndex = 1;
                getData();
                break;
        }
    }

    /**
     * Sent as form fields; the token comes from the "userinfo" preferences and is an empty string
     * when none is saved.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("type", type);
        map.put("token", userinfo.getString("token",""));
        map.put("page", ""+pageIndex);
        map.put("size", "10");
        OkHttpClientManager.postAsyn(HttpUrl.ZUFANGDINGDAN, map, new LoadResultCallback<String>(MyRentHouseActivity.this) {

            @Override
            public void onResponse(String response) {
                super.onResponse(response);

                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        // Clearing only on page 1 makes a refresh or tab switch replace the list,
                        // while later pages append to it.
                        if (pageIndex == 1) {
                            adapter.clear();
                        }

                        mHomeDetialFail.setVisibility(View.GONE);
                        ptrFrame.setVisibility(View.VISIBLE);

                        zfdd entity = new Gson().fromJson(response, zfdd.class);
                        adapter.addDataList(entity.getDatas());
                        // Uses the adapter overload that takes the current type string, unlike the
                        // plain notifyDataSetChanged on the failure path.
                        adapter.notifyDataSetChanged(type);
                        // refreshComplete is called on every path of this callback so the header
                        // or footer does not stay in its loading state.
                        ptrFrame.refreshComplete();
                    }else {
                        // On a failed later page the existing rows stay visible and only the
                        // server message is shown.
                        if (pageIndex == 1) {
                            adapter.clear();
                            mHomeDetialFail.setVisibility(View.VISIBLE);
                            ptrFrame.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // JSON errors, such as malformed text or a missing "success" or "message"
                    // field, still end the refresh; pageIndex is left as it is.
                    ptrFrame.refreshComplete();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // A failed first page swaps the list for the failure panel; a failed later page
                // keeps the list and undoes the increment from onLoadMoreBegin.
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
}
