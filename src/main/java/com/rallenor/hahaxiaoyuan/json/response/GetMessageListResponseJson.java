/*
 * Reads paging numbers and the rows array of messages from contentJson. page and totalpage default
 * to 0 when absent, and each row becomes a MessageInfo appended to messageList in array order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMessageListResponseJson extends BaseResponseJson {
    public int page;
    public int totalpage;
    public List<MessageInfo> messageList = new ArrayList<MessageInfo>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            // The paging values are set before rows is read, so they are filled even when rows is
            // missing or empty.
            page = contentJson.optInt("page");
            totalpage = contentJson.optInt("totalpage");

            JSONArray msgListJA = contentJson.optJSONArray("rows");
            if (msgListJA != null) {
                for (int i = 0; i < msgListJA.length(); i++) {
                    JSONObject jsonObj = msgListJA.optJSONObject(i);
                    if (msgListJA == null) {
                        return;
                    }
                    MessageInfo info = new MessageInfo();
                    info.parse(jsonObj);
                    messageList.add(info);
                }
            }
        }
    }
}
