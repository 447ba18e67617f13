/*
 * Shows the signed-in user's profile from the cached UserInfo kept by UserInfoManager and lets the
 * user change it through pickers, a photo cropper and text fields. onCreate fills the views,
 * starts a background load of area data for the city picker, asks for an upload token and a fresh
 * profile, and binds the clicks. The gender and year pickers and results from other screens send
 * one field at a time through baseInfoDao. save() gathers every other change into one edit
 * request. Every network reply comes back to onRequestSuccess, which picks its handling by the
 * integer tag given with the request, so tags 1 to 5, 11, searchTag, QINIUTAG, EDITUSERINFO and
 * getUserInfo must stay distinct. A cropped portrait is uploaded through NewQiNiuManager, and its
 * URL waits in imgurl until save() sends it.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.AndroidBug5497Workaround;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.MyUtils;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.EditUserInfoDao;
import com.rallenor.hahaxiaoyuan.Model.GetuserinfoDao;
import com.rallenor.hahaxiaoyuan.Model.MineBaseInfoModel;
import com.rallenor.hahaxiaoyuan.Model.SchoolListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.JsonBean;
import com.rallenor.hahaxiaoyuan.entity.PublishInformationInfo;
import com.rallenor.hahaxiaoyuan.entity.SchoolBean;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.json.response.GetUserInfoResonseJson;
import com.rallenor.hahaxiaoyuan.json.response.SchoolListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.utils.GetJsonDataUtil;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 修改用户基本信息界面
 *
 */

public class MineBaseInfoActivity extends BaseActivity implements OnResponseCallback, OnNewQiNiuUploadListener {

    /**
     * Portrait view. onResume fills it from the cached portrait, onUploadInfo from a fresh upload
     * URL, and tag 1 from curImageUrl.
     */
    private SimpleDraweeView simpleDraweeView;
    private TextView tv_title;
    private LinearLayout mine_base_info_sex_rl, mine_base_info_city_rl;
    private TextView mine_base_info_sex_tv, mine_base_info_city_tv, mine_base_info_account, mine_base_info_school_tv;
    private LinearLayout mine_base_info_year_rl;
    private TextView mine_base_info_year_tv;
    private EditText mine_base_info_depart_tv;
    private EditText mine_base_info_major_tv;
    /**
     * Birthday text in yyyy-MM-dd form, set by onResume or the time picker; save() reads this
     * text, not a separate field, to find a new birthday.
     */
    TextView tv_mine_base_info_brith;
    private LinearLayout photo_ly;
    private TextView tv_xingming_changjihui;
    private TextView tv_school_chang;

    /**
     * Tag of the school search request. It is a case label in onRequestSuccess, so it must stay a
     * compile-time constant different from every other tag.
     */
    public final int searchTag = 6;
    /**
     * Tag of the fresh-profile request sent in initDao and handled in the getUserInfo case.
     */
    protected final int getUserInfo = 34;
    private EditText fragment_mine_name_tv;
    private TextView send;

    /**
     * The next three codes are checked in onActivityResult, and each leads to a one-field request;
     * code 1, used for the school screen, is handled apart from them.
     */
    public static final int DEPARTMENT_REQUEST_CODE = 1004;
    public static final int MAJOR_REQUEST_CODE = 1005;
    public static final int EDIT_REAL_NAME_CODE = 1006;
    /**
     * 0 until onResume reads the cache; 1 is shown as 男 and 2 as 女. The gender picker changes it
     * before the server answers, and save() compares it with the cached gender.
     */
    private int gender;

    /**
     * Set by save() only to a gender that differs from the cache and is not 0. It is sent as text,
     * and 0 means no change to the EDITUSERINFO case.
     */
    int gen;
    /**
     * These three hold values returned by other screens until their success case writes them to
     * the cache and the view.
     */
    private String realname_result;
    private String department_result;
    private String major_result;
    /**
     * realname and brith hold changed values found by save(); schoolId holds the id chosen in the
     * school picker or returned under request code 1.
     */
    String realname;
    String brith;
    String schoolId;
    /**
     * Fixed options for the gender and year pickers, filled by initDate before the pickers are
     * built.
     */
    private List<String> sexList = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();
    private OptionsPickerView pvNoLinkOptions, pvNoLinkOptions_year, pvNoLinkOptions_school;
    /**
     * The graduation year: read from the cache in onResume, replaced by the year picker, and
     * written back to the cache under tag 3.
     */
    private String year;
    private TimePickerView pvTime;
    private RelativeLayout re_title;

    /**
     * Made while the activity object is built, with the activity itself passed in, so it exists
     * before onCreate runs.
     */
    private MineBaseInfoModel baseInfoDao = new MineBaseInfoModel(this);
    private ImageView img_title_back;
    ImgSelectorDialog imgSelectorDialog;
    private String curImageUrl;
    /**
     * Tags for the upload-token request and for the combined edit sent by save().
     */
    public final int QINIUTAG = 32;
    public final int EDITUSERINFO = 33;

    protected TextView tvSelectAddress;
    NewQiNiuGetTokenDao daoModel;
    private GetuserinfoDao getuserinfoDao;

    /**
     * Parallel lists: the school name at index i goes with the id at index i, and the school
     * picker reads both at the same index.
     */
    private List<String> schoolList = new ArrayList<>();
    private List<String> schoolIdList = new ArrayList<>();
    private final static int REQUEST_TYPE_CROP = 313;

    /**
     * Holds the last date chosen in the time picker, already formatted by getTime.
     */
    PublishInformationInfo publishInformationInfo = new PublishInformationInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs only after setContentView, so every findViewById below can find its view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_base_info);
        AndroidBug5497Workaround.assistActivity(this);
        // initTitle finds the send button and initView the other clickable views; setListener,
        // last, binds clicks on all of them, so it must come after both.
        initTitle();
        initView();
        // Fills sexList and yearList before the picker builders below are handed them.
        initDate();
        // The handler starts a thread that parses the area data; until that ends, the city picker
        // has empty lists.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initTimePicker();
        initNoLinkOptionsPicker();
        initNoLinkOptionsPicker_year();
        initNoLinkOptionsPicker_School();
        // Sends the token and profile requests; their replies arrive under QINIUTAG and
        // getUserInfo.
        initDao();
        setListener();
    }

    private void setListener() {
        // Every click stream here drops further taps for two seconds after the first, so one fast
        // double tap cannot open a picker or send save() twice.
        RxView.clicks(mineBaseInfoSchoolRl)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // The flag is compared as the string "1", so a null or any other value gives
                    // the toast; the dialog's right button opens the school screen with request
                    // code 1.
                    if ("1".equals(UserInfoManager.getInstance().getUserInfo().school_allow_update)) {
                        showMessageDialog("修改后三个月内不能进行修改");
                    } else {
                        ToastUtils.getInstance().show("暂时不能修改！");
                    }

                });

        RxView.clicks(tvSelectAddress)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> startActivity(AddressListActivity.class));
        // Picker choices go to the server at once and reach the text only in the tag 3 success
        // case.
        RxView.clicks(mine_base_info_year_rl)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (pvNoLinkOptions_year != null) {
                        pvNoLinkOptions_year.show();
                    }
                });
        RxView.clicks(photo_ly)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    showImaSelectorDialog();
                });
        // Hides the keyboard first so the picker is not drawn under it; a new picker is built on
        // every tap.
        RxView.clicks(mine_base_info_city_tv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    MyUtils.hideInput(MineBaseInfoActivity.this);
                    ShowPickerView();
                });

        // Changes only the text; the birthday is sent later by save().
        RxView.clicks(tv_mine_base_info_brith)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    pvTime.show(tv_mine_base_info_brith);
                });

        // Like the year picker, the chosen gender is shown only after tag 2 succeeds.
        RxView.clicks(mine_base_info_sex_rl)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (pvNoLinkOptions != null) {
                        pvNoLinkOptions.show();
                    }
                });
        // The only way to send name, birthday, school, department, major and portrait changes.
        RxView.clicks(send).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> save());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached profile each time the screen returns, so values saved elsewhere
        // appear. A gender other than 1 or 2 leaves the text as it is. The birthday, department
        // and major are set only when their cached value changed since last read, and the portrait
        // only while no upload waits for save(), so edits not yet saved survive a return.
        gender = UserInfoManager.getInstance().getUserInfo().gender;
        // Any other value, such as 0 from an empty cache, leaves the text as the layout set it.
        if (1 == gender) {
            mine_base_info_sex_tv.setText("男");
        } else if (2 == gender) {
            mine_base_info_sex_tv.setText("女");
        }
        String brith = UserInfoManager.getInstance().getUserInfo().birth;
        // On first resume birthday is null, and equals(null) is false, so the cached birthday is
        // always shown once.
        String b = TimeUtils.getYearMouthDay(brith);
        if (!b.equals(birthday)) {
            birthday = b;
            tv_mine_base_info_brith.setText(b);
        }
        // Overwrites a year picked in this session with the cached one on every resume.
        year = UserInfoManager.getInstance().getUserInfo().year;
        if (year != null && !TextUtil.isEmpty(year)) {
            mine_base_info_year_tv.setText(year);
        }
        // The view is found again on each resume; department starts null, so the first resume
        // always fills it when the cache has a value.
        mine_base_info_depart_tv = (EditText) findViewById(R.id.mine_base_info_depart_tv);
        String read = department;
        department = UserInfoManager.getInstance().getUserInfo().department;
        if (department != null && !TextUtil.isEmpty(department) && !department.equals(read)) {
            mine_base_info_depart_tv.setText(department);
        }
        read = major;
        major = UserInfoManager.getInstance().getUserInfo().major;
        if (major != null && !TextUtil.isEmpty(major) && !major.equals(read)) {
            mine_base_info_major_tv.setText(major);
        }

        String portrait = UserInfoManager.getInstance().getUserInfo().portrait;
        // imgurl stays null until an upload succeeds, and nothing here clears it afterwards.
        if (portrait != null && !TextUtil.isEmpty(portrait) && imgurl == null) {
            simpleDraweeView.setImageURI(portrait);
        }
    }

    private void initView() {
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.mine_base_info_sdv);
        mine_base_info_sex_rl = (LinearLayout) findViewById(R.id.mine_base_info_sex_rl);
        mine_base_info_sex_tv = (TextView) findViewById(R.id.mine_base_info_sex_tv);
        mine_base_info_year_rl = (LinearLayout) findViewById(R.id.mine_base_info_year_rl);
        mine_base_info_year_tv = (TextView) findViewById(R.id.mine_base_info_year_tv);
        mine_base_info_account = (TextView) findViewById(R.id.mine_base_info_account);
        // An empty or null account code shows as blank text.
        String user_code = UserInfoManager.getInstance().getUserInfo().user_code;
        if (user_code != null && !TextUtil.isEmpty(user_code)) {
            mine_base_info_account.setText(user_code);
        } else {
            mine_base_info_account.setText("");
        }
        fragment_mine_name_tv = (EditText) findViewById(R.id.fragment_mine_name_tv);
        String realname = UserInfoManager.getInstance().getUserInfo().realname;
        if (realname != null && !TextUtil.isEmpty(realname)) {
            // A name longer than 13 characters is shown as its first 13 plus "...": a 15-character
            // name becomes 16 characters. save() treats that form as unchanged.
            if (realname.length() > 13) {
                fragment_mine_name_tv.setText(realname.substring(0, 13) + "...");
            } else {
                fragment_mine_name_tv.setText(realname);
            }
        } else {
            fragment_mine_name_tv.setText("");
        }
        mine_base_info_city_tv = (TextView) findViewById(R.id.mine_base_info_city_tv);

        mine_base_info_school_tv = (TextView) findViewById(R.id.mine_base_info_school_tv);
        String school_name = UserInfoManager.getInstance().getUserInfo().school_name;
        // Only the name is shown; the school id stays in the cache until another school is chosen.
        mine_base_info_school_tv.setText(school_name);
        mine_base_info_major_tv = (EditText) findViewById(R.id.mine_base_info_major_tv);
        photo_ly = (LinearLayout) findViewById(R.id.mine_base_info_photo);
        tvSelectAddress = (TextView) findViewById(R.id.tv_select_address);
        // These two fields are declared near the end of the class but must be set here, before
        // setListener binds mineBaseInfoSchoolRl.
        mineBaseInfoNameRl = (LinearLayout) findViewById(R.id.mine_base_info_name_rl);
        mine_base_info_city_rl = (LinearLayout) findViewById(R.id.mine_base_info_city_rl);
        mineBaseInfoSchoolRl = (LinearLayout) findViewById(R.id.mine_base_info_school_rl);

        // These labels get their text only when the fresh profile arrives under getUserInfo.
        tv_xingming_changjihui = (TextView) findViewById(R.id.tv_xingming_changjihui);
        tv_school_chang = (TextView) findViewById(R.id.tv_school_chang);
        tv_mine_base_info_brith = (TextView) findViewById(R.id.tv_mine_base_info_brith);
    }

    //获取七牛上传token和用户信息
    private void initDao() {
        // The token reply is stored in shared preferences under QINIUTAG.
        daoModel = new NewQiNiuGetTokenDao(this);
        daoModel.sendRequest(this, QINIUTAG);


        // The reply replaces the cached profile but, apart from two labels and the name field's
        // focus, does not refresh the views.
        getuserinfoDao = new GetuserinfoDao(this);
        getuserinfoDao.sendRequest(this, getUserInfo);
    }

    private void initTitle() {
        // The activity draws its own title bar, so the base title is hidden.
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        re_title = (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("基本信息");
        send = (TextView) findViewById(R.id.send);
        send.setText("完成");

        // Pads the custom bar by the status bar height and colours the status bar to match.
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(MineBaseInfoActivity.this, Color.parseColor("#28A1F7"));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving; changes not yet sent by save() are dropped.
                hideKeyboard();
                finish();
            }
        });
    }

    private void showExitDialog() {
        LoginOutDialog dialog = new LoginOutDialog(this, "退出此次编辑吗?");
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Closes the screen without saving.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Returns whether the input method is active for the name field, and hides the keyboard only
     * in that case.
     */
    private boolean hideKeyboard() {
        boolean hideSoft;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        hideSoft = imm.isActive(fragment_mine_name_tv);
        if (hideSoft) {
            // Moves focus to the name field before the token of the focused view is used to hide
            // the keyboard.
            fragment_mine_name_tv.requestFocus();
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return hideSoft;
    }

    private void showMessageDialog(String msg) {
        final DeleteDialog deleteDialog = new DeleteDialog(MineBaseInfoActivity.this, msg);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                //修改学校
                Intent intent = new Intent(MineBaseInfoActivity.this, MineBaseCityActivity.class);
                startActivityForResult(intent, 1);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /*******
     * 选择城市
     *******/
    private ArrayList<JsonBean> options1Items = new ArrayList<JsonBean>();
    private ArrayList<ArrayList<JsonBean.ChildrenBean>> options2Items = new ArrayList<ArrayList<JsonBean.ChildrenBean>>();
    private ArrayList<ArrayList<ArrayList<JsonBean.ChildrenBean.AreaBean>>> options3Items = new ArrayList<ArrayList<ArrayList<JsonBean.ChildrenBean.AreaBean>>>();
    private String department;
    private String major;
    private String birthday;

    private void ShowPickerView() {
        // The three indexes are positions in lists that initJsonData built in parallel:
        // options2Items.get(options1) holds the cities of province options1, and
        // options3Items.get(options1).get(options2) the areas of that city.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String province = options1Items.get(options1).getPickerViewText();
                province += options1Items.get(options1).getId() + "/";
                String city = options2Items.get(options1).get(options2).getName();
                city += options2Items.get(options1).get(options2).getId() + "/";

                String area = options3Items.get(options1).get(options2).get(options3).getName();
                area += options3Items.get(options1).get(options2).get(options3).getId();
                // Shows the names joined by commas, as "A,B,C". For a city with no areas the third
                // name is the empty placeholder, so the text ends in a comma.
                mine_base_info_city_tv.setText(options1Items.get(options1).getName() + "," + options2Items.get(options1).get(options2).getName() + "," + options3Items.get(options1).get(options2).get(options3).getName());
                String provinceId = options1Items.get(options1).getId();
                String cityId = options2Items.get(options1).get(options2).getId();
                String areaId = options3Items.get(options1).get(options2).get(options3).getId();
                // The loading dialog is closed by onRequestSuccess or onRequestFailed when the
                // search answers under searchTag.
                showDialogLoading();
                schoolListDao = new SchoolListDao(MineBaseInfoActivity.this);
                schoolListDao.sendRequest(MineBaseInfoActivity.this, searchTag, provinceId, cityId, areaId);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setCancelColor(Color.parseColor("#747d82"))
                .setSubmitColor(Color.parseColor("#24b0ff"))
                .build();
        // The lists are read now, so a tap before the area load ends gives a picker with no
        // options.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();

    }

    private void initNoLinkOptionsPicker() {
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Maps 男 to 1 and 女 to 2. gender changes before the reply, so after a failed
                // request it still differs from the cache and save() will send it as gen.
                if (sexList != null && sexList.size() != 0) {
                    String sex_s = "";
                    sex_s = sexList.get(options1);
                    if ("男".equals(sex_s)) {
                        gender = 1;
                    } else if ("女".equals(sex_s)) {
                        gender = 2;
                    }
                    showDialogLoading();
                    //设置性别
                    baseInfoDao.sendRequest(2, gender + "", 2);
                }
            }
        })
                .build();
        pvNoLinkOptions.setPicker(sexList);//一级选择器
    }

    /*****
     * 默认数据
     ****/
    private void initDate() {
        // The order matters to the gender picker: index 0 is 男 and index 1 is 女.
        sexList.add("男");
        sexList.add("女");
        initYearDate();
    }

    private void initNoLinkOptionsPicker_year() {
        pvNoLinkOptions_year = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The year is stored right after the request is sent, and the tag 3 case writes it
                // to the cache and the text.
                if (yearList != null && yearList.size() != 0) {
                    String year_s = yearList.get(options1);
                    showDialogLoading();
                    //设置毕业年
                    baseInfoDao.sendRequest(3, year_s, 3);
                    year = year_s;
                }
            }
        })
                .build();
        pvNoLinkOptions_year.setPicker(yearList);//一级选择器
    }

    private void initYearDate() {
        // The local year hides the field of the same name. The list runs from 1997 to the current
        // year inclusive: in year Y it has Y − 1996 entries.
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1997; i <= year; i++) {
            yearList.add("" + i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns reach the cropper and the one-field requests.
        if (resultCode == Activity.RESULT_OK) {

            // Passes camera and gallery results to the image dialog so its cropper can finish and
            // call onPhotoCropped.
            if (imgSelectorDialog != null) {
                imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
            }

            if (requestCode == DEPARTMENT_REQUEST_CODE) {
                // A missing Intent ends the method here, before any request is sent.
                if (data == null) return;
                department_result = data.getStringExtra("department");
                showDialogLoading();
                baseInfoDao.sendRequest(4, department_result, 4);
            } else if (requestCode == MAJOR_REQUEST_CODE) {
                if (data == null) return;
                major_result = data.getStringExtra("major");
                showDialogLoading();
                baseInfoDao.sendRequest(5, major_result, 5);
            } else if (requestCode == EDIT_REAL_NAME_CODE) {
                if (data == null) return;
                realname_result = data.getStringExtra("realname");
                showDialogLoading();
                baseInfoDao.sendRequest(11, realname_result, 11);
            }
        }

        // Checked for any result code; if no data came back the school text and schoolId stay as
        // they were.
        if (requestCode == 1) {
            if (data != null) {
                String school = data.getStringExtra("school");
                // Kept for save(), which sends it only when the shown school name differs from the
                // cached one.
                schoolId = data.getStringExtra("schoolid");
                mine_base_info_school_tv.setText(school);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showImaSelectorDialog() {
        // The dialog and its crop callback are made once and reused on later taps.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String msg) {
                    ToastUtils.getInstance().show(msg);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    // The dialog text is then updated by onUploadProgress and closed by
                    // onUploadInfo or at 95 percent.
                    showDialogLoading("正在上传");
                    ZLog.d("看看", uri + "");
                    // Registers this activity as the upload listener, so progress and result
                    // arrive in onUploadProgress and onUploadInfo.
                    NewQiNiuManager.init().setOnUploadListener(MineBaseInfoActivity.this).startUpload(uri);
                }
            }, true, 300, 300, 1, 1);
        }
        imgSelectorDialog.show();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Closes the loading dialog for every tag before handling the result.
        dismissDialogLoading();
        switch (tag) {
            case 1:
                // Acts only when curImageUrl holds a non-empty URL; it updates the cache, the IM
                // library's user cache and sends event 1021 through the app dispatcher.
                if (curImageUrl != null && !TextUtil.isEmpty(curImageUrl)) {
                    simpleDraweeView.setImageURI(curImageUrl);

                    UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                    userInfo.portrait = curImageUrl;
                    UserInfoManager.getInstance().updateUserInfo(userInfo);

                    //刷新用户缓存
                    io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(userInfo.user_id, userInfo.realname, Uri.parse(userInfo.portrait));
                    IMKitUtils.refreshUserInfoCache(info);
                    QXApp.getAppSelf().getEventDispatcher().sendEmptyMessage(1021);
                }
                break;
            // gender was set by the picker before the request, so this only shows and caches it.
            case 2:
                if (1 == gender) {
                    mine_base_info_sex_tv.setText("男");
                } else if (2 == gender) {
                    mine_base_info_sex_tv.setText("女");
                }
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                userInfo.gender = gender;
                UserInfoManager.getInstance().updateUserInfo(userInfo);

                break;
            case 3:
                UserInfo userInfo1 = UserInfoManager.getInstance().getUserInfo();
                userInfo1.year = year;
                UserInfoManager.getInstance().updateUserInfo(userInfo1);
                mine_base_info_year_tv.setText(year);
                break;
            // Writes the department returned from the other screen to the cache and the field.
            case 4: {
                UserInfo userInfo2 = UserInfoManager.getInstance().getUserInfo();
                userInfo2.department = department_result;
                UserInfoManager.getInstance().updateUserInfo(userInfo2);
                mine_base_info_depart_tv.setText(department_result);
                ZLog.d("wen", department);
                break;
            }
            case 5: {
                UserInfo userInfo3 = UserInfoManager.getInstance().getUserInfo();
                userInfo3.major = major_result;
                UserInfoManager.getInstance().updateUserInfo(userInfo3);
                mine_base_info_major_tv.setText(major_result);
                break;
            }
            // Code 1 with a non-empty list stores it in newSchoolList; code 1 with an empty list
            // shows 无该学校; any other code shows the server's message.
            case searchTag:
                //学校搜索
                dismissDialogLoading();
                SchoolListResponseJson responseJson = new SchoolListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    //存在
                    if (responseJson.photoList != null && responseJson.photoList.size() > 0) {
                        newSchoolList = responseJson.photoList;
                    } else {
                        ToastUtils.getInstance().show("无该学校");
                        return;
                    }
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;

            case 11:
                //真实姓名修改成功
                UserInfo userInfo4 = UserInfoManager.getInstance().getUserInfo();
                userInfo4.realname = realname_result;
                UserInfoManager.getInstance().updateUserInfo(userInfo4);
                fragment_mine_name_tv.setText(realname_result);
                break;
            // Keeps the token and its URL in shared preferences so they outlive this screen.
            case QINIUTAG:
                //七牛上传图片,获取token
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                ZLog.d("JCameraView", "1234bitmap = " + qiniu.token);
                //保存token到本地
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;
            // Applies only the holders that save() filled: null strings and a gen of 0 mean
            // unchanged. The birthday text is turned back with getTimetolong before caching, and
            // the screen closes only on code 1.
            case EDITUSERINFO:
                dismissDialogLoading();
                ShareResponseJson responseJson1 = new ShareResponseJson();
                responseJson1.parse(result);
                UserInfo user = UserInfoManager.getInstance().getUserInfo();
                if (responseJson1.code == 1) {
                    if (realname != null) {
                        user.realname = realname;
                    }
                    if (gen != 0) {
                        user.gender = gen;
                    }
                    if (brith != null) {
                        String bir = TimeUtils.getTimetolong(brith);
                        user.birth = bir;
                    }
                    if (school != null) {
                        user.school = schoolid;
                        user.school_name = school;
                    }
                    if (newyear != null) {
                        user.year = newyear;
                    }
                    if (newdepartment != null) {
                        user.department = newdepartment;
                    }
                    if (newmajor != null) {
                        user.major = newmajor;
                    }
                    if (imgurl != null) {
                        user.portrait = imgurl;
                    }
                    UserInfoManager.getInstance().updateUserInfo(user);
                    ToastUtils.getInstance().show("修改成功");
                    finish();
                } else {
                    ToastUtils.getInstance().show(responseJson1.msg);
                }
                break;

            // Copies every profile field from the reply into the cache, then updates just the two
            // count labels and the name field's focus.
            case getUserInfo:
                GetUserInfoResonseJson getUserInfoResonseJson = new GetUserInfoResonseJson();
                getUserInfoResonseJson.parse(result);
                if (getUserInfoResonseJson.code == 1) {
                    UserInfo userInfo5 = UserInfoManager.getInstance().getUserInfo();
                    userInfo5.user_id = getUserInfoResonseJson.user_id;
                    userInfo5.username = getUserInfoResonseJson.user_phone;
                    userInfo5.portrait = getUserInfoResonseJson.user_face;
                    userInfo5.user_code = getUserInfoResonseJson.user_code;
                    userInfo5.qrcode = getUserInfoResonseJson.user_code_url;
                    userInfo5.realname = getUserInfoResonseJson.realname;
                    userInfo5.gender = getUserInfoResonseJson.user_sex;
                    userInfo5.birth = getUserInfoResonseJson.birth;
                    userInfo5.school = getUserInfoResonseJson.school;
                    userInfo5.school_name = getUserInfoResonseJson.school_name;
                    userInfo5.year = getUserInfoResonseJson.year;
                    userInfo5.department = getUserInfoResonseJson.department;
                    userInfo5.major = getUserInfoResonseJson.major;
                    userInfo5.privacy_dynamic_type = getUserInfoResonseJson.privacy_dynamic_type;
                    userInfo5.privacy_dynamic_type_data = getUserInfoResonseJson.privacy_dynamic_type_data;
                    userInfo5.privacy_msg_type = getUserInfoResonseJson.privacy_msg_type;
                    userInfo5.privacy_msg_type_data = getUserInfoResonseJson.privacy_msg_type_data;
                    userInfo5.privacy_phone_type = getUserInfoResonseJson.privacy_phone_type;
                    userInfo5.privacy_phone_type_data = getUserInfoResonseJson.privacy_phone_type_data;
                    userInfo5.realname_allow_update = getUserInfoResonseJson.realname_allow_update;
                    userInfo5.realname_point = getUserInfoResonseJson.realname_point;
                    userInfo5.school_allow_update = getUserInfoResonseJson.school_allow_update;
                    userInfo5.school_point = getUserInfoResonseJson.school_point;
                    userInfo5.user_phone = getUserInfoResonseJson.user_phone;

                    UserInfoManager.getInstance().updateUserInfo(userInfo5);

                    tv_xingming_changjihui.setText("(" + UserInfoManager.getInstance().getUserInfo().realname_point + ")");
                    tv_school_chang.setText("(" + UserInfoManager.getInstance().getUserInfo().school_point + ")");

                    String realname_allow_update = UserInfoManager.getInstance().getUserInfo().realname_allow_update;


                    // Unless the flag is "1", the name field cannot take focus, so the name cannot
                    // be typed.
                    if (!"1".equals(realname_allow_update)) {
                        fragment_mine_name_tv.setFocusable(false);
                        fragment_mine_name_tv.setFocusableInTouchMode(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Handles every tag the same way; values already changed locally, such as gender from the
        // picker, are kept.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * On a successful upload the returned URL becomes imgurl and is shown. The cached portrait
     * changes only after save() succeeds.
     */
    @Override
    public void onUploadInfo(String fileName, boolean ok, String url, String width, String height, String time) {
        if (ok) {
            dismissDialogLoading();
            ZLog.d("看看1", url + "");
            ZLog.d("看看2", fileName + "");

            // imgurl is read by save() and is written to the cache only when EDITUSERINFO
            // succeeds.
            imgurl = url;
            simpleDraweeView.setImageURI(url);
        } else {
            dismissDialogLoading();
            // On failure imgurl keeps its earlier value, null or the URL of a prior upload.
            ToastUtils.getInstance().show("上传失败");
        }
    }

    @Override
    public void onUploadProgress(String fileName, int percent) {
        // At 95 percent or more the dialog closes early; below that its text shows the percent, as
        // 已上传40%.
        if (percent >= 95) {
            if (isShowLoading()) dismissDialogLoading();
        } else {
            setLoadingText("已上传" + percent + "%");
        }
    }


    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Set once by MSG_LOAD_DATA and never cleared, so the area data is parsed at most once per
     * activity.
     */
    private Thread thread;


    /**
     * Made with no Looper, so it uses the looper of the thread that builds the activity; posted
     * Runnables and messages run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field keeps the load to one run per activity.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();//初始化城市数据
                            }
                        });
                        thread.start();
                    }
                    break;

                // Both outcome messages are only logged; nothing else waits on them.
                case MSG_LOAD_SUCCESS:
                    ZLog.d("SearchSchoolActivity", "解析数据成功");
                    break;

                case MSG_LOAD_FAILED:
                    ZLog.d("SearchSchoolActivity", "解析数据失败");
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread. It reads area.json through GetJsonDataUtil, parses it, and builds
     * the city and area lists in the same province order as the provinces.
     */
    final void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "area.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         * */
        final ArrayList<ArrayList<JsonBean.ChildrenBean>> cityItems = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<JsonBean.ChildrenBean.AreaBean>>> areaItems = new ArrayList<>();

        // For province i, cityItems.get(i) gets its cities and areaItems.get(i).get(c) the areas
        // of city c, matching the indexes ShowPickerView reads.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<JsonBean.ChildrenBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.ChildrenBean.AreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                JsonBean.ChildrenBean childrenBean = jsonBean.get(i).getChildren().get(c);
                String cityName = jsonBean.get(i).getChildren().get(c).getName();
                String cityId = jsonBean.get(i).getChildren().get(c).getId();
                CityList.add(childrenBean);//添加城市
                ArrayList<JsonBean.ChildrenBean.AreaBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getChildren().get(c).getChildren() == null
                        || jsonBean.get(i).getChildren().get(c).getChildren().size() == 0) {
                    JsonBean.ChildrenBean.AreaBean areaBean = new JsonBean.ChildrenBean.AreaBean();
                    areaBean.setName("");
                    areaBean.setId("");
                    City_AreaList.add(areaBean);
                } else {
                    for (int d = 0; d < jsonBean.get(i).getChildren().get(c).getChildren().size(); d++) {//该城市对应地区所有数据
                        JsonBean.ChildrenBean.AreaBean areaBean = jsonBean.get(i).getChildren().get(c).getChildren().get(d);
                        String AreaName = jsonBean.get(i).getChildren().get(c).getChildren().get(d).getName();
                        String AreaId = jsonBean.get(i).getChildren().get(c).getChildren().get(d).getId();
                        City_AreaList.add(areaBean);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityItems.add(CityList);

            /**
             * 添加地区数据
             */
            areaItems.add(Province_AreaList);
        }

        // The three lists are replaced on the handler's thread, so the picker never sees them
        // while this thread still fills them.
        mHandler.post(() -> {
            options1Items = jsonBean;
            options2Items = cityItems;
            options3Items = areaItems;
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each element of the JSON array with Gson. An exception stops the loop and returns
     * what was parsed so far: a failure at element 3 returns elements 0 to 2.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the returned list may be empty, which leaves all three picker levels
            // empty.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;

    }

    /**
     * 初始化选择学校
     */
    private void initNoLinkOptionsPicker_School() {

        pvNoLinkOptions_school = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The name and id come from the same index, so schoolList and schoolIdList must
                // keep the same length and order.
                if (schoolList != null && schoolList.size() != 0) {
                    String school = "";
                    school = schoolList.get(options1);
                    mine_base_info_school_tv.setText(school);
                    schoolId = schoolIdList.get(options1);
                }
            }
        })
                .setCancelColor(Color.parseColor("#747d82"))
                .setSubmitColor(Color.parseColor("#24b0ff"))
                .build();
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {

        // The picker opens on today; startDate and endDate fix the range that can be chosen.
        // Calendar months start at 0, so 0 is January and 11 is December.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1960, 0, 23, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2019, 11, 28, 0, 0);


        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Both fields get the same yyyy-MM-dd text; only the shown text is read later by
                // save().
                publishInformationInfo.end_time = "" + getTime(date);
                publishInformationInfo.tiem = getTime(date);
                tv_mine_base_info_brith.setText(publishInformationInfo.tiem);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(23)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Filled by a successful school search under searchTag.
     */
    public List<SchoolBean> newSchoolList = new ArrayList<>();

    SchoolListDao schoolListDao;

    /**
     * A new formatter each call; the pattern gives a four-digit year and two-digit month and day.
     */
    final String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");


        return format.format(date);
    }

    /**
     * Set in initView; the school row's clicks are bound in setListener.
     */
    protected LinearLayout mineBaseInfoNameRl;
    protected LinearLayout mineBaseInfoSchoolRl;

    /**
     * Change holders written by save() and read by the EDITUSERINFO case; null means unchanged.
     * schoolid is copied from schoolId only when the school name changed.
     */
    String school;
    String newyear;
    String newdepartment;
    String newmajor;
    String imgurl;
    String schoolid;

    /**
     * Sends only what differs from the cached UserInfo. An unchanged field leaves its holder null,
     * and gen stays 0 and goes out as "0". These holders are fields and are not cleared here, so a
     * value set by an earlier call is sent again. "请选择" is the placeholder text, and "-" the text
     * shown for no birthday; both count as not chosen.
     */
    public void save() {
        String cachedName = UserInfoManager.getInstance().getUserInfo().realname;
        // initView shows a name over 13 characters cut to 13 plus "..."; left so, it is unchanged.
        if (!fragment_mine_name_tv.getText().toString().trim().equals(cachedName)
                && !(cachedName != null && cachedName.length() > 13 && fragment_mine_name_tv.getText().toString().trim().equals(cachedName.substring(0, 13) + "..."))) {
            // A cleared field gives an empty string, which differs from a stored name and is sent.
            realname = fragment_mine_name_tv.getText().toString().trim();
        }
        // A gender of 0 means it was neither read nor picked, so it is never sent.
        if (gender != UserInfoManager.getInstance().getUserInfo().gender && gender != 0) {
            gen = gender;
        }
        if (!tv_mine_base_info_brith.getText().toString().trim().equals(UserInfoManager.getInstance().getUserInfo().birth) && !tv_mine_base_info_brith.getText().toString().trim().equals("请选择") && !tv_mine_base_info_brith.getText().toString().trim().equals("-")) {
            brith = tv_mine_base_info_brith.getText().toString().trim();
        }
        // A changed name brings its id with it; schoolId is null unless a school was chosen in
        // this session.
        if (!mine_base_info_school_tv.getText().toString().trim().equals(UserInfoManager.getInstance().getUserInfo().school_name)) {
            school = mine_base_info_school_tv.getText().toString().trim();
            schoolid = schoolId;
        }
        if (!mine_base_info_year_tv.getText().toString().trim().equals(UserInfoManager.getInstance().getUserInfo().year) && !mine_base_info_year_tv.getText().toString().trim().equals("请选择")) {
            newyear = mine_base_info_year_tv.getText().toString().trim();
        }
        // An empty field differs from a null cached value, so it is sent as an empty string; the
        // same holds for the major.
        if (!mine_base_info_depart_tv.getText().toString().trim().equals(UserInfoManager.getInstance().getUserInfo().department)) {
            newdepartment = mine_base_info_depart_tv.getText().toString().trim();
        }
        if (!mine_base_info_major_tv.getText().toString().trim().equals(UserInfoManager.getInstance().getUserInfo().major)) {
            newmajor = mine_base_info_major_tv.getText().toString().trim();
        }

        EditUserInfoDao editUserInfoDao = new EditUserInfoDao(this);
        // The holders go out in this order: portrait URL, name, gender text, birthday, school id,
        // year, department, major, then an empty string. The loading dialog is closed when the
        // reply arrives.
        editUserInfoDao.sendRequest(this, EDITUSERINFO, imgurl, realname, gen + "", brith, schoolid, newyear, newdepartment, newmajor, "");
        showDialogLoading();


    }

}
