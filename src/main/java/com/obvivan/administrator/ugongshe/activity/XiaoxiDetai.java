/*
 * Shows a paged list of messages of one type, taken from the launching intent's "bundle" extra, in
 * a RecyclerView inside a pull-to-refresh frame that supports both pull-down refresh and
 * load-more. pageIndex is the shared state: refresh resets it to 1, load-more increments it, and
 * getList posts it to HttpUrl.XIAOXILIST with a page size of 10. Tapping the "all" view calls
 * biaoweiyidu, which posts to HttpUrl.READ and reloads page 1 on success. A failure on the first
 * page replaces the list with a failure layout, while a later page only shows a toast or steps
 * pageIndex back.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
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
import com.obvivan.administrator.ugongshe.adapt.XiaoxiAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.XiaoxiBin1;
import com.obvivan.administrator.ugongshe.javabin.xiaoxibin;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class XiaoxiDetai extends AppCompatActivity implements View.OnClickListener {
    XiaoxiAdapter adapt;
    RecyclerView recyclerView;
    private int lastVisibleItem;
    private RelativeLayout mBack;
    LinearLayout all;
    PtrClassicFrameLayout shuxinlaxia;
    /**
     * Page number sent with each list request. It starts at 1 and is changed by refresh,
     * load-more, biaoweiyidu and onError.
     */
    private int pageIndex = 1;
    private int size;
    private int page;
    private List<xiaoxibin> list;

    /**
     * The same "typeid" value that the requests read from the intent; it is passed to the adapter
     * with each page.
     */
    private String typeId;
    private TextView mXiaoxiDetialFailText;
    private SharedPreferences user;
    private LinearLayout mXiaoxiDetialFail;
    TextView type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaoxilist);
        mXiaoxiDetialFail = (LinearLayout) findViewById(R.id.xiaoxi_detial_fail);
        mXiaoxiDetialFailText = (TextView) findViewById(R.id.xiaoxi_detial_fail_text);
        user = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        all = (LinearLayout) findViewById(R.id.all);
        all.setOnClickListener(this);
        shuxinlaxia = (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        type=(TextView)findViewById(R.id.type);
        // The intent must carry a "bundle" extra, because without it getBundleExtra returns null
        // and these lines throw.
        type.setText(getIntent().getBundleExtra("bundle").getString("type"));//页面类型
        typeId=getIntent().getBundleExtra("bundle").getString("typeid");//type的id
        init();

        // After the 100 ms delay, autoRefresh calls onRefreshBegin, which sets pageIndex to 1 and
        // calls getList, so page 1 is requested both by init and by this refresh.
        shuxinlaxia.postDelayed(new Runnable() {
            @Override
            public void run() {
                shuxinlaxia.autoRefresh();
            }
        }, 100);


        shuxinlaxia.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Incremented before the request so that getList asks for the next page; onError
                // steps it back if that page fails.
                pageIndex ++;
                getList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex=1;
                getList();
            }
        });
    }

    private void init() {
        list = new ArrayList<xiaoxibin>();
        adapt = new XiaoxiAdapter(this, list,getIntent().getBundleExtra("bundle").getString("typeid"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapt);
        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                onBackPressed();
                break;
            case R.id.all:
                biaoweiyidu();
                break;
        }
    }

    private void biaoweiyidu() {
        HashMap<String, String> map = new HashMap<>();
        map.put("msgId", "");
        map.put("type", getIntent().getBundleExtra("bundle").getString("typeid"));
        map.put("token", user.getString("token", ""));


        OkHttpClientManager.postAsyn(HttpUrl.READ, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(final String response) {
                super.onResponse(response);
                try {
                    JSONObject obj=new JSONObject(response);
                    if(obj.getBoolean("success")){
                        Toast.makeText(XiaoxiDetai.this,obj.getString("message"),Toast.LENGTH_SHORT).show();
                        // After the server accepts the call, the list is reloaded from page 1.
                        pageIndex=1;
                        getList();
                    }else{
                        Toast.makeText(XiaoxiDetai.this,obj.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(final Request request, final Exception e) {
                super.onError(request, e);
            }
        });
    }

    private void getList() {
//page 第几页	int
//size 一页的大小	int
//type 消息类型	String
//token 	String
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        // Example: pageIndex 3 requests page "3" with size "10"; every value is sent as a string
        // because the map holds only strings.
        map.put("size", String.valueOf(10));
        map.put("type",getIntent().getBundleExtra("bundle").getString("typeid"));
        map.put("token", user.getString("token", ""));


        OkHttpClientManager.postAsyn(HttpUrl.XIAOXILIST, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(final String response) {
                super.onResponse(response);

                try {
                    Gson gson = new Gson();
                    XiaoxiBin1 entity = gson.fromJson(response, XiaoxiBin1.class);
                    if (entity.isSuccess()) {
                        // The flag is true only when pageIndex is 1, and typeId is passed along
                        // with the rows.
                        adapt.notifyContentAdapter(entity.getDatas(), pageIndex == 1 ? true : false,typeId);
                        shuxinlaxia.refreshComplete();
                        // A success also hides the failure layout, undoing what an earlier failed
                        // first page showed.
                        mXiaoxiDetialFail.setVisibility(View.GONE);
                        shuxinlaxia.setVisibility(View.VISIBLE);
                    } else {
                        // A non-success reply on page 2 or later only shows a toast and keeps the
                        // list. pageIndex is not stepped back here, so the next load-more asks for
                        // the page after it.
                        if(pageIndex!=1){
                            ToastUtil.shortshow(XiaoxiDetai.this,"没有更多数据了");
                        }else {
                            mXiaoxiDetialFail.setVisibility(View.VISIBLE);
                            shuxinlaxia.setVisibility(View.GONE);
                        }
                        shuxinlaxia.refreshComplete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    shuxinlaxia.refreshComplete();
                }


            }

            @Override
            public void onError(final Request request, final Exception e) {
                super.onError(request, e);

                // Example: if page 3 fails, pageIndex goes back to 2, so the next load-more
                // requests page 3 again. A failed page 1 shows the failure layout instead.
                if (pageIndex == 1) {
                    mXiaoxiDetialFail.setVisibility(View.VISIBLE);
                    shuxinlaxia.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                }
                // Every path of this callback calls refreshComplete, so the frame leaves its
                // loading state after each request.
                shuxinlaxia.refreshComplete();
            }
        });
    }
}
