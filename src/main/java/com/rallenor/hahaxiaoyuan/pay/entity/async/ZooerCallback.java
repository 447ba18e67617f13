package com.rallenor.hahaxiaoyuan.pay.entity.async;

/**
 * 异步操作回调接口
 */
public interface ZooerCallback {
	/**
	 * 使用异步请求完成后调用
	 */
	void done(ZooerResult zooerResult);
}
