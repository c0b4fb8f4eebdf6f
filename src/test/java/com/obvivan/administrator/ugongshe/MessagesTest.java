/*
 * Robolectric tests drive the app's message screens against the backend that the inherited
 * server() holds, and check the results both on screen and in its Db. The first test posts a
 * booking as the tenant and follows it as the landlord through the message tab, the list of
 * booking messages and the order screen. The second seeds twelve wallet messages, makes the list
 * endpoint fail for the second page, then restores it and marks all messages read. The third sends
 * notification-opened broadcasts and checks which screen each one starts. Reads of the Db are
 * synchronized on it, and every wait polls with waitUntil.
 */
package com.obvivan.administrator.ugongshe;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.activity.MyOrderActivity;
import com.obvivan.administrator.ugongshe.activity.XiaoxiDetai;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import ugsservers.ApiMessages;
import ugsservers.BackendServer;
import ugsservers.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre and push notifications. */
public class MessagesTest extends AppTestBase {

    @Test
    public void aBookingReachesTheLandlordsMessageCentre() throws Exception {
        // The tenant's token is kept only to post the booking below; the landlord logs in second,
        // because the message centre checked here is the landlord's.
        String tenant = loginAs(TENANT_PHONE, TENANT_PWD);
        loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        main.findViewById(R.id.main_tab_message).performClick();
        // With no booking yet, the booking time view is GONE, so this waits for the first load to
        // be shown before anything is posted.
        waitUntil(new Condition() {
            public boolean holds() {
                return main.findViewById(R.id.message_yuyue_time).getVisibility() == View.GONE;
            }
        });
        // apartTime is in Unix seconds, one day ahead: milliseconds / 1000 + 86400 seconds.
        post("apartLook/lookApply.do", "token", tenant, "houseId", "31", "name", "李租客", "phone", TENANT_PHONE,
                "apartTime", String.valueOf(System.currentTimeMillis() / 1000 + 86400), "content", "", "sex", "2");
        // Pausing and resuming the main screen is what makes it ask for the counts again after the
        // booking exists.
        controller.pause().resume();
        waitUntil(new Condition() {
            public boolean holds() {
                return "1".equals(text(main.findViewById(R.id.message_yuyue_num)));
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_yuyue_time).getVisibility());
        assertTrue(text(main.findViewById(R.id.yuyue)).startsWith("李租客预约了"));
        // Only a booking was added, so the system message count stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.message_xitong_num).getVisibility());

        main.findViewById(R.id.yy).performClick();
        // The list screen is built from the Intent the main screen started on the click, so it
        // gets the extras the app passed.
        final XiaoxiDetai list = Robolectric.buildActivity(XiaoxiDetai.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        assertEquals("预约消息", text(list.findViewById(R.id.type)));
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        waitUntil(new Condition() {
            public boolean holds() {
                return rows.getChildCount() == 1;
            }
        });
        assertTrue(text(rows.getChildAt(0).findViewById(R.id.content)).startsWith("李租客预约了"));
        rows.getChildAt(0).findViewById(R.id.xiaoxi_detial_linear).performClick();
        // The order screen starts only after the click has been handled, so this waits for the
        // start before popping it.
        waitUntil(new Condition() {
            public boolean holds() {
                return shadowOf(list).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MyOrderActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        synchronized (server().db()) {
            // The newest message is the booking, and opening it from the list set its isread to 1.
            assertEquals(1, server().db().msgs.get(server().db().msgs.size() - 1).isread);
        }

        // the app left before the message centre's answer comes
        controller.pause().resume().pause().stop().destroy();
        // About a second (50 rounds of 20 ms idle plus 20 ms sleep) lets the late answer reach the
        // destroyed screen, so any failure it causes shows up in this test.
        for (int i = 0; i < 50; i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    @Test
    public void markAllReadReloadsTheFirstPage() throws Exception {
        loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        synchronized (server().db()) {
            // Twelve messages of type 4 make more than one page, because the first page holds ten.
            for (int i = 0; i < 12; i++) {
                server().db().message(Db.LANDLORD, 4, "房款收入 " + i);
            }
        }
        // The screen reads its type id and title from a Bundle under the "bundle" extra.
        Bundle b = new Bundle();
        b.putString("typeid", "4");
        b.putString("type", "钱包消息");
        XiaoxiDetai list = Robolectric.buildActivity(XiaoxiDetai.class, new Intent().putExtra("bundle", b))
                .setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        final View frame = list.findViewById(R.id.fragment_ptr_home_ptr_frame);
        waitForItems(rows, 10);
        for (int i = 0; i < 20; i++) { // the screen asks for the first page twice: both answered
            idle(20);
            Thread.sleep(20);
        }
        // a failed load of the second page keeps the first and asks for the second page again
        server().route(new BackendServer.Api() {
            public Object handle(BackendServer.Req r) {
                return new BackendServer.Raw(500, "text/plain", new byte[0]);
            }
        }, "pushMsg/findMsg.do");
        try {
            rows.scrollToPosition(9);
            idle(20);
            pullUp(frame);
            waitUntil(new Condition() {
                public boolean holds() {
                    return "网络连接失败".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } finally {
            // The normal message handlers are registered again even if the wait fails, so the
            // steps below get real answers.
            ApiMessages.register(server());
        }
        assertEquals(View.VISIBLE, frame.getVisibility());
        // After the failure the list frame stays shown and the fail view stays hidden, so the
        // first page is kept.
        assertEquals(View.GONE, list.findViewById(R.id.xiaoxi_detial_fail).getVisibility());
        waitUntil(new Condition() {
            public boolean holds() {
                // pull up at the end of the first page until the second has come (a pull is ignored while loading)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (rows.getAdapter().getItemCount() == 10) {
                    rows.scrollToPosition(9);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    pullUp(frame);
                }
                // The adapter count is compared rather than the child count, because the child
                // count only holds rows that have been laid out.
                return rows.getAdapter().getItemCount() == 12;
            }
        });

        // Marking all read reloads the list, which goes back to the ten rows of the first page.
        list.findViewById(R.id.all).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return "成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        waitForItems(rows, 10);
        synchronized (server().db()) {
            // Every message in the Db, including the twelve seeded ones, must now have isread 1.
            for (Db.Msg m : server().db().msgs) {
                assertEquals(1, m.isread);
            }
        }
    }

    @Test
    public void anOpenedNotificationOpensTheScreenOfItsType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Type "2" opens the order screen, and the start carries FLAG_ACTIVITY_NEW_TASK, which
        // Android needs when an activity is started from outside an activity.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Type "9" opens the main screen instead.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"9\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void waitForItems(final RecyclerView rows, final int count) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                // Each poll advances the main looper by 50 ms of fake time, so posted work and
                // delivered answers run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return rows.getAdapter().getItemCount() == count;
            }
        });
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    /** A finger drag upwards over the frame, as at the end of a list. */
    private static void pullUp(View frame) {
        // All three events share the down time t; the move and the up come 50 and 100 ms later,
        // 100 px above the centre of the frame.
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        float y = frame.getHeight() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 100, 0));
    }
}
