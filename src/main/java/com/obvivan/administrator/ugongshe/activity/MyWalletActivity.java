/*
 * Shows the user's wallet: a balance fetched once at start and a paged list of records filtered by
 * one of seven tabs, with pull-down refresh and pull-up load-more. onCreate binds the views and
 * tab listeners. init sets up the RecyclerView and calls getHome for the balance, and a delayed
 * autoRefresh fires the pull handler, which calls getData for page 1. Every tab click and every
 * pull changes the shared pageIndex and currentType fields before calling getData. getData's
 * callback reads pageIndex again when the response arrives, to decide whether to clear the list or
 * append to it. The dian view opens an action sheet that leads to the withdrawal, bank card and
 * password screens.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.android.actionsheet.ActionSheetDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapter.MyWalletActivityAdapter;
import com.obvivan.administrator.ugongshe.fragment.DividerItemDecoration;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.Qianbao;
import com.obvivan.administrator.ugongshe.javabin.WalletBin;
import com.obvivan.administrator.ugongshe.javabin.hetongbin;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 我的钱包
 */
public class MyWalletActivity extends AppCompatActivity {
    /**
     * Pull container around the list; its handler drives refresh (page 1) and load-more (next
     * page), and getData has to call refreshComplete on every path to release it.
     */
    PtrClassicFrameLayout ptrFrame;
    RecyclerView recyclerView;
    /**
     * Holds the rows gathered across pages; getData clears it only when the page just fetched is
     * page 1.
     */
    MyWalletActivityAdapter adapter;
    /**
     * Start as empty lists and are replaced by whatever the parsed WalletBin returns once getHome
     * succeeds.
     */
    List<hetongbin> C1;
    List<hetongbin> C2;
    TextView tixian, zhifufangzu, money, fuwufeiyong, reimburse, fuwushouru, recharge, all;
    RelativeLayout back;
    LinearLayout dian;
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    private ActionSheetDialog sheetDialog;
    /**
     * 1-based page number sent as the page parameter. Every tab and every pull-down reset it to 1,
     * pull-up increments it, and a failed request past page 1 steps it back by one.
     */
    private int pageIndex = 1;
    /**
     * Status code sent with each list request; the all tab sets 0, and each other tab sets one
     * value from 1 to 6 in its listener.
     */
    private int currentType = 0;

    private int lastVisibleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet);

        dian = (LinearLayout) findViewById(R.id.dian);
        dian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrame);
        // Ties the classic header's last-update time to this activity.
        ptrFrame.setLastUpdateTimeRelateObject(this);
        // Resistance 1.7 makes the header move less than the finger; the user must pull 1.2 header
        // heights before releasing triggers a refresh.
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than the moment the
        // threshold is crossed, and the header stays visible while it runs.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        all = (TextView) findViewById(R.id.all);
        money = (TextView) findViewById(R.id.money);
        C1 = new ArrayList<>();
        C2 = new ArrayList<>();
        tixian = (TextView) findViewById(R.id.tixian);
        zhifufangzu = (TextView) findViewById(R.id.zhifufangzu);
        fuwufeiyong = (TextView) findViewById(R.id.fuwufeiyong);
        fuwufeiyong = (TextView) findViewById(R.id.fuwufeiyong);
        reimburse = (TextView) findViewById(R.id.reimburse);
        fuwushouru = (TextView) findViewById(R.id.fuwushouru);
        recharge = (TextView) findViewById(R.id.recharge);
        // Each tab listener marks itself focused, resets the other six to unfocused colors, then
        // sets its status code and restarts at page 1. Adding a tab therefore means adding its
        // reset lines to every other listener as well.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                all.setBackgroundColor(getResources().getColor(R.color.foucebg));
                all.setTextColor(getResources().getColor(R.color.foucetextcor));
                fuwushouru.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwushouru.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                recharge.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                recharge.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                reimburse.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                reimburse.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                fuwufeiyong.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwufeiyong.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                tixian.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                tixian.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                zhifufangzu.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                zhifufangzu.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                // Status 0 requests the unfiltered list; because pageIndex is 1, getData replaces
                // the rows from the previous tab.
                currentType = 0;
                pageIndex = 1;
                getData();
            }
        });
        tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tixian.setBackgroundColor(getResources().getColor(R.color.foucebg));
                tixian.setTextColor(getResources().getColor(R.color.foucetextcor));
                fuwushouru.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwushouru.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                recharge.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                recharge.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                reimburse.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                reimburse.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                fuwufeiyong.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwufeiyong.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                zhifufangzu.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                zhifufangzu.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                all.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                all.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                // Status codes per tab as wired here: recharge 1, tixian 2, zhifufangzu 3,
                // fuwushouru 4, fuwufeiyong 5, reimburse 6, all 0.
                currentType = 2;
                pageIndex = 1;
                getData();
            }
        });
        zhifufangzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifufangzu.setBackgroundColor(getResources().getColor(R.color.foucebg));
                zhifufangzu.setTextColor(getResources().getColor(R.color.foucetextcor));

                tixian.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                tixian.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                fuwushouru.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwushouru.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                recharge.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                recharge.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                reimburse.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                reimburse.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                fuwufeiyong.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwufeiyong.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                all.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                all.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                currentType = 3;
                pageIndex = 1;
                getData();
            }
        });
        fuwufeiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fuwufeiyong.setBackgroundColor(getResources().getColor(R.color.foucebg));
                fuwufeiyong.setTextColor(getResources().getColor(R.color.foucetextcor));

                zhifufangzu.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                zhifufangzu.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                tixian.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                tixian.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                fuwushouru.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwushouru.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                recharge.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                recharge.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                reimburse.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                reimburse.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                all.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                all.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                currentType = 5;
                pageIndex = 1;
                getData();
            }
        });
        reimburse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reimburse.setBackgroundColor(getResources().getColor(R.color.foucebg));
                reimburse.setTextColor(getResources().getColor(R.color.foucetextcor));
                fuwufeiyong.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwufeiyong.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                zhifufangzu.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                zhifufangzu.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                tixian.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                tixian.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                fuwushouru.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwushouru.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                recharge.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                recharge.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                all.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                all.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                currentType = 6;
                pageIndex = 1;
                getData();
            }
        });
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recharge.setBackgroundColor(getResources().getColor(R.color.foucebg));
                recharge.setTextColor(getResources().getColor(R.color.foucetextcor));
                reimburse.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                reimburse.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                fuwufeiyong.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwufeiyong.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                zhifufangzu.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                zhifufangzu.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                tixian.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                tixian.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                fuwushouru.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwushouru.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                all.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                all.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                currentType = 1;
                pageIndex = 1;
                getData();
            }
        });
        fuwushouru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fuwushouru.setBackgroundColor(getResources().getColor(R.color.foucebg));
                fuwushouru.setTextColor(getResources().getColor(R.color.foucetextcor));

                recharge.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                recharge.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                reimburse.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                reimburse.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                fuwufeiyong.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                fuwufeiyong.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                tixian.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                tixian.setTextColor(getResources().getColor(R.color.nofoucetextcor));

                zhifufangzu.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                zhifufangzu.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                all.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                all.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                currentType = 4;
                pageIndex = 1;
                getData();
            }
        });
        // Posting defers autoRefresh until after onCreate has returned, so the handler set further
        // down is already attached when it fires, and the auto refresh reaches onRefreshBegin.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // auto refresh
                ptrFrame.autoRefresh();
            }
        }, 100);

        // Must run after recyclerView has been looked up. It also assigns userSP through getHome,
        // and the dialog menu reads that field later.
        init();

        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                // The next page is appended. If the request fails, onError steps pageIndex back,
                // so the next pull asks for the same page again: page 2 fails, pageIndex returns
                // to 1, and the next pull requests 2 once more.
                pageIndex++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-down always restarts from the first page of whichever tab is current.
                pageIndex = 1;
                getData();
            }
        });

    }

    /**
     * Captured when the activity is constructed; the anonymous menu listener uses it for its
     * toast.
     */
    private Context context = this;

    //弹出选择框
    private void showDialog() {
        // The sheet is built only once; later calls just toggle the same instance.
        if (sheetDialog == null) {
            sheetDialog = new ActionSheetDialog(this);
            // The string array must hold at least three entries, and their order must match
            // positions 0 to 2 handled in the switch below.
            String[] menuItems = getResources().getStringArray(
                    R.array.sex_select2);
            sheetDialog.addMenuItem(menuItems[0])
                    .addMenuItem(menuItems[1])
                    .addMenuItem(menuItems[2]);
            sheetDialog.setMenuListener(new ActionSheetDialog.MenuListener() {
                        @Override
                        public void onItemSelected(int position, String item) {
                            switch (position) {
                                //0提现，1银行卡，2修改密码
                                case 0:
                                    // A withdrawPwd that is missing or empty sends the user to set
                                    // one through the message-based password screen first;
                                    // otherwise the withdrawal screen opens. userSP is non-null
                                    // here because getHome assigned it during onCreate, before the
                                    // dian view can be tapped.
                                    if (TextUtils.isEmpty(userSP.getString("withdrawPwd", null))) {
                                        ToastUtil.shortshow(context, "请先设置提现密码");
                                        startActivity(new Intent(MyWalletActivity.this, ModifyPasswordByMessageActivity.class));

                                    } else {
                                        Intent intent = new Intent(MyWalletActivity.this, TakeCashActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                case 1:
                                    //跳进 我的银行卡页面
                                    startActivity(new Intent(MyWalletActivity.this, MyBankCardActivity.class));
                                    break;
                                case 2:

                                    // Position 2 opens the screen that changes a password by
                                    // entering the current one, unlike the message-based screen
                                    // used when no withdrawal password exists.
                                    startActivity(new Intent(MyWalletActivity.this, ModifyPasswordByPasswordActivity.class));
                                    break;
                            }

                        }

                        @Override
                        public void onCancel() {
                            LogUtil.e("onCancel");
                        }
                    }

            );
        }
        // Shows the sheet if it is hidden and hides it if it is shown.
        sheetDialog.toggle();
    }

    /**
     * Configures a vertical list with a gray divider and attaches the adapter before any data
     * arrives, so the first getData response has somewhere to go, then starts the balance request.
     */
    private void init() {
        adapter = new MyWalletActivityAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.gray_line, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        //调用获取我的钱包首页接口
        getHome();

    }

    /**
     * Assigned in getHome; getData opens its own local copy of the same preferences instead of
     * reading this field.
     */
    SharedPreferences userSP;

    //获取我的钱包首页
    private void getHome() {

        // Posts the stored token, or an empty string if none is saved. On success it shows the
        // balance and keeps the two lists from the parsed WalletBin.
        HashMap<String, String> map = new HashMap<String, String>();
        userSP = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        map.put("token", userSP.getString("token", ""));
        OkHttpClientManager.postAsyn(HttpUrl.QIANBAOHOME, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {

                    JSONObject json = new JSONObject(response);
                    // The same response text is read twice: as a JSONObject for success, money and
                    // message, and through Gson as a WalletBin for the lists.
                    if (json.getBoolean("success")) {
                        Gson gson = new Gson();
                        WalletBin walletbin = gson.fromJson(response, WalletBin.class);
                        // money is parsed as a double and shown with String.valueOf, so 12.5 shows
                        // as "12.5" and 100 shows as "100.0".
                        money.setText(String.valueOf(json.getDouble("money")));
                        C1 = walletbin.getC1();
                        C2 = walletbin.getC2();
                    } else {
                        // When the success flag is false, the server's message is toasted and the
                        // balance text keeps its previous value.
                        Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });

    }

    //获取钱包列表
    private void getData() {
        // Requests one page for currentType. pageIndex is read again inside the callback when the
        // response arrives, not captured at request time, so a tab switch or pull in between
        // changes which branch runs.
        HashMap<String, String> map = new HashMap<String, String>();
        SharedPreferences userSP = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        map.put("token", userSP.getString("token", ""));
        // The page number goes as text, so pageIndex 3 is sent as "3"; size is fixed at ten per
        // request.
        map.put("page", pageIndex + "");
        map.put("size", "10");
        map.put("status", String.valueOf(currentType));
        OkHttpClientManager.postAsyn(HttpUrl.QBLIST, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getBoolean("success")) {
                        // Page 1 replaces the list and later pages append, so the clear must
                        // happen before addDataList.
                        if (pageIndex == 1) {
                            adapter.clear();
                        }
                        Gson gson = new Gson();
                        Qianbao qianbao = gson.fromJson(response, Qianbao.class);
                        adapter.addDataList(qianbao.getDatas());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed page 1 empties the list so rows from the previous tab do not
                        // stay on screen; a failed later page keeps the rows already loaded.
                        if (pageIndex == 1) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    // refreshComplete is called on every path, including the catch, so the header
                    // or footer never stays stuck in its loading state.
                    ptrFrame.refreshComplete();
                } catch (Exception e) {
                    ptrFrame.refreshComplete();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // Undoes the increment from onLoadMoreBegin so the next pull requests the same
                // page again; page 1 is never decremented, so pageIndex stays at least 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ptrFrame.refreshComplete();
            }
        });
    }


}
