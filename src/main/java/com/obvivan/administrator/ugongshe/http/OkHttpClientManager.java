/*
 * Sends requests through one lazily created OkHttpClient with a 15 s connect timeout and a 30 s
 * read timeout. postAsyn and UploadDelegate.postAsyn only build the Request, and both hand it to
 * deliverResult. deliverResult enqueues the call, reads the body and picks raw-string or Gson
 * delivery from the callback's mType. IO errors, non-2xx replies and parse errors all reach
 * onError, and every result is posted to the main thread.
 */
package com.obvivan.administrator.ugongshe.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp 封装：全局一个 OkHttpClient，异步提交表单或上传文件，结果回到主线程交给 LoadResultCallback。
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Gson mGson;
    /**
     * An inner class, so each upload goes through this manager's client via deliverResult.
     */
    private final UploadDelegate mUploadDelegate = new UploadDelegate();

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        mGson = new Gson();
    }

    /**
     * synchronized so that two threads calling at the same time cannot each build a client.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * 异步 POST 表单
     */
    public static void postAsyn(String url, Map<String, String> params, LoadResultCallback<?> callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than dropped, so {name=null} posts
                // name=.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        getInstance().deliverResult(callback, request);
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().mUploadDelegate;
    }

    /**
     * 文件上传
     */
    public class UploadDelegate {

        /**
         * 以 multipart 表单上传一个文件，fileKey 为表单字段名
         */
        public void postAsyn(String url, String fileKey, File file, LoadResultCallback<?> callback, Object tag)
                throws IOException {
            // A missing file fails at once with an exception before any request is sent, and the
            // callback is not called.
            if (file == null || !file.exists()) {
                throw new IOException("file not found: " + file);
            }
            // The MIME type is guessed from the file name alone, so photo.jpg gives image/jpeg and
            // an unknown extension falls back to application/octet-stream.
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            if (mime == null) {
                mime = "application/octet-stream";
            }
            RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(mime), file))
                    .build();
            // The tag lets this call be found or cancelled on the client by tag.
            Request request = new Request.Builder().url(url).post(body).tag(tag).build();
            deliverResult(callback, request);
        }
    }

    private void deliverResult(final LoadResultCallback<?> callback, Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // string() reads and closes the body, which can be read only once.
                    String body = response.body().string();
                    // Throwing here sends non-2xx replies into the same catch as parse errors, so
                    // a 500 reaches onError as IOException "HTTP 500".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // An identity check is enough, because getSuperclassTypeParameter yields
                    // String.class itself for String callbacks.
                    if (callback.mType == String.class) {
                        sendSuccessCallback(body, callback);
                    } else {
                        // Gson returns null for an empty body, and onResponse then receives null.
                        sendSuccessCallback(mGson.fromJson(body, callback.mType), callback);
                    }
                } catch (Exception e) {
                    sendFailedCallback(response.request(), e, callback);
                }
            }
        });
    }

    private void sendFailedCallback(final Request request, final Exception e, final LoadResultCallback<?> callback) {
        // Posting through a Handler on the main looper moves the callback off OkHttp's worker
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    /**
     * The cast lets the wildcard callback accept Object; the value was produced from that
     * callback's own mType.
     */
    @SuppressWarnings("unchecked")
    private void sendSuccessCallback(final Object object, final LoadResultCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    ((LoadResultCallback<Object>) callback).onResponse(object);
                }
            }
        });
    }
}
