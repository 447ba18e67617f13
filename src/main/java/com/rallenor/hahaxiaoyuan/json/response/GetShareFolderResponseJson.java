/*
 * Fills folderList with one ShareFolder per object in the content's "list" array, each filled by
 * its parse, in array order; no content or array leaves it empty.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.ShareFolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetShareFolderResponseJson extends BaseResponseJson {
    public List<ShareFolder> folderList = new ArrayList<ShareFolder>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson == null) {
            return;
        }
        JSONArray jsonArray = contentJson.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Returns at the first non-object element, so for [a, 5, b] only a is kept.
                if (jsonObject == null) {
                    return;
                }
                ShareFolder info = new ShareFolder();
                info.parse(jsonObject);
                folderList.add(info);
            }
        }
    }
}
