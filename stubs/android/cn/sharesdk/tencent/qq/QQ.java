// Stand-in for ShareSDK's QQ platform: only its name, the key for ShareSDK.getPlatform. Reads no setting.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
