package com.obvivan.administrator.ugongshe.taskframework;

/**
 * <p>Title:ITaskMonitor</p>
 * <p>任务监听接口</p>
 *
 */
public interface ITaskMonitor
{
    /**
     * 执行完成后的处理
     * @param resultObject 执行结果
     */
    void done(Object resultObject);

    /**
     * 执行失败的处理
     * @param t 异常
     */
    void taskFailed(Throwable t);
}
