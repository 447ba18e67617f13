/*
 * Address record that is filled from a server JSON object and passed between Android components as
 * a Parcel. parse copies keys one by one into the public fields. writeToParcel and the Parcel
 * constructor flatten and rebuild the same fifteen fields in one fixed order, so the two must be
 * changed together whenever a field is added, removed or moved.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatra.framelib.utlis.TextUtil;

import org.json.JSONObject;

public class AddressInfo implements Parcelable {


    /**
     * id : 1
     * user_id : 10
     * province : 2
     * city : 3425
     * area : 3431
     * address : 可就
     * is_default : 0
     * status : 1
     * createtime : 1500005479
     */

    public String id;
    public String user_id;
    public String name;
    public String mobile;
    public String province;
    public String province_name; // 省
    public String city;
    public String city_name; // 市
    public String area;
    public String area_name; // 区
    public String address;
    public int is_default;
    public int status;
    public String createtime;
    public String full_name ;

    public AddressInfo(){

    }

    /**
     * Reads back in exactly the order writeToParcel wrote. A Parcel carries no field names, so any
     * reordering on either side shifts every later value; swapping name and mobile, for example,
     * would put the phone number into name.
     */
    protected AddressInfo(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        name = in.readString();
        mobile = in.readString();
        province = in.readString();
        province_name = in.readString();
        city = in.readString();
        city_name = in.readString();
        area = in.readString();
        area_name = in.readString();
        address = in.readString();
        is_default = in.readInt();
        status = in.readInt();
        createtime = in.readString();
        full_name = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds instances from a Parcel;
     * newArray supplies typed arrays of the requested size.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }

    };

    /**
     * Zero means no file descriptors or other special objects are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(user_id);
        parcel.writeString(name);
        parcel.writeString(mobile);
        parcel.writeString(province);
        parcel.writeString(province_name);
        parcel.writeString(city);
        parcel.writeString(city_name);
        parcel.writeString(area);
        parcel.writeString(area_name);
        parcel.writeString(address);
        parcel.writeInt(is_default);
        parcel.writeInt(status);
        parcel.writeString(createtime);
        parcel.writeString(full_name);
    }

    /**
     * A null argument leaves every field untouched. Missing keys give optString's empty string and
     * optInt's 0, so is_default and status read as 0 when they are absent.
     */
    public void parse(JSONObject json) {
        if (json != null) {
            id = TextUtil.toString(json.optString("id"));
            user_id = TextUtil.toString(json.optString("user_id"));
            name = TextUtil.toString(json.optString("name"));
            mobile = TextUtil.toString(json.optString("mobile"));
            province = TextUtil.toString(json.optString("province"));
            province_name = TextUtil.toString(json.optString("province_name"));
            city = TextUtil.toString(json.optString("city"));
            city_name = TextUtil.toString(json.optString("city_name"));
            area = TextUtil.toString(json.optString("area"));
            address = TextUtil.toString(json.optString("address"));
            area_name = TextUtil.toString(json.optString("area_name"));
            is_default = json.optInt("is_default");
            status = json.optInt("status");
            // Unlike the keys above, createtime and full_name are stored straight from optString
            // without the TextUtil.toString step.
            createtime = json.optString("createtime");
            full_name = json.optString("full_name");
        }
    }




}
