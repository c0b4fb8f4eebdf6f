/*
 * Holds one process-wide cached thread pool, created with the lazily made singleton, that reuses
 * idle threads and adds new ones on demand; PhotoSelectorDomain runs its media query on it.
 */
package com.obvivan.administrator.ugongshe.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的线程池
 */
public class ServiceUtils {

    private static ServiceUtils instance;

    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ServiceUtils() {
    }

    public static synchronized ServiceUtils getInstance() {
        if (instance == null) {
            instance = new ServiceUtils();
        }
        return instance;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
