/*
 * Extends BaseRequestJson with a token and integer page, type and class_id fields.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetLectureListRequestJson extends BaseRequestJson {
    public String token;
    public int page;
    public int type;// 1--发现直播列表[seminar_num排序],2--全局直播列表[创建时间排序],3--指定分类直播列表[创建时间排序]
    public int class_id;// >0

}
