/*
 * Copies payment fields from the inherited contentJson; nothing is read when contentJson is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import org.json.JSONObject;

public class PayResponseJson extends BaseResponseJson {
    /**
     * Read from the "code" key of contentJson.
     */
    public String Paycode;
    public String errInfo;
    public String alipay_param;
    public String fund_order_id;
    public int pay_type;
    /**
     * Kept as the raw JSONObject; it is null when "payInfo" is missing or is not an object.
     */
    public JSONObject payInfo;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            Paycode = contentJson.optString("code");
            errInfo = contentJson.optString("errInfo");
            fund_order_id = contentJson.optString("fund_order_id");
            pay_type = contentJson.optInt("pay_type");

            alipay_param = contentJson.optString("alipay_param");
            payInfo = contentJson.optJSONObject("payInfo");
        }
    }
}
