package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

/** J7 book a viewing, J8 manage appointments (issue "Viewings"). */
public class ViewingsTest extends AppTestBase {

    @Test
    public void bookAViewingFromTheListing() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        Bundle b = new Bundle();
        b.putInt("id", 31);
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class,
                new Intent().putExtra("bundle2", b)).setup().get();
        detail.findViewById(R.id.yuyue).performClick();
        final Yuyue yuyue = Robolectric.buildActivity(Yuyue.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        waitUntil(new Condition() {
            public boolean holds() {
                return text(yuyue, R.id.address).equals("翡翠湖小区");
            }
        });

        // 看房时间: a day on the calendar, two hours on from the default on the hour picker
        yuyue.findViewById(R.id.kanfang).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(yuyue).getNextStartedActivityForResult();
        String given = asked.intent.getStringExtra("shijian");
        KanFangshijianActivity kanfang = Robolectric.buildActivity(KanFangshijianActivity.class, asked.intent)
                .setup().get();
        find(kanfang.findViewById(R.id.calendarView), "15").performClick();
        int hour = Integer.parseInt(given.substring(11, 13));
        drag(kanfang.findViewById(R.id.dian), hour < 12 ? -2 : 2);
        kanfang.findViewById(R.id.next).performClick();
        shadowOf(yuyue).receiveResult(asked.intent, shadowOf(kanfang).getResultCode(),
                shadowOf(kanfang).getResultIntent());
        String shown = text(yuyue, R.id.shijian);
        assertEquals("15 " + String.format("%02d", hour < 12 ? hour + 2 : hour - 2) + given.substring(13),
                shown.substring(8));

        yuyue.findViewById(R.id.sex).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男").performClick();
        assertEquals("男", text(yuyue, R.id.sex1));
        yuyue.findViewById(R.id.tijiao).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return shadowOf(yuyue).peekNextStartedActivity() != null;
            }
        });
        assertTrue(detail.isFinishing() && yuyue.isFinishing());
        synchronized (server().db()) {
            Db.Appt a = server().db().appts.get(server().db().appts.size() - 1);
            assertEquals(31, a.houseId);
            assertEquals(Db.TENANT, a.applicantId);
            assertEquals(1, a.sex);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(shown).getTime() / 1000, a.apartTime);
        }

        MyOrderActivity orders = start(shadowOf(yuyue).getNextStartedActivity());
        assertEquals(MyOrderActivity.class.getName(), orders.getIntent().getComponent().getClassName());
        View row = row(orders, 0);
        assertEquals("等待房东确认", text(row, R.id.daikan));
        assertEquals(shown, text(row, R.id.appointtime).substring(0, 16));
    }

    @Test
    public void anEmptyNameOrPhoneIsRefused() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        Bundle b = new Bundle();
        b.putInt("id", 31);
        Yuyue yuyue = Robolectric.buildActivity(Yuyue.class, new Intent().putExtra("bundledetail", b)).setup().get();
        ((EditText) yuyue.findViewById(R.id.lianxiren1)).setText("");
        yuyue.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) yuyue.findViewById(R.id.lianxiren1)).setText("李租客");
        ((EditText) yuyue.findViewById(R.id.phone1)).setText("");
        yuyue.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
        synchronized (server().db()) {
            assertTrue(server().db().appts.isEmpty());
        }
    }

    /** Starts MyOrderActivity with the given intent and waits for its first page. */
    private MyOrderActivity start(Intent intent) throws Exception {
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        settle(orders);
        return orders;
    }

    /** Lets the delayed autoRefresh run and waits until the list has been loaded and laid out. */
    private void settle(final MyOrderActivity orders) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.recyclerview);
        waitUntil(new Condition() {
            public boolean holds() {
                return !list.isLayoutRequested() && list.getChildCount() == list.getAdapter().getItemCount()
                        && list.getChildCount() > 0;
            }
        });
    }

    private static View row(Activity orders, int i) {
        return ((RecyclerView) orders.findViewById(R.id.recyclerview)).getChildAt(i);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The first TextView under root showing exactly the given text. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Drags a picker by whole rows: negative moves up (to later values). */
    private static void drag(View picker, int rows) {
        float step = 36 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + rows * step, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + rows * step, 0));
    }
}
