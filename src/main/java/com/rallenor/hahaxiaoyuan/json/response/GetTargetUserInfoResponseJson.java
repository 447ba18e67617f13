/*
 * Copies a looked-up user's id, name, avatar, sex and code out of contentJson as plain strings.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.io.Serializable;

/**
 * 获取查询用户好咔咔号的返回结果
 */
public class GetTargetUserInfoResponseJson extends BaseResponseJson implements Serializable {

    /*{
        "data": {
        "message": "",
                "status": "1",
                "content": {
            "user_id": "", //用户ID
                    "realname": "", //用户名称
                    "user_face": "",  //用户头像
                    "user_sex": "1" //性别0-女，1-男

        }
          }
    }*/

    public String user_id;
    public String realname;
    public String user_face;
    public String user_sex;
    /**
     * Read in addition to the four fields shown in the sample above.
     */
    public String user_code;

    @Override
    protected void parseCustom(String content) {
        if(contentJson != null) {
            // optString with no fallback gives an empty string for an absent key. If contentJson
            // is null, all five fields stay null.
            user_id = contentJson.optString("user_id");
            realname = contentJson.optString("realname");
            user_face = contentJson.optString("user_face");
            user_sex = contentJson.optString("user_sex");
            user_code = contentJson.optString("user_code");
        }
    }
}
