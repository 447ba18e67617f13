/*
 * Parses the caller's view of an organization from contentJson. The power, count and membership
 * fields come from the top level, the group_info record goes through OrganizInfo.parase, and the
 * user_list members become FriendInfo entries.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.FriendInfo;
import com.rallenor.hahaxiaoyuan.entity.OrganizInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOwnOrganizDetailsResponseJson extends BaseResponseJson {

	public int power;
	public int count_follow;
	public OrganizInfo organizInfo;
	public List<FriendInfo> friendList = new ArrayList<FriendInfo>();
	public int  count_people;
	public String my_sectors;
	public int my_follow;

	@Override
	protected void parseCustom(String jsonStr) {
		if (contentJson != null) {
			// All five scalars use explicit fallbacks: 0 for the numbers and an empty string for
			// my_sectors. They are read even if group_info is missing.
			power = contentJson.optInt("power", 0);
			count_people = contentJson.optInt("count_people", 0);
			count_follow = contentJson.optInt("count_follow", 0);
			my_sectors = contentJson.optString("my_sectors", "");
			my_follow = contentJson.optInt("my_follow",0);

			JSONObject groupJO = contentJson.optJSONObject("group_info");
			if (groupJO != null) {
				OrganizInfo info = new OrganizInfo();
				info.parase(groupJO);
				organizInfo = info;

				// user_list is read only inside the group_info branch, so without group_info
				// friendList stays empty and organizInfo stays null. A non-object member ends the
				// method early.
				JSONArray frienListJA = contentJson.optJSONArray("user_list");
				if (frienListJA != null) {
					for (int i = 0; i < frienListJA.length(); i++) {
						JSONObject obj = frienListJA.optJSONObject(i);
						if (obj == null) {
							return;
						}
						FriendInfo info1 = new FriendInfo();
						info1.parse(obj);
						friendList.add(info1);
					}
				}
			}
		}
	}

}
