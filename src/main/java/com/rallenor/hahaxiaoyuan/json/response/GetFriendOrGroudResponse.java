/*
 * Reads three strings (portrait, realname and notice) from the content object and passes each one
 * through TextUtil.toString before storing it. Nothing is set when content is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.galsatra.framelib.utlis.TextUtil;

public class GetFriendOrGroudResponse extends BaseResponseJson {
	public String portrait; // <好友或群聊的头像
	public String realname; //<好友或群聊的昵称
	public String notice;   //群通知

	@Override
	protected void parseCustom(String jsonStr) {
		if (contentJson != null) {
			notice = TextUtil.toString(contentJson.optString("notice"));
            portrait =TextUtil.toString(contentJson.optString("portrait"));
            realname = TextUtil.toString(contentJson.optString("realname"));
		}
	}
}
