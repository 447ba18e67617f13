/*
 * Holds app-wide settings read from the content object: the title, intro, url and image for
 * sharing the app, a matching set for sharing an invitation, the invitation message, three page
 * urls and precinct_group_id.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class GetInitConfResponseJson extends BaseResponseJson {
    public String share_app_title;
    public String share_app_intro;
    public String share_app_url;
    public String share_app_img;
    public String invitation_msg;
    public String kf_online_url;
    public String about_us_url;
    public String report_url;
    public String share_invitation_title;
    public String share_invitation_intro;
    public String share_invitation_url;
    public String share_invitation_img;
    public String precinct_group_id;

    @Override
    protected void parseCustom(String jsonStr) {
        // Each key is copied as a string with no checks. With null content all thirteen fields
        // stay null, and a missing key yields optString's default rather than an error.
        if (contentJson != null) {
            share_app_title = contentJson.optString("share_app_title");
            share_app_intro = contentJson.optString("share_app_intro");
            share_app_url = contentJson.optString("share_app_url");
            share_app_img = contentJson.optString("share_app_img");
            invitation_msg = contentJson.optString("invitation_msg");
            kf_online_url = contentJson.optString("kf_online_url");
            about_us_url = contentJson.optString("about_us_url");
            report_url = contentJson.optString("report_url");
            share_invitation_title = contentJson.optString("share_invitation_title");
            share_invitation_intro = contentJson.optString("share_invitation_intro");
            share_invitation_url = contentJson.optString("share_invitation_url");
            share_invitation_img = contentJson.optString("share_invitation_img");
            precinct_group_id = contentJson.optString("precinct_group_id");
        }


    }
}
