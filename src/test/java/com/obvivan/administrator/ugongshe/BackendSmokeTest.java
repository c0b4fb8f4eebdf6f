package com.obvivan.administrator.ugongshe;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Proves AppTestBase and the backend stand-in work in the sandbox (a plain Application: MyApplication is not written yet). */
@Config(application = android.app.Application.class)
public class BackendSmokeTest extends AppTestBase {

    @Test
    public void loginThroughTheProxyStoresTheSession() throws Exception {
        String token = loginAs(TENANT_PHONE, TENANT_PWD);
        assertEquals(token, RuntimeEnvironment.getApplication()
                .getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("token", null));
        assertTrue(new JSONObject(post("wallet/index.do", "token", token)).getBoolean("success"));
    }
}
