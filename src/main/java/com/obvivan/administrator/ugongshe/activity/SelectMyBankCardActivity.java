/*
 * Shows the user's bank cards in a paged, pull-to-refresh list and returns the tapped card to the
 * screen that started it. onCreate binds views and init wires the adapter and refresh handler.
 * onResume, pull-down and pull-up all call getData, and they differ only in the shared pageIndex
 * it sends. One lazily built callback parses each response, replacing the list on page 1 and
 * appending otherwise, and ends the refresh animation in each branch. The top-right control opens
 * the add-card screen, and because onResume reloads page 1, the list is fetched again on return.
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
import com.obvivan.administrator.ugongshe.adapter.SelectMyBankCardActivityAdapter;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.entity.SelectMyBankCardInfo;
import com.obvivan.administrator.ugongshe.fragment.DividerItemDecoration;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class SelectMyBankCardActivity extends AppCompatActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener{
    @Bind(R.id.ptrFrame)
    PtrFrameLayout ptrFrame;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.rl_left)
    RelativeLayout rl_left;
    private Context context = this;
    SelectMyBankCardActivityAdapter adapter;
    private SharedPreferences sp;
    /**
     * Page number counted from 1 and shared by every load: onResume and pull-down reset it to 1,
     * pull-up increments it, and a failed request takes the increment back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Built on the first getData and reused for every later request, so it reads pageIndex when
     * the response arrives, not when the request was sent.
     */
    StringCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_my_bank_card);
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        // getData reads the login token from this preferences file under the key "token".
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        rl_left.setOnClickListener(this);
        // rl_right is not a bound field, so it is looked up directly here; onClick handles both
        // ids.
        findViewById(R.id.rl_right).setOnClickListener(this);
        adapter = new SelectMyBankCardActivityAdapter(this);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        rv.setAdapter(adapter);
        // Pull-up moves to the next page and pull-down restarts at 1; for example, after page 1
        // loads and two pull-ups follow, pageIndex is 3.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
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
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume also covers the first display after onCreate, which
        // therefore does not fetch on its own.
        pageIndex = 1;
        getData();
    }

    private void getData() {
        if (callback==null){
            callback = new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(body);
                    // On failure the server's message is shown; only the exact not-bound message
                    // also empties rows already on screen, so a list that held cards drops them.
                    if (!obj.getBooleanValue("success")){
                        ToastUtil.shortshow(context,obj.getString("message"));
                        if ("未绑定银行卡".equals(obj.getString("message")) && adapter.getItemCount()>0){
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        ptrFrame.refreshComplete();
                    }else {
                        // Page 1 replaces the list; later pages append, so rows from pages 1
                        // through n accumulate.
                        if (pageIndex == 1)
                            adapter.clear();
                        List<SelectMyBankCardInfo> list = JSON.parseArray(obj.getString("datas"),SelectMyBankCardInfo.class);
                        adapter.addDataList(list);
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("enter onError=" + (response != null ? response.message() : e));
                    ToastUtil.shortshow(context, "网络连接失败");
                    // Undo the pull-up increment so the next pull-up asks for the same page again;
                    // a failed page 3 leaves pageIndex at 2, while page 1 never drops below 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ptrFrame.refreshComplete();
                    super.onError(call, response, e);
                }
            };
        }
        HttpParams params = new HttpParams();
        // A missing token is sent as null; page and size request pages of 10 rows, numbered from
        // 1.
        params.put("token",sp.getString("token",null));
        params.put("page",pageIndex);
        params.put("size",pageSize);
        // Tagging with the activity lets OkGo requests be cancelled by that tag.
        OkGo.<String>get(HttpUrl.USER_BANK)
                .tag(this)
                .params(params)
                .execute(callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                // No result is awaited; the list is fetched again because onResume reloads page 1
                // when this screen returns.
                startActivity(new Intent(this,AddBankCardActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // hand the chosen card back to the caller
        Bundle bundle = new Bundle();
        // The card is taken by adapter position and stored as Serializable under the key "info".
        bundle.putSerializable("info",adapter.getItem(position));
        Intent intent = new Intent(this,TakeCashActivity.class);
        intent.putExtras(bundle);
        // The intent only carries the result: naming TakeCashActivity launches nothing, because it
        // goes to setResult and not to startActivity, and the caller receives result code 101.
        setResult(101, intent);
        finish();
    }
}
