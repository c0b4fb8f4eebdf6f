/*
 * Carries the target type for OkHttpClientManager, which reads mType to choose between delivering
 * the raw string and Gson parsing, and then calls onResponse or onError.
 */
package com.obvivan.administrator.ugongshe.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkHttpClientManager 的请求回调。T 取自匿名子类的泛型参数：T 为 String 时收到原始响应体，
 * 否则收到用 Gson 解析成 T 的对象。两个回调都在主线程执行。
 */
public class LoadResultCallback<T> {

    private static final String TAG = "LoadResultCallback";

    protected Context context;

    final Type mType;

    public LoadResultCallback(Context context) {
        this.context = context;
        // The type comes from the runtime class, so only a subclass that declares its type
        // argument, as in new LoadResultCallback<User>(ctx){}, yields User; a plain new
        // LoadResultCallback(ctx) yields String.
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            // 没有写泛型参数时按字符串处理
            return String.class;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first type argument of the direct superclass is used, in canonical form so Gson
        // can parse into it.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public void onResponse(T response) {
    }

    /**
     * 网络失败、服务器返回错误码或解析失败时调用
     */
    public void onError(Request request, Exception e) {
        Log.e(TAG, "request failed: " + (request == null ? "" : request.urlString()), e);
        // Without a context the failure is only logged and no toast is shown.
        if (context != null) {
            Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    }
}
