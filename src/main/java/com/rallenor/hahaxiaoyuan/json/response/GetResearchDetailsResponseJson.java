/*
 * Parses a survey-detail response into four counters, the survey info, its questions and a list of
 * people. The counters are read first and always. The survey info is read only when "survey_info"
 * is an object. Questions are read only after that, and only when "question_lists" is an array.
 * The people list is read only after the questions.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;
import com.rallenor.hahaxiaoyuan.entity.ResearInfo;
import com.rallenor.hahaxiaoyuan.entity.ResearchQuestionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取问卷调查详情
 */
public class GetResearchDetailsResponseJson extends BaseResponseJson {

	public ResearInfo researInfo;
	public List<ResearchQuestionInfo> researchQuestionList = new ArrayList<ResearchQuestionInfo>();
	public List<PeopleInfo> feedbackList = new ArrayList<PeopleInfo>();
	/**
	 * Each counter falls back to 0 when its key is missing or not numeric.
	 */
	public int not_feedback_num, total_num, total_feedback_num, add_status;

	@Override
	protected void parseCustom(String content) {
		if (contentJson != null) {
			not_feedback_num = contentJson.optInt("not_feedback_num",0);
			total_num = contentJson.optInt("total_num",0);
			total_feedback_num = contentJson.optInt("total_feedback_num",0);
			add_status = contentJson.optInt("add_status",0);
			JSONObject objectJson = contentJson.optJSONObject("survey_info");
			if (objectJson != null) {
				ResearInfo researInfo = new ResearInfo();
				researInfo.parse(objectJson);
				this.researInfo = researInfo;
				JSONArray jArray = contentJson.optJSONArray("question_lists");
				if (jArray != null) {
					for (int i = 0; i < jArray.length(); i++) {
						objectJson = jArray.optJSONObject(i);
						if (objectJson == null) {
							// A non-object question entry stops the whole parse. Later questions
							// and the whole people list are skipped, while questions already added
							// are kept.
							return;
						}
						ResearchQuestionInfo ResearchquestionInfo = new ResearchQuestionInfo();
						ResearchquestionInfo.parse(objectJson);
						researchQuestionList.add(ResearchquestionInfo);
					}
					// feedbackList is filled from the "not_feedback" array. That array is read
					// only when "question_lists" was present.
					JSONArray feedback_infoJson = contentJson.optJSONArray("not_feedback");
					if(feedback_infoJson!=null){
						for (int i = 0; i < feedback_infoJson.length(); i++) {
							PeopleInfo info = new PeopleInfo();
							// This loop has no null check. A non-object entry still adds a
							// PeopleInfo, built from whatever optJSONObject returned.
							info.parse(feedback_infoJson.optJSONObject(i));
							feedbackList.add(info);
						}
					}
				}
			}
		}
	}

}
