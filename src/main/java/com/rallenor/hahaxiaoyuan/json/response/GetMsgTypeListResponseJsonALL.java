/*
 * Turns each element of the list array in contentJson into a GetMsgTypeListBean and collects them
 * in infoList, keeping the array's order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetMsgTypeListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetMsgTypeListResponseJsonALL extends BaseResponseJson {
    public List<GetMsgTypeListBean> infoList = new ArrayList<GetMsgTypeListBean>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    GetMsgTypeListBean info = new GetMsgTypeListBean();
                    // The element goes from object to string so that parseCustom, which takes
                    // text, can read it. A non-object element gives null from optJSONObject before
                    // toString is called.
                    info.parseCustom(dataJA.optJSONObject(i).toString());
                    infoList.add(info);
                }
            }
        }
    }
}
