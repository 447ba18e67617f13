/*
 * Comment entry (text, time, author name, portrait) read from JSON, with content run through
 * EmojiUtil.fromEncodedUnicode.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.utils.EmojiUtil;

import org.json.JSONObject;

public class CommentInfo {

    public String content;
    public long createtime;
    public String realname;
    public String portrait;

    public void parse(JSONObject json) {

        if (json != null) {
            content = json.optString("content");
            createtime = json.optLong("createtime", 0);
            realname = json.optString("realname");
            portrait = json.optString("portrait");

            // There is no try here, so an exception from decoding leaves parse, unlike
            // CommentBean.parse, which keeps the raw text.
            content = EmojiUtil.fromEncodedUnicode(content.toCharArray(), 0, content.length());
        }

    }
}
