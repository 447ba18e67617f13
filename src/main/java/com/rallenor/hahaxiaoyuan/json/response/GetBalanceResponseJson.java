/*
 * Reads the account balance as a string from the rows object inside the response content; if
 * either object is missing, balance stays null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import org.json.JSONObject;

public class GetBalanceResponseJson extends BaseResponseJson {

    public String balance;

    @Override
    protected void parseCustom(String jsonStr)   {
        if(contentJson != null){
            JSONObject jsonObject = contentJson.optJSONObject("rows");
            if(jsonObject != null){
                balance = jsonObject.optString("balance");
            }
        }
    }
}
