package com.rallenor.hahaxiaoyuan.json.request;

public class AddStatisticsRequestJson extends BaseRequestJson {
	public String token;
	public int group_id;
	public String title;	//模板标题
	public String statistics;	//问卷内容
	public String content;	//导语
	/**
	 * notice_type and notice_people are comma lists such as "1,2". In notice_people, code 3 means
	 * 未签到人员.
	 */
	public String notice_type;  //多个分别为  1-短信 2-消息 3-微信 4-邮件
	public String notice_people;    //阅读限制(多个用坑分割),如 1,2,3 ,  1=本班老师 2=本班人员 3未签到人员
	public int is_discuss;  //是否允许评论:0=否,1=是
	public int is_mess; //是否群成员:0=否,1=是
	public int is_template; //是否保存模板
}
