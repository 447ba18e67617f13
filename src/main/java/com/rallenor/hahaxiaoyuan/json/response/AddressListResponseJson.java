/*
 * Turns the data.list array of an address answer into AddressInfo objects, each filling itself
 * from its entry. Before parseCustom runs, BaseResponseJson.parse has already read code and msg
 * and set contentJson.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.AddressInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressListResponseJson extends BaseResponseJson {
    public List<AddressInfo> addressList = new ArrayList<AddressInfo>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson == null) {
            return;
        }
        JSONArray jsonArray = contentJson.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // The first entry that is not an object ends parsing. For [{a}, 5, {b}], only a is
                // kept.
                if (jsonObject == null) {
                    return;
                }
                AddressInfo info = new AddressInfo();
                info.parse(jsonObject);
                addressList.add(info);
            }
        }
    }
}
