/*
 * Comment with author and reply-target ids and names parsed from JSON. After reading, the content
 * text is passed through EmojiUtil.fromEncodedUnicode.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.utils.EmojiUtil;

import org.json.JSONObject;

public class CommentBean {

    public int user_id;
    public int other_id;
    public String content;
    public String user_name;
    public String other_name;

    public void parse(JSONObject json) {
        if (json != null) {

            user_id = json.optInt("user_id", 0);
            other_id = json.optInt("other_id", 0);
            content = json.optString("content", "");
            user_name = json.optString("user_name", "");
            other_name = json.optString("other_name", "");

            // If decoding throws, the assignment never happens and content keeps the raw text from
            // optString, so the comment still has text.
            try {
                content = EmojiUtil.fromEncodedUnicode(content.toCharArray(), 0, content.length());
                ZLog.d("content:"+content);
            } catch (Exception e) {
                //当问题，不进行转换
            }
        }
    }
}
