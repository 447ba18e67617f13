/*
 * Lets the user pick a province, city and district, fetch the schools of that district, choose
 * one, and then either save it to the profile or hand it back to the caller. onCreate sends
 * MSG_LOAD_DATA, so mHandler starts one background thread that parses area.json into three nested
 * lists, which are then swapped into the fields on the main thread. Tapping the city text opens a
 * three-level picker over those lists, and the chosen ids go to SchoolListDao. onRequestSuccess
 * fills schoolList and schoolIdList and shows the single-column school picker built in onCreate.
 * Picking a school stores its name and id and reveals the finish button, whose action depends on
 * the "type" extra.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.AndroidBug5497Workaround;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.EditUserInfoDao;
import com.rallenor.hahaxiaoyuan.Model.SchoolListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.JsonBean;
import com.rallenor.hahaxiaoyuan.entity.SchoolBean;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.json.response.SchoolListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MineBaseCityActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback,OnNewQiNiuUploadListener {

    private TextView mine_base_info_city_tv;
    private TextView tv_school;
    private RelativeLayout re_title;
    private ImageView img_title_back;
    private TextView tv_title;
    private TextView send;
    /**
     * Message codes handled by mHandler: MSG_LOAD_DATA starts the parsing thread, while
     * MSG_LOAD_SUCCESS and MSG_LOAD_FAILED only log.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Holds the parsing thread so that a repeated MSG_LOAD_DATA does not start a second one.
     */
    private Thread thread;
    private String realname_result;
    private String major_result;
    private String department_result;
    private List<String> sexList=new ArrayList<>();
    private EditUserInfoDao editUserInfoDao;
    /**
     * Request tag of the school-list call; onRequestSuccess switches on it, so it must stay
     * different from EDITUSERINFO.
     */
    public final int searchTag = 6;
    /**
     * schoolList and schoolIdList are parallel: index i of each comes from the same school in the
     * latest response, so one picker index yields both the name and the id.
     */
    private List<String> schoolList = new ArrayList<>();
    private List<String> schoolIdList = new ArrayList<>();
    /**
     * Id of the last school picked in the school picker; null until a pick is made.
     */
    String schoolId;
    SchoolListDao schoolListDao;
    /***************************  城市  ************************/
    private OptionsPickerView pvNoLinkOptions_school;
    /**
     * The three lists are nested in step: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the districts of city c. The three-level picker indexes
     * them together, so their shapes must match. They stay empty until parsing finishes.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.ChildrenBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.ChildrenBean.AreaBean>>> options3Items = new ArrayList<>();


    /**
     * Schools from the latest successful school-list response.
     */
    public List<SchoolBean> newSchoolList = new ArrayList<>();
    /**
     * Value of the "type" intent extra; "campus" makes the finish button save to the server
     * instead of returning a result.
     */
    private String type;
    /**
     * Request tag of the profile edit, matched in onRequestSuccess.
     */
    public final int EDITUSERINFO=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_base_city);
        AndroidBug5497Workaround.assistActivity(this);
        initTitle();
        initView();
        initDao();
        // The message is handled later on the main looper, so the school picker below is built
        // first. Until parsing ends, the city picker shows empty lists.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Built up front because onRequestSuccess only fills and shows this picker when it is
        // non-null.
        initNoLinkOptionsPicker_School();
    }

    private void initDao() {
        editUserInfoDao=new EditUserInfoDao(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mine_base_info_city_tv = (TextView) findViewById(R.id.mine_base_info_city_tv);
        mine_base_info_city_tv.setOnClickListener(this);
        tv_school = (TextView) findViewById(R.id.tv_school);
    }

    private void initTitle() {
        // type may remain null; the finish handler checks it with TextUtil.isEmpty before calling
        // equals.
        if(getIntent()!=null){
            type = getIntent().getStringExtra("type");
        }
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        re_title = (RelativeLayout)findViewById(R.id.re_title);
        img_title_back = (ImageView)findViewById(R.id.img_title_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("学校选择");
        send = (TextView)findViewById(R.id.send);
        send.setText("完成");
        // Stays hidden until a school is chosen in the school picker, so both finish paths run
        // only after schoolId is set.
        send.setVisibility(View.GONE);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "campus" path sends only schoolId, with every other field empty, and waits
                // for onRequestSuccess to update the cached user and close. The other path returns
                // the shown name as "school" and the id as "schoolid" with RESULT_OK.
                if(!TextUtil.isEmpty(type)  && type.equals("campus")){
                    editUserInfoDao.sendRequest(MineBaseCityActivity.this,EDITUSERINFO,"","","","",schoolId,"","","","");
                }else{
                    String school = mine_base_info_city_tv.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.putExtra("school",school);
                    intent.putExtra("schoolid",schoolId);
                    setResult(RESULT_OK,intent);
                    finish();
                }


            }
        });

        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();

            }
        });
    }

    /**
     * Confirmation dialog: the right button closes the screen and the left one only dismisses the
     * dialog.
     */
    private void showExitDialog(){
        final LoginOutDialog dialog = new LoginOutDialog(this,"退出此次编辑吗?");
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

    /**
     * Returns true only when the input method reports the city text view as active. Focus is moved
     * to that view first, so getCurrentFocus supplies the window token used to hide the keyboard.
     */
    private boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(mine_base_info_city_tv)) {
            mine_base_info_city_tv.requestFocus();
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }

        return false;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_base_info_city_tv:
                ShowPickerView();
                break;
        }
    }

    /**
     * A new three-level picker is built on every tap, so it always reads the current option lists.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        +options1Items.get(options1).getId()+"/"
                        + options2Items.get(options1).get(option2).getName()
                        +options2Items.get(options1).get(option2).getId()+"/"
                        + options3Items.get(options1).get(option2).get(options3).getName()
                        +options3Items.get(options1).get(option2).get(options3).getId();

               // Example: options1=2, option2=0, options3=1 gives provinceId from
               // options1Items[2], cityId from options2Items[2][0] and areaId from
               // options3Items[2][0][1].
               String provinceId = options1Items.get(options1).getId();
                String cityId = options2Items.get(options1).get(option2).getId();
                String areaId = options3Items.get(options1).get(option2).get(options3).getId();

                /*********************************学校*****************************/
                showDialogLoading();
                // A new dao is created for each selection. Its reply comes back to
                // onRequestSuccess or onRequestFailed under searchTag, and both close the loading
                // dialog opened above.
                schoolListDao = new SchoolListDao(MineBaseCityActivity.this);
                schoolListDao.sendRequest(MineBaseCityActivity.this,searchTag,provinceId,cityId,areaId);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setCancelColor(Color.parseColor("#747d82"))
                .setSubmitColor(Color.parseColor("#24b0ff"))
                .build();

        // Depends on the three lists sharing the nesting built in initJsonData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Closes the loading dialog for every tag before branching.
        dismissDialogLoading();
        switch (tag) {
            case EDITUSERINFO:
                // The name comes from the text view that the school picker filled, and it is
                // written into the cached UserInfo.
                String schoolName=mine_base_info_city_tv.getText().toString().trim();
                UserInfo info=UserInfoManager.getInstance().getUserInfo();
                info.school_name=schoolName;
                UserInfoManager.getInstance().updateUserInfo(info);
                // Sends a message with what set to 1035 through the app-wide event dispatcher,
                // then closes this screen.
                Message message=QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message.what=1035;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
            case searchTag:
                dismissDialogLoading();
                // code 1 means success; any other code shows the server's msg as a toast.
                SchoolListResponseJson schoolListResponseJson = new SchoolListResponseJson();
                schoolListResponseJson.parse(result);
                if (schoolListResponseJson.code == 1) {
                    if (schoolListResponseJson.photoList != null && schoolListResponseJson.photoList.size() > 0) {
                        // Old entries are cleared so the indexes of the new response line up in
                        // both lists.
                        if (schoolList != null && schoolList.size() > 0) {
                            schoolList.clear();
                            schoolIdList.clear();
                        }
                        newSchoolList = schoolListResponseJson.photoList;
                        // The picker is created in onCreate, before any request can be sent from
                        // the city picker.
                        if (pvNoLinkOptions_school != null) {
                            for (int i = 0; i < newSchoolList.size(); i++) {
                                schoolList.add(newSchoolList.get(i).school_name);
                                schoolIdList.add(newSchoolList.get(i).id);
                            }
                            if (schoolList.size() <= 0) {
                                ToastUtils.getInstance().show("无该学校");
                            }else{
                                // Replaces the picker's single column with the new names, so index
                                // options1 in its callback matches schoolIdList.
                                pvNoLinkOptions_school.setPicker(schoolList);
                                pvNoLinkOptions_school.show();
                            }

                        }
                    } else {
                        ToastUtils.getInstance().show("无该学校");
                    }
                } else {
                    ToastUtils.getInstance().show(schoolListResponseJson.msg);
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Handles a failure of either request the same way: closes the loading dialog and shows
        // the error text.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onUploadInfo(String key, boolean ok, String url, String width, String hight, String duration) {
        // Upload callback: only a successful upload closes the loading dialog and logs the url and
        // key.
        if (ok) {
            dismissDialogLoading();
            ZLog.d("看看1", url + "");
            ZLog.d("看看2", key + "");
        }

    }

    @Override
    public void onUploadProgress(String key, int percent) {
        // Progress at 95 or above closes the loading dialog if it is showing; below that, for
        // example 40, the text becomes "已上传40%".
        if (percent >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + percent + "%");
        }
    }

    /**
     * Runs on the background thread started by mHandler. It walks provinces, then cities, then
     * districts, building one city list per province and one district list per city, so the three
     * outputs stay in step.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "area.json");//获取json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        final ArrayList<ArrayList<JsonBean.ChildrenBean>> cityItems = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<JsonBean.ChildrenBean.AreaBean>>> areaItems = new ArrayList<>();

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<JsonBean.ChildrenBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.ChildrenBean.AreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                JsonBean.ChildrenBean childrenBean =jsonBean.get(i).getChildren().get(c);
                String CityName = jsonBean.get(i).getChildren().get(c).getName();
                String CityId = jsonBean.get(i).getChildren().get(c).getId();
                CityList.add(childrenBean);//添加城市
                ArrayList<JsonBean.ChildrenBean.AreaBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getChildren().get(c).getChildren() == null
                        || jsonBean.get(i).getChildren().get(c).getChildren().size() == 0) {
                    // The blank entry also has an empty id, so the areaId taken from it in the
                    // city picker is "".
                    JsonBean.ChildrenBean.AreaBean areaBean =new JsonBean.ChildrenBean.AreaBean();//空地区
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

        // The fields are assigned inside a runnable posted to the main thread, so the UI thread
        // reads them only there. MSG_LOAD_SUCCESS is queued after this runnable on the same
        // looper, so its log runs after the swap.
        mHandler.post(() -> {
            options1Items = jsonBean;
            options2Items = cityItems;
            options3Items = areaItems;
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Converts each array element to a JsonBean with Gson. On any exception it sends
     * MSG_LOAD_FAILED and returns the elements parsed so far, possibly none, so initJsonData goes
     * on with a shorter or empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {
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
     * Created with no explicit looper, so it binds to the looper of the thread that builds the
     * activity, the main thread, and posts from the parsing thread run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Guard against a second parsing thread; the reference is never reset, so
                    // parsing happens at most once per activity instance.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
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
     * Single-column school picker. Its callback maps the chosen index to both parallel lists and
     * ignores a submit while schoolList is empty.
     */
    private void initNoLinkOptionsPicker_School() {// 不联动的多级选项
        pvNoLinkOptions_school = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            if (schoolList == null || schoolList.size() == 0) {
                return;
            }
            String name_school = schoolList.get(options1);
            mine_base_info_city_tv.setText(name_school);
            send.setVisibility(View.VISIBLE);

            // The id is read from the parallel list at the same index as the shown name.
            schoolId = schoolIdList.get(options1);
        })
                .setCancelColor(Color.parseColor("#747d82"))
                .setSubmitColor(Color.parseColor("#24b0ff"))
                .build();

    }


}
