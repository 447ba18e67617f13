/*
 * Parses statistics details: the whole contentJson is passed to a StatisticsDetailInfo, and each
 * "feedback_info" entry becomes a PeopleInfo.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;
import com.rallenor.hahaxiaoyuan.entity.StatisticsDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 获取统计明细
 */
public class GetStatisticsDetailResponseJson extends BaseResponseJson {

	/**
	 * Created at construction, so info is never null, even when contentJson is null and parse is
	 * never called.
	 */
	public StatisticsDetailInfo info = new StatisticsDetailInfo();
	public List<PeopleInfo> feedbackList = new ArrayList<>();

	@Override
	protected void parseCustom(String content) {
		if (contentJson != null) {
			info.parse(contentJson);
			JSONArray jaArray = contentJson.optJSONArray("feedback_info");
			if(jaArray!=null){
				for (int i = 0; i < jaArray.length(); i++) {
					// This local info shadows the field inside the loop. Each array index adds one
					// PeopleInfo, and non-object entries hand null to parse.
					PeopleInfo info = new PeopleInfo();
					info.parse(jaArray.optJSONObject(i));
					feedbackList.add(info);
				}
			}
		}
	}

}
