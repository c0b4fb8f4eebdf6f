// Stand-in for the JPush push service (cn.jpush.android.api.JPushInterface): no push server is reached.
// getRegistrationID gives a stable id made from the package name and kept in the preferences file
// "jpush_standin" (key "registrationId"); it reads no setting. A push reaches receiver.JPushReceiver as a
// broadcast with one of the ACTION_* actions below and EXTRA_EXTRA (the extra JSON) / EXTRA_MESSAGE.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        String id = sp.getString("registrationId", null);
        if (id == null) {
            // 19 hex digits, like a JPush id, the same for every install of this package
            id = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString()
                    .replace("-", "").substring(0, 19);
            sp.edit().putString("registrationId", id).commit();
        }
        return id;
    }
}
