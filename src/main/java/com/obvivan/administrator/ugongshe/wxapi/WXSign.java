/*
 * Builds a payment signature from six fixed request fields plus an API key. Fields with a null or
 * empty value are skipped, and the rest are joined as key=value& in alphabetical key order. The
 * API key is then appended as key=..., and the UTF-8 MD5 of the whole string is returned as
 * uppercase hex.
 */
package com.obvivan.administrator.ugongshe.wxapi;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付客户端签名：非空参数按名称排序拼成 key=value&...&key=API密钥，MD5 后转大写
 */
public class WXSign {

    public static String getWXSign(String appId, String nonceStr, String packageValue, String partnerId,
                                   String prepayId, String timeStamp, String apiKey) {
        // TreeMap iterates in key order, giving appid, noncestr, package, partnerid, prepayid,
        // timestamp.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("appid", appId);
        params.put("noncestr", nonceStr);
        params.put("package", packageValue);
        params.put("partnerid", partnerId);
        params.put("prepayid", prepayId);
        params.put("timestamp", timeStamp);

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // 值为空的参数不参与签名
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        // The API key always comes last, outside the sorted fields, and is appended even though
        // the empty-value check above does not apply to it.
        sb.append("key=").append(apiKey);
        return md5(sb.toString()).toUpperCase();
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps each byte in 0–255, so each one becomes exactly two hex digits;
                // the 16-byte digest yields 32 characters before toUpperCase.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this wrapper is not expected
            // to be reached.
            throw new RuntimeException(e);
        }
    }
}
