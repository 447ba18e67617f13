/*
 * Collects the rest of a user's registration details (nickname, identity, gender, area and school)
 * and submits them, using the mobile, password and optional third-party login data passed in
 * through the Intent. The area picker's three levels are parsed from an assets JSON file on a
 * worker thread that mHandler starts. Choosing an area sends a school search, and a successful
 * reply replaces newSchoolList, which the school picker reads each time it opens; a school can
 * also come back from SearchSchoolActivity. register() sends the plain or the OAuth registration
 * request depending on open_info. onRequestSuccess routes each reply by its tag, leading to
 * MainActivity after registration or to CreateOrganizationActivity after binding.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.MyUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.GetSchoolListDao;
import com.rallenor.hahaxiaoyuan.Model.OAuthRegisterDao;
import com.rallenor.hahaxiaoyuan.Model.RegisterDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.RigisterSuccessDialog;
import com.rallenor.hahaxiaoyuan.entity.JsonBean;
import com.rallenor.hahaxiaoyuan.entity.SchoolInfo;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.json.response.SearchSchoolResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The activity is both the click listener for its own views and the OnResponseCallback for all
 * three request objects, so every network reply comes back here with the tag it was sent with.
 */
public class RegisterIdentityActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    protected RelativeLayout imgBack;
    protected AppCompatButton btnRegister;


    protected TextView tvSelectSchool;

    protected EditText etUsername;
    private TextView et_identity,et_city,et_school,et_sexx;
    private ImageView select_down_city;
    private ImageView select_down_identity;
    private ImageView select_down_school;

    /**
     * Filled once by getIntentData. mobile and pwd go into both registration requests, while
     * open_id, open_info, wx_icon and auth_type are sent only on the OAuth path.
     */
    private String mobile;
    private String code;
    private String pwd;
    private String open_id;
    private String open_info;
    private String wx_icon;
    /**
     * Defaults to 0 when the Intent has no auth_type extra; it is sent as a string, e.g. "0".
     */
    private int auth_type;
    /**
     * Stays null until a school is chosen, and register() refuses to send while it is null or
     * empty.
     */
    private String  schoolId;
    private String  schoolName;

    /**
     * Labels for the identity picker, filled once by initSchool; the chosen label sets user_type.
     */
    private  List<String> studentList=new ArrayList<String>();
    private  List<String> sextList=new ArrayList<String>();
    /**
     * 1 for 学生 and 2 for 非学生, and gender is 1 for 男 and 2 for 女; both start at 1, so they have
     * valid values even if the user never opens those pickers.
     */
    private  int user_type = 1;
    private  int gender = 1;

    /**
     * schoolList and schoolIdList are parallel: index i in both refers to the same entry of
     * newSchoolList, so one picker position gives both the name and the id.
     */
    private List<String> schoolList=new ArrayList<String>();
    private List<String> schoolIdList=new ArrayList<String>();


    private OptionsPickerView pvNoLinkOptions;
    private OptionsPickerView pvNoLinkOptionsSex;
    private OptionsPickerView pvNoLinkOptions_school;

    /**
     * Sent with each request and returned in onRequestSuccess to tell the replies apart; they must
     * stay distinct values.
     */
    public final int regTag = 1;
    public final int bindTag = 2;
    public final int searchTag = 4;

    /**
     * MSG_LOAD_DATA starts area parsing; MSG_LOAD_SUCCESS and MSG_LOAD_FAILED only write log
     * lines.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Request code for SearchSchoolActivity, matched in onActivityResult.
     */
    private static final int SEARCH_SCHOOL_CODE = 1001;

    /**
     * Worker thread for initJsonData. It is never reset to null, so area parsing runs at most once
     * per activity instance.
     */
    private Thread thread;
    private ImmersionBar mImmersionBar;

    /**
     * Replaced by each successful school search. While it is empty, opening the school picker only
     * shows a toast.
     */
    public List<SchoolInfo>newSchoolList =new ArrayList<>();


    private GetSchoolListDao searchSchoolDao;



    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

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
     * Order matters here: initView must find btnRegister before setListener subscribes to its
     * clicks, and searchSchoolDao must exist before the city picker can send a search.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_register_identity);


        searchSchoolDao = new GetSchoolListDao(this);
        showTitle(false);
        initView();
        getIntentData();
        initSchool();
        initSex();
        // Area parsing runs off the main thread. The city picker opens only after options1Items
        // to options3Items have been fully built.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initNoLinkOptionsPicker_sex();
        initNoLinkOptionsPicker_student();
        initNoLinkOptionsPicker_School();



        // Status-bar styling is kept in mImmersionBar so that onDestroy can release it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();

        setListener();
    }

    private void setListener() {
        // throttleFirst passes the first click and drops any further clicks for the next 2
        // seconds, so a quick double tap sends one registration request instead of two.
        RxView.clicks(btnRegister).throttleFirst(2, TimeUnit.SECONDS).subscribe(
                view -> {
                    register();
                });
    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        // Missing extras leave the string fields null and auth_type at 0.
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
            code = getIntent().getStringExtra("code");
            pwd = getIntent().getStringExtra("pwd");
            open_id = getIntent().getStringExtra("open_id");
            open_info = getIntent().getStringExtra("open_info");
            wx_icon = getIntent().getStringExtra("wx_icon");
            auth_type =getIntent().getIntExtra("auth_type",0);
        }
    }

    @Override
    public void onClick(View v) {

        // Each selector is reachable from its text field and from its arrow icon, and both call
        // the same code. The city branches call ShowPickerView, which does nothing until area
        // parsing has finished.
        if (v.getId() == R.id.tv_select_school) {
            startActivityForResult(SearchSchoolActivity.class, SEARCH_SCHOOL_CODE);
        } else if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.et_sexx) {
            if (pvNoLinkOptionsSex != null) {
                MyUtils.hideInput(this);
                pvNoLinkOptionsSex.setPicker(sextList);
                pvNoLinkOptionsSex.show();
            }
        } else if (v.getId() == R.id.et_identity){
            if (pvNoLinkOptions!= null) {
                MyUtils.hideInput(this);
                pvNoLinkOptions.setPicker(studentList);
                pvNoLinkOptions.show();
            }
        }else if(v.getId() == R.id.et_city){
            MyUtils.hideInput(this);
            ShowPickerView();
        }else if (v.getId() == R.id.et_school){
            if (pvNoLinkOptions_school!= null) {
                MyUtils.hideInput(this);
                // Rebuilding both lists from newSchoolList on every open keeps names and ids
                // aligned with the latest search. For example, if the search returned two schools,
                // both lists hold two entries and choosing position 1 sets the second school's id.
                schoolList.clear();
                schoolIdList.clear();
                for (int i=0;i<newSchoolList.size();i++){
                    schoolList.add(newSchoolList.get(i).title);
                    schoolIdList.add(newSchoolList.get(i).id);
                }
                // Empty here means no search has succeeded yet, because no area was chosen or the
                // search found nothing.
                if (schoolList.size()<=0){
                    ToastUtils.getInstance().show("请先选择学校所在城市");
                }else {
                    pvNoLinkOptions_school.setPicker(schoolList);
                    pvNoLinkOptions_school.show();
                }

            }
        } else if (v.getId() == R.id.select_down_city) {
            MyUtils.hideInput(this);
            ShowPickerView();
        } else if (v.getId() == R.id.select_down_identity) {
            if (pvNoLinkOptions!= null) {
                MyUtils.hideInput(this);
                pvNoLinkOptions.setPicker(studentList);
                pvNoLinkOptions.show();
            }
        } else if (v.getId() == R.id.select_down_school) {
            // Same steps as the et_school branch, so the arrow icon behaves like the text field.
            if (pvNoLinkOptions_school!= null) {
                MyUtils.hideInput(this);
                schoolList.clear();
                schoolIdList.clear();
                for (int i=0;i<newSchoolList.size();i++){
                    schoolList.add(newSchoolList.get(i).title);
                    schoolIdList.add(newSchoolList.get(i).id);
                }
                if (schoolList.size()<=0){
                    ToastUtils.getInstance().show("请先选择学校所在城市");
                }else {
                    pvNoLinkOptions_school.setPicker(schoolList);
                    pvNoLinkOptions_school.show();
                }

            }
        }
    }


    /**
     * Only the nickname and schoolId are checked. user_type and gender are sent as decimal strings
     * such as "1".
     */
    private void register() {

        String username = etUsername.getText().toString().trim();

        // schoolId is set by the school picker or by 搜索学校. Identity and gender need no check
        // because user_type and gender start at 1.
        if (TextUtil.isEmpty(username)) {
            ToastUtils.getInstance().show("请输入完整信息");
            return;
        }

        if (TextUtil.isEmpty(schoolId)) {
            ToastUtils.getInstance().show("请输入完整信息");
            return;
        }


        showDialogLoading();
        // RegisterDao replies carry regTag and OAuthRegisterDao replies carry bindTag, which
        // decides how onRequestSuccess continues; only the OAuth request also sends wx_icon,
        // open_id, auth_type and open_info.
        if(TextUtil.isEmpty(open_info)){//没有三方登录 走原来流程
            showDialogLoading();
            RegisterDao registerDao = new RegisterDao(this);
            registerDao.sendRequest(this, regTag, mobile, pwd,user_type + "" , gender + "", schoolId,username);
        }else{
            showDialogLoading();
            OAuthRegisterDao oAuthRegisterDao = new OAuthRegisterDao(this);
            oAuthRegisterDao.sendRequest(this, bindTag, mobile, pwd,user_type + "",gender + "",  schoolId,username,wx_icon,open_id,auth_type+"",open_info);

        }
    }


    /**
     * btnRegister gets no OnClickListener here; its clicks reach register() only through the
     * RxView subscription in setListener.
     */
    private void initView() {

        RelativeLayout reTitle=(RelativeLayout)findViewById(R.id.re_title);
        LollipopUtils.setStatusbarHeight(this, reTitle);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#ffffff"));


        etUsername = findViewById(R.id.et_username);

        et_identity = findViewById(R.id.et_identity);
        et_identity.setOnClickListener(this);

        et_sexx = findViewById(R.id.et_sexx);
        et_sexx.setOnClickListener(this);

        et_city = findViewById(R.id.et_city);
        et_city.setOnClickListener(this);

        et_school = findViewById(R.id.et_school);
        et_school.setOnClickListener(this);

        tvSelectSchool = findViewById(R.id.tv_select_school);
        tvSelectSchool.setOnClickListener(this);

        btnRegister = findViewById(R.id.btn_register);


        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        select_down_city = findViewById(R.id.select_down_city);
        select_down_city.setOnClickListener(this);
        select_down_identity = findViewById(R.id.select_down_identity);
        select_down_identity.setOnClickListener(this);
        select_down_school = findViewById(R.id.select_down_school);
        select_down_school.setOnClickListener(this);

    }

    /**
     * Every reply is first parsed as UserInfo, including school searches, which are parsed again
     * below as SearchSchoolResponseJson. A code of 1 counts as success for every tag.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {

        dismissDialogLoading();
        final UserInfo userInfo = new UserInfo();
        userInfo.parse(result);
        switch (tag) {
            case regTag:
                if (userInfo.code == 1) {
                    final RigisterSuccessDialog rigisterSuccessDialog = new RigisterSuccessDialog(this);
                    rigisterSuccessDialog.show();
                    // The success dialog stays up for 2000 ms. Then the Runnable closes any open
                    // LoginActivity and RegisterActivity, stores the user info, starts
                    // MainActivity and finishes this screen.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (LoginActivity.instance != null) {
                                LoginActivity.instance.finish();
                            }

                            if(RegisterActivity.instance != null){
                                RegisterActivity.instance.finish();
                            }

                            rigisterSuccessDialog.dismiss();
                            UserInfoManager.getInstance().updateUserInfo(userInfo);
                            Intent intent = new Intent();
                            intent.setClass(RegisterIdentityActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            RegisterIdentityActivity.this.finish();
                        }
                    }, 2000);
                } else {
                    ToastUtils.getInstance().show(userInfo.msg);
                }

                break;
            // The bind path shows no dialog and has no delay, and it closes only RegisterActivity
            // before going to CreateOrganizationActivity.
            case bindTag:
                if (userInfo.code == 1) {

                    if(RegisterActivity.instance != null){
                        RegisterActivity.instance.finish();
                    }
                    UserInfoManager.getInstance().updateUserInfo(userInfo);
                    Intent i = new Intent();
                    i.setClass(RegisterIdentityActivity.this, CreateOrganizationActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                } else {
                    ToastUtils.getInstance().show(userInfo.msg);
                }
                break;

            case searchTag:
                dismissDialogLoading();
                SearchSchoolResponseJson responseJson = new SearchSchoolResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // An empty result keeps the previous newSchoolList, so the picker still shows
                    // the schools of the last area that had any.
                    if (responseJson.schoolList == null || responseJson.schoolList.size() <= 0) {
                        ToastUtils.getInstance().show("无该学校");
                        return;
                    }
                    if(null!=schoolList&&schoolList.size()>0){
                       schoolList.clear();
                    }
                    // The school picker lists are rebuilt from this on their next open; et_school
                    // and schoolId keep any earlier choice.
                    newSchoolList=responseJson.schoolList;
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
        }
    }



    /**
     * Failures for every tag are handled the same way: the loading dialog is closed and the error
     * text is shown.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }



    /**
     * SearchSchoolActivity must return school_name and school_id extras with RESULT_OK for this to
     * take effect.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The school picked in SearchSchoolActivity is set as the school picker sets it.
        if (requestCode == SEARCH_SCHOOL_CODE && resultCode == RESULT_OK) {
            et_school.setText(data.getStringExtra("school_name"));
            schoolId = data.getStringExtra("school_id");
        }
    }




    /**
     * Runs on the worker thread and builds three index-aligned levels: options1Items[i] is a
     * province, options2Items[i] is its city list, and options3Items[i][c] is the area list of
     * city c. For example, a province with two cities, where the second has no areas, gives
     * options2Items[i] two entries and options3Items[i] two lists, the second holding one empty
     * placeholder.
     */
    private void initJsonData() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this,"area.json");//获取assets目录下的json文件数据

        // If parsing fails, this holds only the entries read before the exception, and the loops
        // below still run and mark loading as done.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<JsonBean.ChildrenBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.ChildrenBean.AreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getChildren().size(); c++){//遍历该省份的所有城市
                JsonBean.ChildrenBean cityName = jsonBean.get(i).getChildren().get(c);
                String city =jsonBean.get(i).getChildren().get(c).getName();
                String city_id =jsonBean.get(i).getChildren().get(c).getId();
                CityList.add(cityName);//添加城市
                ArrayList<JsonBean.ChildrenBean.AreaBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getChildren().get(c).getChildren() == null
                        || jsonBean.get(i).getChildren().get(c).getChildren().size()==0){
                    // Choosing this placeholder in the picker sends a school search with an empty
                    // area id.
                    JsonBean.ChildrenBean.AreaBean areaBean=new JsonBean.ChildrenBean.AreaBean();
                    areaBean.setName("");
                    areaBean.setId("");
                    City_AreaList.add(areaBean);
                }else {
                    for (int d=0; d<jsonBean.get(i).getChildren().get(c).getChildren().size(); d++) {//该城市对应地区所有数据
                        JsonBean.ChildrenBean.AreaBean areaBean = jsonBean.get(i).getChildren().get(c).getChildren().get(d);
                        String area_s = jsonBean.get(i).getChildren().get(c).getChildren().get(d).getName();
                        String area_id = jsonBean.get(i).getChildren().get(c).getChildren().get(d).getId();
                        City_AreaList.add(areaBean);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Set only after all three levels are complete, so ShowPickerView never sees half-built
        // lists.
        isLoaded = true;
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is converted to a string and mapped by Gson into a JsonBean. Any
     * exception, including an element that is not an object, ends the loop, posts MSG_LOAD_FAILED
     * and returns the entries parsed so far.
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
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Written on the worker thread and read on the main thread, which is why it is volatile.
     */
    private volatile boolean isLoaded = false;
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    ArrayList<ArrayList<JsonBean.ChildrenBean>> options2Items = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<JsonBean.ChildrenBean.AreaBean>>> options3Items = new ArrayList<>();

    /**
     * A new picker is built on every call, and the call returns silently until isLoaded is true. A
     * selection writes "province,city,area" names into et_city and starts a school search for the
     * chosen area's id.
     */
    private void ShowPickerView() {// 弹出选择器
        if (!isLoaded) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(RegisterIdentityActivity.this, new OptionsPickerView.OnOptionsSelectListener() {


            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                String s= options1Items.get(options1).getPickerViewText()
                        +options1Items.get(options1).getId() +"/"
                        +options2Items.get(options1).get(option2).getName()
                        +options2Items.get(options1).get(option2).getId()+"/"
                        +options3Items.get(options1).get(option2).get(options3).getName()
                        + options3Items.get(options1).get(option2).get(options3).getId() ;



                et_city.setText(options1Items.get(options1).getName()+
                        ","+options2Items.get(options1).get(option2).getName()+
                        ","+options3Items.get(options1).get(option2).get(options3).getName());
                // The three picker positions index the aligned levels, so
                // options3Items[options1][option2][options3] is the area the user chose.
                String area_id =options3Items.get(options1).get(option2).get(options3).getId();
                showDialogLoading();
                searchSchoolDao.sendRequest(RegisterIdentityActivity.this, searchTag,area_id);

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


        // Passing all three levels links the columns: the city and area columns follow the
        // selected province and city.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }


    /**
     * options1 indexes studentList; a label other than 学生 or 非学生 would leave user_type unchanged.
     */
    private void initNoLinkOptionsPicker_student() {// 不联动的多级选项
        pvNoLinkOptions = new OptionsPickerView.Builder(RegisterIdentityActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                if (studentList != null && studentList.size() != 0) {
                    String student = studentList.get(options1);
                    et_identity.setText(student);
                    if("学生".equals(student)){
                        user_type = 1;
                    }else if("非学生".equals(student)){
                        user_type = 2;
                    }
                }
            }
        })

                .setCancelColor(Color.parseColor("#747d82"))
                .setSubmitColor(Color.parseColor("#24b0ff"))
                .build();




    }



    /**
     * options1 indexes sextList; 男 sets gender to 1 and 女 sets it to 2, and any other label leaves
     * it unchanged.
     */
    private void initNoLinkOptionsPicker_sex() {// 不联动的多级选项
        pvNoLinkOptionsSex = new OptionsPickerView.Builder(RegisterIdentityActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                if (sextList != null && sextList.size() != 0) {
                    String sex = sextList.get(options1);
                    et_sexx.setText(sex);
                    if("男".equals(sex)){
                        gender = 1;
                    }else if("女".equals(sex)){
                        gender = 2;
                    }
                }
            }
        })
                .setCancelColor(Color.parseColor("#747d82"))
                .setSubmitColor(Color.parseColor("#24b0ff"))
                .build();



    }

    /**
     * Called once from onCreate; a second call would add both labels again.
     */
    private void initSchool() {
        studentList.add("学生");
        studentList.add("非学生");
    }

        private void initSex() {
        sextList.add("男");
        sextList.add("女");
    }

    /**
     * options1 indexes both schoolList and schoolIdList, which onClick rebuilds together just
     * before showing this picker.
     */
    private void initNoLinkOptionsPicker_School() {// 不联动的多级选项
        pvNoLinkOptions_school = new OptionsPickerView.Builder(RegisterIdentityActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                if (schoolList != null && schoolList.size() != 0) {
                    String school = schoolList.get(options1);
                    et_school.setText(school);
                    schoolId=schoolIdList.get(options1);
                }
            }
        })
                .setCancelColor(Color.parseColor("#747d82"))
                .setSubmitColor(Color.parseColor("#24b0ff"))
                .build();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate for this activity.
        mImmersionBar.with(this).destroy();
    }

}
