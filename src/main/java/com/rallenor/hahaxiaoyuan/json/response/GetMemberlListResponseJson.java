/*
 * Fills infoList with one OrganizeInfo for each element of the frameList array in contentJson,
 * keeping the array's order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.OrganizeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetMemberlListResponseJson extends BaseResponseJson {
	public List<OrganizeInfo> infoList = new ArrayList<OrganizeInfo>();

	@Override
	protected void parseCustom(String jsonStr) {
		if (contentJson != null) {
		    JSONArray dataJA = contentJson.optJSONArray("frameList");
		    if (dataJA != null) {
		        for (int i = 0; i < dataJA.length(); i++) {
		            OrganizeInfo info = new OrganizeInfo();
		            // There is no null check here. For a non-object element, optJSONObject gives
		            // null, and that null is passed straight to OrganizeInfo.parse.
		            info.parse(dataJA.optJSONObject(i));
		            infoList.add(info);
		        }
		    }
		}
	}

}
