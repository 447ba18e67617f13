/*
 * Reads one page of organization messages: page, totalpage and the OrganizMsgInfo rows of "list".
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.OrganizMsgInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 组织消息列表(分页)
 */
public class GetOrganizMsgResponseJson extends BaseResponseJson {
    public int page;
    public int totalpage;
    public List<OrganizMsgInfo> msgList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            // optInt gives 0 when the key is missing or not a number, so page and totalpage are 0
            // for a reply without them.
            page = contentJson.optInt("page");
            totalpage = contentJson.optInt("totalpage");
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    // Every element adds an entry; a non-object one reaches parseJson as null.
                    OrganizMsgInfo info = new OrganizMsgInfo();
                    info.parseJson(dataJA.optJSONObject(i));
                    msgList.add(info);
                }
            }
        }
    }
}
