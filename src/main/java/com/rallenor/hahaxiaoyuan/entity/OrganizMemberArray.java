/*
 * Holds one department name with its members. Each OrganizMember parses its own entry of the info
 * array.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个部门及其成员
 */
public class OrganizMemberArray {
    public String name;
    public int count;
    public List<OrganizMember> memberList = new ArrayList<>();

    public void parse(JSONObject json) {
        if (json != null) {
            name = json.optString("name");
            JSONArray infoJA = json.optJSONArray("info");
            if (infoJA != null) {
                for (int i = 0; i < infoJA.length(); i++) {
                    OrganizMember member = new OrganizMember();
                    member.parse(infoJA.optJSONObject(i));
                    memberList.add(member);
                }
            }
            // This is read after the loop so that the fallback is the parsed size. With three info
            // entries and no count key, count becomes 3. A count key wins even when it differs
            // from the size.
            count = json.optInt("count", memberList.size());
        }
    }
}
