/*
 * Fills page, totalpage and commentList from one nested object inside the content, each comment a
 * VideoCommentInfo filled by its own parse, in array order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.VideoCommentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程评论列表: data.comment_list holds page, totalpage and the rows.
 */
public class GetVideoCommentResponseJson extends BaseResponseJson {
    public int page;
    public int totalpage;
    public List<VideoCommentInfo> commentList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONObject jsonObject = contentJson.optJSONObject("comment_list");
            // Without "comment_list" nothing is read: page and totalpage stay 0 and commentList
            // stays empty.
            if (jsonObject != null) {
                page = jsonObject.optInt("page");
                totalpage = jsonObject.optInt("totalpage");
                JSONArray jsonArray = jsonObject.optJSONArray("rows");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // No row is skipped; a non-object row reaches parse as null and an entry
                        // is still added.
                        VideoCommentInfo info = new VideoCommentInfo();
                        info.parse(jsonArray.optJSONObject(i));
                        commentList.add(info);
                    }
                }
            }
        }
    }
}
