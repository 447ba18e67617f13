/*
 * Label with an id, a title and a member list parsed from JSON; parse never sets isSelect, which
 * starts as false.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonLabeInfo {

    public String id;
    public String title;
    public List<MeberAllInfo> meberAllInfoList;
    public boolean isSelect;


    public void parse(JSONObject json) {
        if (json != null) {
            id = json.optString("id");
            title = json.optString("title");

            // A new list is made on each parse, so parsing again replaces the members. Each array
            // slot yields one MeberAllInfo and passes it optJSONObject's result, even when that
            // result is null.
            meberAllInfoList = new ArrayList<>();
            JSONArray user_infoJA = json.optJSONArray("user_info");
            if (user_infoJA != null) {
                for (int i = 0; i < user_infoJA.length(); i++) {
                    MeberAllInfo info = new MeberAllInfo();
                    info.parse(user_infoJA.optJSONObject(i));
                    meberAllInfoList.add(info);
                }
            }

        }
    }

}
