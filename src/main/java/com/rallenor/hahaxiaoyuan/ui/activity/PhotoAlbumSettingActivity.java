/*
 * Loads one album's settings from the server, lets the user edit its name, share and recommend
 * switches and who may see it, then saves them. onCreate reads the intent extras, builds the title
 * bar, creates both DAOs and at once requests the album details under tag getTag. That reply fills
 * the name field, the visibility label and the flags allow_share and is_recommend. Tapping the
 * visibility row opens OrSeeSetActivity for a result, and what it returns replaces the stored
 * lists, ids and status. The send button runs commit, which turns the status into look_type codes
 * and sends a save request under tag SHARE; a successful reply shows its message and closes the
 * screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.SetAlbumDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.LookPhotoListResponseJson;
import com.rallenor.hahaxiaoyuan.utils.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

//相册设置
public class PhotoAlbumSettingActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    /**
     * getTag and SHARE tag the two requests so onRequestSuccess can tell the details reply from
     * the save reply.
     */
    public final int getTag = 1;
    public final int SHARE = 2;
    private TextView tv_title, send;
    private ImageView img_title_back;
    private RelativeLayout re_title;
    private ArrayList<String> lableList, lableUseridList, selectList, realList;
    /**
     * Request code that onActivityResult matches for the reply from OrSeeSetActivity.
     */
    public final int SEESET = 110;
    private LinearLayout liner_set_album,ll_text;
    private GetAlbumDetailsDao getAlbumDetailsDao;
    private EditText et_album_name;
    private String album_id, pid, name, tuijian, personal, getStatus;
    private CheckBox cb_tuijian, cb_focus;
    private TextView tvSet;
    /**
     * is_recommend is 0 or 1, while allow_share is 1 when sharing is on and 2 when it is off. Both
     * are 0 until the details reply arrives, so a share click before then sets allow_share to 2.
     */
    private int is_recommend;
    private int allow_share;
    private SetAlbumDao setAlbumDao;
    /**
     * selectedStatus holds one of the Chinese labels that commit compares against; "公开" is the
     * default until the server or the picker changes it.
     */
    private String selectedStatus = "公开",userid="";
    private ArrayList<String> userIdList;
    private ArrayList<String> idList;
    private FrameLayout fl_tuijian;
    /**
     * Filled only by commit and sent as the visibility type and the comma-joined user list.
     */
    private String look_type, look_type_user, look_type_user_first;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_setting);

        // getIntentData must come first, because initDao sends album_id and init reads tuijian and
        // personal. Every step here needs setContentView to have run so that findViewById finds
        // the views.
        getIntentData();

        initTitle();

        initDao();

        init();

        setListener();
    }

    private void setListener() {
        // throttleFirst drops further taps for 2 seconds, so a double tap opens only one picker.
        // Each extra is added only when it is non-empty, so the picker sees a missing key instead
        // of an empty value.
        RxView.clicks(liner_set_album).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(this, OrSeeSetActivity.class);
            if (!TextUtil.isEmpty(selectedStatus)) {
                intent.putExtra("newSelectedStatus", selectedStatus);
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
            if (!TextUtil.isEmpty(userid)) {
                intent.putExtra("newUserid", userid);
            }
            startActivityForResult(intent, SEESET);
        });
    }

    private void init() {
        fl_tuijian = findViewById(R.id.fl_tuijian);
        et_album_name = findViewById(R.id.et_album_name);
        ll_text = findViewById(R.id.ll_text);
        tvSet = findViewById(R.id.tv_yinsishezhi);
        liner_set_album = findViewById(R.id.liner_set_album);
        cb_focus = findViewById(R.id.cb_focus);
        cb_focus.setOnClickListener(this);
        cb_tuijian = findViewById(R.id.cb_tuijian);
        cb_tuijian.setOnClickListener(this);
        // When tuijian or personal is "1", the recommend row is hidden. personal also hides
        // ll_text. The hidden flags are still sent by commit.
        if ("1".equals(tuijian)) {
            fl_tuijian.setVisibility(View.GONE);
        }
        if ("1".equals(personal)) {
            fl_tuijian.setVisibility(View.GONE);
            ll_text.setVisibility(View.GONE);
        }
    }

    private void initDao() {
        setAlbumDao = new SetAlbumDao(this);
        getAlbumDetailsDao = new GetAlbumDetailsDao(this);
        // The two middle arguments are empty strings; the reply comes back through
        // onRequestSuccess with tag getTag.
        getAlbumDetailsDao.sendRequest(this, getTag, "", "", album_id);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            album_id = getIntent().getStringExtra("album_id");
            pid = getIntent().getStringExtra("pid");
            tuijian = getIntent().getStringExtra("tuijian");
            personal = getIntent().getStringExtra("personal");
        }
    }

    private void initTitle() {
        re_title = findViewById(R.id.re_title);
        img_title_back = findViewById(R.id.img_title_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("相册设置");
        send = findViewById(R.id.send);
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(this, re_title);//设置顶部高度
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private boolean hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works only while the input method is active for the name field. Focus moves to that
        // field first, so the window token is taken from it through getCurrentFocus.
        if (inputMethodManager.isActive(et_album_name)) {
            et_album_name.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog is dismissed for both tags before the reply is parsed.
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                LookPhotoListResponseJson responseJson = new LookPhotoListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    et_album_name.setText(responseJson.name);
                    // Codes "1" to "4" map to the label shown. For "1", selectedStatus keeps its
                    // default. Code "4" displays "部分不可见" but stores "不给谁看", the label commit
                    // checks. Any other code leaves both unchanged.
                    if ("1".equals(responseJson.set_look_type)) {
                        tvSet.setText("公开");
                    } else if ("2".equals(responseJson.set_look_type)) {
                        tvSet.setText("私密");
                        selectedStatus = "私密";
                    } else if ("3".equals(responseJson.set_look_type)) {
                        tvSet.setText("部分可见");
                        selectedStatus = "部分可见";
                    } else if ("4".equals(responseJson.set_look_type)) {
                        tvSet.setText("部分不可见");
                        selectedStatus = "不给谁看";
                    }
                    // Only the string "0" means off. Any other value, null included, checks the
                    // box and sets allow_share to 1.
                    if ("0".equals(responseJson.allow_share)) {
                        cb_focus.setChecked(false);
                        allow_share = 2;
                    } else {
                        cb_focus.setChecked(true);
                        allow_share = 1;
                    }
                    if ("0".equals(responseJson.is_recommend)) {
                        cb_tuijian.setChecked(false);
                        is_recommend = 0;
                    } else {
                        cb_tuijian.setChecked(true);
                        is_recommend = 1;
                    }
                }
                break;
            case SHARE:
                LookPhotoListResponseJson responseJson1 = new LookPhotoListResponseJson();
                responseJson1.parse(result);
                // On a save reply whose code is not 1, nothing happens and the screen stays open.
                if (responseJson1.code == 1) {
                    ToastUtils.getInstance().show(responseJson1.msg);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_focus:
                // The flags are flipped here instead of being read from the checkbox, so they
                // match the box only if they matched it before the click.
                if (2 == allow_share) {
                    allow_share = 1;
                } else {
                    allow_share = 2;
                }
                break;
            case R.id.cb_tuijian:
                if (is_recommend == 0) {
                    is_recommend = 1;
                } else {
                    is_recommend = 0;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null intent changes nothing. Otherwise every field below is
        // overwritten, with null for any extra the picker left out.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SEESET:
                    lableList = data.getStringArrayListExtra("lableList");
                    lableUseridList = data.getStringArrayListExtra("lableUseridList");
                    selectList = data.getStringArrayListExtra("selectList");
                    realList = data.getStringArrayListExtra("realList");
                    name = data.getStringExtra("name");

                    userid = data.getStringExtra("userid");
                    selectedStatus = data.getStringExtra("selectedStatus");
                    getStatus = data.getStringExtra("selectedStatus");
                    // Joins the labels with a trailing comma: ["A","B"] gives "A,B,". A non-empty
                    // name is appended after it, giving "A,B,C". With no name, the last comma is
                    // cut, giving "A,B". With neither, the status label itself is shown.
                    String string = "";
                    if (lableList != null&&lableList.size()>0) {
                        for (int k = 0; k < lableList.size(); k++) {
                            string = string + lableList.get(k) + ",";
                        }
                    }
                    // For the "不给谁看" status the same text gets the prefix "除去 ", for example "除去
                    // A,B".
                    if ("不给谁看".equals(selectedStatus)) {
                        if (!TextUtil.isEmpty(name)) {
                            tvSet.setText("除去 " + string + name);
                        } else {
                            if (!TextUtil.isEmpty(string)) {
                                tvSet.setText("除去 " + string.substring(0, string.lastIndexOf(",")));
                            } else {
                                tvSet.setText(selectedStatus);
                            }
                        }
                    } else {
                        if (!TextUtil.isEmpty(name)) {
                            tvSet.setText(string + name);
                        } else {
                            if (!TextUtil.isEmpty(string)) {
                                tvSet.setText(string.substring(0, string.lastIndexOf(",")));
                            } else {
                                tvSet.setText(selectedStatus);
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void commit() {
        // name is overwritten here with the trimmed album title from the edit field. An empty or
        // whitespace-only title shows a toast and sends nothing.
        name = et_album_name.getText().toString().trim();
        if (TextUtil.isEmpty(name)) {
            ToastUtils.getInstance().show("相册名字不能为空");
        } else {
            // A null or empty status is treated as public, with "0" as the user list.
            if (TextUtils.isEmpty(selectedStatus)) {
                look_type = "1";
                look_type_user = "0";
            } else {
                if ("公开".equals(selectedStatus)) {
                    look_type = "1";
                    look_type_user = "0";
                } else if ("私密".equals(selectedStatus)) {
                    look_type = "2";
                    look_type_user = "0";
                } else if ("部分可见".equals(selectedStatus)) {
                    // Label user ids are joined with trailing commas, and userid is appended when
                    // present. With ids ["7","9"] and userid "12", getRightString receives
                    // "7,9,12". Without a userid it receives "7,9,".
                    look_type = "3";
                    look_type_user_first="";
                    if (lableUseridList != null && lableUseridList.size() > 0) {
                        for (int k = 0; k < lableUseridList.size(); k++) {
                            look_type_user_first = look_type_user_first + lableUseridList.get(k) + ",";
                        }
                    }
                    if (!TextUtil.isEmpty(userid)) {
                        look_type_user = StringUtils.getRightString(look_type_user_first + userid);
                    } else {
                        look_type_user = StringUtils.getRightString(look_type_user_first);
                    }
                } else if ("不给谁看".equals(selectedStatus)) {
                    // Same joining as for "部分可见", but with type "4" for the excluded users.
                    look_type = "4";
                    look_type_user_first = "";
                    if (lableUseridList != null && lableUseridList.size() > 0) {
                        for (int k = 0; k < lableUseridList.size(); k++) {
                            look_type_user_first = look_type_user_first + lableUseridList.get(k) + ",";
                        }
                    }
                    if (!TextUtil.isEmpty(userid)) {
                        look_type_user = StringUtils.getRightString(look_type_user_first + userid);
                    } else {
                        look_type_user = StringUtils.getRightString(look_type_user_first);
                    }
                }
            }
            // The int flags are sent as strings. If the status is none of the four labels,
            // look_type and look_type_user keep whatever an earlier commit left in them, which is
            // null on the first call. The reply returns with tag SHARE.
            setAlbumDao.sendRequest(this, SHARE, album_id, "", pid, is_recommend + "", name, allow_share + "", look_type, look_type_user);
        }
    }


}
