package com.rallenor.hahaxiaoyuan.json.request;

/**
 * type defaults to 0, which is none of the 1 to 4 codes listed.
 */
public class GetLectureRoomHomeRequestJson extends TokenRequest{
    public int room_id;
    public int page;
    public int type;// 1--题目 2 -- 解析 3 -- 使用教程  4 -- 章节

}
