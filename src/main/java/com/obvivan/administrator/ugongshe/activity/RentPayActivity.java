/*
 * Lists the rent payment items of one contract and lets the user pick unpaid ones to pay together.
 * The contract id arrives under "id" in the intent extras; every onResume clears the list, resets
 * the running total and reloads from the server. Tapping a payable row flips its isChecked flag
 * and adds or subtracts its money from totalFee; the pay button then sends the rounded total and
 * the comma-joined ids of checked rows to SelectPayTypeActivity. The activity is registered with
 * EventBus from onCreate to onDestroy and closes itself when the "walletpayactivity" event
 * arrives.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapter.RentPayAdapter;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.entity.RentPayInfo;
import com.obvivan.administrator.ugongshe.fragment.DividerItemDecoration;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 房租支付界面
 */

public class RentPayActivity extends AppCompatActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {
    private Context context = this;
    private SharedPreferences sp;
    private int pageIndex = 1;
    private int pageSize = 10;
    Bundle bundle;
    @Bind(R.id.rv)
    RecyclerView rv;
    RentPayAdapter adapter;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.bt)
    Button bt;
    /**
     * Created on the first load and reused for every later reload.
     */
    StringCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_pay);
        EventBus.getDefault().register(this);
        // Must run before init, which uses the bound rv, bt and back fields.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        bundle = getIntent().getExtras();
        bt.setOnClickListener(this);
        back.setOnClickListener(this);
        adapter = new RentPayAdapter(this);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the reload keeps addDataList from appending a second copy of the rows
        // each time the activity returns to the foreground.
        adapter.clear();
        // the list is reloaded unchecked, so the selected total starts over
        totalFee = 0;
        getData();
    }

    private void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(s);
                    // Success is recognised only by the message text equal to the fixed success
                    // string; any other message is shown as a toast and no rows are added.
                    if (!("成功").equals(obj.getString("message"))) {
                        ToastUtil.shortshow(context, obj.getString("message"));

                    } else {
                        // Rows come from the "list" field, parsed into RentPayInfo objects that
                        // hold the id, state, money and isChecked used below.
                        List<RentPayInfo> list = JSON.parseArray(obj.getString("list"), RentPayInfo.class);
                        adapter.addDataList(list);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                }
            };
        }
        HttpParams params = new HttpParams();
        // The token comes from the userinfo preferences and is null when none is stored.
        params.put("token", sp.getString("token", null));
        // Uses the same "id" extra that RentDetailActivity puts into the intent.
        params.put("contractId", bundle.getInt("id"));
        OkGo.get(HttpUrl.REND_PAY)
                .tag(this)
                .params(params)
                .execute(callback);

    }


    /**
     * Sum of money over the checked rows; kept as a double and rounded only when paying.
     */
    double totalFee = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt:
                // Rounds to two decimals half up to drop floating-point residue, e.g. 0.1 + 0.2
                // stored as 0.30000000000000004 becomes 0.3.
                totalFee = new BigDecimal(totalFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                Intent payIntent = new Intent(this, SelectPayTypeActivity.class);
                Bundle payBundel = new Bundle();
                payBundel.putString("token", sp.getString("token", null));
                payBundel.putString("type", "2");
                payBundel.putInt("contractId", bundle.getInt("id"));
                // Sent as the double's string form, e.g. 1500.0 becomes "1500.0".
                payBundel.putString("payFee", totalFee + "");
                // A null id list means no row is checked, so nothing is launched and the user is
                // asked to pick at least one.
                if (getPayListId() == null) {
                    ToastUtil.shortshow(this, "至少选择一项");
                } else {
                    payBundel.putString("payListId", getPayListId());
                    payIntent.putExtras(payBundel);
                    startActivity(payIntent);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Joins the ids of checked rows with commas in list order, e.g. ids 3 and 7 checked give
     * "3,7," and then "3,7" after the last character is cut. Returns null when no row is checked,
     * which onClick treats as nothing selected.
     */
    public String getPayListId() {
        String payListId = "";
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (adapter.getItem(i).isChecked)
                payListId = payListId + adapter.getItem(i).id + ",";
        }
        if (payListId.length() <= 0) {
            payListId = null;
        } else {
            payListId = payListId.substring(0, payListId.length() - 1);
            LogUtil.e("payListId=" + payListId);
        }
        return payListId;
    }

    @Override
    public void onItemClick(View view, int position) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
        // Only rows whose state is 1 can be toggled; any other state is reported as already paid.
        if (adapter.getItem(position).state == 1) {
            if (adapter.getItem(position).isChecked) {
                // Updates both the visible checkbox and the model flag, since getPayListId reads
                // the flag and not the view; totalFee changes by the row's money in the same step
                // so it matches the checked set.
                cb.setChecked(false);
                adapter.getItem(position).isChecked = false;
                totalFee -= adapter.getItem(position).money;
            } else {
                cb.setChecked(true);
                adapter.getItem(position).isChecked = true;
                totalFee += adapter.getItem(position).money;
            }
        } else {
            ToastUtil.shortshow(this, "房租已支付");
        }
    }

    /**
     * 退出
     */
    @Subscriber(tag = "walletpayactivity")
    private void destory(FaBuFangYuanEntity m) {
        // Called through EventBus for events posted with the "walletpayactivity" tag; the event's
        // content is ignored.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
