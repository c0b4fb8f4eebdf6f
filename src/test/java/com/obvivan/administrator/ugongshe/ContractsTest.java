/*
 * Exercises the lease contract flow against the backend from AppTestBase. The tenant applies from
 * a listing's detail screen, the landlord fills in terms and signs, the tenant confirms, a renewal
 * is asked for and granted, and application errors show as toasts. Each test switches user with
 * loginAs, which rewrites the "userinfo" preferences, and then builds a fresh screen so that it
 * reads the new login. Screens are chained by taking each recorded started intent and building the
 * next activity from it. Backend state is read, and sometimes edited, directly in server().db(),
 * always inside a block synchronized on that db.
 */
package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.activity.Fangdongqianyue;
import com.obvivan.administrator.ugongshe.activity.HetongActivity;
import com.obvivan.administrator.ugongshe.activity.HouseDetailActivity;
import com.obvivan.administrator.ugongshe.activity.QianyueActivity;
import com.obvivan.administrator.ugongshe.activity.YulanHetong;
import com.obvivan.administrator.ugongshe.activity.YulanHetong2;
import com.obvivan.administrator.ugongshe.activity.YulanHetong3;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;

import ugsservers.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contracts: the tenant applies, the landlord signs, the tenant confirms; renewal. */
public class ContractsTest extends AppTestBase {

    /**
     * Identity numbers typed into the forms, later compared with the fields stored on the
     * contract.
     */
    private static final String TENANT_IDCARD = "340104199001011234";
    private static final String LANDLORD_IDCARD = "340104198001015678";

    @Test
    public void tenantAppliesForLeaseFromHouseDetail() throws Exception {
        // Logging in first matters: the detail and form screens read the login from preferences
        // when they are created.
        loginAs(TENANT_PHONE, TENANT_PWD);
        Bundle b = new Bundle();
        b.putInt("id", 31);
        // The detail screen takes the listing id inside a bundle under the key "bundle2".
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class,
                new Intent().putExtra("bundle2", b)).setup().get();
        detail.findViewById(R.id.qianyue).performClick();
        QianyueActivity form = Robolectric.buildActivity(QianyueActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        type(form, R.id.idcard, TENANT_IDCARD);
        // The start date the form shows is kept so the fetched preview page can be checked to
        // contain it.
        String start = ((TextView) form.findViewById(R.id.rdate)).getText().toString();
        form.findViewById(R.id.yulan).performClick();

        YulanHetong preview = Robolectric.buildActivity(YulanHetong.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // The shadow WebView records the loaded address, and get fetches that page so its text can
        // be checked.
        String url = shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://preview.example/index.php/Home/Preview/preview/chengzu/李租客/phone/"
                + TENANT_PHONE + "/card/" + TENANT_IDCARD + "/type/1/startTime/"));
        String page = get(url);
        assertTrue(page, page.contains("承租方（乙方）：李租客") && page.contains(start));

        preview.findViewById(R.id.queren).performClick();
        // Submitting goes over the network, so this waits for a recorded start; peeking leaves the
        // intent in place for the next line.
        waitUntil(started(preview));
        assertEquals(HetongActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing() && form.isFinishing() && preview.isFinishing());
        synchronized (server().db()) {
            // The first contract is taken to be this test's application, and its fields must match
            // the tenant, the listing and the typed number.
            Db.Contract c = server().db().contracts.get(0);
            assertEquals(31, c.houseId);
            assertEquals(Db.TENANT, c.renterId);
            assertEquals(Db.LANDLORD, c.landlordId);
            assertEquals(1, c.status);
            assertEquals(TENANT_IDCARD, c.renterIdcard);
            // The newest message is the one the application produced; it must be addressed to the
            // landlord, with type 3.
            Db.Msg m = server().db().msgs.get(server().db().msgs.size() - 1);
            assertEquals(Db.LANDLORD, m.userId);
            assertEquals(3, m.type);
            // Adds 30 min 5 s to the end time, which is held in seconds, so the list's period must
            // show that exact hour and minute; a list showing only the date would fail below.
            c.signedOver += 30 * 60 + 5;
        }
        final HetongActivity list = open();
        assertEquals("等待房东审核", rowText(list, 0, R.id.status));
        long over;
        // The end time is read again under the lock once the list has loaded, and then formatted
        // in milliseconds.
        synchronized (server().db()) {
            over = server().db().contracts.get(0).signedOver;
        }
        // the period ends at its hour and minute
        assertTrue(rowText(list, 0, R.id.time).endsWith("至" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(over * 1000)));
    }

    @Test
    public void landlordSignsAndTenantConfirms() throws Exception {
        // apply returns the contract id, and the checks below use it to look the contract up
        // instead of relying on its position.
        int id = apply(loginAs(TENANT_PHONE, TENANT_PWD));
        loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        final HetongActivity list = open();
        assertEquals("请审核合同", rowText(list, 0, R.id.status));
        row(list, 0).findViewById(R.id.fangdong).performClick();
        Fangdongqianyue sign = Robolectric.buildActivity(Fangdongqianyue.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        type(sign, R.id.idcard, LANDLORD_IDCARD);
        type(sign, R.id.zujing, "2600");
        sign.findViewById(R.id.yulan).performClick(); // the pay type shown first
        // This first preview's intent is only read for its default pay type;
        // getNextStartedActivity consumes it, so the second click's intent is the one built next.
        waitUntil(started(sign));
        assertEquals("押一付六", shadowOf(sign).getNextStartedActivity().getBundleExtra("bundle12").getString("paytype"));
        swipeDownOneRow(sign.findViewById(R.id.pay)); // 押一付六 -> 押一付三
        sign.findViewById(R.id.yulan).performClick();
        waitUntil(started(sign));

        YulanHetong2 check = Robolectric.buildActivity(YulanHetong2.class,
                shadowOf(sign).getNextStartedActivity()).setup().get();
        String page = get(shadowOf((WebView) check.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page, page.contains("出租方（甲方）：王房东") && page.contains("承租方（乙方）：李租客")
                && page.contains("2600"));
        check.findViewById(R.id.queren).performClick();
        // The check screen finishes once the signing has been accepted, and only then is the db
        // inspected.
        waitUntil(finishing(check));
        synchronized (server().db()) {
            Db.Contract c = Db.byId(server().db().contracts, id);
            assertEquals(2, c.status);
            assertEquals(LANDLORD_IDCARD, c.landlordIdcard);
            // The rent is compared with zero delta, so the stored value must be exactly 2600.
            assertEquals(2600, c.plotRent, 0);
            // The pay type picked after the swipe is stored as 192, the same value the renewal
            // test posts as payType.
            assertEquals(192, c.plotRentType);
        }

        // The tenant gets a new list instance, built after the login switch.
        loginAs(TENANT_PHONE, TENANT_PWD);
        HetongActivity tenantList = open();
        assertEquals("请审核合同", rowText(tenantList, 0, R.id.status));
        row(tenantList, 0).findViewById(R.id.fangdong).performClick();
        YulanHetong3 confirm = Robolectric.buildActivity(YulanHetong3.class,
                shadowOf(tenantList).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) confirm.findViewById(R.id.webview)).getLastLoadedUrl();
        // The tenant's preview is addressed by contract id alone.
        assertEquals("https://preview.example/index.php/Home/Preview/preview/id/" + id, url);
        assertTrue(get(url).contains("付款方式：押一付三"));
        confirm.findViewById(R.id.queren).performClick();
        waitUntil(finishing(confirm));
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());

        // Switches to the signed tab and waits for the first row to name the landlord.
        tenantList.findViewById(R.id.yiqianyue).performClick();
        waitUntil(shows(tenantList, R.id.yifang, "乙方 : 王房东"));
        synchronized (server().db()) {
            // After confirmation the contract's status must be 9 and listing 31's status 3.
            assertEquals(9, Db.byId(server().db().contracts, id).status);
            assertEquals(3, server().db().house(31).status);
        }
        // loginAs returns a fresh token, and the first payment of the first rental must then be
        // the deposit entry.
        JSONObject rental = new JSONObject(post("contract/getRental.do", "token", loginAs(TENANT_PHONE, TENANT_PWD)));
        assertEquals("押金", rental.getJSONArray("datas").getJSONObject(0).getJSONArray("list")
                .getJSONObject(0).getString("payType"));
    }

    @Test
    public void tenantAsksForRenewalAndLandlordAgrees() throws Exception {
        String tenant = loginAs(TENANT_PHONE, TENANT_PWD);
        int id = apply(tenant);
        String landlord = loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        // Builds a signed contract wholly through backend posts, skipping the screens tested
        // above: the landlord confirms with terms, then the tenant confirms with just the id.
        post("contract/confirm.do", "token", landlord, "contractId", "" + id, "name", "王房东", "phone", LANDLORD_PHONE,
                "idcard", LANDLORD_IDCARD, "rent", "2000", "rentUnit", "198", "payType", "192");
        post("contract/confirm.do", "token", tenant, "contractId", "" + id);
        long over;
        synchronized (server().db()) {
            // The end time before renewal is kept so the extension can be measured.
            over = Db.byId(server().db().contracts, id).signedOver;
        }

        loginAs(TENANT_PHONE, TENANT_PWD);
        final HetongActivity list = openSigned();
        assertEquals("续租", rowText(list, 0, R.id.xuzu));
        row(list, 0).findViewById(R.id.xuzu).performClick();
        // The renewal button opens an input dialog, and the value 6 typed here must move the end
        // time more than 150 days later.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_select_dialog_edit)).setText("6");
        input.findViewById(R.id.tv_select_dialog_right).performClick();
        waitUntil(shows(list, R.id.hetongzhuangtai, "等待管家审核"));
        // While the renewal waits, its button is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.xuzu).getVisibility());

        loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        final HetongActivity mine = openSigned();
        assertEquals("续租审核", rowText(mine, 0, R.id.xuzu));
        row(mine, 0).findViewById(R.id.xuzu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(shows(mine, R.id.hetongzhuangtai, "续租审核成功"));
        synchronized (server().db()) {
            Db.Contract c = Db.byId(server().db().contracts, id);
            // After agreement renewStatus is 3; it is then set to 4 directly, which the tenant's
            // list shows as a refused renewal.
            assertEquals(3, c.renewStatus);
            assertTrue(c.signedOver > over + 150 * 86400L);
            c.renewStatus = 4;
        }

        // a renewal that was refused can be asked for again
        loginAs(TENANT_PHONE, TENANT_PWD);
        final HetongActivity again = openSigned();
        assertEquals("续租审核失败", rowText(again, 0, R.id.hetongzhuangtai));
        // Comparing the latest dialog before and after the click proves that the click opened a
        // new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        row(again, 0).findViewById(R.id.xuzu).performClick();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_select_dialog_edit));
    }

    @Test
    public void applicationErrorsAreShown() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        Bundle b = new Bundle();
        b.putInt("id", 31);
        // The form is built directly, with the listing id under "bundledetail2", skipping the
        // detail screen.
        QianyueActivity form = Robolectric.buildActivity(QianyueActivity.class,
                new Intent().putExtra("bundledetail2", b)).setup().get();
        // Without an identity number the form shows a toast and starts nothing.
        form.findViewById(R.id.yulan).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // Applying first through the backend makes the app's own submission a duplicate.
        apply(loginAs(TENANT_PHONE, TENANT_PWD));
        type(form, R.id.idcard, TENANT_IDCARD);
        form.findViewById(R.id.yulan).performClick();
        YulanHetong preview = Robolectric.buildActivity(YulanHetong.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.queren).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "您已提交过该房源的签约申请".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // On a failed submission the preview stays open.
        assertFalse(preview.isFinishing());
    }

    /** Applies for listing 31 as the tenant through the backend; gives the contract id. */
    private int apply(String token) throws Exception {
        // Epoch seconds are truncated to the start of the UTC day; e.g. 1000000000 becomes 11574 ×
        // 86400 = 999993600, and the overtime is set 365 days later.
        long day = 86400L;
        long start = System.currentTimeMillis() / 1000 / day * day;
        post("contract/contractApply.do", "token", token, "houseId", "31", "name", "李租客", "phone", TENANT_PHONE,
                "idcard", TENANT_IDCARD, "starttime", "" + start, "overtime", "" + (start + 365 * day));
        synchronized (server().db()) {
            // The lock is held, so the last contract is the one just added.
            return server().db().contracts.get(server().db().contracts.size() - 1).id;
        }
    }

    /** Starts the contract list as the app does (no extras) and waits for its first page (rows or the empty view). */
    private HetongActivity open() throws Exception {
        // Built with no extras, as the app starts it; the 100 ms idle lets the posted first load
        // begin.
        final HetongActivity a = Robolectric.buildActivity(HetongActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // Because && binds tighter than ||, the list is ready either when a row is bound
                // or when the empty view is visible.
                return count(a) > 0 && row(a, 0) != null
                        || a.findViewById(R.id.home_detial_fail).getVisibility() == View.VISIBLE;
            }
        });
        return a;
    }

    private HetongActivity openSigned() throws Exception {
        final HetongActivity a = open();
        // Switches to the signed tab and waits until the first row shows its signed-contract view.
        a.findViewById(R.id.yiqianyue).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return row(a, 0) != null && row(a, 0).findViewById(R.id.yiqianyue).getVisibility() == View.VISIBLE;
            }
        });
        return a;
    }

    private static Condition started(final Activity a) {
        return new Condition() {
            @Override
            public boolean holds() {
                // Peeking does not consume the intent, so the caller can still take it with
                // getNextStartedActivity.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        };
    }

    private static Condition finishing(final Activity a) {
        return new Condition() {
            @Override
            public boolean holds() {
                return a.isFinishing();
            }
        };
    }

    /** The first row shows the text in the view of that id (a reload starts 100 ms after its event). */
    private static Condition shows(final Activity a, final int id, final String text) {
        return new Condition() {
            @Override
            public boolean holds() {
                // waitUntil's idle does not move the clock, so each check moves it 100 ms itself;
                // otherwise a delayed reload would never run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return count(a) > 0 && row(a, 0) != null && text.equals(rowText(a, 0, id));
            }
        };
    }

    private static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    private static View row(Activity a, int position) {
        // RecyclerView binds rows only during layout, so each call measures and lays out at 480 by
        // 800; a position outside that area gives null.
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private static String rowText(Activity a, int position, int id) {
        // Callers must first make sure the row exists, as open and shows do.
        return ((TextView) row(a, position).findViewById(id)).getText().toString();
    }

    /** Drags the picker down by one row, as a finger would. */
    private static void swipeDownOneRow(View picker) {
        // One picker row is taken as 36 dp in pixels; for example, density 1.5 gives 54 px.
        float row = 36 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A down, a move and an up event at the same x and 50 ms apart drag the picker down by
        // exactly one row.
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100 + row, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100 + row, 0));
    }

    /** GETs a preview page through the proxy, encoding it as the WebView does. */
    private static String get(String url) throws Exception {
        // Spaces become %20, and toASCIIString percent-encodes non-ASCII path text such as the
        // Chinese name, so URL accepts the address.
        return readAll(new URL(new URI(url.replace(" ", "%20")).toASCIIString()).openStream());
    }
}
