/*
 * Carries a campaign card (title, intro, image URL, article URL, id, sender name, extra text and
 * optional sender user info) through the Rong IM SDK in two forms. encode and the byte[]
 * constructor turn it into UTF-8 JSON and back for sending. writeToParcel and the Parcel
 * constructor, reached through CREATOR, copy it between components. Both pairs must read fields in
 * the order they were written. obtain builds a message from plain values for sending.
 */
package com.rallenor.hahaxiaoyuan.imkit;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag string is the wire type name that both sender and receiver must share; flag 3 is the
 * value of MessageTag.ISCOUNTED, so the SDK stores these messages and counts them as unread.
 */
@MessageTag(value = "RC:SYCustomActivityMsg", flag = 3)
public class CampaginMessage extends MessageContent {
    private String title;
    private String msgId;
    private String imageUrl;
    private String senderName;
    private String articalIntro;
    private String articalUrl;
    private String extra;

    /**
     * The parameter order (title, intro, image, article URL, id, sender, extra) differs from the
     * field order, so positional arguments are easy to swap without a compile error.
     */
    public static CampaginMessage obtain(String title, String articalIntro, String imageUrl,
                                         String articalUrl, String msgId,
                                         String senderName,
                                         String extra) {

        CampaginMessage articalMessage = new CampaginMessage();
        articalMessage.title = title;
        articalMessage.msgId = msgId;
        articalMessage.imageUrl = imageUrl;
        articalMessage.senderName = senderName;
        articalMessage.extra = extra;
        articalMessage.articalIntro = articalIntro;
        articalMessage.articalUrl = articalUrl;
        return articalMessage;
    }


    public void settitle(String title) {
        this.title = title;
    }

    public void setArticalIntro(String articalIntro) {
        this.articalIntro = articalIntro;
    }

    public void setimageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setArticalUrl(String articalUrl) {
        this.articalUrl = articalUrl;
    }

    public void setmsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String gettitle() {
        return title;
    }

    public String getArticalIntro() {
        return articalIntro;
    }

    public String getimageUrl() {
        return imageUrl;
    }

    public String getArticalUrl() {
        return articalUrl;
    }

    public String getmsgId() {
        return msgId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Needed by obtain, which fills the fields one by one after construction.
     */
    public CampaginMessage() {
    }

    /**
     * getString throws on a missing key, so fields are set in this order until the first missing
     * one, and the rest stay null. The "extra" and "user" keys alone are optional.
     */
    public CampaginMessage(byte[] data) {
        try {
            // Decodes as UTF-8 to match the charset encode writes with.
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);

            settitle(jsonObj.getString("title"));
            setmsgId(jsonObj.getString("msgId"));
            setimageUrl(jsonObj.getString("imageUrl"));
            setSenderName(jsonObj.getString("senderName"));
            // Falls back to null rather than an empty string, so an absent key leaves extra null,
            // just as it was before encoding.
            setExtra(jsonObj.optString("extra", null));
            setArticalIntro(jsonObj.getString("articalIntro"));
            setArticalUrl(jsonObj.getString("articalUrl"));

            // parseJsonToUserInfo comes from MessageContent and rebuilds the sender info that
            // encode nests under "user".
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // Fields set before the failing key keep their values, and the object is still
            // returned half-filled.
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {

        }
    }

    /**
     * org.json leaves a key out when its value is null, so every field but extra must be non-null
     * for the decoding constructor to restore all seven.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("title", title);
            jsonObj.put("msgId", msgId);
            jsonObj.put("imageUrl", imageUrl);
            jsonObj.put("senderName", senderName);
            // A null extra drops the key, which the decoder's optString turns back into null.
            jsonObj.put("extra", extra);
            jsonObj.put("articalIntro", articalIntro);
            jsonObj.put("articalUrl", articalUrl);

            // The "user" key is written only when user info was attached, so the decoder's has
            // check skips it otherwise.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Same charset the byte[] constructor decodes with; the null at the end is returned
            // only if this conversion throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field into the wrong slot.
     */
    public CampaginMessage(Parcel in) {
        settitle(ParcelUtils.readFromParcel(in));
        setmsgId(ParcelUtils.readFromParcel(in));
        setimageUrl(ParcelUtils.readFromParcel(in));
        setSenderName(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setArticalIntro(ParcelUtils.readFromParcel(in));
        setArticalUrl(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in,UserInfo.class));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, msgId);
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, senderName);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, articalIntro);
        ParcelUtils.writeToParcel(dest, articalUrl);
        // User info goes last, matching the final read in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Parcelable lookup uses this static field to rebuild instances and arrays.
     */
    public static final Creator<CampaginMessage> CREATOR = new Creator<CampaginMessage>() {
        @Override
        public CampaginMessage createFromParcel(Parcel source) {
            return new CampaginMessage(source);
        }

        @Override
        public CampaginMessage[] newArray(int size) {
            return new CampaginMessage[size];
        }
    };
}
