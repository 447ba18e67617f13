/*
 * Holds a token, a page number and a record type choosing spending or income.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：购买记录和钱包记录
 */
public class BuyRecordRequestJson extends BaseRequestJson {
    public String token;
    public int page;
    public int type;   //1=支出记录(购买记录)  2=收入记录
}
