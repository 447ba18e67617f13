/*
 * Builds two parallel lists of MeberAllInfo from the data array. Unlike the other responses here,
 * parseCustom ignores contentJson and parses the raw jsonStr itself, so data must sit at the top
 * level of that text.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.MeberAllInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMemberlAllResponseJson extends BaseResponseJson {
	public List<MeberAllInfo> infoList1 = new ArrayList<MeberAllInfo>();
    public List<MeberAllInfo> infoList2 = new ArrayList<MeberAllInfo>();


	@Override
	protected void parseCustom(String jsonStr) {
		try {
			JSONObject contentJO = new JSONObject(jsonStr);
			JSONArray dataJA = contentJO.optJSONArray("data");

			if (dataJA != null) {
				// Each index is parsed twice into separate objects. infoList1 and infoList2
				// therefore have equal length and hold distinct instances at the same positions.
				for (int i = 0; i < dataJA.length(); i++) {
					MeberAllInfo info1 = new MeberAllInfo();
                    info1.parse(dataJA.optJSONObject(i));
					infoList1.add(info1);
                    MeberAllInfo info2 = new MeberAllInfo();
                    info2.parse(dataJA.optJSONObject(i));
                    infoList2.add(info2);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
