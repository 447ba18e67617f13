/*
 * Fills two lists from the reply's content, "sectors" into departmentList and "role" into
 * roleList, both through parseList.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.OrganizRoleInfo;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 组织类型下可选的部门和角色
 */
public class GetOrganizRoleResponseJson extends BaseResponseJson {

    public ArrayList<OrganizRoleInfo> departmentList = new ArrayList<OrganizRoleInfo>();
    public ArrayList<OrganizRoleInfo> roleList = new ArrayList<OrganizRoleInfo>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            // A missing or non-array key leaves only its own list empty.
            parseList(contentJson.optJSONArray("sectors"), departmentList);
            parseList(contentJson.optJSONArray("role"), roleList);
        }
    }

    /**
     * Appends one OrganizRoleInfo per element to the given list, keeping order; a non-object
     * element still adds an entry, parsed from null.
     */
    private void parseList(JSONArray array, ArrayList<OrganizRoleInfo> list) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                OrganizRoleInfo info = new OrganizRoleInfo();
                info.parse(array.optJSONObject(i));
                list.add(info);
            }
        }
    }
}
