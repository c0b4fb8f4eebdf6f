/*
 * Exercises the home service screens against the test server's database. One test orders a service
 * through the serve tab, the detail screen and the pay type screen, then pays from the wallet. The
 * other creates two orders through the backend, then confirms one and cancels the other from the
 * my services list. Most clicks go through click, which idles afterwards so posted work runs.
 * Waits that depend on list refreshes call idle(16) inside the condition.
 */
package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.activity.CancelServerActivity;
import com.obvivan.administrator.ugongshe.activity.MyServeActivity;
import com.obvivan.administrator.ugongshe.activity.SelectPayTypeActivity;
import com.obvivan.administrator.ugongshe.activity.ServeDetail;
import com.obvivan.administrator.ugongshe.activity.WalletPayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ugsservers.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a home service and paying it from the wallet; my service orders (confirm, cancel). */
public class ServicesTest extends AppTestBase {

    /**
     * Used where the next line reads a toast or a started intent right after the click.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(10);
    }

    @Test
    public void orderServiceAndPayFromWallet() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_serve);
        idle(200);
        // The serve tab's fragment is found by its tag "serve"; the earlier idle(200) gives it
        // time to attach.
        final RecyclerView services = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("serve")
                .getView().findViewById(R.id.recyclerview);
        waitUntil(new Condition() {
            public boolean holds() {
                // Needs the adapter set, three services counted and at least one row laid out
                // before row 0 is read.
                return services.getAdapter() != null && services.getAdapter().getItemCount() == 3
                        && services.getChildCount() > 0;
            }
        });
        assertEquals("日常保洁", ((TextView) services.getChildAt(0).findViewById(R.id.content)).getText().toString());
        services.getChildAt(0).performClick();
        Intent toDetail = shadowOf(main).getNextStartedActivity();

        // The prices change after the list loads but before ServeDetail is built, so the detail
        // loads 50.1 and 40.2.
        synchronized (server().db()) {
            // prices in jiao, whose sum has no exact double
            Db.byId(server().db().subServices, 411).money = 50.1;
            Db.byId(server().db().subServices, 412).money = 40.2;
        }
        final ServeDetail detail = Robolectric.buildActivity(ServeDetail.class, toDetail).setup().get();
        final RecyclerView items = (RecyclerView) detail.findViewById(R.id.rv);
        waitUntil(new Condition() {
            public boolean holds() {
                idle(16);
                return items.getChildCount() == 3;
            }
        });
        // The validation order: no items ticked gives the first toast, then a missing address
        // gives the second.
        click(detail, R.id.zhifu);
        assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
        items.getChildAt(0).performClick();
        items.getChildAt(1).performClick();
        // In double arithmetic 50.1 + 40.2 is 90.30000000000001, shown as 90.3.
        assertEquals("90.3", ((TextView) detail.findViewById(R.id.money2)).getText().toString());
        click(detail, R.id.zhifu);
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.dizhi1, "滨湖世纪城3栋101");
        click(detail, R.id.zhifu);
        // Submitting creates the order on the server first, so this waits for the pay type
        // screen's intent.
        waitUntil(new Condition() {
            public boolean holds() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent toSelect = shadowOf(detail).getNextStartedActivity();
        // "type" "1" is the same value the second test posts to the wallet pay endpoint with a
        // serviceApplyId.
        assertEquals("1", toSelect.getStringExtra("type"));

        final SelectPayTypeActivity select = Robolectric.buildActivity(SelectPayTypeActivity.class, toSelect).setup().get();
        waitUntil(new Condition() {
            public boolean holds() {
                return ((TextView) select.findViewById(R.id.tv_purse)).getText().toString().equals("零钱  (剩余 ¥10000.0)");
            }
        });
        click(select, R.id.rl_purse);
        final WalletPayActivity pay = Robolectric.buildActivity(WalletPayActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        int[] boxes = {R.id.et_password_1, R.id.et_password_2, R.id.et_password_3, R.id.et_password_4,
                R.id.et_password_5, R.id.et_password_6};
        for (int i = 0; i < boxes.length; i++) {
            type(pay, boxes[i], TENANT_WITHDRAW_PWD.substring(i, i + 1));
        }
        click(pay, R.id.bt_confrim);
        waitUntil(new Condition() {
            public boolean holds() {
                return pay.isFinishing();
            }
        });
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Db db = server().db();
        synchronized (db) {
            // The serviceApplyId extra on the pay type intent identifies the stored order.
            Db.ServiceApply a = Db.byId(db.serviceApplies, toSelect.getIntExtra("serviceApplyId", 0));
            assertEquals(90.3, a.money, 0.001);
            assertEquals(2, a.status);
            // 10000 − 90.3 = 9909.7.
            assertEquals(9909.7, db.balance(Db.TENANT), 0.001);
        }
    }

    /**
     * Orders service 41 with comma-separated sub-service ids and returns the new order's id from
     * the JSON reply.
     */
    private static int order(String token, String sonServiceIds) throws Exception {
        return new JSONObject(post("service/serviceApply.do", "token", token, "serviceId", "41", "name", "李租客",
                "phone", TENANT_PHONE, "apartmentTime", "1800000000", "address", "滨湖世纪城3栋101",
                "sonServiceIds", sonServiceIds)).getInt("serviceApplyId");
    }

    private static String statusOf(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void myServiceOrdersConfirmAndCancel() throws Exception {
        String token = loginAs(TENANT_PHONE, TENANT_PWD);
        // The first order is paid straight through the wallet endpoint; the second stays unpaid.
        final int paid = order(token, "411");
        post("pay/doPayForWallet.do", "token", token, "type", "1", "serviceApplyId", String.valueOf(paid),
                "payFee", "50", "withdrawPwd", TENANT_WITHDRAW_PWD);
        final int pending = order(token, "412,413");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_me);
        click(main, R.id.main_me_serve);
        ActivityController<MyServeActivity> mine = Robolectric.buildActivity(MyServeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final MyServeActivity screen = mine.get();
        idle(200);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitUntil(new Condition() {
            public boolean holds() {
                idle(16);
                return list.getChildCount() == 2;
            }
        });
        // Row 0 is the later, unpaid order and row 1 the paid one, as the final status checks
        // confirm.
        assertEquals("待处理", statusOf(list, 0));
        assertEquals("进行中", statusOf(list, 1));

        list.getChildAt(1).findViewById(R.id.tv_confirm).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                idle(16);
                return statusOf(list, 1).equals("已完成");
            }
        });
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());

        list.getChildAt(0).findViewById(R.id.quxiao).performClick();
        final CancelServerActivity cancel = Robolectric.buildActivity(CancelServerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        click(cancel, R.id.tijiao);
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        type(cancel, R.id.cancel_reason, "时间有变");
        click(cancel, R.id.tijiao);
        waitUntil(new Condition() {
            public boolean holds() {
                return cancel.isFinishing();
            }
        });
        // Pausing and resuming makes the list reload, as it would on return from the cancel
        // screen.
        mine.pause().resume();
        idle(200);
        waitUntil(new Condition() {
            public boolean holds() {
                idle(16);
                return statusOf(list, 0).equals("已取消");
            }
        });
        Db db = server().db();
        synchronized (db) {
            // The stored statuses after the confirm and the cancel.
            assertEquals(3, Db.byId(db.serviceApplies, paid).status);
            assertEquals(5, Db.byId(db.serviceApplies, pending).status);
        }
    }
}
