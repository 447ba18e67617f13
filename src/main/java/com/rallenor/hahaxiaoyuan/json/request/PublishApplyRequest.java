/*
 * Request body for publishing a signup; group_id is the only int, and the contact fields qq, tel,
 * weixin_public and realname are strings.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:发布报名
 */
public class PublishApplyRequest extends BaseRequestJson {

    /**
     * title : 新一届培训机构第二届人员招聘啊，
     * code : coach
     * group_id : 364
     */
    public String token;
    public String code;
    public String title;
    public String desc;
    public int group_id;
    public String qq;
    public String tel;
    public String weixin_public;
    public String realname;


}
