/*
 * Describes one member of an organization group: department, role, power levels and contact
 * details. parse fills it from JSON, and Parcelable passes it between Android components.
 * writeToParcel and the Parcel constructor move the same seventeen values in the same order. A
 * field added to one must be added to the other at the same position, or every later value is read
 * shifted. The isSend and isCheck selection flags are not parceled, so an unparceled copy starts
 * with both false.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatra.framelib.utlis.TextUtil;

import org.json.JSONObject;

public class OrganizMember implements Parcelable {

    /**
     * UI selection state only; neither this flag nor isCheck is read by parse or written to a
     * Parcel.
     */
    public  boolean isSend=false;//false是未选中，true是选中
    public  boolean isCheck;//是否勾选了

    /**
     * Builds an empty member, to be filled by parse or the setters.
     */
    public OrganizMember() {

    }

    /**
     * id : 1
     * group_id : 1
     * user_id : 1
     * sectors : 1
     * role : 1
     * sectors_name : 1
     * role_name : 1
     * power : 1
     * createtime : 1
     * realname : 1
     * portrait : 1
     * tel : 1
     * my_power : 1
     */

    public String id;
    /**
     * group_id is an int while id and user_id are strings; parse reads it with optInt, so a
     * numeric string such as "12" still becomes 12.
     */
    public int group_id;
    public String user_id;
    public String sectors;
    public String role;
    public String sectors_name;
    public String role_name;
    public int power;
    public long createtime;
    public String realname;
    public String portrait;
    public String tel;
    public  String remark;//备注
    public String school;
    public String user_code;//学号
    /**
     * parse reads sort with optInt and no fallback, so a missing key leaves 0 rather than 1 or 2.
     */
    public  int sort;//是否是联系人，1：是  2：否
    public int my_power;

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel reads are positional, so
     * that order is the only thing linking a value to its field.
     */
    protected OrganizMember(Parcel in) {
        id = in.readString();
        group_id = in.readInt();
        user_id = in.readString();
        sectors = in.readString();
        role = in.readString();
        sectors_name = in.readString();
        role_name = in.readString();
        power = in.readInt();
        createtime = in.readLong();
        realname = in.readString();
        portrait = in.readString();
        tel = in.readString();
        my_power = in.readInt();
        remark = in.readString();
        school = in.readString();
        user_code = in.readString();
        sort=in.readInt();
    }

    /**
     * Lets Android rebuild members and member arrays from a Parcel; the Parcelable contract looks
     * this field up by the name CREATOR.
     */
    public static final Creator<OrganizMember> CREATOR = new Creator<OrganizMember>() {
        @Override
        public OrganizMember createFromParcel(Parcel in) {
            return new OrganizMember(in);
        }

        @Override
        public OrganizMember[] newArray(int size) {
            return new OrganizMember[size];
        }
    };

    /**
     * Fills fields from a member JSON object and does nothing for null. Most strings fall back to
     * an empty string and numbers to 0, while remark, school and user_code go through
     * TextUtil.toString after optString.
     */
    public void parse(JSONObject object){
        if (object!=null){
            id = object.optString("id", "");
            group_id = object.optInt("group_id", 0);
            user_id = object.optString("user_id", "");
            sectors = object.optString("sectors", "");
            role = object.optString("role", "");
            sectors_name = object.optString("sectors_name", "");
            role_name = object.optString("role_name", "");
            power = object.optInt("power", 0);
            createtime = object.optLong("createtime", 0);
            realname = object.optString("realname", "");
            portrait = object.optString("portrait", "");
            tel = object.optString("tel", "");
            my_power = object.optInt("my_power", 0);
            remark= TextUtil.toString(object.optString("remark"));
            school= TextUtil.toString(object.optString("school"));
            user_code=TextUtil.toString(object.optString("user_code"));
            sort = object.optInt("sort");
        }
    }

    /**
     * Plain accessors for the JSON-backed fields; remark, school, user_code and sort have none and
     * are used through the public fields.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSectors() {
        return sectors;
    }

    public void setSectors(String sectors) {
        this.sectors = sectors;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSectors_name() {
        return sectors_name;
    }

    public void setSectors_name(String sectors_name) {
        this.sectors_name = sectors_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getMy_power() {
        return my_power;
    }

    public void setMy_power(int my_power) {
        this.my_power = my_power;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.group_id);
        dest.writeString(this.user_id);
        dest.writeString(this.sectors);
        dest.writeString(this.role);
        dest.writeString(this.sectors_name);
        dest.writeString(this.role_name);
        dest.writeInt(this.power);
        dest.writeLong(this.createtime);
        dest.writeString(this.realname);
        dest.writeString(this.portrait);
        dest.writeString(this.tel);
        dest.writeInt(this.my_power);
        dest.writeString(this.remark);
        dest.writeString(this.school);
        dest.writeString(this.user_code);
        dest.writeInt(this.sort);
    }
}
