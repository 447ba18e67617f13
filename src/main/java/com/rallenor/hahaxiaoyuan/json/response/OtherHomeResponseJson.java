/*
 * Reads the raw jsonStr itself rather than the inherited contentJson. parseCustom takes the
 * top-level "data" object, DataBean takes "other_info" from it, and OtherInfoBean copies five
 * profile strings, turning the text "null" into "". A malformed string is caught and printed.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherHomeResponseJson extends BaseResponseJson {

    public DataBean data;

    @Override
    protected void parseCustom(String jsonStr) {
        try {
            // This throws JSONException before data is assigned, so bad input leaves data null
            // rather than holding an empty bean.
            JSONObject jsonObject = new JSONObject(jsonStr);
            data = new DataBean();
            // If "data" is missing, data is still non-null but its other_info stays null.
            data.paseJson(jsonObject.optJSONObject("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class DataBean {

        public OtherInfoBean other_info;

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                other_info = new OtherInfoBean();
                other_info.paseJson(jsonObject.optJSONObject("other_info"));
            }
        }

        public class OtherInfoBean {
            public String id;
            public String portrait;
            public String user_code;
            public String realname;
            public String school;

            /**
             * Missing keys give ""; a null jsonObject leaves every field null.
             */
            public void paseJson(JSONObject jsonObject) {
                if (jsonObject != null) {
                    id = jsonObject.optString("id");
                    if ("null".equals(id)) {
                        id = "";
                    }
                    realname = jsonObject.optString("realname");
                    if ("null".equals(realname)) {
                        realname = "";
                    }
                    portrait = jsonObject.optString("portrait");
                    if ("null".equals(portrait)) {
                        portrait = "";
                    }
                    user_code = jsonObject.optString("user_code");
                    if ("null".equals(user_code)) {
                        user_code = "";
                    }
                    school = jsonObject.optString("school");
                    if ("null".equals(school)) {
                        school = "";
                    }
                }
            }


        }
    }
}
