/*
 * Gives an xUtils progress callback whose seven methods all do nothing, so a request can subclass
 * it and override only the events it handles; with the String type, onSuccess receives the answer
 * body as text.
 */
package com.obvivan.administrator.ugongshe.usecallback;

import org.xutils.common.Callback;

/**
 * xUtils 带进度的回调，方法都是空实现，用的地方只覆写需要的
 */
public class CommProgressCallBack implements Callback.ProgressCallback<String> {

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
