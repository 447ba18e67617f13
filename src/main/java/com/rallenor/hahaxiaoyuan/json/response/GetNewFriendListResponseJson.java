/*
 * Builds getUserLabelList from the content's "list" array: each object becomes a ContactSortModel
 * whose id, realname, username and user_face are copied straight from the JSON, keeping array
 * order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:好友列表
 */
public class GetNewFriendListResponseJson extends BaseResponseJson {
    public List<ContactSortModel> getUserLabelList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    if (jsonObject == null) {
                        // Stops at the first non-object element; rows after it are dropped.
                        break;
                    }
                    ContactSortModel model = new ContactSortModel();
                    // A missing key becomes "" rather than null, so these four fields are never
                    // null.
                    model.id = jsonObject.optString("id", "");
                    model.realname = jsonObject.optString("realname", "");
                    model.username = jsonObject.optString("username", "");
                    model.user_face = jsonObject.optString("user_face", "");
                    getUserLabelList.add(model);
                }
            }
        }
    }
}
