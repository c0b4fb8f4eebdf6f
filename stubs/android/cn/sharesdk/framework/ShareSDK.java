// Stand-in for the ShareSDK share service (cn.sharesdk.framework.ShareSDK): nothing leaves the device.
// getPlatform gives a Platform that keeps what is shared in Platform.SHARED. Reads no setting.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
        // nothing to set up: no share service is reached
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
