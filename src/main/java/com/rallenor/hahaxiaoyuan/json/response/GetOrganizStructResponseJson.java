/*
 * Builds two OrganizRoleInfo lists from contentJson, in this order: departmetnList from the
 * sectors array, then roleList from the role array.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.OrganizRoleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrganizStructResponseJson extends BaseResponseJson {

	public ArrayList<OrganizRoleInfo> departmetnList = new ArrayList<OrganizRoleInfo>();
	public ArrayList<OrganizRoleInfo> roleList = new ArrayList<OrganizRoleInfo>();

	@Override
	protected void parseCustom(String jsonStr) {
		if (contentJson != null) {
			JSONArray deparmentArray = contentJson.optJSONArray("sectors");
			if (deparmentArray != null) {
				for (int i = 0; i < deparmentArray.length(); i++) {
					JSONObject obj = deparmentArray.optJSONObject(i);
					// Returning here on a non-object element also skips the role array, leaving
					// roleList empty. For example, sectors [{...}, null] gives departmetnList one
					// entry and roleList none.
					if (obj == null) {
						return;
					}
					OrganizRoleInfo info = new OrganizRoleInfo();
					info.parse(obj);
					departmetnList.add(info);
				}
			}

			JSONArray roleArray = contentJson.optJSONArray("role");
			if (roleArray != null) {
				for (int i = 0; i < roleArray.length(); i++) {
					JSONObject obj = roleArray.optJSONObject(i);
					if (obj == null) {
						return;
					}
					OrganizRoleInfo info = new OrganizRoleInfo();
					info.parse(obj);
					roleList.add(info);
				}
			}
		}
	}

}
