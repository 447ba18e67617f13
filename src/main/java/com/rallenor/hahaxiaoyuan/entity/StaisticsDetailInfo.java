/*
 * Reads one respondent's answers from JSON. parase stores realname and builds a TitleBean for each
 * entry of the title array; each TitleBean holds one question and its answer.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaisticsDetailInfo {

    /**
     * user_id : 0
     * realname :
     * title : [{"question":"您位于","answer":"123"},{"question":"您的房间地址","answer":"123"},{"question":"您的身体状况状况恢复情况","answer":"123"},{"question":"您需要就医","answer":"4"}]
     */

    public String user_id;
    public String realname;
    public List<TitleBean> titleBeanList;

    public void parase(JSONObject jo) {
        if (jo == null)
            return;
        this.user_id = jo.optString("type", "");
        this.realname = jo.optString("realname", "");

        // The list is recreated on each call, so it is non-null after parsing any non-null object.
        // A non-object entry in title still adds a TitleBean, whose fields stay null because its
        // parase returns early.
        titleBeanList = new ArrayList<>();
        JSONArray titleJA = jo.optJSONArray("title");
        if (titleJA != null) {
            for (int i = 0; i < titleJA.length(); i++) {
                TitleBean ri = new TitleBean();
                ri.parase(titleJA.optJSONObject(i));
                titleBeanList.add(ri);
            }
        }
    }

    public class TitleBean {
        public String question;
        public String answer;

        public void parase(JSONObject jo) {
            if (jo == null)
                return;
            this.question = jo.optString("question", "");
            this.answer = jo.optString("answer", "");
        }
    }

}
