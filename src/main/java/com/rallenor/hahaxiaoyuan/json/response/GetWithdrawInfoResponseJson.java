/*
 * Reads the withdrawable balance and the single payout account nested in the "account_list"
 * object.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import org.json.JSONObject;

/**
 * 获取提现信息
 */
public class GetWithdrawInfoResponseJson extends BaseResponseJson {

    /**
     * balance stays text such as "771.20", so no numeric rounding happens here.
     */
    public String balance,bank_card,name;
    public int id;

    @Override
    protected void parseCustom(String content) {
        if(contentJson != null){
            balance = contentJson.optString("balance");
            JSONObject cardJson = contentJson.optJSONObject("account_list");
            // An empty {} (how the sample marks no account) still passes this check: id becomes 0,
            // and bank_card and name become empty strings. A missing "account_list" leaves them
            // null instead.
            if(cardJson != null) {
                // optInt turns the quoted "56" from the sample into 56. A non-numeric id gives 0.
                id = cardJson.optInt("id");
                bank_card = cardJson.optString("bank_card");
                name = cardJson.optString("name");
            }
        }
    }
    /**
        {
            "data":{
                      "balance":"771.20", //账户金额
                      "message":"", //提示信息
                      "status":"1", //状态
                      "account_list":{//如果没有账户信息传{}
                            "id":"56",//账户id
                            "bank_card":"", //银行卡号或微信号
                            "name":"" //持卡人名称或微信昵称
                      }
                }
        }
     * */
}
