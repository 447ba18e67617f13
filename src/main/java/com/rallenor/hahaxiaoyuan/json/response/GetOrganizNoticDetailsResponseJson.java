/*
 * Parses an organization notice detail: add_status, the notice_info record, and three PeopleInfo
 * lists taken from the feedback_info, sign_info and refuse_info arrays. add_status is read
 * whenever contentJson exists, while the lists are filled only when notice_info is an object.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.OrganizNoticInfo;
import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrganizNoticDetailsResponseJson extends BaseResponseJson {

    /**
     * This stays null until a notice_info object has been parsed, so readers must check it before
     * use.
     */
    public OrganizNoticInfo       organizNoticInfo;
    public List<PeopleInfo> feedbackList = new ArrayList<PeopleInfo>();
    public List<PeopleInfo> signList = new ArrayList<PeopleInfo>();
    public List<PeopleInfo> refuseList = new ArrayList<PeopleInfo>();
    public int    add_status;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            add_status = contentJson.optInt("add_status");
            JSONObject obj = contentJson.optJSONObject("notice_info");
            if (obj != null) {
                OrganizNoticInfo infomation = new OrganizNoticInfo();
                infomation.parse(obj);
                organizNoticInfo = infomation;

                // Each array keeps its source order. Every index appends one entry, so index i of
                // feedback_info becomes feedbackList.get(i).
                JSONArray feedback_infoJA = contentJson.optJSONArray("feedback_info");
                if (feedback_infoJA != null) {
                    for (int i = 0; i < feedback_infoJA.length(); i++) {
                        PeopleInfo info = new PeopleInfo();
                        info.parse(feedback_infoJA.optJSONObject(i));
                        feedbackList.add(info);
                    }
                }
                JSONArray sign_infoJA = contentJson.optJSONArray("sign_info");
                if (sign_infoJA != null) {
                    for (int i = 0; i < sign_infoJA.length(); i++) {
                        PeopleInfo info = new PeopleInfo();
                        info.parse(sign_infoJA.optJSONObject(i));
                        signList.add(info);
                    }
                }

                JSONArray refuse_infoJA = contentJson.optJSONArray("refuse_info");
                if (refuse_infoJA != null) {
                    for (int i = 0; i < refuse_infoJA.length(); i++) {
                        PeopleInfo info = new PeopleInfo();
                        info.parse(refuse_infoJA.optJSONObject(i));
                        refuseList.add(info);
                    }
                }
            }

        }
    }

}
