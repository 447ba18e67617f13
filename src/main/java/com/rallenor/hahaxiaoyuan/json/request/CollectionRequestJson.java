package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：收藏的请求体
 */
public class CollectionRequestJson extends BaseRequestJson {
    public String token;
    /**
     * These type codes differ from AddCollectionEntity; here 1 means 资讯 and 5 means 新鲜事.
     */
    public int type;//收藏类型	1=资讯 2=话题  3=问答(招聘)  4=成果  5=新鲜事    不保存新鲜事 讲座预想  可以收藏文件（直接文件预览）不收藏文件夹
    public int id; //	收藏对象id  新鲜事 问答不收藏
    public int status;	// 1=添加收藏 0=取消收藏
}
