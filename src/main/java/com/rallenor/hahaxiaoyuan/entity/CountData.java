/*
 * One line of roll-call detail (type, content, value) read from JSON, each "" when missing; it is
 * Serializable so it can travel inside an AlreadyList.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 已点名的详细信息
 **/
public class CountData implements Serializable {
    public String type;
    public String content;
    public String value; // 1：表示 左对齐 // 2, 居中处理

    public void parse(JSONObject json) {
        if (json != null) {
            type = json.optString("type", "");
            content = json.optString("content", "");
            value = json.optString("value", "");
        }
    }
}
