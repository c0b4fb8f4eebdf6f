/*
 * Covers booking a house viewing from a listing, and the appointment list on both sides, against
 * the test server's database. The booking test walks the house detail, the booking form, the time
 * picker and the gender dialog, then checks the stored appointment. The second test seeds two
 * bookings through the backend, lets the landlord agree to one and refuse the other, then has the
 * tenant confirm. start, waitForRow and row read MyOrderActivity's list, advancing the main looper
 * in 50 ms steps so its delayed refreshes run. drag moves the hour picker with synthetic touches.
 */
package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.obvivan.administrator.ugongshe.activity.HouseDetailActivity;
import com.obvivan.administrator.ugongshe.activity.KanFangshijianActivity;
import com.obvivan.administrator.ugongshe.activity.MyOrderActivity;
import com.obvivan.administrator.ugongshe.activity.Yuyue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;

import ugsservers.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a viewing and managing appointments. */
public class ViewingsTest extends AppTestBase {

    @Test
    public void bookAViewingFromTheListing() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        Bundle b = new Bundle();
        b.putInt("id", 31);
        // HouseDetailActivity reads the listing id from the "bundle2" bundle extra.
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class,
                new Intent().putExtra("bundle2", b)).setup().get();
        detail.findViewById(R.id.yuyue).performClick();
        final Yuyue yuyue = Robolectric.buildActivity(Yuyue.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        // Waits until the form has loaded the listing's community name.
        waitUntil(new Condition() {
            public boolean holds() {
                return text(yuyue, R.id.address).equals("翡翠湖小区");
            }
        });

        // 看房时间: a day on the calendar, two hours on from the default on the hour picker
        yuyue.findViewById(R.id.kanfang).performClick();
        // The form starts the picker for a result and passes its current time as "shijian".
        ShadowActivity.IntentForResult asked = shadowOf(yuyue).getNextStartedActivityForResult();
        String given = asked.intent.getStringExtra("shijian");
        KanFangshijianActivity kanfang = Robolectric.buildActivity(KanFangshijianActivity.class, asked.intent)
                .setup().get();
        findByText(kanfang.findViewById(R.id.calendarView), "15").performClick();
        // Characters 11–12 of the given time are the hour.
        int hour = Integer.parseInt(given.substring(11, 13));
        // Drags up two rows before noon and down two rows after, so the hour stays within 0–23: 09
        // becomes 11, and 20 becomes 18.
        drag(kanfang.findViewById(R.id.dian), hour < 12 ? -2 : 2);
        kanfang.findViewById(R.id.next).performClick();
        // Hands the picker's result back to the form, as Android would on return.
        shadowOf(yuyue).receiveResult(asked.intent, shadowOf(kanfang).getResultCode(),
                shadowOf(kanfang).getResultIntent());
        String shown = text(yuyue, R.id.shijian);
        // shown.substring(8) holds the day and time, e.g. "15 11:30" when the given time was
        // 09:30.
        assertEquals("15 " + String.format("%02d", hour < 12 ? hour + 2 : hour - 2) + given.substring(13),
                shown.substring(8));

        yuyue.findViewById(R.id.sex).performClick();
        // Picks the option in the most recently shown dialog.
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男").performClick();
        assertEquals("男", text(yuyue, R.id.sex1));
        yuyue.findViewById(R.id.tijiao).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return yuyue.isFinishing();
            }
        });
        // Submitting closes both the form and the listing it came from.
        assertTrue(detail.isFinishing());
        synchronized (server().db()) {
            Db.Appt a = server().db().appts.get(server().db().appts.size() - 1);
            assertEquals(31, a.houseId);
            assertEquals(Db.TENANT, a.applicantId);
            // The "男" choice is stored as sex 1.
            assertEquals(1, a.sex);
            // The stored time equals the shown minute, in epoch seconds.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(shown).getTime() / 1000, a.apartTime);
        }

        Intent next = shadowOf(yuyue).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        MyOrderActivity orders = start(next, 0, R.id.daikan, "等待房东确认");
        // substring(0, 16) keeps the "yyyy-MM-dd HH:mm" part of the row's time.
        assertEquals(shown, text(row(orders, 0), R.id.appointtime).substring(0, 16));
    }

    @Test
    public void landlordAgreesOrRefusesAndBothSidesSeeIt() throws Exception {
        String tenant = loginAs(TENANT_PHONE, TENANT_PWD);
        for (String house : new String[]{"31", "35"}) {
            // Both bookings are for a day ahead, with sex 2.
            post("apartLook/lookApply.do", "token", tenant, "houseId", house, "name", "李租客", "phone", TENANT_PHONE,
                    "apartTime", String.valueOf(System.currentTimeMillis() / 1000 + 86400), "content", "", "sex", "2");
        }
        loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.main_me_order).performClick();
        // newest first: row 0 is house 35, row 1 house 31
        MyOrderActivity orders = start(shadowOf(main).getNextStartedActivity(), 1, R.id.daikan, "等待确认");
        View row = row(orders, 1);
        // A landlord's row offers to contact the tenant and shows the tenant's phone.
        assertEquals("联系房客", text(row, R.id.lianxi));
        assertEquals("手机号码 : " + TENANT_PHONE, text(row, R.id.phone));
        row.findViewById(R.id.lianxi).performClick();
        // The contact button starts a dial intent for the tenant's number.
        assertEquals("tel:" + TENANT_PHONE, shadowOf(orders).getNextStartedActivity().getDataString());
        // The landlord agrees to row 1 (house 31) and refuses row 0 (house 35); each change shows
        // after a refresh.
        row.findViewById(R.id.dianjidaikan).performClick();
        waitForRow(orders, 1, R.id.daikan, "等待租客确认");
        row(orders, 0).findViewById(R.id.jujuedaikan).performClick();
        waitForRow(orders, 0, R.id.daikan, "已取消");

        loginAs(TENANT_PHONE, TENANT_PWD);
        // In the tenant's list the same button reads 确认带看 for the agreed booking.
        orders = start(new Intent(), 1, R.id.dianjidaikan, "确认带看");
        assertEquals("已取消", text(row(orders, 0), R.id.daikan));
        row(orders, 1).findViewById(R.id.dianjidaikan).performClick();
        waitForRow(orders, 1, R.id.daikan, "已完成");
        // Checks the stored status of both appointments after the agree, refuse and confirm steps.
        synchronized (server().db()) {
            assertEquals(4, server().db().appts.get(1).status);
            assertEquals(3, server().db().appts.get(0).status);
        }
    }

    @Test
    public void anEmptyNameOrPhoneIsRefused() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        Bundle b = new Bundle();
        b.putInt("id", 31);
        // Built directly with the "bundledetail" extra that the form reads, rather than through
        // the listing.
        Yuyue yuyue = Robolectric.buildActivity(Yuyue.class, new Intent().putExtra("bundledetail", b)).setup().get();
        // A blank name is checked first, then a blank phone. Both are refused without a request,
        // so the toasts are read at once and no appointment is stored.
        type(yuyue, R.id.lianxiren1, "");
        yuyue.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(yuyue, R.id.lianxiren1, "李租客");
        type(yuyue, R.id.phone1, "");
        yuyue.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
        synchronized (server().db()) {
            assertTrue(server().db().appts.isEmpty());
        }
    }

    /** Starts MyOrderActivity with the given intent and waits until row i's view id shows text. */
    private MyOrderActivity start(Intent intent, int i, int id, String text) throws Exception {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        waitForRow(orders, i, id, text);
        return orders;
    }

    /** Lets the delayed refreshes run until row i's view id shows text. */
    private void waitForRow(final Activity orders, final int i, final int id, final String text) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                // Each poll advances the main looper by 50 ms so posted and delayed refreshes
                // fire.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                View row = row(orders, i);
                // The row is null until the list has laid it out.
                return row != null && text.equals(text(row, id));
            }
        });
    }

    private static View row(Activity orders, int i) {
        return ((RecyclerView) orders.findViewById(R.id.recyclerview)).getChildAt(i);
    }

    /** Drags a picker by whole rows: negative moves up (to later values). */
    private static void drag(View picker, int rows) {
        // One picker row is 36 dp, turned into pixels by the screen density; at density 1.0 two
        // rows are 72 px.
        float step = 36 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float y = picker.getHeight() / 2f;
        // Down at the vertical centre, then move and up rows × step away, all with one timestamp;
        // a negative count moves the finger up.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + rows * step, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + rows * step, 0));
    }
}
