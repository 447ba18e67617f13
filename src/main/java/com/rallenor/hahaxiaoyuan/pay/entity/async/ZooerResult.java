/*
 * Holds the return code and payload that an asynchronous request hands to its ZooerCallback.
 */
package com.rallenor.hahaxiaoyuan.pay.entity.async;

/**
 * 异步返回结果
 */

public class ZooerResult {

	public int retCode;
	public Object retContent;

	public ZooerResult(int retCode, Object retContent) {
		this.retCode = retCode;
		this.retContent = retContent;
	}
}
