/*
 * Adds a withdrawal request id and an amount kept as a String to TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：申请审核的请求体
 */
public class ApplyWithdrawRequestJson extends TokenRequest {
    public int withdraw_id;//提现申请id
    public String price; //提现金额
}
