/*
 * Adds the order fields to the channel held by ZooerReqParams and flattens them into the string
 * map that the order form post sends.
 */
package com.rallenor.hahaxiaoyuan.pay.entity;

import com.rallenor.hahaxiaoyuan.pay.ZooerException;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单请求参数：标题、金额(分)、订单号、超时时间和可选参数
 */
public class ZooerPayReqParams extends ZooerReqParams {
    public String title;
    public Integer totalFee;
    public String billNum;
    public Integer billTimeout;
    public Map<String, String> optional;

    public ZooerPayReqParams(ZooerChannelTypes channel) throws ZooerException {
        super(channel);
    }

    /**
     * 转成下单接口的表单参数
     */
    public Map<String, String> transToBillReqMapParams() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel.name());
        params.put("title", title);
        // totalFee is written as decimal text, so 100 becomes "100"; title and bill_no go in as
        // they are.
        params.put("total_fee", String.valueOf(totalFee));
        params.put("bill_no", billNum);
        // bill_timeout is left out entirely when unset, rather than sent empty.
        if (billTimeout != null) {
            params.put("bill_timeout", String.valueOf(billTimeout));
        }
        if (optional != null) {
            // Optional entries are added last, so a key such as "title" in optional replaces the
            // value put above.
            params.putAll(optional);
        }
        return params;
    }
}
