/*
 * Checked exception with only a message; payment setup failures surface through it.
 */
package com.rallenor.hahaxiaoyuan.pay;

/**
 * Api异常类
 */
public class ZooerException extends Exception {
	private static final long serialVersionUID = 1L;

	public ZooerException(String exceptionMsg) {
		super(exceptionMsg);
	}

}
