package com.rallenor.hahaxiaoyuan.json.request;

public class AddNewsRequestJson extends BaseRequestJson {
	public String token;

	/**
	 * The required fields depend on type. Types 0, 5 and 6 need title and content, type 3 needs
	 * file_id, images and link, and type 1 needs end_time and number.
	 */
	public int type;	//0=通知(通知模板), 1=问答(作业模板), 2=成果(资讯模板), 3=讯息, 4=问答, 5=通知, 6=活动(活动通知), 7=活动(通知模板), 8=活动(资讯模板)
	public String title;	//发布标题type  = 0, 5, 6时提交 
	public String content;	//发布内容type  = 0, 5, 6时提交
	public String file_id;	//提交需要发布的资料id  type  = 3时提交
	public String images;	//提交讯息的图片地址,包括文件夹  多个之间用英文逗号隔开 表示: dsdsds,dsdsds,sdfs type  = 3时提交
	public String link;		//提交讯息的外链  type  = 3时提交
	public String end_time;	//发布结束时间 type  = 1时提交
	public String number;	//官方群显示的成员数量 type  = 1时提交
	public int group_id;	//所属组织id
	public String sign_document;	//签名到哪些组织 多个之间用英文逗号隔开 表示: 1,2,3
	public int is_square;	//是否同步到广场 0=不同步(默认), 1=同步
	public int is_mess;	//是否群发消息 0=不群发(默认), 1=群发
	public String notice_people; //接收通知人员  表示: 1,2,3
	public String notice_type; //通知方式  表示: 1 短信 2 消息 3 微信 4 邮件
	public int is_discuss;  //是否评论 type=0,5,6 0=禁止 1=允许
}
