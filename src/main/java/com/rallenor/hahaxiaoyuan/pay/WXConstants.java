/*
 * Holds WeChat payment settings; ZooerPay posts every order request to REQ_BILL_URL before
 * launching a payment app.
 */
package com.rallenor.hahaxiaoyuan.pay;

/**
 * 微信支付常量
 */
public class WXConstants {
	
	public static final String WX_APPID = "YOUR_WX_APPID";
	public static final String WX_SERVER_REQ_BILL_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
	
	public static final String REQ_BILL_URL = "";
	
}
