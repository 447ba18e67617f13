/*
 * Parses an organization news detail: four top-level status numbers, the news_info record, and
 * three PeopleInfo lists for feedback, sign and refuse entries. The status numbers are read
 * whenever contentJson exists. The three lists are read only inside the news_info branch, so a
 * payload without news_info yields empty lists even if the arrays are present.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.OrganizInfomation;
import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrganizInfoDetailsResponseJson extends BaseResponseJson {

    /**
     * This starts as an empty OrganizInfomation rather than null, so callers get a non-null object
     * even when news_info is missing. A present news_info replaces it with a freshly parsed one.
     */
    public OrganizInfomation organizInfomation = new OrganizInfomation();
    public List<PeopleInfo> feedbackList = new ArrayList<PeopleInfo>();
    public List<PeopleInfo> signList = new ArrayList<PeopleInfo>();
    public List<PeopleInfo> refuseList = new ArrayList<PeopleInfo>();
    public int    is_over;
    public int    my_power;
    public int    add_status;
    public int    status;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            // Each of the four falls back to 0 when its key is absent, which is the same value an
            // explicit 0 from the server would give.
            is_over = contentJson.optInt("is_over");
            my_power = contentJson.optInt("my_power");
            add_status = contentJson.optInt("add_status");
            status = contentJson.optInt("status");
            JSONObject obj = contentJson.optJSONObject("news_info");
            if (obj != null) {
                OrganizInfomation infomation = new OrganizInfomation();
                infomation.parse(obj);
                organizInfomation = infomation;

                JSONArray feedback_infoJA = contentJson.optJSONArray("feedback_info");
                if (feedback_infoJA != null) {
                    // Elements are not null-checked: optJSONObject's result, which is null for
                    // non-objects, goes straight to PeopleInfo.parse. Unless parse throws, one
                    // entry is appended for each index.
                    for (int i = 0; i < feedback_infoJA.length(); i++) {
                        PeopleInfo info = new PeopleInfo();
                        info.parse(feedback_infoJA.optJSONObject(i));
                        feedbackList.add(info);
                    }
                }
                JSONArray sign_infoJA = contentJson.optJSONArray("sign_info");
                if (sign_infoJA != null) {
                    for (int i = 0; i < sign_infoJA.length(); i++) {
                        PeopleInfo info = new PeopleInfo();
                        info.parse(sign_infoJA.optJSONObject(i));
                        signList.add(info);
                    }
                }

                JSONArray refuse_infoJA = contentJson.optJSONArray("refuse_info");
                if (refuse_infoJA != null) {
                    for (int i = 0; i < refuse_infoJA.length(); i++) {
                        PeopleInfo info = new PeopleInfo();
                        info.parse(refuse_infoJA.optJSONObject(i));
                        refuseList.add(info);
                    }
                }
            }

        }
    }

}
