/*
 * Screen for creating a photo album: the user enters a name, picks who may see the album on
 * OrSeeSetActivity, toggles sharing and recommending, and the result is sent through SetAlbumDao.
 * onCreate reads group_id and pid from the launching intent, binds views and sets the listeners.
 * Tapping the privacy row opens OrSeeSetActivity for a result, and onActivityResult stores the
 * returned choices and shows a summary of them. The send button runs commit, which turns
 * selectedStatus into a look_type code and a comma-joined id string. The server's reply arrives in
 * onRequestSuccess, where a SHARE reply with code 1 closes the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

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

import io.reactivex.functions.Consumer;

import org.json.JSONException;

public class CreatePhotoAlbumActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    /**
     * Request ids handed to the DAO and matched again in onRequestSuccess to pick the branch that
     * parses the reply.
     */
    public final int getTag = 1;
    public final int SHARE = 2;

    /**
     * Request code for OrSeeSetActivity, checked in onActivityResult.
     */
    public final int SEESET = 110;

    private EditText et_album_name;

    /**
     * Set from the privacy screen's "name" extra and overwritten in commit with the trimmed album
     * name. Whatever it holds is passed back to OrSeeSetActivity as "newGetName".
     */
    String name;
    private String look_type;
    /**
     * Stays 0 or 1: starts at 0 in init, flipped by cb_tuijian and sent as a string.
     */
    private int is_recommend;
    /**
     * Stays 1 or 2: starts at 1 in init and is flipped by cb_focus. A getTag reply whose
     * allow_share is "0" sets it to 2.
     */
    private int allow_share;
    private String look_type_user;
    private String look_type_user_first;
    private LinearLayout liner_set_album;
    private CheckBox cb_focus, cb_tuijian;
    private ArrayList<String> lableList;
    private ArrayList<String> lableUseridList;//已选择的人的id
    private ArrayList<String> selectList;
    private ArrayList<String> realList;
    private ArrayList<String> idList;
    private ArrayList<String> userIdList;
    /**
     * Defaults to "公开", which commit maps to look_type "1". It is replaced by the privacy screen's
     * result and becomes null when that extra is absent.
     */
    private String selectedStatus= "公开";
    private String getStatus;
    private SetAlbumDao setAlbumDao;
    private GetAlbumDetailsDao getAlbumDetailsDao;
    private String userid = "";

    private RelativeLayout re_title;
    private FrameLayout fl_tuijian;
    private ImageView img_title_back;
    private TextView tv_title;
    private TextView send;
    private TextView tvSet;
    /**
     * Falls back to "0" when the intent carries no pid or an empty one.
     */
    private String pid = "0";
    private String group_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_setting);

        // getIntentData must run before init, because init reads group_id to decide whether the
        // recommend option is shown.
        getIntentData();
        initTitle();
        initDao();
        init();
        setListener();

    }

    private void init() {
        et_album_name = (EditText) findViewById(R.id.et_album_name);
        tvSet = (TextView) findViewById(R.id.tv_yinsishezhi);
        liner_set_album = (LinearLayout) findViewById(R.id.liner_set_album);
        fl_tuijian = (FrameLayout) findViewById(R.id.fl_tuijian);
        cb_focus = (CheckBox) findViewById(R.id.cb_focus);
        cb_focus.setOnClickListener(this);
        cb_tuijian = (CheckBox) findViewById(R.id.cb_tuijian);
        cb_tuijian.setOnClickListener(this);
        allow_share = 1;
        is_recommend = 0;

        // A null or empty group_id hides the recommend option, so is_recommend then stays 0.
        if ("".equals(group_id) || group_id == null) {
            fl_tuijian.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        //隐私设置
        RxView.clicks(liner_set_album).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(CreatePhotoAlbumActivity.this, OrSeeSetActivity.class);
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
            }
        });
    }

    private void initDao() {
        setAlbumDao = new SetAlbumDao(this);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getStringExtra("group_id");
            pid = getIntent().getStringExtra("pid");
            // Both a missing pid and an empty one become "0", so commit never sends a null pid.
            if (pid == null || "".equals(pid)) {
                pid = "0";
            }
        }
    }

    private void initTitle() {
        re_title = (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("相册设置");

        send = (TextView) findViewById(R.id.send);
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);

        LollipopUtils.setStatusbarHeight(this, re_title);
        // The status bar is coloured and the title bar sized to its height through the library's
        // LollipopUtils helpers.
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));

        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });

    }

    //收起键盘
    private boolean hideKeyboard() {
        // Returns true only when the input method is active for the name field and a hide was
        // requested. Focus is first moved to that field so that getCurrentFocus() has a view to
        // supply the window token.
        boolean hasShowingKeyboard = false;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive(et_album_name)) {
            et_album_name.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            hasShowingKeyboard = true;
        }
        return hasShowingKeyboard;
    }

    @Override
    public void onRequestSuccess(String data_str, int requestId) throws JSONException {
        // The loading dialog is dismissed before either reply is handled, whatever its code.
        dismissDialogLoading();
        switch (requestId) {
            // Fills the form from an album-details reply. set_look_type "1" to "4" map to the same
            // four labels that commit turns back into codes, and any other value leaves the label
            // as it was. An allow_share of "0" clears the share box and sets allow_share to 2;
            // every other value sets it to 1.
            case getTag:
                LookPhotoListResponseJson responseJson = new LookPhotoListResponseJson();
                responseJson.parse(data_str);
                if (responseJson.code == 1) {
                    et_album_name.setText(responseJson.name);
                    if ("1".equals(responseJson.set_look_type)) {
                        tvSet.setText("公开");
                    } else if ("2".equals(responseJson.set_look_type)) {
                        tvSet.setText("私密");
                    } else if ("3".equals(responseJson.set_look_type)) {
                        tvSet.setText("部分可见");
                    } else if ("4".equals(responseJson.set_look_type)) {
                        tvSet.setText("部分不可见");
                    }

                    if ("0".equals(responseJson.allow_share)) {
                        cb_focus.setSelected(false);
                        allow_share = 2;
                    } else {
                        allow_share = 1;
                    }
                }
                break;
            case SHARE:
                LookPhotoListResponseJson responseJson1 = new LookPhotoListResponseJson();
                responseJson1.parse(data_str);
                // Only code 1 closes the screen and shows the server's message; any other code
                // leaves the screen open with no message.
                if (responseJson1.code == 1) {
                    hideKeyboard();
                    finish();
                    ToastUtils.getInstance().show(responseJson1.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String data_str, int requestId) {
        // The raw failure text is shown as a toast.
        ToastUtils.getInstance().show(data_str);
    }

    @Override
    public void onClick(View v) {
        // The checkboxes' checked state is never read. Each click just flips the stored value,
        // allow_share between 1 and 2 and is_recommend between 0 and 1.
        switch (v.getId()) {
            case R.id.cb_focus:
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
        // A cancelled result, or one with no data, keeps the choices made earlier.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case SEESET:
                        // Every field is replaced, and a list whose extra is absent becomes null.
                        lableList = data.getStringArrayListExtra("lableList");
                        lableUseridList = data.getStringArrayListExtra("lableUseridList");
                        selectList = data.getStringArrayListExtra("selectList");
                        realList = data.getStringArrayListExtra("realList");
                        name = data.getStringExtra("name");
                        userid = data.getStringExtra("userid");
                        selectedStatus = data.getStringExtra("selectedStatus");
                        getStatus = data.getStringExtra("selectedStatus");
                        // setName joins the labels with a trailing comma each, so ["A","B"] gives
                        // "A,B,". With name "C" the label reads "A,B,C"; with no name the last
                        // comma is cut, giving "A,B". With neither, the status text itself is
                        // shown. The status "不给谁看" adds the prefix "除去 ".
                        String setName = "";
                        if (lableList != null && lableList.size() > 0) {
                            for (int i = 0; i < lableList.size(); i++) {
                                setName += lableList.get(i) + ",";
                            }
                        }
                        if ("不给谁看".equals(selectedStatus)) {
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
                        break;
                }
            }
        }
    }

    private void commit() {
        // The trimmed name must be non-empty. An empty one only shows a toast and sends nothing.
        name = et_album_name.getText().toString().trim();
        if (TextUtil.isEmpty(name)) {
            ToastUtils.getInstance().show("相册名字不能为空");
            return;
        } else {
            // With no status chosen, the album is sent as look_type "1" with look_type_user "0",
            // the same as "公开".
            if (TextUtils.isEmpty(selectedStatus)) {
                look_type = "1";
                look_type_user = "0";

            } else {
                // Status strings map to look_type "1" to "4". The first two send look_type_user
                // "0". A status matching none of the four leaves look_type and look_type_user as
                // they were, which is null if they were never set.
                if ("公开".equals(selectedStatus)) {
                    look_type = "1";
                    look_type_user = "0";
                } else if ("私密".equals(selectedStatus)) {
                    look_type = "2";
                    look_type_user = "0";
                } else if ("部分可见".equals(selectedStatus)) {
                    look_type = "3";
                    // The ids are joined with commas and userid is appended;
                    // StringUtils.getRightString drops a trailing comma. For example, ids
                    // ["12","34"] with userid "56" become "12,34,56".
                    look_type_user_first = "";
                    if (lableUseridList != null && lableUseridList.size() > 0) {

                        for (int i = 0; i < lableUseridList.size(); i++) {
                            look_type_user_first += lableUseridList.get(i) + ",";

                        }
                    }
                    if (!TextUtil.isEmpty(userid)) {
                        look_type_user = StringUtils.getRightString(look_type_user_first + userid);
                    } else {
                        look_type_user = StringUtils.getRightString(look_type_user_first);
                    }
                } else if ("不给谁看".equals(selectedStatus)) {
                    // Builds look_type_user the same way as the "部分可见" branch, but with look_type
                    // "4".
                    look_type = "4";
                    look_type_user_first = "";
                    if (lableUseridList != null && lableUseridList.size() > 0) {

                        for (int i = 0; i < lableUseridList.size(); i++) {
                            look_type_user_first += lableUseridList.get(i) + ",";

                        }
                    }
                    if (!TextUtil.isEmpty(userid)) {
                        look_type_user = StringUtils.getRightString(look_type_user_first + userid);
                    } else {
                        look_type_user = StringUtils.getRightString(look_type_user_first);
                    }
                }
            }
            // Sent with request id SHARE, so the reply reaches the SHARE branch of
            // onRequestSuccess. is_recommend and allow_share are turned into strings by
            // concatenation.
            setAlbumDao.sendRequest(this, SHARE, "", group_id, pid, is_recommend + "", name, allow_share + "", look_type, look_type_user);

        }
    }

}
