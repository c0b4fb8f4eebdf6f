/*
 * Drives the rent screens under Robolectric against the test server's database. Each test first
 * signs a lease through the backend, then walks the app from the rental list through bill
 * selection, the pay type screen and one pay channel, and checks the screens, toasts and stored
 * data. The helpers chain in that order: rentPay builds the bill list for contractId,
 * selectPayType ticks rows and waits for the wallet balance, next clicks a channel and builds the
 * screen it started, and typeAndConfirm fills the six password boxes. signedLease sets contractId,
 * which rentPay reads, so signedLease must run first.
 */
package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.activity.MyRentActivity;
import com.obvivan.administrator.ugongshe.activity.MyWalletActivity;
import com.obvivan.administrator.ugongshe.activity.RentDetailActivity;
import com.obvivan.administrator.ugongshe.activity.RentPayActivity;
import com.obvivan.administrator.ugongshe.activity.SelectPayTypeActivity;
import com.obvivan.administrator.ugongshe.activity.WalletPayActivity;
import com.obvivan.administrator.ugongshe.alipay.AlipayActivity;
import com.obvivan.administrator.ugongshe.wxapi.WXPayActivity;
import com.obvivan.administrator.ugongshe.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ugsservers.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My rentals, and paying rent from the wallet, by WeChat and by Alipay. */
public class RentTest extends AppTestBase {

    /**
     * Id of the contract that signedLease created; rentPay passes it as the "id" extra.
     */
    private int contractId;

    /** Listing 31 (2500/月, 押一付三) leased to the tenant through the lease flow: deposit 2500, then 7500 a quarter. */
    private void signedLease() throws Exception {
        String landlord = loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        String tenant = loginAs(TENANT_PHONE, TENANT_PWD);
        // The lease starts a day in the past and runs 365 days, so it spans four quarters; with
        // the deposit that makes the five bills that firstRow(..., 5) waits for.
        long start = System.currentTimeMillis() / 1000 - 86400;
        post("contract/contractApply.do", "token", tenant, "houseId", "31", "name", "李租客", "phone", TENANT_PHONE,
                "idcard", "340104199001011234", "starttime", "" + start, "overtime", "" + (start + 365 * 86400L));
        // The new contract is the last one in the list. The read holds the db lock, as every
        // access to the server's db in these tests does.
        synchronized (server().db()) {
            contractId = server().db().contracts.get(server().db().contracts.size() - 1).id;
        }
        // The landlord confirms with the lease terms, then the tenant confirms; the tests find the
        // bills after both confirmations.
        post("contract/confirm.do", "token", landlord, "contractId", "" + contractId, "name", "王房东",
                "phone", LANDLORD_PHONE, "idcard", "340104197001011234", "rent", "2500", "rentUnit", "198", "payType", "192");
        post("contract/confirm.do", "token", tenant, "contractId", "" + contractId);
    }

    @Test
    public void myRentalsShowContractsWithBillsAndTheDetail() throws Exception {
        signedLease();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.main_me_rent).performClick();
        // The intent MainActivity started is passed to buildActivity, so any extras it set reach
        // the rental list.
        MyRentActivity rent = Robolectric.buildActivity(MyRentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits until exactly one contract row is shown.
        View row = firstRow((RecyclerView) rent.findViewById(R.id.recyclerview), 1);
        assertEquals("翡翠湖小区", text(row, R.id.plotName));
        assertEquals("房东 : 王房东", text(row, R.id.landlordName));
        assertEquals("付款方式 : 押一付三", text(row, R.id.plotRentType));
        ListView bills = (ListView) row.findViewById(R.id.my_rent_listview);
        // Five bill rows: the deposit of 2500, then four quarters of 7500 (3 × 2500).
        assertEquals(5, bills.getChildCount());
        assertEquals("押金", text(bills.getChildAt(0), R.id.tv_time_1));
        assertEquals("7500.0元", text(bills.getChildAt(1), R.id.tv_money_1));

        row.performClick();
        final RentDetailActivity detail = Robolectric.buildActivity(RentDetailActivity.class,
                shadowOf(rent).getNextStartedActivity()).setup().get();
        final TextView idcard = (TextView) detail.findViewById(R.id.landlordIdcard);
        // The detail fills its fields after a load, so this waits for the id card text before
        // reading anything else.
        waitUntil(new Condition() {
            public boolean holds() {
                return idcard.getText().length() > 0;
            }
        });
        assertEquals("340104197001011234", idcard.getText().toString());
        assertEquals("2500", text(detail.getWindow().getDecorView(), R.id.plotRent));
    }

    @Test
    public void payTheDepositFromTheWallet() throws Exception {
        signedLease();
        MyRentActivity rent = Robolectric.buildActivity(MyRentActivity.class).setup().get();
        firstRow((RecyclerView) rent.findViewById(R.id.recyclerview), 1).findViewById(R.id.zhifu).performClick();
        RentPayActivity pay = Robolectric.buildActivity(RentPayActivity.class, shadowOf(rent).getNextStartedActivity()).setup().get();
        // Only row 0, the deposit, is ticked, so 2500 is paid.
        WalletPayActivity wallet = next(selectPayType(pay, 0), R.id.rl_purse, WalletPayActivity.class);
        typeAndConfirm(wallet, TENANT_WITHDRAW_PWD);
        waitToast("支付成功");
        // A successful payment closes the wallet, pay and rental screens and starts
        // MyWalletActivity.
        assertTrue(wallet.isFinishing() && pay.isFinishing() && rent.isFinishing());
        assertEquals(MyWalletActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        synchronized (server().db()) {
            // 10000 − 2500 = 7500.
            assertEquals(7500, server().db().balance(Db.TENANT), 0.001);
        }
        // the deposit now shows paid: a tap on it is refused
        firstRow((RecyclerView) rentPay().findViewById(R.id.rv), 5).performClick();
        assertEquals("房租已支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletPaymentRefusals() throws Exception {
        signedLease();
        // Rows 0, 1 and 2 come to 2500 + 7500 + 7500 = 17500, which is more than the 10000
        // balance, so the third attempt fails on the balance.
        WalletPayActivity wallet = next(selectPayType(rentPay(), 0, 1, 2), R.id.rl_purse, WalletPayActivity.class);
        // Five digits leave the sixth box empty. The check happens without a server reply, so the
        // toast is read at once.
        typeAndConfirm(wallet, "12345");
        assertEquals("密码格式错误", ShadowToast.getTextOfLatestToast());
        // This is a well-formed but wrong password; the refusal comes from the server, hence
        // waitToast.
        typeAndConfirm(wallet, "654321");
        waitToast("支付密码错误");
        typeAndConfirm(wallet, TENANT_WITHDRAW_PWD);
        waitToast("余额不足");
        synchronized (server().db()) {
            // None of the three attempts moved any money.
            assertEquals(10000, server().db().balance(Db.TENANT), 0.001);
        }
    }

    @Test
    public void payByWeChatStaysUnpaid() throws Exception {
        signedLease();
        synchronized (server().db()) {
            // two bills in jiao, whose sum has no exact double, come to the cent
            server().db().bills.get(0).money = 1000.1;
            server().db().bills.get(1).money = 1000.2;
        }
        SelectPayTypeActivity select = selectPayType(rentPay(), 0, 1);
        // In double arithmetic 1000.1 + 1000.2 is 2000.3000000000002, yet payFee carries 2000.3.
        assertEquals("2000.3", select.getIntent().getStringExtra("payFee"));
        final WXPayActivity wx = next(select, R.id.rl_wx, WXPayActivity.class);
        // WXPayActivity finishes on its own; the entry activity is then built from the intent it
        // started and reports the cancel.
        waitUntil(new Condition() {
            public boolean holds() {
                return wx.isFinishing();
            }
        });
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(wx).getNextStartedActivity()).setup();
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertUnpaid("wechat");
    }

    @Test
    public void payByAlipayStaysUnpaid() throws Exception {
        signedLease();
        AlipayActivity ali = next(selectPayType(rentPay(), 0), R.id.rl_alipay, AlipayActivity.class);
        final TextView result = (TextView) ali.findViewById(R.id.tv_result);
        waitUntil(new Condition() {
            public boolean holds() {
                return result.getText().toString().equals("支付未完成: 用户取消");
            }
        });
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertUnpaid("alipay");
    }

    @Test
    public void weChatPayWithoutTokenStops() throws Exception {
        signedLease();
        SelectPayTypeActivity select = selectPayType(rentPay(), 0);
        // The token is removed only after the pay type screen has loaded the balance with it, so
        // WXPayActivity is the first screen to find it missing.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().remove("token").commit();
        WXPayActivity wx = next(select, R.id.rl_wx, WXPayActivity.class);
        assertEquals("登陆过期,请重新登陆", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        synchronized (server().db()) {
            // No pay order was created before the screen stopped.
            assertTrue(server().db().payOrders.isEmpty());
        }
    }

    /** RentPayActivity as MyRentActivity's row starts it, once its five bills are shown. */
    private RentPayActivity rentPay() throws Exception {
        // Skips the rental list and builds the pay screen with the same "id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentPayActivity.class).putExtra("id", contractId);
        RentPayActivity pay = Robolectric.buildActivity(RentPayActivity.class, intent).setup().get();
        firstRow((RecyclerView) pay.findViewById(R.id.rv), 5);
        return pay;
    }

    /** Ticks the given bills, presses pay and opens the pay type screen, once it shows the balance. */
    private SelectPayTypeActivity selectPayType(RentPayActivity pay, int... rows) throws Exception {
        RecyclerView rv = (RecyclerView) pay.findViewById(R.id.rv);
        // Waits for all five bills so that getChildAt(row) finds each ticked row.
        firstRow(rv, 5);
        for (int row : rows) {
            rv.getChildAt(row).performClick();
        }
        pay.findViewById(R.id.bt).performClick();
        SelectPayTypeActivity select = Robolectric.buildActivity(SelectPayTypeActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        final TextView purse = (TextView) select.findViewById(R.id.tv_purse);
        waitUntil(new Condition() {
            public boolean holds() {
                // Waiting for the 10000.0 balance also confirms the starting balance that the
                // other assertions subtract from.
                return purse.getText().toString().equals("零钱  (剩余 ¥10000.0)");
            }
        });
        return select;
    }

    private <T extends Activity> T next(Activity from, int click, Class<T> cls) {
        from.findViewById(click).performClick();
        // Runs the work that the click posted before reading the next started activity.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private void typeAndConfirm(WalletPayActivity wallet, String pwd) {
        int[] boxes = {R.id.et_password_1, R.id.et_password_2, R.id.et_password_3,
                R.id.et_password_4, R.id.et_password_5, R.id.et_password_6};
        for (int i = 0; i < boxes.length; i++) {
            // One character per box; a shorter password leaves the trailing boxes blank, so
            // "12345" leaves box six empty.
            type(wallet, boxes[i], i < pwd.length() ? pwd.substring(i, i + 1) : "");
        }
        wallet.findViewById(R.id.bt_confrim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bill stays unpaid and the order is kept for the channel. */
    private void assertUnpaid(String channel) throws Exception {
        synchronized (server().db()) {
            Db db = server().db();
            // Exactly one order exists for the channel, every bill keeps state 1, and the balance
            // is still 10000.
            assertEquals(1, db.payOrders.size());
            assertEquals(channel, db.payOrders.get(0).channel);
            for (Db.Bill b : db.bills) {
                assertEquals(1, b.state);
            }
            assertEquals(10000, db.balance(Db.TENANT), 0.001);
        }
    }

    private View firstRow(final RecyclerView rv, final int rows) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                // Waits for an exact count, not a minimum, then returns the first row.
                return rv.getChildCount() == rows;
            }
        });
        return rv.getChildAt(0);
    }
}
