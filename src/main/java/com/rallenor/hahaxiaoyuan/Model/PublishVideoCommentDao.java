/*
 * Posts a comment on a micro-course, made of text and a picture reference, together with the
 * user's token. It goes through the inherited postRequest, which sends the response to the
 * callback given at construction under the caller's target.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.PublishVideoCommentRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 发布微课的评论
 */
public class PublishVideoCommentDao extends BaseModel
{
    public PublishVideoCommentDao(OnResponseCallback onResponseCallback)
    {
        super(onResponseCallback);
    }

    /**
     * 发布微课评论
     * @param target 请求标识
     * @param course_id 微课id
     * @param desc 文字内容
     * @param picture_url 图片
     */
    public void sendPublishComment(int target, int course_id,String desc,String picture_url)
    {
        PublishVideoCommentRequestJson json = new PublishVideoCommentRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.course_id = course_id;
        json.desc = desc;
        json.picture_url = picture_url;

        // The course id, text and picture value are sent as given; empty or null values are not
        // checked here.
        postRequest("school/course/addComment",json.encodeRequest(),target);
    }
}
