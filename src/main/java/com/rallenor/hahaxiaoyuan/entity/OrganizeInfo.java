/*
 * Groups members under a name: parse reads name and turns each element of the info array into a
 * MemberlInfo, in array order.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganizeInfo {
    public String name;
    public List<MemberlInfo> infoList;

    /**
     * infoList is replaced by a new list on every non-null call and stays null if parse never gets
     * an object. An element that is not an object is passed to MemberlInfo.parse as null, and its
     * entry is still added.
     */
    public void parse(JSONObject json) {
        if (json != null) {
            name = json.optString("name");
            infoList = new ArrayList<>();
            JSONArray infoJA = json.optJSONArray("info");
            if (infoJA != null) {
                for (int i = 0; i < infoJA.length(); i++) {
                    MemberlInfo info = new MemberlInfo();
                    info.parse(infoJA.optJSONObject(i));
                    infoList.add(info);
                }
            }
        }
    }

}
