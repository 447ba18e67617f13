/*
 * Fills three lists of AlreadyList entries and one CountDetails summary from the content JSON that
 * BaseResponseJson provides, through the parseCustom override; the lists start empty and only
 * grow, so each stays empty when its key is absent.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.AlreadyList;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCountDetailsByMasterResponseJson extends BaseResponseJson {
	public ArrayList<AlreadyList> already_list = new ArrayList<AlreadyList>();
	public ArrayList<AlreadyList> not_yet_list = new ArrayList<AlreadyList>();
	public ArrayList<AlreadyList> leave_list = new ArrayList<AlreadyList>();
	public CountDetails dynDataBean;

	/**
	 * Does nothing when contentJson is null. The summary is read first, then the arrays in the
	 * fixed order already, not yet, leave.
	 */
	@Override
	protected void parseCustom(String jsonStr) {
		if (contentJson != null) {
			JSONObject countObj = contentJson.optJSONObject("count_details");
			if (countObj != null) {
				dynDataBean = new CountDetails();
				dynDataBean.parse(countObj);
			}
			// When both count_details and notice_details are present, this second object replaces
			// the summary built from count_details.
			JSONObject noticeObj = contentJson.optJSONObject("notice_details");
			if (noticeObj != null) {
				dynDataBean = new CountDetails();
				dynDataBean.parse(noticeObj);
			}
			JSONArray already = contentJson.optJSONArray("already_list");
			if (already != null) {
				for (int i = 0; i < already.length(); i++) {
					JSONObject obj = already.optJSONObject(i);
					// A non-object element ends the whole method, not just this loop: with
					// already_list [{...}, 5], one entry is kept, and not_yet_list and leave_list
					// stay empty.
					if (obj == null) {
						return;
					}
					AlreadyList have = new AlreadyList();
					have.parse(obj);
					this.already_list.add(have);
				}
			}
			JSONArray not_yet = contentJson.optJSONArray("not_yet_list");
			if (not_yet != null) {
				for (int i = 0; i < not_yet.length(); i++) {
					JSONObject obj = not_yet.optJSONObject(i);
					if (obj == null) {
						return;
					}
					AlreadyList have = new AlreadyList();
					have.parse(obj);
					this.not_yet_list.add(have);

				}
			}

			JSONArray leave = contentJson.optJSONArray("leave_list");
			if (leave != null) {
				for (int i = 0; i < leave.length(); i++) {
					JSONObject obj = leave.optJSONObject(i);
					if (obj == null) {
						return;
					}
					AlreadyList have = new AlreadyList();
					have.parse(obj);
					this.leave_list.add(have);

				}
			}
		}
	}

	public class CountDetails implements Serializable {
		
		public String text;
		public String title;
		public String create_time;
		
		/**
		 * Missing keys become empty strings; a null object leaves all three fields null.
		 */
		public void parse(JSONObject obj) {
			if (obj != null) {
				text = obj.optString("text", "");
				title = obj.optString("title", "");
				create_time = obj.optString("create_time", "");

			}
		}
	}

}
