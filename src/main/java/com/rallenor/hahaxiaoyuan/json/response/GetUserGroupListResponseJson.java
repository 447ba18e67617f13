/*
 * Fills getUserGroupList with one GetUserGroupListModel per object in the content's "list" array,
 * each filled by the model's parse, in array order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetUserGroupListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:用户所在组织列表
 */
public class GetUserGroupListResponseJson extends BaseResponseJson {
    /**
     * Declared as ArrayList rather than List, so callers can hand it straight to code that takes
     * an ArrayList.
     */
    public ArrayList<GetUserGroupListModel> getUserGroupList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // Stops at the first non-object element; rows after it are dropped.
                    if (jsonObject == null) {
                        break;
                    }
                    GetUserGroupListModel model = new GetUserGroupListModel();
                    model.parse(jsonObject);
                    getUserGroupList.add(model);
                }
            }
        }
    }
}
