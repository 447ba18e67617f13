/*
 * Reads img, url and title from the top level of contentJson. Each becomes an empty string if its
 * key is absent, and all stay null if contentJson is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class GetLinkResponseJson extends BaseResponseJson {
	public String img;
	public String url;
	public String title;

	@Override
	protected void parseCustom(String jsonStr) {
		if (contentJson != null) {
			img = contentJson.optString("img");
			url = contentJson.optString("url");
			title = contentJson.optString("title");
		}
	}

}
