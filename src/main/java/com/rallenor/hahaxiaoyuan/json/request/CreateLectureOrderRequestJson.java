package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：创建订单 或者生成二维码
 */
public class CreateLectureOrderRequestJson extends TokenRequest {
    public int lecture_id;
    public String price;
    /**
     * price is a String. type picks cash, Alipay, WeChat or wallet payment.
     */
    public int type;    //操作类型  1 = 生成现金 2 = 支付宝支付 3微信支付 4 钱包支付
}
