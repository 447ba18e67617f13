/*
 * Turns each element of the detailList array in the content JSON into a StaisticsDetailInfo, in
 * array order, through the parseCustom override.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.StaisticsDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetDetailListResponseJson extends BaseResponseJson{
	public List<StaisticsDetailInfo> infoList = new ArrayList<StaisticsDetailInfo>();
	
	@Override
	protected void parseCustom(String jsonStr) {
		if (contentJson != null) {
			JSONArray array = contentJson.optJSONArray("detailList");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// Unlike the count-details parser, a non-object element still adds an entry,
					// with null passed to parase.
					StaisticsDetailInfo info = new StaisticsDetailInfo();
					info.parase(array.optJSONObject(i));
					infoList.add(info);
				}
			}
		}
	}

}
