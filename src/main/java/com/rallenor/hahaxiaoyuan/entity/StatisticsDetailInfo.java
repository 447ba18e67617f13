/*
 * Models a statistics detail response. parse reads add_status and hands the statistics_info object
 * to a StatisticsInfoBean. That bean reads the summary fields and builds a StatisticsBean for
 * every entry of its statistics array. StatisticsBean can also write its question and answer back
 * to JSON through toJsonObj.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDetailInfo {
    public int add_status;
    public StatisticsInfoBean statistics_info;
    public List<FeedbackInfoBean> feedback_info;
    public List<FeedbackInfoBean> sign_info;

    public void parse(JSONObject jo) {
        if (jo == null)
            return;
        add_status = jo.optInt("add_status", 0);
        // statistics_info is always replaced with a new bean, even when the key is missing. The
        // nested parse then returns early and leaves that bean's fields null or zero.
        statistics_info = new StatisticsInfoBean();
        JSONObject statisticsInfoJO = jo.optJSONObject("statistics_info");
        statistics_info.parse(statisticsInfoJO);
    }

    public static class StatisticsInfoBean {
        public String id;
        public String title;
        public String name;
        public String realname;
        public String content;
        public String group_id;
        public int discuss_num;
        public String is_discuss;
        public String is_template;//是否保存为模板 1是 0 否
        public String is_mess;//是否站内信通知 1 是 0  否
        public String notice_type;//通知方式 a  使用逗号隔开
        public String status;//通知类型 1老师 2 全部 3 分类
        public String identity;
        public Object desc;
        public String user_id;
        public long createtime;
        public List<StatisticsBean> statistics;
        public int total_num;//总人数
        public int sign_num;//签到人数
        public int feedback_num;//参与反馈人数
        public int is_my;




        public void parse(JSONObject jo) {
            if (jo == null)
                return;
            this.id = jo.optString("id", "");
            this.title = jo.optString("title", "");
            this.name = jo.optString("name", "");
            this.realname = jo.optString("realname", "");
            this.content = jo.optString("content", "");
            this.discuss_num = jo.optInt("discuss_num", 0);
            this.createtime = jo.optLong("createtime", 0);
            // is_discuss is read as a string, so a numeric 1 from the server is stored as "1".
            this.is_discuss = jo.optString("is_discuss", "");
            this.total_num = jo.optInt("total_num", 0);
            this.sign_num = jo.optInt("sign_num", 0);
            this.feedback_num = jo.optInt("feedback_num", 0);


            // A fresh list on each call keeps statistics non-null. An absent or empty array leaves
            // it empty, and a non-object entry still adds a StatisticsBean with null fields.
            statistics = new ArrayList<>();
            JSONArray statisticsJA = jo.optJSONArray("statistics");
            if (statisticsJA != null && statisticsJA.length() > 0) {
                for (int i = 0; i < statisticsJA.length(); i++) {
                    StatisticsBean statisticsBean = new StatisticsBean();
                    statisticsBean.parse(statisticsJA.optJSONObject(i));
                    statistics.add(statisticsBean);
                }
            }
        }

        public static class StatisticsBean {
            public String answer;
            public String question;
            public String tips;

            public void parse(JSONObject jo) {
                if (jo == null)
                    return;
                this.answer = jo.optString("answer", "");
                this.question = jo.optString("question", "");
                this.tips = jo.optString("tips", "");
            }

            //获取 JsonObject
            public JSONObject toJsonObj() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("question", question);
                    jo.put("answer", answer);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jo;
            }
        }
    }

    /**
     * Has no parse method here, so its four string fields start null.
     */
    public static class FeedbackInfoBean {
        public String user_id;
        public String realname;
        public String tel;
        public String portrait;
    }
}
