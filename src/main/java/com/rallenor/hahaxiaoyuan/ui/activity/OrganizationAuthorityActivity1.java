/*
 * Shows a group's roles and lets the user add more, reusing the organization-structure layout.
 * onCreate reads the group id from the intent, sets up the list with TmpSectorsAdapter2, then
 * requests the group details. The getTag reply's group_role field, a JSON array string, is parsed
 * into TmpSectorsBean entries in department_list and given to the adapter. The add button opens
 * CompleteAddDepartmentActivity2 for a result, and a RESULT_OK reply with data repeats the details
 * request, so the list reloads.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.TmpSectorsBean;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.TmpSectorsAdapter2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:组织角色界面
 */
public class OrganizationAuthorityActivity1 extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    public static final String TAG = MainActivity.class.getSimpleName();

    protected RecyclerView select_my_department;
    private TmpSectorsAdapter2 departmentadapter;
    private LinearLayout img_add_departent;
    private String my_sectors;
    private String my_role;
    /**
     * The group id from the "group_id" extra; it defaults to 0 when the extra is missing.
     */
    private int id;
    private static final int ADD_DEPARTMENT_REQUEST_CODE = 1001;
    private static final int ADD_ROLE_REQUEST_CODE = 1002;
    public final int creaTag = 0x001;
    /**
     * The tags pick a branch in onRequestSuccess and must stay distinct from each other.
     */
    public final int getTag = 0x002;

    private ArrayList<TmpSectorsBean> department_list = new ArrayList<>();//已添加部门列表
    private ArrayList<TmpSectorsBean> my_role_list = new ArrayList<>();//已添加角色列表


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the same layout as the department screen, so the view ids in initView are the
        // department ones.
        super.setContentView(R.layout.activity_organization_authority);
        initTitle();
        getIntentData();
        initView();
        // This runs after initView, so the adapter exists before any reply is handled.
        regisgers();
        setData();
    }

    private void regisgers() {
        showDialogLoading();
        GetGroupDetilsDao getGroupDetilsDao = new GetGroupDetilsDao(this);
        // The int id is turned into a string for the request, so a missing extra sends "0".
        getGroupDetilsDao.sendRequest(this, getTag, id + "");
    }

    private void setData() {

    }

    /**
     * 获取intent传递进来的数据
     */
    private void getIntentData() {
        if (getIntent() != null) {
            id = getIntent().getIntExtra("group_id", 0);
        }
    }

    /**
     * 标题
     */
    private void initTitle() {
        setTitle("组织角色");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    /**
     * 控件初始化
     */
    private void initView() {

        select_my_department = (RecyclerView) findViewById(R.id.rv_select_my_department);
        select_my_department.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with the group id, which is already set because getIntentData ran
        // first.
        departmentadapter = new TmpSectorsAdapter2(this, id);
        select_my_department.setAdapter(departmentadapter);
        select_my_department.setNestedScrollingEnabled(false);
        // The empty list is shown until the details reply fills it.
        departmentadapter.notifySetDatas(department_list);

        img_add_departent = (LinearLayout) findViewById(R.id.img_add_departent);
        img_add_departent.setOnClickListener(this);

    }

    @Override
    public void onRequestSuccess(String value, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case creaTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(value);
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("创建成功");
                    Intent intent = new Intent();
                    //要跳转的的activity一定要存在，1.先创建此activity，2.在Manifest中注册此activity，3. 导入需要的包
                    intent.setClass(this, MainActivity.class);
                    //关闭所有存在的activity并创建一个新的Activity
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The task is cleared and MainActivity starts in a new task, so Back does not
                    // lead back here.
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case getTag:
                GetGroupDetilsResponseJson response = new GetGroupDetilsResponseJson();
                response.parse(value);
                if (response.code == 1) {
                    // The rows come from group_role, although the local variable and the wrapper
                    // key below keep the sectors names.
                    String group_sectors = response.group_role;
                    // The list is cleared first, so each reload replaces the rows. A null
                    // group_role leaves the list empty, and the adapter is not notified.
                    department_list.clear();
                    if (group_sectors != null) {
                        // Wrapping lets a bare array string be parsed as an object: [{...}]
                        // becomes {"group_sectors":[{...}]}, and the array is read back under that
                        // key.
                        group_sectors = "{\"group_sectors\":" + group_sectors + "}";
                        Log.d(TAG, "---------magicIndicatorTitle----:" + group_sectors);
                        try {
                            JSONObject data = new JSONObject(group_sectors);
                            // This is null when group_role is not an array; the adapter is then
                            // refreshed with the empty list.
                            JSONArray sc = data.optJSONArray("group_sectors");
                            if (sc != null) {
                                for (int i = 0; i < sc.length(); i++) {
                                    JSONObject child = sc.optJSONObject(i);
                                    if (child == null) {
                                        // The first element that is not an object stops
                                        // processing, and the adapter is not refreshed with the
                                        // rows parsed so far.
                                        return;
                                    }
                                    TmpSectorsBean sectors = new TmpSectorsBean();
                                    sectors.parse(child);
                                    department_list.add(sectors);
                                }
                            }
                            departmentadapter.notifySetDatas(department_list);

                        } catch (JSONException e) {
                            // A malformed string is only logged, and the screen keeps its earlier
                            // rows.
                            e.printStackTrace();
                        }
                    }

                }

                break;

        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failed request closes the loading dialog and shows the error, and the current list stays on screen.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_add_departent) {
            Intent intent = new Intent(this, CompleteAddDepartmentActivity2.class);
            // The extra "addrole" is set here, and the group id is sent under "groud_id". The
            // result returns to onActivityResult under ADD_DEPARTMENT_REQUEST_CODE.
            intent.putExtra("addrole", "department_list_key");
            intent.putExtra("groud_id", id);
            startActivityForResult(intent, ADD_DEPARTMENT_REQUEST_CODE);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        // The list reloads only for RESULT_OK with a non-null Intent; any other result changes
        // nothing.
        if (data != null && resultCode == RESULT_OK) {


            switch (requestCode) {
                case ADD_DEPARTMENT_REQUEST_CODE:

                    // This repeats the details request without the loading dialog, and the reply
                    // goes through the same getTag branch.
                    GetGroupDetilsDao getGroupDetilsDao = new GetGroupDetilsDao(this);
                    getGroupDetilsDao.sendRequest(this, getTag, id + "");
                    break;


            }

        }
    }
}
