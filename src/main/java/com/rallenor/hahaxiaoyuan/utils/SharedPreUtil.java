/*
 * Keeps the app's small persistent settings in one private SharedPreferences file: login and
 * account fields, tokens and their URLs, device and location values, share and invitation texts,
 * first-run flags, and per-target user names and URLs. Every accessor is static and calls
 * getSharedPreferences() afresh, so callers need no setup beyond the context that helper obtains.
 * Each setter writes one literal key and each getter reads that same key with its own default, so
 * the key string must match exactly in both members of a pair. clearAll() wipes every key at once.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

public class SharedPreUtil {
    // 配置文件名
    private static final String PRE_NAME = "bike_greentour_preferences";

    /**
     * 获取SharedPreferences
     *
     * @return
     */
    private static SharedPreferences getSharedPreferences() {
        // The context comes from AppContextUtil.getInstance(); it must already be available before
        // any accessor here runs, since every getter and setter goes through this method.
        Context context = AppContextUtil.getInstance();
        // Android returns the same SharedPreferences object for the same file name within a
        // process, so repeated calls here share one in-memory map; MODE_PRIVATE keeps the file
        // readable only by this app.
        return context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
    }
    public static void saveSearchRecords( String searchRecords) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following getSearchRecords() already sees the new value; the setters below follow the
        // same pattern.
        getSharedPreferences().edit().putString("searchRecords", searchRecords).apply();
    }
    public static String getSearchRecords() {
        // Returns an empty string when nothing was saved yet, so callers can test the length
        // rather than null.
        return getSharedPreferences().getString("searchRecords", "");
    }
    public static void setPhone(String phone) {
        // Passing null to putString removes the key, after which getPhone() falls back to the
        // empty default.
        getSharedPreferences().edit().putString("phone", phone).apply();
    }

    @Nullable
    public static String getPhone() {
        return getSharedPreferences().getString("phone", "");
    }

    public static void setMacAddress(String macAddress) {
        getSharedPreferences().edit().putString("macAddress", macAddress).apply();
    }

    @Nullable
    public static String getMacAddress() {
        return getSharedPreferences().getString("macAddress", "");
    }

    public static void setCurrentAdress(String CurrentAdress) {
        getSharedPreferences().edit().putString("CurrentAdress", CurrentAdress).apply();
    }

    @Nullable
    public static String getCurrentAdress() {
        return getSharedPreferences().getString("CurrentAdress", "");
    }

    public static void setLockNo(String lockNo) {
        getSharedPreferences().edit().putString("lockNo", lockNo).apply();
    }

    @Nullable
    public static String getLockNo() {
        return getSharedPreferences().getString("lockNo", "");
    }
    public static void setBattery(String battery) {
        getSharedPreferences().edit().putString("battery", battery).apply();
    }

    @Nullable
    public static String getBattery() {
        // Unlike the other string getters, the default here is "99" rather than empty, so a
        // battery value that was never saved reads as "99".
        return getSharedPreferences().getString("battery", "99");
    }
    public static void setHeadIcon(String headIcon) {
        getSharedPreferences().edit().putString("headIcon", headIcon).apply();
    }

    @Nullable
    public static String getLatitude() {
        return getSharedPreferences().getString("Latitude", "");
    }

    public static void setLatitude(String Latitude) {
        getSharedPreferences().edit().putString("Latitude", Latitude).apply();
    }
    @Nullable
    public static String getLongitude() {
        return getSharedPreferences().getString("Longitude", "");
    }

    public static void setLongitude(String Longitude) {
        getSharedPreferences().edit().putString("Longitude", Longitude).apply();
    }

    @Nullable
    public static String getHeadIcon() {
        return getSharedPreferences().getString("headIcon", "");
    }

    public static void setStartTime(long startTime) {
        // Stored as a long, so reading this key with getString would throw ClassCastException;
        // getStartTime() reads it with getLong.
        getSharedPreferences().edit().putLong("startTime", startTime).apply();
    }

    public static long getStartTime() {
        // -1L marks that no start time was saved; any stored value, including 0, is returned as
        // is.
        return getSharedPreferences().getLong("startTime", -1L);
    }
    public static void setIsShowTutorial(boolean isShowTutorial) {
        getSharedPreferences().edit().putBoolean("isShowTutorial", isShowTutorial).apply();
    }
    public static boolean getIsShowTutorial() {
        // Defaults to false until setIsShowTutorial(true) has been called.
        return getSharedPreferences().getBoolean("isShowTutorial", false);
    }
    /**
     * 获取账号编号
     * @return
     */
    @Nullable
    public static String getEmail() {
        return getSharedPreferences().getString("email", "");
    }
    /**
     * 账号编号
     *
     * @param email
     */
    public static void setEmail(String email) {
        getSharedPreferences().edit().putString("email", email).apply();
    }
    @Nullable
    public static String getPsw() {
        return getSharedPreferences().getString("password", "");
    }
    /**
     * 保存密码
     *
     * @param password
     */
    public static void setPsw(String password) {
        getSharedPreferences().edit().putString("password", password).apply();
    }
    public static void setUserName(String userName) {
        getSharedPreferences().edit().putString("userName", userName).apply();
    }
    @Nullable
    public static String getUserName() {
        return getSharedPreferences().getString("userName", "");
    }

    public static void setToken(String token) {
        // The "token" key and the "newtoken" key written by setNewToken() are separate entries;
        // setting one leaves the other untouched.
        getSharedPreferences().edit().putString("token", token).apply();
    }

    @Nullable
    public static String getToken() {
        return getSharedPreferences().getString("token", "");
    }
    public static void setNewToken(String token) {
        getSharedPreferences().edit().putString("newtoken", token).apply();
    }

    @Nullable
    public static String getNewToken() {
        return getSharedPreferences().getString("newtoken", "");
    }

    public static void setTokenUrl(String TokenUrl) {
        // Stored under the key "Url", not a key named after the method; getTokenUrl() reads the
        // same key.
        getSharedPreferences().edit().putString("Url", TokenUrl).apply();
    }
    @Nullable
    public static String getTokenUrl() {
        return getSharedPreferences().getString("Url", "");
    }
    public static void setNewTokenUrl(String TokenUrl) {
        // Uses the key "newUrl", kept apart from "Url" so the two token URLs never overwrite each
        // other.
        getSharedPreferences().edit().putString("newUrl", TokenUrl).apply();
    }
    @Nullable
    public static String getNewTokenUrl() {
        return getSharedPreferences().getString("newUrl", "");
    }
    public static void setMemberId(String memberId) {
        getSharedPreferences().edit().putString("memberId", memberId).apply();
    }

    @Nullable
    public static String getMemberId() {
        return getSharedPreferences().getString("memberId", "");
    }
    public static void cleanRentBikeInfo() {

    }

    public static void setIsBindingCard(boolean isBindingCard) {
        // isBindingCard() reads this key, defaulting to false.
        getSharedPreferences().edit().putBoolean("isBindingCard", isBindingCard).apply();
    }
    public static boolean isBindingCard() {
        return getSharedPreferences().getBoolean("isBindingCard", false);
    }
    /**
     * 判断程序当前状态
     */
    public static void setIsStart(boolean isStart) {
        getSharedPreferences().edit().putBoolean("isStart", isStart).apply();
    }
    /**
     * 判断程序当前状态
     */
    public static boolean getIsStart() {
        return getSharedPreferences().getBoolean("isStart", false);
    }
    /**
     * 判断是否第一次
     */
    public static void setIsFirst(boolean isFirst) {
        getSharedPreferences().edit().putBoolean("isFirst", isFirst).apply();
    }

    public static boolean getisFirst() {
        // Defaults to true, so a fresh install or a cleared file reports a first run until
        // setIsFirst(false) is saved.
        return getSharedPreferences().getBoolean("isFirst", true);
    }
    /**
     * 判断第一次发布动态
     */
    public static void setIsSendDynamic(boolean isFirst) {
        // The value goes under "isFirstSend", the key getIsSendDynamic() reads.
        getSharedPreferences().edit().putBoolean("isFirstSend", isFirst).apply();
    }

    public static boolean getIsSendDynamic() {
        // Like getisFirst(), this defaults to true when the key was never written.
        return getSharedPreferences().getBoolean("isFirstSend", true);
    }
    public static void setShareAppTitle(String share_app_title) {
        getSharedPreferences().edit().putString("share_app_title", share_app_title).apply();
    }
    @Nullable
    public static String getShareAppTitle() {
        return getSharedPreferences().getString("share_app_title", "");
    }
    public static void setShareAppIntro(String share_app_intro) {
        getSharedPreferences().edit().putString("share_app_intro", share_app_intro).apply();
    }
    @Nullable
    public static String getShareAppIntro() {
        return getSharedPreferences().getString("share_app_intro", "");
    }
    public static void setShareAppUrl(String share_app_url) {
        // Paired with getShareAppUrl() further down, which reads the same "share_app_url" key.
        getSharedPreferences().edit().putString("share_app_url", share_app_url).apply();
    }
    @Nullable
    public static String getUserInfo(String targetId) {
        // Each target gets its own key made by appending targetId; for example, targetId "42"
        // reads "userInfo_42". A null targetId is concatenated as the text "null".
        return getSharedPreferences().getString("userInfo_" + targetId, "");
    }
    public static void setUserInfo(String targetId, String name) {
        getSharedPreferences().edit().putString("userInfo_" + targetId, name).apply();
    }
    @Nullable
    public static String getUserInfoUrl(String targetId) {
        return getSharedPreferences().getString("userInfoUrl_" + targetId, "");
    }
    public static void setUserInfoUrl(String targetId,String  url) {
        // URLs use the prefix "userInfoUrl_", kept apart from the "userInfo_" prefix, so for
        // targetId "42" the URL key is "userInfoUrl_42" and the name key stays "userInfo_42".
        getSharedPreferences().edit().putString("userInfoUrl_" + targetId, url).apply();
    }
    @Nullable
    public static String getShareAppUrl() {
        return getSharedPreferences().getString("share_app_url", "");
    }
    public static void setShareAppImg(String share_app_img) {
        getSharedPreferences().edit().putString("share_app_img", share_app_img).apply();
    }
    @Nullable
    public static String getShareAppImg() {
        return getSharedPreferences().getString("share_app_img", "");
    }
    public static void setInvitationMsg(String invitation_msg) {
        getSharedPreferences().edit().putString("invitation_msg", invitation_msg).apply();
    }
    @Nullable
    public static String getInvitationMsg() {
        return getSharedPreferences().getString("invitation_msg", "");
    }
    public static void setkfOnlineUrl(String kf_online_url) {
        getSharedPreferences().edit().putString("kf_online_url", kf_online_url).apply();
    }
    @Nullable
    public static String getkfOnlineUrl(){
        return getSharedPreferences().getString("kf_online_url", "");
    }
  public static void setAboutUsUrl(String about_us_url) {
        getSharedPreferences().edit().putString("about_us_url", about_us_url).apply();
    }
    @Nullable
    public static String getAboutUsUrl(){
        return getSharedPreferences().getString("about_us_url", "");
    }
  public static void setReportUrl(String report_url) {
        getSharedPreferences().edit().putString("report_url", report_url).apply();
    }
    @Nullable
    public static String getReportUrl(){
        return getSharedPreferences().getString("report_url", "");
    }
    public static void setShareInvitationTitle(String report_url) {
        // Whatever is passed is stored under "share_invitation_title", the key
        // getShareInvitationTitle() reads.
        getSharedPreferences().edit().putString("share_invitation_title", report_url).apply();
    }
    @Nullable
    public static String getShareInvitationTitle(){
        return getSharedPreferences().getString("share_invitation_title", "");
    }
    public static void setShareInvitationIntro(String ShareInvitationIntro) {
        getSharedPreferences().edit().putString("share_invitation_intro", ShareInvitationIntro).apply();
    }
    @Nullable
    public static String getShareInvitationIntro(){
        return getSharedPreferences().getString("share_invitation_intro", "");
    }
    public static void setShareInvitationUrl(String share_invitation_url) {
        getSharedPreferences().edit().putString("share_invitation_url", share_invitation_url).apply();
    }
    @Nullable
    public static String getShareInvitationUrl(){
        return getSharedPreferences().getString("share_invitation_url", "");
    }
    public static void setShareInvitationImg(String share_invitation_img) {
        getSharedPreferences().edit().putString("share_invitation_img", share_invitation_img).apply();
    }
    @Nullable
    public static String getShareInvitationImg(){
        return getSharedPreferences().getString("share_invitation_img", "");
    }
    /**
     * 删除全部数据
     */
    public static void clearAll() {
        // clear() removes every key in this file, including tokens, flags and per-target entries.
        // commit() writes synchronously on the calling thread, so the file is already emptied when
        // clearAll() returns. Afterwards each getter yields its default again; for example,
        // getisFirst() becomes true.
        getSharedPreferences().edit().clear().commit();
    }


}
