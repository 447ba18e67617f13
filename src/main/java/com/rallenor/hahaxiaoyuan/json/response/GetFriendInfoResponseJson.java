/*
 * Reads a user profile from the flat content object: string keys such as user_id, is_friend and
 * remark, three int flags read with optInt, the four share fields, and a list of picture urls from
 * "recent_picture_url". Flags missing from the response read as 0, and missing string keys read as
 * optString's default.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class GetFriendInfoResponseJson extends BaseResponseJson implements Serializable {

    public String user_id;  // <用户ID
    public String realname; //昵称
    public String user_face;// 用户头像
    public String user_sex; //性别
    public String user_code;
    public String user_label;// <用户标签（多个用“,”分隔）
    public String user_phone;//用户手机号
    public String is_friend;// 是否为好友：0.不是 1.是
    public String is_follow;// 是否关注
    public String remark;//用户备注信息
    public int is_call_msg, is_call_phone, is_look_dynamic;
    public String share_title, share_intro, share_img, share_url;
    /**
     * Filled in array order from "recent_picture_url". The list is created with the object, so
     * parsing again appends to it instead of replacing it.
     */
    public ArrayList<String> urlList=new ArrayList<>();


    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {

            user_id = contentJson.optString("user_id");
            realname = contentJson.optString("realname");
            user_face = contentJson.optString("user_face");
            user_sex = contentJson.optString("user_sex");
            user_code = contentJson.optString("user_code");
            user_phone = contentJson.optString("user_phone");
            is_friend = contentJson.optString("is_friend");
            is_follow = contentJson.optString("is_follow");
            remark = contentJson.optString("remark");
            is_call_msg = contentJson.optInt("is_call_msg");
            is_call_phone = contentJson.optInt("is_call_phone");
            is_look_dynamic = contentJson.optInt("is_look_dynamic");
            user_label = contentJson.optString("user_label");
            share_title = contentJson.optString("share_title");
            share_intro = contentJson.optString("share_intro");
            share_img = contentJson.optString("share_img");
            share_url = contentJson.optString("share_url");
            // Each index adds one entry, so a three-element array gives three urls. optString
            // turns non-string elements into text rather than skipping them.
            JSONArray jsonArray = contentJson.optJSONArray("recent_picture_url");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String url = jsonArray.optString(i);
                    urlList.add(url);
                }
            }
        }
    }
}
