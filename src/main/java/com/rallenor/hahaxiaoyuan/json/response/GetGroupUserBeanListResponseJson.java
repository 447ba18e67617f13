/*
 * Holds one sector of a group member list. It parses its own raw JSON string instead of the
 * inherited content object, so GetGroupUserListResponseJson can call parseCustom with the text of
 * each list element. It reads the sector id, name and member count, then builds one
 * GetGroupUserBeanResponseJson per member_list entry.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupUserBeanListResponseJson extends BaseResponseJson implements Serializable, IPickerViewData {


    public static final int PARENT_ITEM = 0;
    public static final int CHILD_ITEM = 1;

    public String sectors_id;
    public String sectors;
    public String mem_num;

    public ArrayList<GetGroupUserBeanResponseJson> info = new ArrayList<>();


    @Override
    protected void parseCustom(String jsonStr) {

        try {
            JSONObject jo = new JSONObject(jsonStr);
            sectors_id = jo.optString("sectors_id");
            sectors = jo.optString("sectors");
            mem_num = jo.optString("mem_num");
            JSONArray dataJA = jo.optJSONArray("member_list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    GetGroupUserBeanResponseJson member = new GetGroupUserBeanResponseJson();
                    member.parse(dataJA.optJSONObject(i));
                    info.add(member);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker shows the sector name as the item's label.
     */
    @Override
    public String getPickerViewText() {
        return sectors;
    }
}
