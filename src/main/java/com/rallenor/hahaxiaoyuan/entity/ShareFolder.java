/*
 * Reads a shared folder directory's id, name and creation time from JSON. A missing id or time
 * becomes 0, and createtime keeps the number as sent, such as 1515896656.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.galsatra.framelib.utlis.TextUtil;

import org.json.JSONObject;

/**
 * 共享文件夹 目录
 */
public class ShareFolder {

    /**
     * id : 1 目录id
     * name : 目录名称
     * createtime : 1515896656 创建时间
     */

    public int id;
    public String name;
    public long createtime;

    public void parse(JSONObject jo) {
        if (jo == null)
            return;
        this.id = jo.optInt("id");
        this.name = TextUtil.toString(jo.optString("name"));
        this.createtime = jo.optLong("createtime");
    }
}
