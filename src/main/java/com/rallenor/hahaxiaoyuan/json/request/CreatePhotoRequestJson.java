package com.rallenor.hahaxiaoyuan.json.request;

public class CreatePhotoRequestJson extends BaseRequestJson {
	public String token;
	public int group_id;
    public String name;	//文件夹名
    /**
     * For type 1 the name must not clash with another general folder.
     */
    public int type;//	文件夹类型(1-一般文件夹, 2-缴费理费文件夹, 3-性质管理文件夹), 一般文件夹,则名称不能与其他冲突
}
