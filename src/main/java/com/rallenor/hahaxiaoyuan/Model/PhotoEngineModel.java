/*
 * Builds request entities for photo dynamics, discussions, likes, collections and square or news
 * feeds, and posts each one to a fixed server path through the inherited postRequest. Every method
 * puts the login token from UserInfoManager into its entity. Some also add the current school's
 * group_id from the organization stored in SettingManager, while groupNews takes group_id from its
 * caller. Each call is independent: it builds one entity, encodes it and posts it once, passing GT
 * to postRequest unchanged. String ids go through Integer.parseInt, so a non-numeric id throws
 * NumberFormatException before any request is sent.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddCollectionEntity;
import com.rallenor.hahaxiaoyuan.json.request.AddDiscussEntity;
import com.rallenor.hahaxiaoyuan.json.request.CenterNewsRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.DeletePhotoEntity;
import com.rallenor.hahaxiaoyuan.json.request.DynamicNumsEntity;
import com.rallenor.hahaxiaoyuan.json.request.NoveltyListReJson;
import com.rallenor.hahaxiaoyuan.json.request.PhotoDolikeJson;
import com.rallenor.hahaxiaoyuan.json.request.PhotoDynamiclistJson;
import com.rallenor.hahaxiaoyuan.json.request.ShieldPhotoEntity;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class PhotoEngineModel extends BaseModel {
    public PhotoEngineModel(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * Lists the dynamics of the school held in SettingManager, one page at a time; page is
     * forwarded without checks.
     */
    public void onPhotoDynamiclist(int page, int GT) {
        PhotoDynamiclistJson requestJsonEntity = new PhotoDynamiclistJson();
        requestJsonEntity.token = UserInfoManager.getInstance().getToken();
        requestJsonEntity.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        requestJsonEntity.page = page;
        postRequest("school/photo/dynamicList", requestJsonEntity.encodeRequest(), GT);
    }

    /**
     * photo_id is parsed to an int first, so a value such as "12a" throws before posting; status
     * is forwarded unchanged.
     */
    public void onPhotoDolike(String photo_id, int status, int GT) {
        PhotoDolikeJson requestJsonEntity = new PhotoDolikeJson();
        requestJsonEntity.token = UserInfoManager.getInstance().getToken();
        requestJsonEntity.photo_id = Integer.parseInt(photo_id);
        requestJsonEntity.status = status;
        postRequest("school/photo/doLike", requestJsonEntity.encodeRequest(), GT);
    }

    public void onAddDiscuss(int group_id, String photo_id, int other_id, String content, int GT) {
        AddDiscussEntity addDiscussEntity = new AddDiscussEntity();
        addDiscussEntity.token = UserInfoManager.getInstance().getToken();
        // photo_id is parsed only when it is not empty, so a discussion sent without a photo id
        // cannot throw here; group_id, other_id and content are always set.
        if (!TextUtil.isEmpty(photo_id))
            addDiscussEntity.photo_id = Integer.parseInt(photo_id);
        addDiscussEntity.group_id = group_id;
        addDiscussEntity.other_id = other_id;
        addDiscussEntity.content = content;
        postRequest("school/photo/addDiscuss", addDiscussEntity.encodeRequest(), GT);
    }

    public void onShieldPhoto(String photo_id, int GT) {
        ShieldPhotoEntity shieldPhotoEntity = new ShieldPhotoEntity();
        shieldPhotoEntity.photo_id = Integer.parseInt(photo_id);
        shieldPhotoEntity.token = UserInfoManager.getInstance().getToken();
        postRequest("school/photo/shieldPhoto", shieldPhotoEntity.encodeRequest(), GT);
    }

    /**
     * Uses DeletePhotoEntity's id field for the photo id; onDeleteSchoolPhoto fills the same
     * entity but posts it to school/square/deleteSquare.
     */
    public void onDeletePhoto(String photo_id, int GT) {
        DeletePhotoEntity deletePhotoEntity = new DeletePhotoEntity();
        deletePhotoEntity.id = Integer.parseInt(photo_id);
        deletePhotoEntity.token = UserInfoManager.getInstance().getToken();
        postRequest("school/photo/deleteDynamic", deletePhotoEntity.encodeRequest(), GT);
    }

    /**
     * Same entity and parsing as onDeletePhoto; only the target path differs, so the caller
     * chooses the method by which kind of id it holds.
     */
    public void onDeleteSchoolPhoto(String school_photo_id, int GT) {
        DeletePhotoEntity deletePhotoEntity = new DeletePhotoEntity();
        deletePhotoEntity.id = Integer.parseInt(school_photo_id);
        deletePhotoEntity.token = UserInfoManager.getInstance().getToken();
        postRequest("school/square/deleteSquare", deletePhotoEntity.encodeRequest(), GT);
    }

    /**
     * One endpoint serves every collection request; id, status and type are forwarded exactly as
     * given, with only id parsed from text.
     */
    public void addCollection(String id, int status, int type, int GT) {
        AddCollectionEntity addCollectionEntity = new AddCollectionEntity();
        addCollectionEntity.id = Integer.parseInt(id);
        addCollectionEntity.status = status;
        addCollectionEntity.type = type;
        addCollectionEntity.token = UserInfoManager.getInstance().getToken();
        postRequest("school/news/addCollection", addCollectionEntity.encodeRequest(), GT);
    }

    /**
     * Sends only the token and the stored school's group_id; newDynamicList builds the same entity
     * and differs only in its path.
     */
    public void dynamicNums(int GT) {
        DynamicNumsEntity dynamicNumsEntity = new DynamicNumsEntity();
        dynamicNumsEntity.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        dynamicNumsEntity.token = UserInfoManager.getInstance().getToken();
        postRequest("school/photo/dynamicNums", dynamicNumsEntity.encodeRequest(), GT);
    }

    public void newDynamicList(int GT) {
        DynamicNumsEntity dynamicNumsEntity = new DynamicNumsEntity();
        dynamicNumsEntity.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        dynamicNumsEntity.token = UserInfoManager.getInstance().getToken();
        postRequest("school/photo/newDynamicList", dynamicNumsEntity.encodeRequest(), GT);
    }

    /**
     * Reuses ShieldPhotoEntity because this request needs the same two fields, photo_id and token.
     */
    public void ondynamicDetail(String photo_id, int GT) {
        ShieldPhotoEntity shieldPhotoEntity = new ShieldPhotoEntity();
        shieldPhotoEntity.photo_id = Integer.parseInt(photo_id);
        shieldPhotoEntity.token = UserInfoManager.getInstance().getToken();
        postRequest("school/photo/dynamicDetail", shieldPhotoEntity.encodeRequest(), GT);
    }

    /**
     * Unlike onPhotoDynamiclist, group_id comes from the caller and not from SettingManager; note
     * that GT sits between page and group_id in the parameter list.
     */
    public void groupNews(int page, int GT, int group_id) {
        PhotoDynamiclistJson requestJsonEntity = new PhotoDynamiclistJson();
        requestJsonEntity.token = UserInfoManager.getInstance().getToken();
        requestJsonEntity.group_id = group_id;
        requestJsonEntity.page = page;
        postRequest("school/group/groupNews", requestJsonEntity.encodeRequest(), GT);
    }

    /**
     * Selects the news by other_id and sends no group_id; GT again comes second in the parameter
     * list.
     */
    public void centerGroupNews(int page, int GT, int other_id) {
        CenterNewsRequestJson requestJsonEntity = new CenterNewsRequestJson();
        requestJsonEntity.token = UserInfoManager.getInstance().getToken();
        requestJsonEntity.page = page;
        requestJsonEntity.other_id = other_id;
        postRequest("school/user/newsList", requestJsonEntity.encodeRequest(), GT);
    }

    /**
     * noveltyList, schoolColumn, squareRmd and aboutCommonInfo all send the same page-and-token
     * entity and differ only in the server path.
     */
    public void noveltyList(int page, int GT) {
        NoveltyListReJson noveltyListReJson = new NoveltyListReJson();
        noveltyListReJson.page = page;
        noveltyListReJson.token = UserInfoManager.getInstance().getToken();
        postRequest("school/square/noveltyList", noveltyListReJson.encodeRequest(), GT);
    }

    public void schoolColumn(int page, int GT) {
        NoveltyListReJson noveltyListReJson = new NoveltyListReJson();
        noveltyListReJson.page = page;
        noveltyListReJson.token = UserInfoManager.getInstance().getToken();
        postRequest("school/square/schoolColumn", noveltyListReJson.encodeRequest(), GT);
    }

    public void squareRmd(int page, int GT) {
        NoveltyListReJson noveltyListReJson = new NoveltyListReJson();
        noveltyListReJson.page = page;
        noveltyListReJson.token = UserInfoManager.getInstance().getToken();
        postRequest("school/square/squareRmd", noveltyListReJson.encodeRequest(), GT);
    }

    /**
     * Uses the same page-and-token request, but the path is under school/mark instead of
     * school/square.
     */
    public void aboutCommonInfo(int page, int GT) {
        NoveltyListReJson noveltyListReJson = new NoveltyListReJson();
        noveltyListReJson.page = page;
        noveltyListReJson.token = UserInfoManager.getInstance().getToken();
        postRequest("school/mark/newsList", noveltyListReJson.encodeRequest(), GT);
    }
}
