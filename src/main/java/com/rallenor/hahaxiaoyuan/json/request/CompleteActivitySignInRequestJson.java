/*
 * Holds a token, activity id, user id, check-in content and address, all as strings, built on
 * NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class CompleteActivitySignInRequestJson extends NewBaseRequestJson {
    public String token;
    public String article_id; //需要参加的活动id
    public String user_id;
    public String content; //签到成功后的摄影 、或者文字
    public String address; //签到地址
}
