/*
 * Copies seven string keys from the top level of the content object into fields of the same names,
 * with no nesting or conversion. When content is null every field stays null, and a missing key
 * gives optString's default.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class GetForwardDataResponseJson extends BaseResponseJson {
    public String pid;
    public String top_pid;
    public String comment_pid;
    public String text;
    public String img;
    public String title;
    public String intro;




    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            comment_pid = contentJson.optString("comment_pid");
            pid = contentJson.optString("pid");
            top_pid = contentJson.optString("top_pid");
            text = contentJson.optString("text");
            img = contentJson.optString("img");
            title = contentJson.optString("title");
            intro = contentJson.optString("intro");
        }
    }
}
