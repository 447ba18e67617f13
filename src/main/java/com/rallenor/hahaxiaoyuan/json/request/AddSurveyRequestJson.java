package com.rallenor.hahaxiaoyuan.json.request;

public class AddSurveyRequestJson extends BaseRequestJson {
	public String token;
	public int group_id;
	public String title;	//问卷标题
	/**
	 * question is an array-style string with one entry per question, and each question has at most
	 * 6 options.
	 */
	public String question;	//问题 数据格式(["问题各选项"]) 可单可多选最多6个选项***多项问题格式(["问题1各选项", "问题2各选项"])
	/**
	 * answer is a comma list that is matched against the options, e.g. for auto-filling personal
	 * details.
	 */
	public String answer;	//问题的匹配答案  若多选则逗号分隔 (如个人信息收集,用于自动填充的)
	public String content;	//导语
	public String notice_type;	//多个分别为  1-短信 2-消息 3-微信 4-邮件
	public String notice_people; //阅读限制(多个用坑分割),如 1,2,3 ,  1=本班老师 2=本班人员 3未签到人员
	public int is_discuss;	//是否允许评论:0=否,1=是
	public int is_mess;	//是否群成员:0=否,1=是
	public int is_template;	//是否保存模板
	public int is_anonymous;	//是否匿名:0=否,1=是
}
