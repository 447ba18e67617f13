/*
 * Supplies the cached thread pool on which ZooerPay runs each order request; the pool is a static
 * field built at class load, separate from the lazily created singleton.
 */
package com.rallenor.hahaxiaoyuan.pay;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 支付任务的线程池
 */
public class ZooerCacheMgr {
	private static ZooerCacheMgr instance = null;
	public static ExecutorService executorService = Executors.newCachedThreadPool();

	private ZooerCacheMgr() {
	}

	public static synchronized ZooerCacheMgr getInstance() {
		if (instance == null) {
			instance = new ZooerCacheMgr();
		}
		return instance;
	}

}
