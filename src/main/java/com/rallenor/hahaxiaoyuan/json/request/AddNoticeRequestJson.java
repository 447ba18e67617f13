package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：发布通知
 */
public class AddNoticeRequestJson extends BaseRequestJson {
    public String token;
    public int type;   //0=老师通知, 1=学生通知, 2=行政通知, 3=讲座预告, 4=社团活动, 5=资料分享
    public String title;
    public String content;
    /**
     * group_id and notice_type are submitted only for types 2 to 5. When unset they hold 0.
     */
    public int group_id;//	所属组织id type=2,3,4,5时提交
    public int is_discuss;//是否评论 0=禁止 1=允许
    public int is_mess;    //是否群发消息 0=不群发(默认), 1=群发
    public int is_template;    //是否保存模板 0=否, 1=保存
    /**
     * notice_type is an int here, so only one method fits, unlike the comma-list Strings used
     * elsewhere.
     */
    public int notice_type; //	通知方式   1 短信 2 消息 3 微信 4 邮件 type=2,3,4,5时提交
    public String notice_people; //	接收通知人员    1=本班老师 2=本班人员 3未签到的老师 4未签到的学生
}
