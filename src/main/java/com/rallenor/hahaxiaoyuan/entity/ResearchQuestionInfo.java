/*
 * Reads one survey question and its answer choices from JSON. parse fills the question fields,
 * then builds a QuestInfo for each object in answer_lists and appends it to questList. QuestInfo
 * is an inner, non-static class, so each instance is tied to its enclosing question. Its isCheck
 * is never set by parsing and stays false until something else changes it.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResearchQuestionInfo {


    /**
     * id : 1
     * survey_id : 1
     * question : null
     * num : 1
     * title : 问题1
     * i : 2
     * answer_lists : []
     */

    public String id;
    public String survey_id;
    public int num;
    public String title;
    public int i;
    public List<QuestInfo> questList;
    public long createtime;

    {
        // Initialised here so that questList is never null, even when parse gets null or
        // answer_lists is absent. Calling parse twice appends to the same list.
        questList = new ArrayList<>();
    }

    public void parse(JSONObject jo) {
        if (jo == null)
            return;
        this.id = jo.optString("id", "");
        this.survey_id = jo.optString("survey_id", "");
        this.num = jo.optInt("num", 0);
        this.title = jo.optString("title", "");
        this.i = jo.optInt("i", 0);

        //解析答案信息
        JSONArray answerInfoJA = jo.optJSONArray("answer_lists");
        if (answerInfoJA != null) {
            for (int i = 0; i < answerInfoJA.length(); i++) {
                JSONObject answerInfoJO = answerInfoJA.optJSONObject(i);
                // A non-object entry ends the whole parse at that point. Entries already added are
                // kept and the rest are skipped.
                if (answerInfoJO == null)
                    return;
                QuestInfo p = new QuestInfo();
                p.parse(answerInfoJO);
                questList.add(p);
            }
        }
    }

    public class QuestInfo {
        public String id;
        public String question_id;
        public String image;
        public String path;
        public String title;
        public int user_id_num;
        public long createtime;
        public boolean  isCheck;

        public void parse(JSONObject jo) {
            if (jo == null)
                return;
            this.id = jo.optString("id", "");
            this.question_id = jo.optString("question_id", "");
            this.image = jo.optString("image", "");
            this.path = jo.optString("path", "");
            this.title = jo.optString("title", "");
            this.createtime = jo.optLong("createtime", 0);
            this.user_id_num = jo.optInt("user_id_num", 0);
        }
    }

}
