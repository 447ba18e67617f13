/*
 * Holds the details of one lecture series read from a single JSON object. parse copies each key
 * into the matching field. It reads ids, flags and class_id as ints and the rest as strings. Only
 * noencrypt_pwd has its "null" text replaced by an empty string.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class LectureSeriesInfo {
    public int id;
    public int type;
    public String title;
    public String thum;
    public String number;
    public String price;
    public String noencrypt_pwd;
    public int class_id;
    public int user_id;
    public int is_free;
    public int is_pass;
    public String picture_ground;
    public String desc;
    public String class_name;
    public String thum_path;
    public String picture_ground_path;
    public int is_qua;
    public int is_my;

    /**
     * A null argument leaves every field at its default: ints 0 and strings null.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optInt("id");
            type = jsonObject.optInt("type");
            title = jsonObject.optString("title");
            // No "null" check here, or on any string field except noencrypt_pwd, so a JSON null
            // leaves the text "null" in them.
            thum = jsonObject.optString("thum");
            // number and price are strings, so a value such as 9.9 keeps the text "9.9".
            number = jsonObject.optString("number");
            price = jsonObject.optString("price");
            noencrypt_pwd = jsonObject.optString("noencrypt_pwd");
            if ("null".equals(noencrypt_pwd)) {
                noencrypt_pwd = "";
            }
            class_id = jsonObject.optInt("class_id");
            user_id = jsonObject.optInt("user_id");
            is_free = jsonObject.optInt("is_free");
            is_pass = jsonObject.optInt("is_pass");
            picture_ground = jsonObject.optString("picture_ground");
            desc = jsonObject.optString("desc");
            class_name = jsonObject.optString("class_name");
            thum_path = jsonObject.optString("thum_path");
            picture_ground_path = jsonObject.optString("picture_ground_path");
            is_qua = jsonObject.optInt("is_qua");
            is_my = jsonObject.optInt("is_my");
        }
    }
}
