/*
 * Copies group_id, head_image and status as strings from the inherited contentJson. A missing key
 * gives "", and a numeric status arrives as its text.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class ShareResponseJson extends BaseResponseJson {
    public String group_id;
    public String head_image;
    public String status;

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            group_id = contentJson.optString("group_id");
            head_image = contentJson.optString("head_image");
            status = contentJson.optString("status");
        }
    }
}
