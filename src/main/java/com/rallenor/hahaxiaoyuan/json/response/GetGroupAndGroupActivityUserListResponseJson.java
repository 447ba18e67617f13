/*
 * Reads member sections from an answer whose data is an array, not an object. BaseResponseJson
 * then leaves contentJson null, so parseCustom parses the raw text again and builds one section
 * bean per array entry.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The members of a group, in sections (title, is_open, user_list); data is an array of sections.
 */
public class GetGroupAndGroupActivityUserListResponseJson extends BaseResponseJson {
    public List<GetGroupAndGroupActivityUserListBeanResponseJson> getUserLabelList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        try {
            JSONArray dataJA = new JSONObject(jsonStr).optJSONArray("data");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    GetGroupAndGroupActivityUserListBeanResponseJson bean = new GetGroupAndGroupActivityUserListBeanResponseJson();
                    // A non-object entry passes null to the section's parse, and the section is
                    // still added, so the list length equals the array length.
                    bean.parse(dataJA.optJSONObject(i));
                    getUserLabelList.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
