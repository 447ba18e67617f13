/*
 * Fills list with one UserFollowBean per object in the content's "list" array, each filled by the
 * bean's parse, keeping array order; missing content or array leaves it empty.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.UserFollowBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:用户关注列表
 */
public class GetUserFollowListResponseJson extends BaseResponseJson {
    public List<UserFollowBean> list = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // Stops at the first non-object element; later rows are dropped.
                    if (jsonObject == null) {
                        break;
                    }
                    UserFollowBean bean = new UserFollowBean();
                    bean.parse(jsonObject);
                    list.add(bean);
                }
            }
        }
    }
}
