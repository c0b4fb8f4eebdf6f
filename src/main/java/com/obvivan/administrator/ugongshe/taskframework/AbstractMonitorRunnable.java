/*
 * Runs a subclass's executeTask on whichever thread calls run, and passes its return value to the
 * monitor's done or its throw to taskFailed. When progress is on, a non-cancellable ProgressDialog
 * is built and shown through the activity's runOnUiThread before the task starts. After either
 * outcome the dialog is dismissed the same way. A one-element array lets the posted runnables
 * share the dialog and clear it. With a null monitor, results are dropped and only the dialog is
 * handled.
 */
package com.obvivan.administrator.ugongshe.taskframework;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * <p>Title:AbstractMonitorRunnable</p>
 * <p>带任务监听、可显示进度框的Runnable</p>
 *
 */
public abstract class AbstractMonitorRunnable implements Runnable {

    /**
     * 任务监听器
     */
    private ITaskMonitor monitor;

    /**
     * 是否显示进度框
     */
    private boolean isShowProgress;

    /**
     * Context for the ProgressDialog and the target of every runOnUiThread post.
     */
    private Activity mActivity;

    /**
     * 构造方法
     *
     * @param taskMonitor 任务监听器
     */
    public AbstractMonitorRunnable(ITaskMonitor taskMonitor, boolean isShowProgress, Activity mActivity) {
        // mActivity must be non-null whenever the dialog is shown, since showing and dismissing it
        // call runOnUiThread.
        this.monitor = taskMonitor;
        this.mActivity = mActivity;
        this.isShowProgress = isShowProgress;
    }

    /**
     * 执行入口方法
     */
    public void run() {
        // The anonymous runnables can only capture effectively final locals, so the dialog lives
        // in a one-element array they can assign and clear.
        final Dialog[] dialogHolder = new Dialog[1];
        if (isShowProgress) {
            // From a background thread this only queues the show. The later dismiss post joins the
            // same UI queue behind it, so the dialog exists by the time dismissal checks the slot.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogHolder[0] = createPrivateDialog();
                    dialogHolder[0].show();
                }
            });
        } else {
            dialogHolder[0] = null;
        }
        // A throw from monitor.done is also caught below, so taskFailed can run for a task whose
        // done was already called.
        try {
            //任务执行
            Object ret = executeTask();
            //任务执行成功
            if (monitor != null) {
                monitor.done(ret);
            }
            if (isShowProgress) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != dialogHolder[0]) {
                            //这里要重置该值
                            dialogHolder[0].dismiss();
                            dialogHolder[0] = null;
                        }
                    }
                });
            }
        } catch (Throwable t) {
            //任务失败
            if (monitor != null) {
                monitor.taskFailed(t);
            }
            if (isShowProgress) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != dialogHolder[0]) {
                            //这里要重置该值
                            dialogHolder[0].dismiss();
                            dialogHolder[0] = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * 执行任务
     *
     * @return 执行结果
     * @throws Throwable 执行错误
     */
    protected abstract Object executeTask() throws Throwable;

    /**
     * 创建进度框
     */
    private Dialog createPrivateDialog() {
        // Only called from inside the posted show runnable, so the dialog is always constructed on
        // the UI thread.
        ProgressDialog dialog = new ProgressDialog(mActivity);
        dialog.setMessage("处理中,请稍后……");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
