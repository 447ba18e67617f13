/*
 * A standalone bean, not a BaseResponseJson, filled by parse from a JSON object that the caller
 * passes in. It reads a title, an is_open flag, and the user_list entries, handing each entry to
 * ContactSortModel.parse. Missing strings take the empty default passed to optString.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGroupAndGroupActivityUserListBeanResponseJson implements Serializable {


    public String title;
    public String is_open;


    public List<ContactSortModel> user_list = new ArrayList<ContactSortModel>();


    public void parse(JSONObject jsonObj) {
        if (jsonObj != null) {
            title = jsonObj.optString("title", "");
            is_open = jsonObj.optString("is_open", "");
            JSONArray jsonArray = jsonObj.optJSONArray("user_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Stops at the first non-object entry; no entries after it are read.
                    if (jsonObject == null) {
                        break;
                    }
                    ContactSortModel info = new ContactSortModel();
                    info.parse(jsonObject);
                    user_list.add(info);
                }
            }
        }
    }
}
