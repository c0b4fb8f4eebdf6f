/*
 * Shows a paged list of services in a RecyclerView inside a pull-to-refresh container, with a
 * failure panel replacing the list when the first page cannot load. Pulling down reloads page 1
 * and clears the adapter on success; pulling up requests the next page and appends it. pageIndex
 * is state shared by the handler and the response callback, which reads it to choose between
 * clearing, appending, showing the failure panel and rolling back. Tapping an item opens
 * ServeDetail with that item's fields, and an EventBus event with a fixed tag triggers another
 * load.
 */
package com.obvivan.administrator.ugongshe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.ServeDetail;
import com.obvivan.administrator.ugongshe.adapter.ServerFragmentAdapter;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.javabin.Together;
import com.obvivan.administrator.ugongshe.entity.ServeDetailInfo;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class ServerFragment extends MyBaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {
    @Bind(R.id.ptrFrame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Holds the page number of the most recent request, starting at 1; each request asks for 10
     * items.
     */
    private int pageIndex = 1;
    ServerFragmentAdapter adapter;
    @Bind(R.id.home_fail_text)
    TextView mHomeFailText;
    @Bind(R.id.home_detial_fail)
    LinearLayout mHomeDetialFail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // This registration is paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.serve_fragment, container, false);
    }

    public static ServerFragment newInstance() {
        ServerFragment f = new ServerFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume auto-refreshes after 100 ms, which goes through onRefreshBegin, resets
        // pageIndex to 1 and reloads from the start; the null check covers an unbind during the
        // delay.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrFrame != null) {
                    ptrFrame.autoRefresh();
                }
            }
        }, 100);
    }


    @Override
    protected void init() {
        adapter = new ServerFragmentAdapter(getContext());
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // PtrDefaultHandler2 adds a load-more callback for pulling up at the end of the list,
        // alongside the pull-down refresh.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // pageIndex is advanced before the request so the callback sees the page it asked
                // for, and onError steps it back. Example: with pages 1 and 2 loaded, pageIndex is
                // 2 and load more asks for page 3; if that fails, pageIndex returns to 2 and the
                // next pull asks for page 3 again.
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

    private void getData() {
        HashMap<String, String> map = new HashMap<>();

//设置分页
        map.put("page", pageIndex + "");
        //设置大小
        map.put("size", String.valueOf(10));
        OkHttpClientManager.postAsyn(HttpUrl.SERVICE, map, new LoadResultCallback<Together<ServeDetailInfo>>(getContext()) {
            @Override
            public void onResponse(Together<ServeDetailInfo> response) {
                super.onResponse(response);
                if (ptrFrame == null) {
                    return;
                }
                // An unsuccessful response for a later page only shows a toast and leaves
                // pageIndex at the requested page; for page 1 the failure panel replaces the
                // refresh container.
                if (!response.isSuccess()) {
                    if (pageIndex != 1) {
                        ToastUtil.shortshow(getContext(), "没有更多数据了");
                    } else {

                        mHomeDetialFail.setVisibility(View.VISIBLE);
                        ptrFrame.setVisibility(View.GONE);
                    }
                    ptrFrame.refreshComplete();
                }
                else {

                    // Clearing only for page 1 makes a refresh replace the list, while later pages
                    // are appended to it.
                    if (pageIndex == 1) {
                        adapter.clear();
                    }

                    // A success hides any failure panel left from an earlier attempt and shows the
                    // list again.
                    mHomeDetialFail.setVisibility(View.GONE);

                    ptrFrame.setVisibility(View.VISIBLE);
                    adapter.addDataList(response.getMsg());
                    adapter.notifyDataSetChanged();
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                if (ptrFrame == null) {
                    return;
                }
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
    public void onItemClick(View view, int position) {
        // position indexes the adapter's current list. The item's id, money, title, slogan and
        // image path go to ServeDetail as flat extras, not as a nested bundle.
        List<ServeDetailInfo> list = adapter.getList();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("serviceid", list.get(position).getId());
        bundle.putDouble("money", list.get(position).getMoney());
        bundle.putString("content", list.get(position).getTitle());
        bundle.putString("biaoyu", list.get(position).getSlogan());
        bundle.putString("imgpath", list.get(position).getImgpath());
        intent.putExtras(bundle);
        intent.setClass(getContext(), ServeDetail.class);
        getContext().startActivity(intent);
    }

    /**
     * Any post of a FaBuFangYuanEntity with this tag loads the page held in pageIndex; a success
     * clears the list first only when that page is 1.
     */
    @Subscriber(tag = "111111111111")

    private void updateData(FaBuFangYuanEntity entity) {
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering after unbind stops later events from calling getData once the view is
        // gone.
        EventBus.getDefault().unregister(this);

    }

}
