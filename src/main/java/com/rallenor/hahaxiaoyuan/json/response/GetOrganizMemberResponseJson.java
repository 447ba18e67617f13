/*
 * Fills memberArray from the content's "frameList" array (not "list"), one OrganizMemberArray per
 * element, each filled by its own parse.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.OrganizMemberArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 组织成员列表(按部门分组)
 */
public class GetOrganizMemberResponseJson extends BaseResponseJson {
    public List<OrganizMemberArray> memberArray = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("frameList");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    // No element is skipped: one that is not an object reaches parse as null and
                    // an entry is still added, so memberArray has one entry per element.
                    OrganizMemberArray array = new OrganizMemberArray();
                    array.parse(dataJA.optJSONObject(i));
                    memberArray.add(array);
                }
            }
        }
    }
}
