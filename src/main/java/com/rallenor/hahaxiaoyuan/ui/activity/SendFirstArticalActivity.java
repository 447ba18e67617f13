/*
 * Screen for composing and publishing an article: a title, an HTML body written in
 * SendArticleActivity, a cover image, target groups, a visibility setting and a comment switch.
 * Each choice is made in a child screen or dialog and comes back through onActivityResult or the
 * upload listener, which store it in fields and update the labels. sendArtical later reads those
 * fields, turns them into request values (cover JSON, comma-joined group and user ids, look_type
 * codes) and hands them to AddArticleDao. Server replies arrive in onRequestSuccess or
 * onRequestFailed keyed by tag: an upload token fetched at start is persisted, and a successful
 * publish posts an app event and closes the screen. Back navigation from three entry points shares
 * one untouched-draft test and otherwise asks before discarding.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ArticalSelectDialog;
import com.galsatra.framelib.dialog.ImgOrXiaoXiaoSelectorDialog;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysXiaoXiaoPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddArticleDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.utils.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 功能:发表第一篇文章
 */

public class SendFirstArticalActivity extends BaseActivity implements OnResponseCallback, OnNewQiNiuUploadListener {

    /**
     * Set in onCreate, so it points at the most recently created instance of this screen.
     */
    public static SendFirstArticalActivity instance;
    @BindView(R.id.select_set)
    LinearLayout selectSet;
    @BindView(R.id.select_send)
    LinearLayout selectSend;
    @BindView(R.id.img_back)
    SimpleDraweeView img_back;
    @BindView(R.id.set_tital)
    EditText setTital;
    @BindView(R.id.add_artical_img)
    ImageView addArticalImg;//添加图片
    @BindView(R.id.artical_img_bg)
    SimpleDraweeView articalImgBg;//封面
    @BindView(R.id.artical_img_change)
    SimpleDraweeView articalImgChange;
    @BindView(R.id.btn_send)
    AppCompatButton btnSend;//发表文章按钮
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.see_tv)
    TextView seeTv;
    @BindView(R.id.tv_artical)
    TextView tvArtical;
    @BindView(R.id.tv_edit_artical)
    TextView tvEditArtical;//写文章
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.cb_focus)
    CheckBox cbFocus;//是否展示封面
    @BindView(R.id.cb_focus_communicate) CheckBox cbFocusCommunicate;//是否评论
    @BindView(R.id.tv_get_send) TextView tvGetSend;//发到几个组织
    @BindView(R.id.artical_webview)
    WebView articalWebview;
    @BindView(R.id.liner_webview_artical)
    LinearLayout linerWebviewArtical;

    /**
     * SEND and SEESET are request codes for startActivityForResult, matched in onActivityResult;
     * ARTICAL and XIAOXIAO below play the same role for the editor and the gallery picker.
     */
    public final int SEND = 120, SEESET = 110, LABLE = 3;
    private final static int ARTICAL = 222;
    /**
     * Body HTML as returned by the editor; empty or null means no content, which blocks
     * sendArtical and counts as an untouched draft on exit.
     */
    private String html;
    /**
     * Value sent as the target groups: "0" for the personal page, a single group id, or ids joined
     * with commas.
     */
    private String send_groups;
    private String send_groups_first;
    /**
     * Visibility code sent with the article: "1" public, "2" private, "3" visible to listed users,
     * "4" hidden from listed users; look_type_user carries the comma-joined user ids for codes 3
     * and 4, otherwise "0".
     */
    private String look_type;
    private String look_type_user;
    private String look_type_user_first;
    private String open_comment;//是否开启评论
    /**
     * Written only from the visibility screen's result, and used only by the exit checks to tell
     * whether visibility was touched.
     */
    private String getStatus;

    private ArticalSelectDialog articalSelectDialog;
    /**
     * Default cover: shown on start and sent with a 750x450 size when no other cover was chosen.
     */
    private String bgUrl = "https://img.example/FiBbw1IJBFoyDXSmFaGe0uwezMgl.jpeg";

    public final int setLableTag = 1;
    public final int getLableTag = 2;
    /**
     * SENDARTICAL and QINIUTAG are response tags: they are passed to the request objects and come
     * back in onRequestSuccess to tell the publish reply from the upload-token reply.
     */
    public final int SENDARTICAL = 4;
    private String mGroup_name;//我的组织名称
    private String mGroup_id;//组织ID

    /**
     * Ids and names of the chosen groups, kept index-aligned as returned by SendToActivity and
     * sent back to it to pre-select them.
     */
    private ArrayList<String> idList = new ArrayList<>();
    private ArrayList<String> selectGroupList = new ArrayList<>();
    /**
     * Either "个人中心" (personal page) or another label; the exit check and sendArtical compare
     * against "个人中心" to know whether groups were picked.
     */
    private String selectOrganization = "个人中心";
    /**
     * One of "公开", "私密", "部分可见", "不给谁看"; sendArtical maps it to look_type.
     */
    private String selectedStatus = "公开";
    private String name = "";
    private String userid = "";
    private ArrayList<String> selectList;
    /**
     * Holds at most one uploaded cover path; widthList and heightList below hold its size at the
     * same index. onUploadInfo and the gallery result both clear all three before use.
     */
    private ArrayList<String> imgarticalList = new ArrayList<>();
    private ImgSelectorDialog newSelectImgDialog;
    private ImgOrXiaoXiaoSelectorDialog imgOrXiaoXiaoSelectorDialog;
    /**
     * Request code for the gallery picker; its result fills the three fields below and takes over
     * as cover.
     */
    private static final int XIAOXIAO = 1003;//选择小小图片
    private String source_name_xiaoxiao;
    private String width_xiaoxiao;
    private String height_xiaoxiao;


    private ArrayList<String> lableList;
    private ArrayList<String> lableUseridList;
    private ArrayList<String> realList;
    private NewQiNiuGetTokenDao daoModel;

    public final int QINIUTAG = 6;
    private ArrayList<String> widthList = new ArrayList<>();//七牛云图片的宽度
    private ArrayList<String> heightList = new ArrayList<>();//七牛云图片的高度
    /**
     * Cover sent with the article; put overwrites the same three keys on every send, so a repeated
     * send carries only the latest choice.
     */
    JSONObject cover = new JSONObject();
    private AddArticleDao addArticleDao;
    /**
     * Sent as an empty object with every article.
     */
    JSONObject enroll_data = new JSONObject();//报名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_first_artical);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before getData, which writes to the bound views and may replay
        // an editor result.
        instance = this;
        initTitle();
        getData();
        // initDao starts the upload-token request right away, so a token is usually stored before
        // the user crops a cover.
        initDao();
        initListenter();
    }

    private void getData() {
        // Comments start enabled; only a tap on cbFocusCommunicate changes this.
        open_comment = "1";
        if (getIntent() != null) {
            mGroup_name = getIntent().getStringExtra("mGroup_name");
            mGroup_id = getIntent().getStringExtra("mGroup_id");
            // Opening with a group preselects it: both lists get it and selectOrganization leaves
            // "个人中心", so the exit check treats the draft as changed and sendArtical sends to this
            // id alone.
            if (!TextUtil.isEmpty(mGroup_id)) {
                selectOrganization = "我的组织";
                send_groups = mGroup_id;
                idList.add(mGroup_id);
                selectGroupList.add(mGroup_name);
                tvSend.setText(mGroup_name);
            } else {
                tvSend.setText(selectOrganization);
            }
            // The text written in the editor opened from the "+" menu comes as the editor's answer.
            if (getIntent().hasExtra("edit")) onActivityResult(ARTICAL, RESULT_OK, getIntent());
        }
        // Shows the default cover until an upload or gallery pick replaces it.
        articalImgBg.setImageURI(bgUrl);
    }

    private void initListenter() {
        // throttleFirst drops further clicks within 2 seconds of the first, e.g. a double tap on
        // send fires one request.
        RxView.clicks(btnSend)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    sendArtical();
                });
        RxView.clicks(img_back)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Same untouched-draft test as in initTitle and onBackPressed: empty title,
                    // visibility never set, no body, no groups and no uploaded cover close at
                    // once, anything else asks first. Keep the three copies in step.
                    if (TextUtil.isEmpty(setTital.getText().toString().trim()) && TextUtils.isEmpty(getStatus) && TextUtils.isEmpty(html) && selectOrganization.equals("个人中心") && (imgarticalList == null || imgarticalList.size() <= 0)) {
                        hideKeyboard();
                        finish();
                    } else {
                        showExitDialog();
                    }
                });

        //图片封面选择
        RxView.clicks(articalImgChange)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showImaSelectorDialog();
                });

        RxView.clicks(addArticalImg)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showImaSelectorDialog();
                });
        //是否允许评论
        RxView.clicks(cbFocusCommunicate)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // isChecked already holds the new state here, because a CheckBox toggles
                    // itself before its click listener runs.
                    if (cbFocusCommunicate.isChecked()) {
                        open_comment = "1";
                    } else {
                        open_comment = "0";
                    }
                });

        //编写文章
        RxView.clicks(linerWebviewArtical)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent articalIntent = new Intent(this, SendArticleActivity.class);
                    // Passing the current body lets the editor reopen it for changes; the reply
                    // comes back under ARTICAL.
                    articalIntent.putExtra("html", html);
                    startActivityForResult(articalIntent, ARTICAL);
                });
        //编写文章
        RxView.clicks(tvEditArtical)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent articalIntent = new Intent(this, SendArticleActivity.class);
                    // Opens the editor without a body, as used while no article has been written
                    // yet.
                    startActivityForResult(articalIntent, ARTICAL);
                });

        //选择组织
        RxView.clicks(selectSend)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent sendIntent = new Intent(this, SendToActivity.class);
                    // Sends the current choice along so SendToActivity can show it; the new choice
                    // comes back under SEND.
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
                });
        //是否展示封面
        RxView.clicks(cbFocus)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Toggles only views: the cover frame if a cover was uploaded, otherwise the
                    // add-image button.
                    if (cbFocus.isChecked()) {
                        if (imgarticalList != null && imgarticalList.size() > 0) {
                            rlBg.setVisibility(View.VISIBLE);
                        } else {
                            addArticalImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (imgarticalList != null && imgarticalList.size() > 0) {
                            rlBg.setVisibility(View.GONE);
                        } else {
                            addArticalImg.setVisibility(View.GONE);
                        }
                    }
                });
        //公开状态
        RxView.clicks(selectSet)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Passes the current visibility choice, labels, named user and ids to
                    // SeeSetActivity; its reply comes back under SEESET.
                    Intent intent = new Intent(this, SeeSetActivity.class);
                    if (!TextUtil.isEmpty(mGroup_id)) {
                        intent.putExtra("mGroup_id", mGroup_id);
                    }
                    if (!TextUtil.isEmpty(selectedStatus)) {
                        intent.putExtra("newSelectedStatus", selectedStatus);
                    }
                    if (!TextUtil.isEmpty(mGroup_id)) {
                        intent.putExtra("mGroup_id", mGroup_id);
                    }
                    if (!TextUtil.isEmpty(name)) {
                        intent.putExtra("newGetName", name);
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
                });

    }

    private void initDao() {
        //七牛
        daoModel = new NewQiNiuGetTokenDao(this);
        addArticleDao = new AddArticleDao(this);
        // The token reply is handled in onRequestSuccess under QINIUTAG.
        daoModel.sendRequest(this, QINIUTAG);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        // The screen's own title bar is hidden and img_back acts as the back button; the
        // left-button listener below runs the same exit test.
        showTitle(false);
        setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    /**
     * Dispatches on the tag given when the request was sent; dismissDialogLoading runs for both
     * tags, even the token fetch that showed no dialog.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case SENDARTICAL:
                ToastUtils.getInstance().show("发布文章成功");
                // Posts message 1025 through the app-wide event dispatcher before closing, so code
                // listening there learns of the new article.
                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message.what = 1025;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
            case QINIUTAG:
                // Parses the token and its URL and stores both in shared preferences for later
                // uploads.
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                ZLog.d("JCameraView", "qiniu token received");
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;
        }

    }

    /**
     * Used for both the publish and the token request, so a failed token fetch also shows its
     * error text.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
        dismissDialogLoading();

    }

    /**
     * Returns true only when the input method was active for the title field and was asked to
     * hide.
     */
    private boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(setTital)) {
            setTital.requestFocus();
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }


    /**
     * 小小发表文章
     */
    private void sendArtical() {
        // Checks title, then body; the first empty one stops the send with a toast. The cover then
        // comes from, in order, the uploaded image, the gallery pick, or the default image. Since
        // each new upload or pick clears the other source, the latest choice wins.
        if (TextUtil.isEmpty(setTital.getText().toString())) {
            ToastUtils.getInstance().show("请输入文章标题");
        } else if (TextUtil.isEmpty(html)) {
            ToastUtils.getInstance().show("请输入文章内容");
        } else if (TextUtil.isEmpty(setTital.getText().toString())) {
            ToastUtils.getInstance().show("请输入文章标题");
        } else {
            // Only entry 0 is read, matching onUploadInfo, which keeps a single entry.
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
            } else {
                if (!TextUtil.isEmpty(source_name_xiaoxiao)) {
                    try {
                        cover.put("source_name", source_name_xiaoxiao);
                        cover.put("width", width_xiaoxiao);
                        cover.put("height", height_xiaoxiao);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Fallback cover at a fixed 750x450 size, the same image shown by getData.
                    try {
                        cover.put("source_name", bgUrl);
                        cover.put("width", 750);
                        cover.put("height", 450);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A group passed in by the Intent always wins over the groups chosen later in
            // SendToActivity.
            if (!TextUtil.isEmpty(mGroup_id)) {
                send_groups = mGroup_id;
            } else {
                send_groups = "0";
                if ("个人中心".equals(selectOrganization)) {
                    send_groups = "0";
                } else {
                    // Joins the chosen ids, e.g. ["12","15"] gives "12,15," and the substring
                    // below cuts at the last comma to "12,15". With no ids send_groups stays "0".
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

            //可见范围
            if (TextUtils.isEmpty(selectedStatus)) {
                //默认公开
                look_type = "1";
                // An empty status is treated as public.
                look_type_user = "0";
            } else if ("公开".equals(selectedStatus)) {
                look_type = "1";
                look_type_user = "0";
            } else if ("私密".equals(selectedStatus)) {
                look_type = "2";
                look_type_user = "0";
            } else if ("部分可见".equals(selectedStatus)) {
                // For status 3 and 4 the label user ids and the extra userid are joined with
                // commas, and StringUtils.getRightString drops a trailing comma, e.g. "7,8," + "9"
                // becomes "7,8,9".
                look_type = "3";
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

            } else if ("不给谁看".equals(selectedStatus)) {
                // Same id building as status "部分可见", sent with code 4.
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
            // The loading dialog is closed by onRequestSuccess or onRequestFailed when the reply
            // arrives under SENDARTICAL.
            showDialogLoading("正在发布文章...");
            // Arguments go in the order AddArticleDao expects: title, cover JSON, body HTML, three
            // fixed values, the enroll object, the visibility code and users, the groups and the
            // comment flag.
            addArticleDao.sendRequest(this, SENDARTICAL, setTital.getText().toString(), cover, html, "1", "", "", enroll_data, look_type, look_type_user, send_groups, open_comment);
        }
    }


    /**
     * Also called directly from getData with the launch Intent, so the ARTICAL branch must work
     * with that Intent as data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == SEND) {
                // Replaces the whole selection with the lists from SendToActivity, which become
                // the pre-selection the next time it opens.
                idList = data.getStringArrayListExtra("idList");
                selectGroupList = data.getStringArrayListExtra("selectGroupList");
                selectOrganization = data.getStringExtra("selectOrganization");
                if (selectOrganization.equals("个人中心")) {
                    tvSend.setText(selectOrganization);
                } else {
                    if (selectGroupList != null && selectGroupList.size() == 1) {
                        tvSend.setText(selectGroupList.get(0));
                    } else {
                        // Label for several groups, e.g. 3 groups gives "已选3组织".
                        tvSend.setText("已选" + selectGroupList.size() + "组织");
                    }
                }
            } else if (requestCode == SEESET) {
                // Stores every list and string from SeeSetActivity so they can be sent back next
                // time and read by sendArtical.
                lableList = data.getStringArrayListExtra("lableList");
                lableUseridList = data.getStringArrayListExtra("lableUseridList");
                selectList = data.getStringArrayListExtra("selectList");
                realList = data.getStringArrayListExtra("realList");
                name = data.getStringExtra("name");
                userid = data.getStringExtra("userid");
                selectedStatus = data.getStringExtra("selectedStatus");
                getStatus = data.getStringExtra("selectedStatus");

                // Label text is the labels joined with trailing commas, e.g. "A,B,"; a named user
                // is appended after it ("A,B,Tom"), otherwise the last comma is cut ("A,B").
                String setName = "";
                if (lableList != null && lableList.size() > 0) {
                    for (int i = 0; i < lableList.size(); i++) {
                        setName = setName + lableList.get(i) + ",";
                    }
                }
                // For the "不给谁看" status the label gets the "除去 " prefix; with no labels and no
                // name only the status word is shown.
                if ("不给谁看".equals(selectedStatus)) {//除外人员
                    if (!TextUtil.isEmpty(name)) {
                        tvSet.setText("除去 " + setName + name);
                    } else {
                        if (!TextUtil.isEmpty(setName)) {
                            tvSet.setText("除去 " + setName.substring(0, setName.lastIndexOf(",")));
                        } else {
                            tvSet.setText(selectedStatus);
                        }
                    }
                } else {
                    if (!TextUtil.isEmpty(name)) {
                        tvSet.setText(setName + name);
                    } else {
                        if (!TextUtil.isEmpty(setName)) {
                            tvSet.setText(setName.substring(0, setName.lastIndexOf(",")));
                        } else {
                            tvSet.setText(selectedStatus);
                        }
                    }
                }

            } else if (requestCode == ARTICAL) {
                // The raw HTML is kept for sending; only the preview passes through getNewContent.
                html = data.getStringExtra("edit");//编辑完成的html
                if (!TextUtil.isEmpty(html)) {
                    linerWebviewArtical.setVisibility(View.VISIBLE);
                    tvEditArtical.setVisibility(View.GONE);
                    // A null base URL loads the HTML with no base, and the preview and edit prompt
                    // swap only when the body is not empty.
                    articalWebview.loadDataWithBaseURL(null, getNewContent(html), "text/html", "utf-8", null);
                }

            } else if (requestCode == XIAOXIAO) {
                if (data != null) {
                    // A picked gallery cover replaces an earlier uploaded one.
                    source_name_xiaoxiao = data.getStringExtra("source_name_xiaoxiao");
                    height_xiaoxiao = data.getStringExtra("height_xiaoxiao");
                    width_xiaoxiao = data.getStringExtra("width_xiaoxiao");
                    if (!TextUtil.isEmpty(source_name_xiaoxiao)) {
                        // Clearing the uploaded cover makes sendArtical use the gallery pick.
                        imgarticalList.clear();
                        widthList.clear();
                        heightList.clear();
                        articalImgBg.setImageURI(source_name_xiaoxiao);
                    }
                }
            } else {
                // Other request codes go to the selector dialog, whose callbacks are set in
                // showImaSelectorDialog; before the dialog has been created such results are
                // ignored.
                if (imgOrXiaoXiaoSelectorDialog != null)
                    imgOrXiaoXiaoSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
            }

        }
    }

    /**
     * Clears the body and swaps the preview back for the "write article" prompt; after this
     * sendArtical asks for content again.
     */
    public void setHtmlNull() {
        html = "";
        linerWebviewArtical.setVisibility(View.GONE);
        tvEditArtical.setVisibility(View.VISIBLE);
    }


    /**
     * 图片封面选择
     */
    public void showImaSelectorDialog() {
        // Built once and reused; the callbacks below are bound on first creation only.
        if (imgOrXiaoXiaoSelectorDialog == null) {
            imgOrXiaoXiaoSelectorDialog = new ImgOrXiaoXiaoSelectorDialog(this);
            imgOrXiaoXiaoSelectorDialog.setActivityCallBack(this, new SysXiaoXiaoPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    // The loading dialog stays up until onUploadInfo reports success or failure.
                    showDialogLoading("正在上传");
                    NewQiNiuManager.init().setOnUploadListener(SendFirstArticalActivity.this).startUpload(uri);
                }

                @Override
                public void onSelectXiaoXiao() {
                    // The chosen gallery image comes back under XIAOXIAO.
                    Intent intentXiaoXiao = new Intent(SendFirstArticalActivity.this, XiaoXiaoPhotoActivity.class);
                    startActivityForResult(intentXiaoXiao, XIAOXIAO);
                }
            }, true);
        }
        imgOrXiaoXiaoSelectorDialog.show();
    }

    /**
     * Lazily built; its two choices only change the tvArtical label text.
     */
    private void showArticalDialog() {
        if (articalSelectDialog == null) {
            articalSelectDialog = new ArticalSelectDialog(this);
            articalSelectDialog.setOnclickLister(new ArticalSelectDialog.onEditclickLister() {
                @Override
                public void photo() {
                    tvArtical.setText("文章");
                }

                @Override
                public void picture() {
                    tvArtical.setText("报名");
                }
            });
        }
        articalSelectDialog.show();
    }

    /**
     * On success the lists are reset so they hold just this upload, which then takes priority in
     * sendArtical; the gallery fields are not cleared, but the list is checked first.
     */
    @Override
    public void onUploadInfo(String key, boolean isOk, String path, String width, String height, String time) {
        if (isOk) {
            imgarticalList.clear();
            widthList.clear();
            heightList.clear();
            dismissDialogLoading();
            imgarticalList.add(path);
            widthList.add(width);
            heightList.add(height);
            addArticalImg.setVisibility(View.GONE);
            rlBg.setVisibility(View.VISIBLE);
            articalImgBg.setImageURI(path);
        } else {
            dismissDialogLoading();
            ToastUtils.getInstance().show("上传失败");
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {

    }

    //图片宽度自适应
    public static String getNewContent(String htmltext) {
        // Static helper that sets every img to width 100% and height auto so images fit the
        // WebView. Jsoup.parse wraps a fragment in html, head and body, so a full document comes
        // back; on any exception the input is returned unchanged.
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }


    @Override
    public void onBackPressed() {
        // Same untouched-draft test as the other two back paths.
        if (TextUtil.isEmpty(setTital.getText().toString().trim()) && TextUtils.isEmpty(getStatus) && TextUtils.isEmpty(html) && selectOrganization.equals("个人中心") && (imgarticalList == null || imgarticalList.size() <= 0)) {
            hideKeyboard();
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * A new dialog is built on each call; the right button closes the screen and drops the draft,
     * the left one does nothing here.
     */
    private void showExitDialog() {
        LoginOutDialog dialog = new LoginOutDialog(this, "退出此次编辑吗?");
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, the keyboard is hidden when CommontUtils.isShouldHideInput says so
        // for the focused view, e.g. a tap outside the field being edited, then the event is
        // dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommontUtils.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // For non-down events this is the same routing as the default Activity dispatch, which
        // calls onUserInteraction only on ACTION_DOWN anyway.
        return onTouchEvent(ev);
    }
}
