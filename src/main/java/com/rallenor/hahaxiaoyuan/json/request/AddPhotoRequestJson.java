package com.rallenor.hahaxiaoyuan.json.request;

public class AddPhotoRequestJson extends BaseRequestJson {
	public String token;
    public  int group_id;	// 组织id 发送到空间是 0
	public String desc;	//描述
	public int file_id;	//  在哪个文件夹下新建资料
	/**
	 * is_school is a String code: "0" means organization, "1" means 学吧, and "2" means both.
	 */
	public String is_school;   //0 表示发组织  1在学吧  2两个都发
	public String images;
}
