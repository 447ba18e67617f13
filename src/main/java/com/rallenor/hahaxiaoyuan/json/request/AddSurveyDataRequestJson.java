/*
 * Holds a token, a string id and the chosen option ids.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class AddSurveyDataRequestJson extends BaseRequestJson {
	public String token;
	public String id;
	public String option_id;	//发布ID,录入作答选项记录 ,若多选则逗号分隔 option_id[]为作答id
}
