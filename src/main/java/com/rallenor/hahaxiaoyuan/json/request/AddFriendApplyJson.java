/*
 * Holds a token, an integer friend id, a numeric source code and a remark text.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class AddFriendApplyJson extends BaseRequestJson {
    public String token;
    public int friend_id;
    public int from_type; //添加好友来源 4=微信,3=qq,2=邮箱,    自定义1=首页,2=个人详情,3=我的好友(精品课程),4=群成员(校园通知),5=群成员(投票),6=群成员(签到),7=群成员(缴费),8=群成员(分班),9=群成员(作业)
    public String remark;   //添加好友时的备注信息
}
