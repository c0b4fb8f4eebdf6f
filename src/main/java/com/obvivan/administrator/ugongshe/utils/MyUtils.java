/*
 * Static helpers for colouring part of styled text, building a blocking loading dialog, preparing
 * xUtils request parameters with the platform's default SSL socket factory and an 8-second connect
 * timeout, and unwrapping a compressed HTTP response body.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.obvivan.administrator.ugongshe.R;

import org.xutils.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * <p>Title:MyUtils</p>
 *
 */
public class MyUtils {


    /**
     * Colours only the first occurrence of light, in the buyhouse_button_lan colour. For example,
     * text "总价100万" with light "100" gets a span from index 2 to 5, end exclusive. A null or empty
     * light, or one not found in the text, leaves sb unchanged.
     */
    public static void setLightSpan(String light, SpannableStringBuilder sb, Context mContext) {
        String cont = sb.toString();
        if (light != null && light.length() > 0 && cont.contains(light) && (cont.indexOf(light) + light.length()) <= cont
                .length()) {
            sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.buyhouse_button_lan)), cont
                    .indexOf(light), cont.indexOf(light) + light.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static Dialog createDialog1(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.loading_view_progress1, null);// 得到加载view
        Dialog mDialog = new Dialog(mContext, R.style.MyDialog);
        mDialog.setContentView(v);// 设置布局
        // Neither the back key nor an outside touch closes it, so callers must dismiss it
        // themselves.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    public static RequestParams buildParams(String url) {
        RequestParams params = new RequestParams(url);
        // xUtils' default builder trusts every certificate: check the server's as HttpsURLConnection does
        params.setSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        // Connect timeout is given in milliseconds, so this is 8 seconds.
        params.setConnectTimeout(8 * 1000);
        return params;
    }

    /** The answer's body, decoded: a connection that sets Accept-Encoding by hand gets it as the server encoded it. */
    public static InputStream responseStream(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        // GZIPInputStream reads the gzip header in its constructor, so a malformed body can throw
        // IOException here rather than on the first read.
        if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
            return new GZIPInputStream(in);
        } else if ("deflate".equalsIgnoreCase(conn.getContentEncoding())) {
            // "deflate" is read as zlib-wrapped data, which is InflaterInputStream's default
            // format.
            return new InflaterInputStream(in);
        }
        // A missing or unrecognised Content-Encoding returns the stream untouched;
        // equalsIgnoreCase on a null argument is simply false.
        return in;
    }

}
