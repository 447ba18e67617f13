/*
 * Turns each element of the list array in contentJson into a GetMsgTypeBean and appends them to
 * infoList in order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetMsgTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetMsgListResponseJson extends BaseResponseJson {
    public List<GetMsgTypeBean> infoList = new ArrayList<GetMsgTypeBean>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    GetMsgTypeBean info = new GetMsgTypeBean();
                    // Each element is serialized back to text and handed to the bean's
                    // parseCustom. So every element must be a JSON object, because optJSONObject
                    // returns null for anything else.
                    info.parseCustom(dataJA.optJSONObject(i).toString());
                    infoList.add(info);
                }
            }
        }
    }

}
