// Stand-in for OkGo 2.x (com.lzy.okgo.callback.StringCallback): the body as text, on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    /** A failed request (no connection) gives a null response; an answer other than 2xx gives that answer. */
    public void onError(Call call, Response response, Exception e) {
    }
}
