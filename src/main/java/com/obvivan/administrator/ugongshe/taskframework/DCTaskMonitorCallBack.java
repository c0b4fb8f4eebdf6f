/*
 * Maps the monitor callbacks onto two abstract hooks, handleDone and handleFailed. Two methods run
 * a Callable on the shared executor from ServiceUtils and send the result into those hooks. The
 * hooks run on the executor thread, not the UI thread, so subclasses must post any view work
 * themselves. executeTaskOnMonitor1 also shows a loading dialog from MyUtils.createDialog1 and
 * dismisses it on the UI thread after success or failure. Both execute methods need an activity,
 * because each posts to its runOnUiThread after the task whatever isShowProgress says.
 */
package com.obvivan.administrator.ugongshe.taskframework;

import android.app.Activity;
import android.app.Dialog;

import com.obvivan.administrator.ugongshe.utils.MyUtils;
import com.obvivan.administrator.ugongshe.utils.ServiceUtils;

import java.util.concurrent.Callable;

/**
 * Description：带回调的TaskMonitor
 */
public abstract class DCTaskMonitorCallBack extends DefaultTaskMonitor {

    /**
     * 是否显示进度框
     */
    private boolean isShowProgress = false;

    private Activity mActivity;

    /**
     * Leaves mActivity null and progress off. Both execute methods dereference mActivity, so an
     * instance built this way can only use done and taskFailed directly.
     */
    public DCTaskMonitorCallBack() {
        super();
    }

    /**
     * 构造方法
     */
    public DCTaskMonitorCallBack(Activity mActivity, boolean isShowProgress) {
        this.mActivity = mActivity;
        this.isShowProgress = isShowProgress;
    }

    /**
     * 完成回调，通过调用handleDone方法将结果传递到调用方
     *
     * @param resultObject 执行结果
     * @see ITaskMonitor#done(Object)
     */
    public void done(Object resultObject) {
        // Runs on the caller's thread; when reached from the execute methods, that is the executor
        // thread.
        handleDone(resultObject);
    }

    /**
     * 错误回调，通过调用handleFailed方法将异常传递到调用方
     *
     * @param t 异常
     * @see ITaskMonitor#taskFailed(Throwable)
     */
    public void taskFailed(Throwable t) {
        handleFailed(t);
    }

    /**
     * 执行任务
     * 注：必须要设置回调，才能接收到返回值
     *
     * @param task 任务
     */
    public void executeTaskOnMonitor(final Callable<Object> task) {
        // Returns at once; the task, the callbacks and the UI posts all happen later on a pool
        // thread.
        ServiceUtils.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                if (isShowProgress) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                // Any Throwable from task.call, Errors included, goes to taskFailed. A throw from
                // handleDone is caught the same way, so handleFailed can follow handleDone for one
                // task.
                try {
                    //任务执行
                    Object retVal = task.call();
                    //任务执行成功
                    done(retVal);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (Throwable e) {
                    taskFailed(e);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });
    }

    /**
     * 执行任务，可显示加载对话框
     * 注：必须要设置回调，才能接收到返回值
     *
     * @param task 任务
     */
    public void executeTaskOnMonitor1(final Callable<Object> task) {
        //用数组保存对话框，便于在内部类中修改引用
        final Dialog[] progressDialogs = new Dialog[1];
        // The dialog is built on the calling thread before the job is queued, even when
        // isShowProgress is false. In that case it is dropped before the task runs and never
        // shown.
        progressDialogs[0] = createPrivateDialog1();
        ServiceUtils.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                if (isShowProgress) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted before task.call begins, so the dismiss post later lands
                            // behind it in the same UI queue and show comes before dismiss even
                            // for a fast task.
                            progressDialogs[0].show();
                        }
                    });
                } else {
                    progressDialogs[0] = null;
                }
                try {
                    //任务执行
                    Object retVal = task.call();
                    //任务执行成功
                    done(retVal);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null check covers the no-progress case, where the slot was
                            // cleared before the task ran.
                            if (null != progressDialogs[0]) {
                                //这里要重置该值
                                progressDialogs[0].dismiss();
                                progressDialogs[0] = null;
                            }
                        }
                    });
                } catch (Throwable e) {
                    taskFailed(e);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != progressDialogs[0]) {
                                //这里要重置该值
                                progressDialogs[0].dismiss();
                                progressDialogs[0] = null;
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 创建加载对话框
     */
    private Dialog createPrivateDialog1() {
        // The dialog uses a custom layout and the MyDialog style, and neither the back key nor an
        // outside touch closes it.
        return MyUtils.createDialog1(mActivity);
    }

    /**
     * 执行完成后的处理
     *
     * @param resultObject 执行结果
     */
    protected abstract void handleDone(Object resultObject);

    /**
     * 执行失败的处理
     *
     * @param t 异常
     */
    protected abstract void handleFailed(Throwable t);
}
