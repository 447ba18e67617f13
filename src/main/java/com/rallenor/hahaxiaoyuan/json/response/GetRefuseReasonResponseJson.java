/*
 * Reads content from the refuse object in contentJson, with an empty-string fallback for a missing
 * key. content stays null when refuse is missing.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import org.json.JSONObject;

public class GetRefuseReasonResponseJson extends BaseResponseJson {

	public String content;
	@Override
	protected void parseCustom(String jsonStr) {
		if(contentJson!=null){
			JSONObject refuseJO = contentJson.optJSONObject("refuse");
		  if(refuseJO!=null){
			  content = refuseJO.optString("content","");
		  }
		}
	}

}
