/*
 * Base of the payment request parameters: it holds the payment channel and refuses to be built
 * without one.
 */
package com.rallenor.hahaxiaoyuan.pay.entity;

import com.rallenor.hahaxiaoyuan.pay.ZooerException;

/**
 * 支付请求的公共参数：支付渠道
 */
public class ZooerReqParams {

    /**
     * 支持的支付渠道
     */
    public enum ZooerChannelTypes {
        WX_APP,
        ALI_APP
    }

    public ZooerChannelTypes channel;

    public ZooerReqParams(ZooerChannelTypes channel) throws ZooerException {
        // A null channel throws ZooerException here, so every constructed instance starts with a
        // non-null channel.
        if (channel == null) {
            throw new ZooerException("channelType参数不合法");
        }
        this.channel = channel;
    }
}
