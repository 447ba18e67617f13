/*
 * One lazily made instance runs each runnable given to start on background threads; start returns
 * at once and hands nothing back.
 */
package com.rallenor.hahaxiaoyuan.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 临时任务线程：一次性的阻塞任务(如支付宝支付)放到这里的后台线程执行
 */
public class TemporaryThreadManager {
    private static TemporaryThreadManager instance;
    /**
     * A cached pool reuses idle threads and makes a new one when none is free, so tasks never wait
     * in a queue.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private TemporaryThreadManager() {
    }

    public static synchronized TemporaryThreadManager get() {
        if (instance == null) {
            instance = new TemporaryThreadManager();
        }
        return instance;
    }

    public void start(Runnable runnable) {
        executor.execute(runnable);
    }
}
