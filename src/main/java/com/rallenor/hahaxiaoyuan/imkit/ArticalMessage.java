/*
 * Custom RongCloud message content, registered under the tag "RC:SYCustomMsg", that carries a
 * shared article: its title, summary, type, image, link, id, label image and flag, sender name,
 * extra text and optional sender user info. encode and the byte-array constructor convert it to
 * and from UTF-8 JSON. writeToParcel and the Parcel constructor, called through CREATOR, pass it
 * between Android components. Each pair must agree on its fields, by key name for JSON and by
 * order for the Parcel, so adding a field means changing all four.
 */
package com.rallenor.hahaxiaoyuan.imkit;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:SYCustomMsg", flag = 3)
public class ArticalMessage extends MessageContent {

    private String title;
    private String content;
    private String type;
    private String imageUrl;
    private String articalUrl;
    private String msgId;
    private String labeledImgUrl;
    private String isShowlabeled;
    private String senderName;
    private String  extra;

    /**
     * Leaves every field null; obtain fills them afterwards.
     */
    public ArticalMessage() {

    }

    /**
     * Sets every field from its arguments. The parameter order (imageUrl, articalUrl, msgid, type,
     * then the label fields) differs from the field order, so callers must match arguments by
     * position.
     */
    public static ArticalMessage obtain(String title, String content,String imageUrl,String articalUrl,String msgid,String type,String LabeledImgUrl, String isShowlabeled,String senderName,String extra) {
        ArticalMessage articalMessage = new ArticalMessage();
        articalMessage.title = title;
        articalMessage.content = content;
        articalMessage.type = type;
        articalMessage.imageUrl = imageUrl;
        articalMessage.msgId = msgid;
        articalMessage.labeledImgUrl = LabeledImgUrl;
        articalMessage.isShowlabeled = isShowlabeled;
        articalMessage.senderName = senderName;
        articalMessage.extra = extra;
        articalMessage.articalUrl = articalUrl;

        return articalMessage;
    }

    /**
     * Decodes the JSON built by encode(). A missing key leaves only that field null. Since
     * encode() drops null fields, a null field on the sender stays null here. "user" is optional.
     */
    public ArticalMessage(byte[] data) {

        // A JSONException is logged, and any fields set before it keep their values while the rest
        // stay null. An encoding error leaves the object in the same partial state without
        // logging.
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            settitle(jsonObj.optString("title", null));
            setcontent(jsonObj.optString("content", null));
            setType(jsonObj.optString("type", null));
            setimageUrl(jsonObj.optString("imageUrl", null));
            setmsgId(jsonObj.optString("msgId", null));
            setLabeledImgUrl(jsonObj.optString("labeledImgUrl", null));
            setIsShowlabeled(jsonObj.optString("isShowlabeled", null));
            setSenderName(jsonObj.optString("senderName", null));
            setExtra(jsonObj.optString("extra", null));
            setArticalUrl(jsonObj.optString("articalUrl", null));
            // "user" must hold a JSON object; any other value throws inside getJSONObject and ends
            // in the catch below.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }
    }


    /**
     * Reads the values in exactly the order writeToParcel writes them. Parcel data carries no
     * keys, so reordering one side shifts every later value.
     */
    public ArticalMessage(Parcel in){
        settitle(ParcelUtils.readFromParcel(in));
        setcontent(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readFromParcel(in));
        setimageUrl(ParcelUtils.readFromParcel(in));
        setmsgId(ParcelUtils.readFromParcel(in));
        setLabeledImgUrl(ParcelUtils.readFromParcel(in));
        setIsShowlabeled(ParcelUtils.readFromParcel(in));
        setSenderName(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setArticalUrl(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, msgId);
        ParcelUtils.writeToParcel(dest, labeledImgUrl);
        ParcelUtils.writeToParcel(dest, isShowlabeled);
        ParcelUtils.writeToParcel(dest, senderName);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, articalUrl);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Writes each field under the key that the byte-array constructor reads. If a JSONException
     * occurs, it is logged and the fields put so far are still encoded. Returns null only when
     * UTF-8 encoding is unsupported.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("title",title);
            jsonObj.put("content",content);
            jsonObj.put("type",type);
            jsonObj.put("imageUrl",imageUrl);
            jsonObj.put("msgId",msgId);
            jsonObj.put("labeledImgUrl",labeledImgUrl);
            jsonObj.put("isShowlabeled",isShowlabeled);
            jsonObj.put("senderName",senderName);
            jsonObj.put("extra",extra);
            jsonObj.put("articalUrl",articalUrl);
            // The "user" key is written only when sender info is present, which matches the
            // has("user") check when decoding.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Lets Android rebuild an instance from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ArticalMessage> CREATOR = new Parcelable.Creator<ArticalMessage>() {
        @Override
        public ArticalMessage createFromParcel(Parcel source) {
            return new ArticalMessage(source);
        }

        @Override
        public ArticalMessage[] newArray(int size) {
            return new ArticalMessage[size];
        }
    };

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }
    public String getcontent() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }
    public String getimageUrl() {
        return imageUrl;
    }

    public void setimageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getArticalUrl() {
        return articalUrl;
    }

    public void setArticalUrl(String articalUrl) {
        this.articalUrl = articalUrl;
    }

    public String getmsgId() {
        return msgId;
    }

    public void setmsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabeledImgUrl() {
        return labeledImgUrl;
    }

    public void setLabeledImgUrl(String labeledImgUrl) {
        this.labeledImgUrl = labeledImgUrl;
    }

    public String getIsShowlabeled() {
        return isShowlabeled;
    }

    public void setIsShowlabeled(String isShowlabeled) {
        this.isShowlabeled = isShowlabeled;
    }
    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
