/*
 * Defines a custom IM message, tagged "RC:SYCustomOrganizationMsg" with flag 3, that carries seven
 * string fields and optional sender UserInfo. It travels in two forms. One is UTF-8 JSON built by
 * encode and read back by the byte[] constructor; the other is a Parcel written by writeToParcel
 * and read by the Parcel constructor through CREATOR. obtain builds an instance for sending. The
 * JSON pair must use the same keys and the Parcel pair the same field order, or values land in the
 * wrong fields.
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

@MessageTag(value = "RC:SYCustomOrganizationMsg", flag = 3)
public class OrgnizationMessage extends MessageContent {

    private String title;
    private String articalIntro;
    private String imageUrl;
    private String articalUrl;
    private String orgId;
    private String senderName;
    private String extra;


    public OrgnizationMessage() {
    }


    /**
     * Assigns the arguments directly; any of them may be null, and encode then leaves that key
     * out.
     */
    public static OrgnizationMessage obtain(String title, String articalIntro, String imageUrl, String articalUrl, String orgId, String senderName, String extra) {
        OrgnizationMessage articalMessage = new OrgnizationMessage();
        articalMessage.title = title;
        articalMessage.orgId = orgId;
        articalMessage.imageUrl = imageUrl;
        articalMessage.senderName = senderName;
        articalMessage.extra = extra;
        articalMessage.articalIntro = articalIntro;
        articalMessage.articalUrl = articalUrl;
        return articalMessage;
    }

    /**
     * Decodes the UTF-8 JSON made by encode(). A missing key leaves only its own field null.
     * A parse exception is logged, not rethrown. "user" is optional.
     */
    public OrgnizationMessage(byte[] data) {
        // UTF-8 is a charset every Java platform must support, so the second catch is not expected
        // to run.
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            settitle(jsonObj.optString("title", null));
            setorgId(jsonObj.optString("orgId", null));
            setimageUrl(jsonObj.optString("imageUrl", null));
            setSenderName(jsonObj.optString("senderName", null));
            setExtra(jsonObj.optString("extra", null));
            setArticalIntro(jsonObj.optString("articalIntro", null));
            setArticalUrl(jsonObj.optString("articalUrl", null));
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {

        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: title, orgId, imageUrl, senderName, extra,
     * articalIntro, articalUrl, then UserInfo. Changing one side alone shifts every later field.
     */
    public OrgnizationMessage(Parcel in) {
        settitle(ParcelUtils.readFromParcel(in));
        setorgId(ParcelUtils.readFromParcel(in));
        setimageUrl(ParcelUtils.readFromParcel(in));
        setSenderName(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setArticalIntro(ParcelUtils.readFromParcel(in));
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
        ParcelUtils.writeToParcel(dest, orgId);
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, senderName);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, articalIntro);
        ParcelUtils.writeToParcel(dest, articalUrl);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android rebuilds the message from a Parcel through this field, and createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<OrgnizationMessage> CREATOR = new Parcelable.Creator<OrgnizationMessage>() {

        @Override
        public OrgnizationMessage createFromParcel(Parcel source) {
            return new OrgnizationMessage(source);
        }

        @Override
        public OrgnizationMessage[] newArray(int size) {
            return new OrgnizationMessage[size];
        }
    };

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key rather than storing null, so a null
            // field is simply absent. The byte[] constructor's optString fallback then turns it
            // back into null.
            jsonObj.put("title", title);
            jsonObj.put("orgId", orgId);
            jsonObj.put("imageUrl", imageUrl);
            jsonObj.put("senderName", senderName);
            jsonObj.put("extra", extra);
            jsonObj.put("articalIntro", articalIntro);
            jsonObj.put("articalUrl", articalUrl);
            // The user key is written only when sender info exists, which matches the has("user")
            // check when decoding.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }


        try {
            // Returns null only if UTF-8 encoding were unavailable.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Both the byte[] and Parcel constructors call these setters, so their lowercase names
     * (settitle, setorgId, setimageUrl) must stay in step with those calls.
     */
    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getArticalIntro() {
        return articalIntro;
    }

    public void setArticalIntro(String articalIntro) {
        this.articalIntro = articalIntro;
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

    public String getorgId() {
        return orgId;
    }

    public void setorgId(String orgId) {
        this.orgId = orgId;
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
