/*
 * Home list screen: a pull-to-refresh frame around a RecyclerView whose list carries a header of
 * three entry buttons. pageIndex drives paging: refresh and city changes reset it to 1, load-more
 * raises it, and getData posts that page with the saved token and district id, then replaces or
 * appends rows. Clicks open the city picker, the listing screen with a type code, the publish
 * screen or a test screen.
 */
package com.obvivan.administrator.ugongshe.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.ChooseCityActivity;
import com.obvivan.administrator.ugongshe.activity.FaBuFangYuanActivity;
import com.obvivan.administrator.ugongshe.activity.HezuZhengzuActivity;
import com.obvivan.administrator.ugongshe.adapter.HomeFragmentAdapter;
import com.obvivan.administrator.ugongshe.entity.ChooseCityEntity;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FirstPageBin;
import com.obvivan.administrator.ugongshe.javabin.Together;
import com.obvivan.administrator.ugongshe.test.TestActivity;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class HomeFragment extends MyBaseFragment implements View.OnClickListener {

    @Bind(R.id.fragment_ptr_home_ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.city)
    LinearLayout city;
    @Bind(R.id.search1)
    LinearLayout search1;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    private LinearLayout hezu;
    private LinearLayout zhengzu;
    private LinearLayout fabufangyuan;

    /**
     * 1-based page to request next; load-more raises it before the request, and onError lowers it
     * again so a failed page is retried.
     */
    private int pageIndex = 1;
    private HomeFragmentAdapter adapter;
    /**
     * Wraps adapter so the header sits at position 0; change notices go to this wrapper so the
     * header offset is counted.
     */
    private HeaderAndFooterWrapper headerAdapter;

    private View headView;
    private SharedPreferences sp_city;
    @Bind(R.id.city2)
    TextView city2;
    @Bind(R.id.search)
    ImageView search;
    private SharedPreferences sp_user;

    /**
     * Registers for EventBus events each time the layout is inflated; onDestroy undoes the
     * registration.
     */
    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.home_fragment, container, false);
    }


    public static HomeFragment newInstance() {
        HomeFragment f = new HomeFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initView() {
        // The header is inflated apart from the fragment root, so its children are looked up by
        // hand rather than bound with @Bind.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.home_head, null);
        hezu = (LinearLayout) headView.findViewById(R.id.hezu);
        zhengzu = (LinearLayout) headView.findViewById(R.id.zhengzu);
        fabufangyuan = (LinearLayout) headView.findViewById(R.id.fabufangyuan);
    }

    @Override
    protected void initEvent() {
        // Needs initView to have run first, since hezu, zhengzu and fabufangyuan come from the
        // header it inflates, and needs the @Bind fields already set.
        search1.setOnClickListener(this);
        city.setOnClickListener(this);
        hezu.setOnClickListener(this);
        zhengzu.setOnClickListener(this);
        fabufangyuan.setOnClickListener(this);
        test.setOnClickListener(this);
    }

    @Override
    protected void init() {
        initView();
        initEvent();
        sp_city = getContext().getSharedPreferences("city", Context.MODE_PRIVATE);
        sp_user = getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Shows the saved city name, or a fixed default when none is saved.
        city2.setText(sp_city.getString("mycity", "合肥"));

        adapter = new HomeFragmentAdapter(getContext());
        headerAdapter = new HeaderAndFooterWrapper<>(adapter);
        headerAdapter.addHeaderView(headView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(headerAdapter);


        // autoRefresh after 100 ms starts the first load through onRefreshBegin; the null check
        // skips it if the views were unbound in the meantime.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrFrame != null) {
                    ptrFrame.autoRefresh();
                }
            }
        }, 100L); //第一次获取数据
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: with rows shown from pages 1 and 2, this asks for page 3.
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
     * Called through EventBus with a ChooseCityEntity; shows its name and reloads from page 1. The
     * district id is read from preferences inside getData, so mycityid must already hold the new
     * city's id.
     */
    @Subscriber
    private void updateData(ChooseCityEntity entity) {
        if (city2 != null) {
            city2.setText(entity.getCityName());
        }
        pageIndex = 1;
        getData();
    }

    private void getData() {
        // Posts page, a fixed page size of 5, type 0, the stored token (empty when none is stored)
        // and the saved district id, with a fixed fallback id.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        map.put("size", String.valueOf(5));
        map.put("type", "0");
        map.put("token", sp_user.getString("token", ""));
        map.put("districtId", getContext().getSharedPreferences("city", Context.MODE_PRIVATE)
				.getString("mycityid", "1171"));

        OkHttpClientManager.postAsyn(HttpUrl.FirstPage, map,
                new LoadResultCallback<Together<FirstPageBin>>(getActivity()) {
            @Override
            public void onResponse(Together<FirstPageBin> response) {
                super.onResponse(response);
                // A null ptrFrame means the views are no longer bound, so the response is dropped
                // instead of touching released views.
                if (ptrFrame == null) {
                    return;
                }
                if (!response.isSuccess()) {
                    // A failed first page empties the list; a failed later page is taken as the
                    // end of the data and only shows a toast.
                    if (pageIndex == 1) {
                        adapter.clear();
                        headerAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.shortshow(getContext(), "没有更多数据了");
                    }

                    ptrFrame.refreshComplete();
                } else {
                    // Page 1 replaces the rows and later pages append: if pages 1 and 2 each
                    // return 5 rows, the list holds 10.
                    if (pageIndex == 1) {
                        adapter.clear();
                    }
                    adapter.addDataList(response.getMsg());
                    headerAdapter.notifyDataSetChanged();
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                if (ptrFrame == null) {
                    return;
                }
                // Undo the load-more increment so the next pull asks for the same page again; page
                // 1 is left as it is.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ptrFrame.refreshComplete();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Intent and bundle are built fresh on each click; the listing screen gets its type code
        // inside a bundle stored under the key bundle.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.city://选择城市
                Intent chooseCityIntent = new Intent(getActivity(),
                        ChooseCityActivity.class);
                startActivityForResult(chooseCityIntent,0);
                break;
            case R.id.test:
                if (LogUtil.isDebug) {
                    startActivity(new Intent(getContext(), TestActivity.class));
                }
                break;
            case R.id.search1:
                // Type codes sent to the listing screen: search1 sends 0, zhengzu 1 and hezu 2.
                bundle.putString("type", "0");
                intent.putExtra("bundle", bundle);
                intent.setClass(getContext(), HezuZhengzuActivity.class);
                startActivity(intent);
                break;
            case R.id.hezu:
                bundle.putString("type", "2");
                intent.putExtra("bundle", bundle);
                intent.setClass(getContext(), HezuZhengzuActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.zhengzu:
                bundle.putString("type", "1");
                intent.putExtra("bundle", bundle);
                intent.setClass(getContext(), HezuZhengzuActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.fabufangyuan:
                Intent publishIntent = new Intent();
                publishIntent.setClass(getContext(), FaBuFangYuanActivity.class);
                getContext().startActivity(publishIntent);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }




    @Bind(R.id.test)
    View test;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @Bind fields against the root that the base class returns, so they are set
        // only from this point on.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound field to null, which is why the async callbacks above check ptrFrame
        // first.
        ButterKnife.unbind(this);
    }
}
