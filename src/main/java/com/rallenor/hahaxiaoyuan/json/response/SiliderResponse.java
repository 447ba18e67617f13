/*
 * Holds three count strings and three lists of GetUserGroupListModel, with getters and setters for
 * the lists. Its parseCustom reads nothing, so all values come from callers through these members.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetUserGroupListModel;

import java.util.ArrayList;
import java.util.List;

public class SiliderResponse extends BaseResponseJson {
    public String count_admin;
    public String count_join;
    public String count_follow;

    /**
     * Each list starts empty. The setters store the caller's list itself and the getters return
     * the live list, so changes made on either side are shared.
     */
    public List<GetUserGroupListModel> iManagerList = new ArrayList<>();

    public List<GetUserGroupListModel> iJoinList = new ArrayList<>();
    public List<GetUserGroupListModel> iFollowList = new ArrayList<>();

    public List<GetUserGroupListModel> getiManagerList() {
        return iManagerList;
    }

    public void setiManagerList(List<GetUserGroupListModel> iManagerList) {
        this.iManagerList = iManagerList;
    }

    public List<GetUserGroupListModel> getiJoinList() {
        return iJoinList;
    }

    public void setiJoinList(List<GetUserGroupListModel> iJoinList) {
        this.iJoinList = iJoinList;
    }

    public List<GetUserGroupListModel> getiFollowList() {
        return iFollowList;
    }

    public void setiFollowList(List<GetUserGroupListModel> iFollowList) {
        this.iFollowList = iFollowList;
    }

    @Override
    protected void parseCustom(String jsonStr) {

    }
}
