/*
 * Fills organizTypeList with one OrganizTypeInfo per element of the content's "list" array, each
 * filled by its parseJson; no content or no array leaves it empty.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.OrganizTypeInfo;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 组织类型列表
 */
public class GetOrganizTypeResponseJson extends BaseResponseJson {
    public ArrayList<OrganizTypeInfo> organizTypeList = new ArrayList<OrganizTypeInfo>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    // No element is skipped; a non-object one reaches parseJson as null and is
                    // still added.
                    OrganizTypeInfo info = new OrganizTypeInfo();
                    info.parseJson(dataJA.optJSONObject(i));
                    organizTypeList.add(info);
                }
            }
        }
    }
}
