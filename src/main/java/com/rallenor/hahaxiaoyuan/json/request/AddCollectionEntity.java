package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：添加收藏
 */
public class AddCollectionEntity extends BaseRequestJson {
    public String token;
    public int id;
    public int status;	// 1=添加收藏 0=取消收藏
    /**
     * These type codes differ from CollectionRequestJson; here only 0, 1 and 2 are used.
     */
    public int type;    //0 表示新鲜事    1 表示资讯 2是问答
}
