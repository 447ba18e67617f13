/*
 * Payment request body: int order id, token and an int pay_type code.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class PayRequestJson extends BaseRequestJson {
    public int order_id;
    public String token;
    public int pay_type;//支付方式：1微信 2支付宝
}
