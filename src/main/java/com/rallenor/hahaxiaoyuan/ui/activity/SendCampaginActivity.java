/*
 * Collects the fields of an event post (title, cover image, start and end time, location, contact
 * phone, member limit, signup items, rich-text body, visibility and target groups) and, on send,
 * checks them and passes them as strings and JSON objects to AddArticleDao. Each field is filled
 * when a child screen, opened with startActivityForResult, returns to onActivityResult under its
 * request code. sendArtical later reads these stored values. onCreate asks NewQiNiuGetTokenDao for
 * an upload token and saves it through SharedPreUtil; cover uploads then go through
 * NewQiNiuManager and report back in onUploadInfo. The back paths leave at once only when nothing
 * tracked has been edited, and otherwise ask for confirmation.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ArticalSelectDialog;
import com.galsatra.framelib.dialog.ImgOrXiaoXiaoSelectorDialog;
import com.galsatra.framelib.utlis.SysXiaoXiaoPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddArticleDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.CampaginListResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.utils.StringUtils;
import com.rallenor.hahaxiaoyuan.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Acts as the callback for both DAO requests (onRequestSuccess/onRequestFailed, told apart by tag)
 * and for the cover upload (onUploadInfo), so results from all three come back to this instance.
 */
public class SendCampaginActivity extends BaseActivity implements OnResponseCallback, OnNewQiNiuUploadListener {

    /**
     * Request code for the body editor (SendArticleActivity); its result comes back in the "edit"
     * extra.
     */
    private static final int ARTICAL = 222;
    /**
     * Request code for the map picker; its result carries "latLng" and "title".
     */
    private static final int SELECT_LOCATION = 1002;

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.artical_img_bg)
    SimpleDraweeView articalImgBg;
    @BindView(R.id.artical_img_change)
    SimpleDraweeView articalImgChange;
    @BindView(R.id.liner_webview_artical)
    LinearLayout linerWebviewArtical;
    @BindView(R.id.artical_webview)
    WebView articalWebview;
    @BindView(R.id.flex_lable)
    FlexboxLayout flex_lable;

    /**
     * Assigned the newest instance in onCreate.
     */
    public static SendCampaginActivity instance;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_people_num_)
    TextView tv_people_num_;
    @BindView(R.id.tv_edit_artical)
    TextView tvEditArtical;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_get_send)
    TextView tvGetSend;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.btn_send)
    AppCompatButton btnSend;

    @BindView(R.id.select_send)
    LinearLayout selectSend;

    @BindView(R.id.select_set)
    LinearLayout selectSet;

    @BindView(R.id.set_tital)
    EditText setTital;
    @BindView(R.id.cb_focus_communicate)
    CheckBox cbFocusCommunicate;
    @BindView(R.id.see_tv)
    TextView seeTv;
    @BindView(R.id.et_input_detail)
    EditText et_input_detail;
    /**
     * Chooses which TextView the time picker writes to: true for the start time, false for the end
     * time. It is read when a time is picked, not when the picker is built.
     */
    private boolean timeFlag;
    private String startTime;


    /**
     * Set only from the map result. sendArtical refuses to send while it is null.
     */
    private LatLng latLng;
    private String locationName;
    /**
     * Request codes for the group selector, member-limit input and phone input. ADDPEOPLE and
     * ADDPHOTO open the same activity with different "type" extras.
     */
    public final int SEND = 120;
    public final int ADDPEOPLE = 130;
    public final int ADDPHOTO = 140;
    private TimePickerView pvTime;

    /**
     * Holds the same value as selectedStatus, but only after the visibility screen has returned.
     * The unchanged-draft check uses it, so the default "公开" does not count as an edit.
     */
    private String getStatus;

    /**
     * Request code for the visibility screen (SeeSetActivity).
     */
    public final int SEESET = 110;
    private String editType;
    private String mGroup_id;
    /**
     * Label names and their user ids, as returned by SeeSetActivity. They are sent back on the
     * next visit, and the ids feed look_type_user.
     */
    private ArrayList<String> lableList;
    private ArrayList<String> lableUseridList;
    public final int LABLE = 3;
    public final int setLableTag = 1;
    public final int getLableTag = 2;
    /**
     * Default cover. getData shows it, and sendArtical sends it at 750x450 when neither an
     * uploaded nor a XiaoXiao cover exists.
     */
    private String bgUrl = "https://img.example/FiBbw1IJBFoyDXSmFaGe0uwezMgl.jpeg";
    private ArrayList<String> selectList;
    /**
     * Returned by SeeSetActivity and passed back to it unchanged on the next visit.
     */
    private ArrayList<String> realList;
    /**
     * Tag for the publish request; onRequestSuccess switches on it.
     */
    public final int SENDARTICAL = 4;
    private ArticalSelectDialog articalSelectDialog;
    private AddArticleDao addArticleDao;
    /**
     * Selected group ids, kept in step with selectGroupList, which holds their display names.
     * sendArtical joins the ids into send_groups.
     */
    private ArrayList<String> idList = new ArrayList<>();
    private String mGroup_name;
    private ArrayList<String> selectGroupList = new ArrayList<>();
    /**
     * "个人中心" means posting to the personal center, so send_groups becomes "0". getData switches it
     * to "我的组织" when a group id arrives in the intent.
     */
    private String selectOrganization = "个人中心";
    /**
     * Visibility choice; sendArtical maps it to look_type. An empty value is treated like "公开".
     */
    private String selectedStatus = "公开";
    private String send_groups;
    private String send_groups_first;
    private String look_type;
    private String look_type_user;
    private String look_type_user_first;
    /**
     * Single user id and display name picked on the visibility screen. They are appended after the
     * label ids and names.
     */
    private String userid = "";
    private String name = "";
    /**
     * Path of the uploaded cover. onUploadInfo clears the list before adding, so it holds at most
     * one entry, with matching entries in widthList and heightList.
     */
    private ArrayList<String> imgarticalList = new ArrayList<>();
    /**
     * Tag for the upload-token request issued in initDao.
     */
    public final int QINIUTAG = 6;
    private NewQiNiuGetTokenDao daoModel;
    private ArrayList<String> widthList = new ArrayList();
    private ArrayList<String> heightList = new ArrayList();
    /**
     * Body HTML from the editor. An empty value blocks sending and counts as unedited on back.
     */
    private String html;
    /**
     * Names of the signup items, each shown as a chip by setData and sent as one entry of
     * enroll_data "items".
     */
    private ArrayList<String> tongjixiang = new ArrayList<>();
    /**
     * These objects live across send attempts; each send overwrites their keys with put rather
     * than starting a new object.
     */
    JSONObject cover = new JSONObject();
    JSONObject address = new JSONObject();
    JSONObject enroll_data = new JSONObject();
    /**
     * Replaced with a fresh array on every send, so repeated attempts do not pile up entries.
     */
    private JSONArray items = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_campagin);
        // Must run before any bound view is touched; initTitle, getData and setData all use bound
        // views.
        ButterKnife.bind(this);
        instance = this;
        initTitle();
        // getData must run before setData only for the tvSend and cover setup. setData then draws
        // the initially empty signup row with its add chip.
        getData();
        // Starts the token request; its reply is stored in onRequestSuccess under QINIUTAG.
        initDao();
        setData();
        initListenter();

    }

    private void getData() {
        // "2" stays in effect until the comment checkbox is clicked, which changes it to "1" or
        // "0".
        open_comment = "2";
        if (getIntent() != null) {
            mGroup_name = getIntent().getStringExtra("mGroup_name");
            mGroup_id = getIntent().getStringExtra("mGroup_id");
            // A group id passed in the intent preselects that group. It becomes the only id and
            // name, and the label shows the group name.
            if (!TextUtil.isEmpty(mGroup_id)) {
                selectOrganization = "我的组织";
                send_groups = mGroup_id;
                idList.add(mGroup_id);
                selectGroupList.add(mGroup_name);
                tvSend.setText(mGroup_name);
            } else {
                tvSend.setText(selectOrganization);
            }
        }
        articalImgBg.setImageURI(bgUrl);
    }

    private void initListenter() {

    }

    private void initDao() {
        daoModel = new NewQiNiuGetTokenDao(this);
        daoModel.sendRequest(this, QINIUTAG);
        addArticleDao = new AddArticleDao(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initTitle() {
        showTitle(false);
        // Same unchanged-draft test as img_back and onBackPressed, applied to the title bar's left
        // button.
        setOnLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The draft counts as unchanged only when all of these hold: the trimmed title is
                // empty, no visibility result has come back, the body is empty, the organization
                // is still the personal center, and no cover has been uploaded.
                if (TextUtil.isEmpty(setTital.getText().toString().trim()) && TextUtils.isEmpty(getStatus) && TextUtils.isEmpty(html) && selectOrganization.equals("个人中心") && (imgarticalList == null || imgarticalList.size() <= 0)) {
                    hideKeyboard();
                    finish();
                } else {
                    showExitDialog();
                }
            }
        });

        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void sendAddReauest() {
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog is dismissed first for every tag, matching the showDialogLoading
        // calls before the publish and the upload.
        dismissDialogLoading();
        switch (tag) {
            case SENDARTICAL:   //发布活动
                ToastUtils.getInstance().show("发布活动成功");
                // After a publish, sends message 1025 through the app-wide event dispatcher so
                // listeners elsewhere can react.
                Message message3 = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message3.what = 1025;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message3);
                CampaginListResponseJson campaginListResponseJson = new CampaginListResponseJson();
                campaginListResponseJson.parse(result);

                // Parses the reply into typeList. With more than one entry the screen just closes;
                // with exactly one it opens CampaignDetailActivity for that id and closes. With
                // none it stays open.
                if (campaginListResponseJson.typeList.size() > 1) {
                    finish();
                } else if (campaginListResponseJson.typeList.size() == 1) {
                    startActivity(new Intent(this, CampaignDetailActivity.class).putExtra("article_id", campaginListResponseJson.typeList.get(0)));
                    finish();
                }

                break;
            case QINIUTAG:
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                ZLog.d("JCameraView", "1234bitmap = " + qiniu.token);
                // The token and upload URL are kept in shared preferences for the uploader started
                // from showImaSelectorDialog.
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);

                break;
        }

    }


    @Override
    public void onRequestFailed(String error, int tag) {
        // The same handler serves both tags, so a failed token request also shows its error to the
        // user.
        ToastUtils.getInstance().show(error);
        dismissDialogLoading();
    }

    private boolean hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Returns true only when the input method is active for the title field. Focus moves to
        // the title first so getCurrentFocus supplies a window token.
        if (inputMethodManager.isActive(setTital)) {
            setTital.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    /**
     * One ButterKnife click handler for all the listed views, told apart by view id.
     */
    @OnClick({R.id.img_back, R.id.tv_location, R.id.artical_img_change, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_phone, R.id.tv_edit_artical, R.id.liner_webview_artical, R.id.select_set, R.id.select_send, R.id.tv_people_num, R.id.cb_focus_communicate, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                if (TextUtil.isEmpty(setTital.getText().toString().trim()) && TextUtils.isEmpty(getStatus) && TextUtils.isEmpty(html) && selectOrganization.equals("个人中心") && (imgarticalList == null || imgarticalList.size() <= 0)) {
                    hideKeyboard();
                    finish();
                } else {
                    showExitDialog();
                }

                break;
            case R.id.tv_people_num:
                // The "type" extra tells AddPeopleNumActivity which value to ask for. The
                // ADDPEOPLE result is shown with "人" appended.
                Intent intentAddPeople = new Intent(this, AddPeopleNumActivity.class);
                intentAddPeople.putExtra("type","人数上限");
                startActivityForResult(intentAddPeople, ADDPEOPLE);
                break;
            case R.id.select_set:
                Intent intent = new Intent(this, SeeSetActivity.class);

                // Each piece of current visibility state is passed only when non-empty, so
                // SeeSetActivity can restore the previous choice.
                if (!TextUtil.isEmpty(selectedStatus)) {
                    intent.putExtra("newSelectedStatus", selectedStatus);
                }
                if (!TextUtil.isEmpty(name)) {
                    intent.putExtra("newGetName", name);
                }
                if (!TextUtil.isEmpty(mGroup_id)) {
                    intent.putExtra("mGroup_id", mGroup_id);
                }
                if (lableList != null && lableList.size() > 0) {
                    intent.putStringArrayListExtra("newlableList", lableList);
                }
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    intent.putStringArrayListExtra("newLableUseridList", lableUseridList);
                }
                if (realList != null && realList.size() > 0) {
                    intent.putStringArrayListExtra("realList", realList);
                }

                startActivityForResult(intent, SEESET);
                break;
            case R.id.tv_location:
                Intent intent1 = new Intent(this, MapMoveActivity.class);
                // Passes the previously picked place name so the map can start there.
                if (!TextUtil.isEmpty(locationName)) {
                    intent1.putExtra("address", locationName);
                }
                startActivityForResult(intent1, SELECT_LOCATION);
                break;
            case R.id.artical_img_change:
                showImaSelectorDialog();
                break;

            case R.id.tv_start_time:
                // timeFlag is set before the picker is rebuilt, because the picker's listener
                // reads it when a time is chosen.
                timeFlag = true;
                initTimePicker();
                pvTime.show();
                break;
            case R.id.tv_end_time:
                timeFlag = false;
                initTimePicker();
                pvTime.show();
                break;

            case R.id.tv_phone:
                // Reuses AddPeopleNumActivity with the phone type. The returned text is shown
                // unchanged in tv_phone.
                Intent intentPhoto = new Intent(this, AddPeopleNumActivity.class);
                intentPhoto.putExtra("type","联系人电话");
                startActivityForResult(intentPhoto, ADDPHOTO);
                break;
            case R.id.tv_edit_artical:
                Intent articalIntent = new Intent(this, SendArticleActivity.class);
                startActivityForResult(articalIntent, ARTICAL);
                break;
            case R.id.liner_webview_artical:
                Intent articalIntent1 = new Intent(this, SendArticleActivity.class);
                // Reopens the editor with the current body so it can be changed, while
                // tv_edit_artical starts with an empty editor.
                articalIntent1.putExtra("html", html);
                startActivityForResult(articalIntent1, ARTICAL);
                break;
            case R.id.select_send:
                Intent sendIntent = new Intent(this, SendToActivity.class);

                // Passes the current organization, names and ids so SendToActivity can show what
                // is already selected.
                if (!TextUtil.isEmpty(selectOrganization)) {

                    sendIntent.putExtra("newSelectOrganization", selectOrganization);
                }

                if (selectGroupList != null && selectGroupList.size() > 0) {
                    sendIntent.putStringArrayListExtra("newSelectGroupList", selectGroupList);
                }
                if (idList != null && idList.size() > 0) {
                    sendIntent.putStringArrayListExtra("newIdList", idList);
                }
                startActivityForResult(sendIntent, SEND);
                break;
            case R.id.cb_focus_communicate:
                // The checkbox state has already toggled when the click arrives, so isChecked
                // gives the new value.
                if (cbFocusCommunicate.isChecked()) {
                    open_comment = "1";
                } else {
                    open_comment = "0";
                }
                break;
            case R.id.btn_send:
                sendArtical();
                break;
        }
    }

    private String open_comment;

    private void sendArtical() {

        // Checks run in this order, and only the first failing one shows a toast. The times, phone
        // and member limit count as unset while their TextViews still show the placeholder text.
        if (TextUtil.isEmpty(setTital.getText().toString())) {
            ToastUtils.getInstance().show("请输入文章标题");
        } else if (tv_start_time.getText().toString().equals("活动开始时间")) {
            ToastUtils.getInstance().show("请输入活动开始时间");
        } else if (tv_end_time.getText().toString().equals("活动结束时间")) {
            ToastUtils.getInstance().show("请输入活动结束时间");
        } else if (latLng == null || "不显示位置".equals(locationName)) {
            ToastUtils.getInstance().show("请输入活动地点");
        } else if (tv_phone.getText().toString().equals("联系人电话")) {
            ToastUtils.getInstance().show("请输入联系人电话");
        } else if (tv_people_num_.getText().toString().equals("请选择上限人数")) {
            ToastUtils.getInstance().show("请输入上线人数");
        } else if(tongjixiang.size() <= 0){
            ToastUtils.getInstance().show("请输入报名项");
        }
        else if (TextUtil.isEmpty(html)) {
            ToastUtils.getInstance().show("请输入活动内容");
        } else {

            //封面
            if (imgarticalList.size() > 0) {
                for (int i = 0; i < imgarticalList.size(); i++) {
                    try {
                        cover.put("source_name", imgarticalList.get(0));
                        cover.put("width", widthList.get(0));
                        cover.put("height", heightList.get(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (!TextUtil.isEmpty(source_name_xiaoxiao)) {
                try {
                    cover.put("source_name", source_name_xiaoxiao);
                    cover.put("width", width_xiaoxiao);
                    cover.put("height", height_xiaoxiao);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    cover.put("source_name", bgUrl);
                    cover.put("width", 750);
                    cover.put("height", 450);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // lat and lon are sent as strings. details comes from the free-text field, trimmed.
            try {
                if ("不显示位置".equals(locationName)) {
                    address.put("text", "");
                    address.put("lat", "");
                    address.put("lon", "");
                    address.put("details", et_input_detail.getText().toString().trim());
                } else if (latLng != null) {
                    address.put("text", locationName);
                    address.put("lat", String.valueOf(latLng.latitude));
                    address.put("lon", String.valueOf(latLng.longitude));
                    address.put("details", et_input_detail.getText().toString().trim());
                }

                //报名项
                items = new JSONArray();
                // Each item becomes {"type":"text","name":...}. For example, items "姓名" and "电话"
                // give [{"type":"text","name":"姓名"},{"type":"text","name":"电话"}].
                if(tongjixiang.size() > 0){
                    for(int z=0;z<tongjixiang.size();z++){
                        JSONObject img = new JSONObject();
                        img.put("type","text");
                        img.put("name", tongjixiang.get(z));
                        items.put(img);
                    }
                }

                // Keeps only the text before "人"; for example, "50人" becomes "50". The check above
                // has already rejected the placeholder, so the text is one set by the ADDPEOPLE
                // result, which always appends "人".
                enroll_data.put("limit_mem",tv_people_num_.getText().toString().substring(0,tv_people_num_.getText().toString().indexOf("人")));
                enroll_data.put("address", address);
                enroll_data.put("tel", tv_phone.getText().toString());
                enroll_data.put("items", items);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A group id from the intent always wins. Otherwise "个人中心" gives "0", and any other
            // choice joins idList with commas and drops the last comma, so ["12","34"] gives
            // "12,34". With an empty idList it stays "0".
            if (!TextUtil.isEmpty(mGroup_id)) {
                send_groups = mGroup_id;
            } else {
                send_groups = "0";
                if ("个人中心".equals(selectOrganization)) {
                    send_groups = "0";
                } else {
                    send_groups_first = "";
                    if (idList != null && idList.size() > 0) {
                        for (int i = 0; i < idList.size(); i++) {
                            send_groups_first = send_groups_first + idList.get(i) + ",";
                        }
                    }
                    if (!TextUtil.isEmpty(send_groups_first)) {
                        send_groups = send_groups_first.substring(0, send_groups_first.lastIndexOf(","));
                    }
                }
            }
            // Maps visibility to look_type: empty or "公开" gives 1, "私密" gives 2, "部分可见" gives 3,
            // and "不给谁看" gives 4. Types 1 and 2 send user "0".
            if (TextUtils.isEmpty(selectedStatus)) {
                look_type = "1";
                look_type_user = "0";
            } else if ("公开".equals(selectedStatus)) {
                look_type = "1";
                look_type_user = "0";
            } else if ("私密".equals(selectedStatus)) {
                look_type = "2";
                look_type_user = "0";
            } else if ("部分可见".equals(selectedStatus)) {
                look_type = "3";
                look_type_user_first = "";
                // For example, label ids ["7","8"] give "7,8," here. Adding userid "9" makes
                // "7,8,9" before StringUtils.getRightString.
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    for (int i = 0; i < lableUseridList.size(); i++) {
                        look_type_user_first = look_type_user_first + lableUseridList.get(i) + ",";
                    }
                }

                if (!TextUtil.isEmpty(userid)) {
                    String newType = look_type_user_first + userid;
                    // The label user ids and the single picked userid are joined by commas.
                    look_type_user = StringUtils.getRightString(newType);
                } else {
                    look_type_user = StringUtils.getRightString(look_type_user_first);
                }
            } else if ("不给谁看".equals(selectedStatus)) {
                // Builds the user list the same way as "部分可见", for the excluded viewers.
                look_type = "4";
                look_type_user_first = "";
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    for (int i = 0; i < lableUseridList.size(); i++) {
                        look_type_user_first = look_type_user_first + lableUseridList.get(i) + ",";
                    }
                }
                if (!TextUtil.isEmpty(userid)) {
                    String newType = look_type_user_first + userid;
                    look_type_user = StringUtils.getRightString(newType);
                } else {
                    look_type_user = StringUtils.getRightString(look_type_user_first);
                }
            }
            // Dismissed by onRequestSuccess or onRequestFailed once the request ends.
            showDialogLoading("正在发布活动...");
            // The reply comes back under SENDARTICAL. The times are sent exactly as the picker
            // formatted them into the TextViews.
            addArticleDao.sendRequest(this, SENDARTICAL, setTital.getText().toString(), cover, html
                    , "2"
                    , tv_start_time.getText().toString(),tv_end_time.getText().toString()
                    , enroll_data, look_type
                    , look_type_user, send_groups
                    , open_comment);


        }


    }

    /**
     * Request code for XiaoXiaoPhotoActivity, launched from the image selector dialog.
     */
    private static final int XIAOXIAO = 1003;
    /**
     * Cover chosen in XiaoXiaoPhotoActivity. The sizes stay strings, as returned.
     */
    private String source_name_xiaoxiao;
    private String height_xiaoxiao;
    private String width_xiaoxiao;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the signup-item screen started in setData with request code 1. It is checked
        // apart from RESULT_OK because that screen answers with result code 2. The new item is
        // appended and the chip row is rebuilt.
        if (requestCode == 1 && resultCode == 2) {
            String backData = data.getStringExtra("data");
            tongjixiang.add(backData);
            setData();
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == SEND) {
                // Replaces the lists with the returned ones. The label shows the personal center,
                // the single group's name, or a count; for example, 3 groups give "已选3组织".
                idList = data.getStringArrayListExtra("idList");
                selectGroupList = data.getStringArrayListExtra("selectGroupList");
                selectOrganization = data.getStringExtra("selectOrganization");
                if (selectOrganization.equals("个人中心")) {
                    tvSend.setText(selectOrganization);
                } else if (selectGroupList != null && selectGroupList.size() == 1) {
                    tvSend.setText(selectGroupList.get(0));
                } else {
                    tvSend.setText("已选" + selectGroupList.size() + "组织");
                }
            } else if (requestCode == SEESET) {
                // Stores every returned visibility value, then builds the label. Label names are
                // joined with trailing commas, and the picked name is appended; "不给谁看" adds the
                // prefix "除去 ".
                lableList = data.getStringArrayListExtra("lableList");
                lableUseridList = data.getStringArrayListExtra("lableUseridList");
                selectList = data.getStringArrayListExtra("selectList");
                realList = data.getStringArrayListExtra("realList");
                name = data.getStringExtra("name");
                userid = data.getStringExtra("userid");
                selectedStatus = data.getStringExtra("selectedStatus");
                getStatus = data.getStringExtra("selectedStatus");
                String setName = "";
                if (lableList != null && lableList.size() > 0) {
                    for (int i = 0; i < lableList.size(); i++) {
                        setName = setName + lableList.get(i) + ",";
                    }
                }
                if ("不给谁看".equals(selectedStatus)) {
                    if (!TextUtil.isEmpty(name)) {
                        tvSet.setText("除去 " + setName + name);
                    } else if (!TextUtil.isEmpty(setName)) {
                        // For example, labels ["A","B"] with no name give "除去 A,B". With name "C"
                        // the earlier branch gives "除去 A,B,C".
                        tvSet.setText("除去 " + setName.substring(0, setName.lastIndexOf(",")));
                    } else {
                        tvSet.setText(selectedStatus);
                    }
                } else {
                    if (!TextUtil.isEmpty(name)) {
                        tvSet.setText(setName + name);
                    } else if (!TextUtil.isEmpty(setName)) {
                        tvSet.setText(setName.substring(0, setName.lastIndexOf(",")));
                    } else {
                        tvSet.setText(selectedStatus);
                    }
                }
            } else if (requestCode == ARTICAL) {
                // Shows the body in the WebView after getNewContent fits its images to the width.
                // An empty result leaves the views as they were but still clears html.
                html = data.getStringExtra("edit");
                if (!TextUtil.isEmpty(html)) {
                    linerWebviewArtical.setVisibility(View.VISIBLE);
                    tvEditArtical.setVisibility(View.GONE);
                    articalWebview.loadDataWithBaseURL(null, getNewContent(html), "text/html", "utf-8", null);
                }

            } else if (requestCode == ADDPEOPLE) {
                editType = data.getStringExtra("editType");
                // The appended "人" is what sendArtical later cuts at to get the number.
                tv_people_num_.setText(editType+"人");
            } else if (requestCode == ADDPHOTO) {
                editType = data.getStringExtra("editType");
                tv_phone.setText(editType);

            } else if (requestCode == SELECT_LOCATION) {
                if (data != null) {
                    latLng = data.getParcelableExtra("latLng");
                    locationName = data.getStringExtra("title");
                    if (!TextUtil.isEmpty(locationName)) {
                        tv_location.setText(locationName);
                    }
                }
            } else if (requestCode == XIAOXIAO) {
                // A XiaoXiao pick clears the uploaded-cover lists so sendArtical falls back to the
                // XiaoXiao values.
                if (data != null) {
                    source_name_xiaoxiao = data.getStringExtra("source_name_xiaoxiao");
                    height_xiaoxiao = data.getStringExtra("height_xiaoxiao");
                    width_xiaoxiao = data.getStringExtra("width_xiaoxiao");
                    if (!TextUtil.isEmpty(source_name_xiaoxiao)) {
                        imgarticalList.clear();
                        widthList.clear();
                        heightList.clear();
                        articalImgBg.setImageURI(source_name_xiaoxiao);
                    }
                }
            } else {
                // Any other code is passed to the image selector dialog, which handles its own
                // camera, gallery and crop results; these end in onPhotoCropped.
                if (imgOrXiaoXiaoSelectorDialog != null) {
                    imgOrXiaoXiaoSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
                }
            }

        }
    }

    /**
     * Resets the body to empty and shows the "edit" entry again. Sending is then blocked until a
     * new body arrives, and the body counts as unedited on back.
     */
    public void setHtmlNull() {
        html = "";
        linerWebviewArtical.setVisibility(View.GONE);
        tvEditArtical.setVisibility(View.VISIBLE);
    }

    private ImgOrXiaoXiaoSelectorDialog imgOrXiaoXiaoSelectorDialog;

    public void showImaSelectorDialog() {
        // Created once and reused. onActivityResult depends on this same instance to forward the
        // picker results.
        if (imgOrXiaoXiaoSelectorDialog == null) {
            imgOrXiaoXiaoSelectorDialog = new ImgOrXiaoXiaoSelectorDialog(this);
            imgOrXiaoXiaoSelectorDialog.setActivityCallBack(this, new SysXiaoXiaoPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onPhotoCropped(Uri uri) {
                    showDialogLoading("正在上传");
                    // Uploads the cropped image with this activity as listener. The result arrives
                    // in onUploadInfo, which also dismisses the loading dialog.
                    NewQiNiuManager.init().setOnUploadListener(SendCampaginActivity.this).startUpload(uri);
                }

                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onSelectXiaoXiao() {
                    Intent intentXiaoXiao = new Intent(SendCampaginActivity.this, XiaoXiaoPhotoActivity.class);
                    // Opens the XiaoXiao picker; its result is handled under XIAOXIAO.
                    startActivityForResult(intentXiaoXiao, XIAOXIAO);
                }
            }, true);
        }
        imgOrXiaoXiaoSelectorDialog.show();
    }


    @Override
    public void onUploadProgress(String key, int progress) {

    }

    @Override
    public void onUploadInfo(String key, boolean isOk, String path, String width, String height, String time) {
        // A successful upload replaces any earlier cover with this path and its size. Either
        // outcome dismisses the loading dialog shown in onPhotoCropped.
        if (isOk) {
            imgarticalList.clear();
            widthList.clear();
            heightList.clear();
            dismissDialogLoading();
            imgarticalList.add(path);
            widthList.add(width);
            heightList.add(height);
            rlBg.setVisibility(View.VISIBLE);
            articalImgBg.setImageURI(path);
        } else {
            dismissDialogLoading();
            ToastUtils.getInstance().show("上传失败");
        }
    }

    /**
     * Gives every img width "100%" and height "auto" so images fit the WebView width. Jsoup
     * returns a full document with html and body wrappers. On any exception the input comes back
     * unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            htmltext = doc.toString();
        } catch (Exception e) {

        }
        return htmltext;
    }


    @Override
    public void onBackPressed() {
        // Same unchanged-draft test as the title bar's back button.
        if (TextUtil.isEmpty(setTital.getText().toString().trim()) && TextUtils.isEmpty(getStatus) && TextUtils.isEmpty(html) && selectOrganization.equals("个人中心") && (imgarticalList == null || imgarticalList.size() <= 0)) {
            hideKeyboard();
            finish();
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // The right button closes the screen without saving. The left button leaves the draft
        // open.
        LoginOutDialog dialog = new LoginOutDialog(this, "退出此次编辑吗?");
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onRightClick() {
                finish();
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    /**
     * i is the signup-item index found in setData's chip click. Confirming removes it and rebuilds
     * the chip row.
     */
    private void showDeleteDialog(int i) {
        DeleteDialog deleteDialog = new DeleteDialog(this);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {

            @Override
            public void onRightClick() {
                tongjixiang.remove(i);
                setData();
            }

            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On ACTION_DOWN, the keyboard is hidden when CommontUtils.isShouldHideInput approves for
        // the focused view, then normal dispatch runs.
        if (ev.getAction() == ev.ACTION_DOWN){

            View v = this.getCurrentFocus();

            if (CommontUtils.isShouldHideInput(v, ev)){

                InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);

                if (imm != null){

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // For other actions, these lines repeat Activity's own dispatch: the window gets the event
        // first, then onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)){

            return true;
        }

        return onTouchEvent(ev);

    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Rebuilt on every time click. The picker chooses year to minute within 1900–2100 and
        // opens at the current time. The chosen time is formatted by TimeUtils into the field
        // timeFlag selects.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = TimeUtils.getTimeToString(date.getTime());
                if(timeFlag){
                    tv_start_time.setText(TimeUtils.getTimeToString(Long.valueOf(date.getTime())));
                }else{
                    tv_end_time.setText(TimeUtils.getTimeToString(Long.valueOf(date.getTime())));
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setDividerColor(Color.DKGRAY)
                .setRange(1900, 2100)
                .setContentSize(23)
                .setDate(selectedDate)
                .build();
    }

    private void setData() {
        // Clears the row, adds one chip per signup item, then always adds the add chip last, so
        // calling it again after any change redraws the whole row.
        flex_lable.removeAllViews();
        if (tongjixiang != null && tongjixiang.size() > 0) {
            for (int i = 0; i < tongjixiang.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_statistics_set_lable, null);
                TextView textview = view.findViewById(R.id.tv_title);
                BaseViewHolder item = new BaseViewHolder(this, view);
                item.setText(R.id.tv_title, tongjixiang.get(i))
                        .setOnClickListener(R.id.tv_title, new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Finds the clicked chip's index by matching its text. A dialog
                                // opens for every index with equal text, so duplicate names open
                                // one dialog per match.
                                for (int z = 0; z < tongjixiang.size(); z++) {
                                    if (textview.getText().toString().equals(tongjixiang.get(z))) {
                                        showDeleteDialog(z);

                                    }
                                }
                            }
                        });
                flex_lable.addView(view);
            }
        }

        View view = LayoutInflater.from(this).inflate(R.layout.item_statistics_set_lable_add, null);
        TextView tv = view.findViewById(R.id.tv_title);
        BaseViewHolder item = new BaseViewHolder(this, view);
        flex_lable.addView(view);

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 1 pairs with result code 2 in onActivityResult, where the returned
                // "data" string becomes a new signup item.
                Intent intent = new Intent(SendCampaginActivity.this, SetStatisticsActivity.class);
                intent.putExtra("titletype", "创建活动报名项");
                startActivityForResult(intent, 1);

            }
        });
    }

}
