/*
 * Profile update request pairing an int type with a string value, plus the token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:更新个人信息
 */
//"user":{"title":"晚上吃啥","info":"跟拿椅子"}
public class UpdateBaseInfoRequestJson extends BaseRequestJson {

    //{"type":0,"value":"简介内容","token":6266}
    public int type;
    public String value;
    public String token;

}
