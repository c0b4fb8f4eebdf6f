package com.obvivan.administrator.ugongshe.taskframework;

/**
 * <p>Title:DefaultTaskMonitor</p>
 * <p>默认任务监听，用户根据监听情况重写其回调方法</p>
 *
 */
public class DefaultTaskMonitor implements ITaskMonitor {

    /**
     * 错误回调，默认空实现
     *
     * @param t 异常
     * @see ITaskMonitor#taskFailed(Throwable)
     */
    public void taskFailed(Throwable t) {
    }

    /**
     * 完成回调，默认空实现
     *
     * @param resultObject 执行结果
     * @see ITaskMonitor#done(Object)
     */
    public void done(Object resultObject) {
    }
}
