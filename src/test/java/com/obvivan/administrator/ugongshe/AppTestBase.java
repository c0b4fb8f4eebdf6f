package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.activity.SelectXiaoQuActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import ugsservers.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: one backend stand-in per JVM, reached over https through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String LANDLORD_PHONE = "13800000001";
    public static final String LANDLORD_PWD = "123456";
    public static final String TENANT_PHONE = "13900000002";
    public static final String TENANT_PWD = "123456";
    /** The tenant's withdraw (wallet pay) password; the landlord has none at start. */
    public static final String TENANT_WITHDRAW_PWD = "123456";
    public static final String BASE = "https://app.service-host.example/UgsServers/";

    private static BackendServer server;

    public interface Condition {
        boolean holds() throws Exception;
    }

    protected static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        return server;
    }

    @Before
    public void setUpBackend() throws Exception {
        // no http proxy: a call in clear text finds no server
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server().tunnelPort()));
        server().reset();
        // ButterKnife's click debouncer keeps one static flag, re-enabled by a posted runnable that a
        // test which ends before idling never runs: each test starts with clicks enabled.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Screens left open by earlier tests stay registered on the event bus: each test starts with a
        // new bus, as a new process would.
        java.lang.reflect.Field bus = org.simple.eventbus.EventBus.class.getDeclaredField("sDefault");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    protected void waitUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** POSTs a form (key, value, ...) to a path under /UgsServers/ through the proxy; gives the body. */
    protected static String post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return readAll(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream());
    }

    /** Reads a stream to its end as UTF-8 text. */
    protected static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }

    /** Logs in through user/userLogin.do and stores "userinfo" as LoginActivity does; gives the token. */
    protected static String loginAs(String phone, String pwd) throws Exception {
        JSONObject o = new JSONObject(post("user/userLogin.do", "phone", phone, "pwd", pwd, "registrationID", ""));
        if (!o.getBoolean("success")) {
            fail(o.getString("message"));
        }
        JSONObject d = o.getJSONObject("datas");
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        e.putString("token", o.getString("token"));
        e.putInt("id", d.getInt("id"));
        e.putString("user", d.getString("user"));
        e.putString("name", TextUtils.isEmpty(d.getString("name")) ? d.getString("phone") : d.getString("name"));
        e.putInt("sex", d.optInt("sex", 0));
        e.putString("withdrawPwd", d.isNull("withdrawPwd") || d.getString("withdrawPwd").isEmpty() ? null : d.getString("withdrawPwd"));
        e.putString("face", d.optString("face", ""));
        e.putString("pwd", d.getString("pwd"));
        e.putString("idcard", d.optString("idcard", ""));
        e.putString("cityId", d.optString("cityId", ""));
        e.putString("phone", d.getString("phone"));
        e.putString("tokenid", d.getString("tokenid"));
        e.putString("signtime", d.getString("signtime"));
        e.putInt("status", d.getInt("status"));
        e.putInt("type", d.getInt("type"));
        e.putString("registrationId", d.getString("registrationId"));
        e.putInt("age", d.optInt("age", 0));
        e.putString("isLogin", "true");
        e.commit();
        return o.getString("token");
    }

    /** Idles the main looper for the given milliseconds of its clock. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the latest toast shows the text; fails after about 10 s. */
    protected void waitToast(final String text) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Starts the screen a started intent asks for, after checking the intent names that screen. */
    protected static <T extends Activity> T startExpected(Class<T> c, Intent intent) {
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The first TextView under root showing exactly the given text, or null. */
    protected static View findByText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the activity's EditText of that id. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types a plot name into the plot search, sends it with the keyboard's search key and returns the list. */
    protected static ListView searchPlots(SelectXiaoQuActivity select, String name) {
        EditText keyword = (EditText) select.findViewById(R.id.search_edit);
        keyword.setText(name);
        keyword.requestFocus();
        shadowOf(select).setCurrentFocus(keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return (ListView) select.findViewById(R.id.list_search);
    }

    /** The text the activity's TextView of that id shows. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text the TextView of that id under v shows. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The app's "userinfo" preferences, where the login is kept. */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }
}
