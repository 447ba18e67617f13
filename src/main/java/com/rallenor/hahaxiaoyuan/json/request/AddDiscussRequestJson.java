package com.rallenor.hahaxiaoyuan.json.request;

public class AddDiscussRequestJson extends BaseRequestJson {

	public String token;
	public String column_id;
	public String content;
	/**
	 * type is a String that holds the numeric code, e.g. "5" for 讯息详情.
	 */
	public String type; // 1=动态分享(新鲜事详情) ,2=问答招聘, 3=成果, 4=活动, 5=讯息详情 6=组织点赞(组织广场) , 7=招聘(组织广场)
}
