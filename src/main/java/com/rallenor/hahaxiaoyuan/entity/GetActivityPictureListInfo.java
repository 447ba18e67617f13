/*
 * Reads one picture entry from JSON. id, user_id and createtime are kept as strings, and the
 * "imgs" object goes into a nested CoverBean.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class GetActivityPictureListInfo {
    public String id;
    public String user_id;
    public String createtime;
    public CoverBean coverBean;

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id");
            user_id = jsonObject.optString("user_id");
            createtime = jsonObject.optString("createtime");
            JSONObject jsonObject1 = jsonObject.optJSONObject("imgs");
            // coverBean stays null when "imgs" is missing or is not a JSON object, so readers must
            // null-check it.
            if (jsonObject1 != null) {
                coverBean = new CoverBean();
                coverBean.parse1(jsonObject1);
            }
        }
    }

    public class CoverBean implements Serializable {
        public String source_name;
        public int width;
        public int height;

        public CoverBean() {

        }

        public void parse1(JSONObject jsonObject) {
            if (jsonObject != null) {
                // An absent source_name becomes an empty string. An absent width or height becomes
                // 0.
                source_name = jsonObject.optString("source_name", "");
                width = jsonObject.optInt("width");
                height = jsonObject.optInt("height");
            }
        }

    }
}
