/*
 * Extracts the created order's numeric order_id from the response content, leaving 0 when the key
 * or the content is missing.
 */
package com.rallenor.hahaxiaoyuan.json.response;

/**
 * 功能描述:生成行讲支付订单
 */
public class CreateLectureOrderResponseJson extends BaseResponseJson {

    public int order_id;

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            order_id = contentJson.optInt("order_id");
        }
    }
}
