/*
 * Builds addconfList from the content's "list" array, one GetGroupAddConfBean per entry, each
 * filled by its own parse method.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetGroupAddConfBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGroupAddConfListResponseJson extends BaseResponseJson{
    public  ArrayList<GetGroupAddConfBean> addconfList = new ArrayList<GetGroupAddConfBean>();
    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray jsonArray = contentJson.optJSONArray("list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // A non-object entry ends the loop instead of being skipped. In a four-entry
                    // array whose second entry is bad, only the first bean is kept.
                    if (jsonObject == null) {
                        break;
                    }
                    GetGroupAddConfBean bean = new GetGroupAddConfBean();
                    bean.parse(jsonObject);
                    addconfList.add(bean);
                }
            }
        }
    }
}
