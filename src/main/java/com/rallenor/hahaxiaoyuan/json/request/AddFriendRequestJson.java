/*
 * Has the same fields as AddFriendApplyJson, except that friend_id is a String here, not an int.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：添加好友的请求体
 */
public class AddFriendRequestJson extends BaseRequestJson {
    public String token;
    public String friend_id;
    public int from_type;   //添加好友的来源 1=首页,2=个人详情,3=我的好友(精品课程),4=群成员(校园通知),5=群成员(投票),6=群成员(签到),7=群成员(缴费),8=群成员(分班),9=群成员(作业)
    public String remark;	//添加好友时的备注信息
}
