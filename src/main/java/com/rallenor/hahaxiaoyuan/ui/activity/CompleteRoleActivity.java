/*
 * Collects the details needed to create an organization (its name, its list of departments, its
 * list of roles, and the user's own department and role) and submits them. getIntentData seeds two
 * static lists from comma-separated intent extras. Add screens and in-row edits, returned through
 * onActivityResult, grow or change those lists, and each change rebuilds a wheel picker over the
 * matching list. The two pickers set my_sectors and my_role. next() checks that both lists and
 * both picks are present, joins the names with commas and sends them with tag creaTag.
 * onRequestSuccess then dispatches on that tag.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddGroupDao;
import com.rallenor.hahaxiaoyuan.Model.CompleteRoleDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizRoleInfo;
import com.rallenor.hahaxiaoyuan.entity.TmpSectorsBean;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizRoleResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.TmpSectorsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class CompleteRoleActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    private static final String TAG = "CompleteRoleActivity";


    /**
     * Request codes that onActivityResult switches on to tell which child screen produced a
     * result; a child's result is only handled when resultCode is RESULT_OK and the returned
     * Intent is non-null.
     */
    private static final int ADD_DEPARTMENT_REQUEST_CODE = 1001;
    private static final int ADAPTER_DEPARTMENT_REQUEST_CODE = 100;
    private static final int ADD_ROLE_REQUEST_CODE = 1002;
    private static final int SELECT_MY_DEPARTMENT_CODE = 1003;
    private static final int SELECT_MY_ROLE_CODE = 1004;
    /**
     * Intent extra key; getIntentData reads its boolean into isShowJump, with false as the default
     * when the extra is absent.
     */
    public static String isShowJumpKey = "is_jump_key";


    protected RecyclerView select_my_role;
    protected RecyclerView select_my_department;
    protected TextView tvOrganizName;
    protected TextView imgAddDepartment;
    protected TextView tvMyDepartent;
    protected RelativeLayout reSelectMyDepartment;
    protected TextView tvMyRole;
    protected RelativeLayout reSelectMyRole;
    protected TextView imgAddRole;
    private CompleteRoleDao completeRoleDao;
    private TmpSectorsAdapter departmentadapter, roleadapter;

    /**
     * Hold OrganizRoleInfo entries whose names getDepartmentString and getRoleStr join; the
     * department and role lists that are submitted are department_list and my_role_list instead.
     */
    private ArrayList<OrganizRoleInfo> selectDepartmentList = new ArrayList<OrganizRoleInfo>();
    private ArrayList<OrganizRoleInfo> selectRoleList = new ArrayList<OrganizRoleInfo>();

    private String organizName;
    private String organizTypeId;
    private String tmp_sectors;
    private String tmp_role;
    private String tmp_content;
    /**
     * The names chosen in the two pickers; next() refuses to submit while either is empty, and
     * these are sent as the user's own department and role.
     */
    private String my_sectors;
    private String my_role;
    private String myDepartmentName;
    private String myRoleName;
    public static final String ORGANIZ_NAME = "organiz_name";
    public static final String ORGANIZ_TYPE_ID = "organiz_type_id";
    /**
     * These three keys end with a space, so a sender must use these constants rather than retyping
     * the text, or getStringExtra returns null.
     */
    public static final String ORGANIZ_TMP_SECTORS = "tmp_sectors ";
    public static final String ORGANIZ_TMP_ROLE = "tmp_role ";
    public static final String ORGANIZ_TMP_CONTENT = "tmp_content ";

    /**
     * Rebuilt by initOptionsPicker and initOptionsPicker2 whenever a list changes; they stay null
     * until the first entry exists, so onClick shows them only when non-null.
     */
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvOptions2;
    private ArrayList<OrganizRoleInfo> departmentList = new ArrayList<OrganizRoleInfo>();
    private ArrayList<OrganizRoleInfo> roleList = new ArrayList<OrganizRoleInfo>();
    /**
     * Static, so this list and my_role_list outlive this activity and are shared by every
     * instance. Entries added in getIntentData and onActivityResult stay here after the screen
     * closes, until getIntentData clears both lists when the screen is opened again.
     */
    public static ArrayList<TmpSectorsBean> department_list = new ArrayList<TmpSectorsBean>();

    public static ArrayList<TmpSectorsBean> my_role_list =new ArrayList<TmpSectorsBean>();
    private boolean isShowJump = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // getIntentData runs before initView because initView hands department_list and
        // my_role_list to the adapters, which must already hold the intent's entries.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_complete_role);
        completeRoleDao = new CompleteRoleDao(this);
        initTitle();
        getIntentData();
        initView();
        regisgers();
        setData();
    }

    private void regisgers() {

    }

    private void setData() {
        if (!TextUtil.isEmpty(organizName))
            tvOrganizName.setText(organizName);
    }

    /**
     * Request tags passed to the DAO and echoed back to onRequestSuccess; creaTag marks the create
     * request from next(), getTag a role/department fetch response.
     */
    public final int creaTag = 1;
    public final int getTag = 2;

    private void getIntentData() {
        // Clearing first drops entries left in the static lists by an earlier instance of this
        // screen.
        department_list.clear();
        my_role_list.clear();
        if (getIntent() != null) {
            organizName = getIntent().getStringExtra(ORGANIZ_NAME);
            organizTypeId = getIntent().getStringExtra(ORGANIZ_TYPE_ID);
            tmp_sectors = getIntent().getStringExtra(ORGANIZ_TMP_SECTORS);
            tmp_role = getIntent().getStringExtra(ORGANIZ_TMP_ROLE);
            tmp_content = getIntent().getStringExtra(ORGANIZ_TMP_CONTENT);


            if (!TextUtil.isEmpty(tmp_sectors)) {
                // Splits on commas, so "Sales,HR" yields two entries, "Sales" and "HR"; every
                // entry gets organizTypeId as its id.
                List<String> list = Arrays.asList(tmp_sectors.split(","));
                for (String i : list) {
                    TmpSectorsBean tmpSectorsBean = new TmpSectorsBean();
                    tmpSectorsBean.setId(organizTypeId);
                    tmpSectorsBean.setName(i);
                    department_list.add(tmpSectorsBean);
                    // Called once per entry, so the picker is rebuilt each pass; the final build
                    // sees the whole list.
                    initOptionsPicker(department_list);
                }
            }
            if (!TextUtil.isEmpty(tmp_role)) {
                List<String> list = Arrays.asList(tmp_role.split(","));
                for (String i : list) {
                    TmpSectorsBean tmpSectorsBean = new TmpSectorsBean();
                    tmpSectorsBean.setId(organizTypeId);
                    tmpSectorsBean.setName(i);
                    my_role_list.add(tmpSectorsBean);
                    initOptionsPicker2(my_role_list);
                }

            }
            isShowJump = getIntent().getBooleanExtra(isShowJumpKey, false);

            ZLog.d(TAG, "organizName=" + organizName + "  organizTypeId=" + organizTypeId + "  labelTitleId==+labelTitleId");
        }
    }

    private void initTitle() {
        // The title bar's right text acts as the submit button and routes to next().
        setTitle("完善组织信息");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
    }


    /**
     * Checks run in a fixed order and only the first failure is shown: department list, role list,
     * chosen department, chosen role.
     */
    private void next() {
        if (department_list == null || department_list.size() == 0) {
            ToastUtils.getInstance().show("请添加部门");
        } else if (my_role_list == null || my_role_list.size() == 0) {
            ToastUtils.getInstance().show("请添加角色");
        } else if (TextUtil.isEmpty(my_sectors)) {
            ToastUtils.getInstance().show("请选择我的部门");
        } else if (TextUtil.isEmpty(my_role)) {
            ToastUtils.getInstance().show("请选择我的角色");
        } else {
            showDialogLoading();
            AddGroupDao addgroupDao = new AddGroupDao(this);
            // Joins names without a trailing comma by prefixing every item after the first;
            // ["Sales","HR"] becomes "Sales,HR". The role list below is joined the same way.
            StringBuffer department = new StringBuffer();
            for (int j = 0; j < department_list.size(); j++) {
                TmpSectorsBean tmpSectorsBean = department_list.get(j);
                String depart = tmpSectorsBean.getName();
                if (j == 0) {
                    department.append(depart);
                } else {
                    department.append("," + depart);
                }
            }

            StringBuffer rolelist = new StringBuffer();
            for (int j = 0; j < my_role_list.size(); j++) {
                TmpSectorsBean tmpSectorsBean = my_role_list.get(j);
                String role = tmpSectorsBean.getName();
                if (j == 0) {
                    rolelist.append(role);
                } else {
                    rolelist.append("," + role);
                }
            }

            // creaTag makes the reply arrive in onRequestSuccess's create branch, where the
            // loading dialog is dismissed.
            addgroupDao.sendRequest(this, creaTag, organizTypeId, organizName, department.toString(), rolelist.toString(), my_sectors, my_role);
        }
    }

    /**
     * Joins selectDepartmentList names with commas, then cuts the last character; entries "A" and
     * "B" give "A,B," and then "A,B". An empty list, or any null entry, makes the result "".
     */
    public String getDepartmentString() {
        StringBuilder builder = new StringBuilder();
        if (selectDepartmentList == null || selectDepartmentList.size() == 0) {
            return "";
        } else {
            for (OrganizRoleInfo info : selectDepartmentList) {
                if (info == null) {
                    return "";
                }
                builder.append(info.name + ",");
            }
        }
        String deparmentStr = builder.toString();
        if (!TextUtil.isEmpty(deparmentStr)) {
            deparmentStr = deparmentStr.substring(0, deparmentStr.length() - 1);
        }
        return deparmentStr;
    }

    /**
     * Same joining as getDepartmentString but over selectRoleList; entries "X" and "Y" give "X,Y".
     */
    public String getRoleStr() {
        StringBuilder builder = new StringBuilder();
        if (selectRoleList == null || selectRoleList.size() == 0) {
            return "";
        } else {
            for (OrganizRoleInfo info : selectRoleList) {
                if (info == null) {
                    return "";
                }
                builder.append(info.name + ",");
            }
        }
        String roleStr = builder.toString();
        if (!TextUtil.isEmpty(roleStr)) {
            roleStr = roleStr.substring(0, roleStr.length() - 1);
        }
        return roleStr;
    }

    private void initView() {
        tvOrganizName = (TextView) findViewById(R.id.tv_organiz_name);     //组织名称
        imgAddDepartment = (TextView) findViewById(R.id.img_add_departent);//添加部门
        imgAddDepartment.setOnClickListener(this);
        imgAddRole = (TextView) findViewById(R.id.img_add_role); //添加角色
        imgAddRole.setOnClickListener(this);
        tvMyDepartent = (TextView) findViewById(R.id.tv_my_departent); //选择我的部门
        reSelectMyDepartment = (RelativeLayout) findViewById(R.id.re_select_my_department);
        reSelectMyDepartment.setOnClickListener(this);
        tvMyRole = (TextView) findViewById(R.id.tv_my_role);
        reSelectMyRole = (RelativeLayout) findViewById(R.id.re_select_my_role); //选择我的角色
        reSelectMyRole.setOnClickListener(this);
        select_my_role = (RecyclerView) findViewById(R.id.rv_select_my_role);
        select_my_department = (RecyclerView) findViewById(R.id.rv_select_my_department);
        select_my_department.setLayoutManager(new LinearLayoutManager(this));
        select_my_role.setLayoutManager(new LinearLayoutManager(this));
        // The second argument distinguishes the department adapter ("1") from the role adapter
        // ("2"); both are bound to the shared static lists.
        departmentadapter = new TmpSectorsAdapter(this, "1");
        roleadapter = new TmpSectorsAdapter(this, "2");
        select_my_department.setAdapter(departmentadapter);
        select_my_role.setAdapter(roleadapter);
        // Nested scrolling is turned off on both lists.
        select_my_role.setNestedScrollingEnabled(false);
        select_my_department.setNestedScrollingEnabled(false);
        departmentadapter.notifySetDatas(department_list);
        roleadapter.notifySetDatas(my_role_list);
    }

    /**
     * Scans department_list by name and keeps the last matching position; when nothing matches,
     * index stays 0. An empty list or any null entry met during the scan returns without removing
     * anything.
     */
    public void removeDepartment(TmpSectorsBean roleInfo) {
        int index = 0;
        if (department_list == null || department_list.size() == 0) {
            return;
        } else {
            for (int i = 0; i < department_list.size(); i++) {
                TmpSectorsBean info = department_list.get(i);
                if (info == null) {
                    return;
                } else {
                    if (info.name.equals(roleInfo.name)) {
                        index = i;
                    }
                }
            }
        }
        selectRoleList.remove(index);
    }

    /**
     * Same name scan as removeDepartment, but over my_role_list; the last match wins and no match
     * leaves index at 0.
     */
    public void removeRole(TmpSectorsBean roleInfo) {
        int index = 0;
        if (my_role_list == null || my_role_list.size() == 0) {
            return;
        } else {
            for (int i = 0; i < my_role_list.size(); i++) {
                TmpSectorsBean info = my_role_list.get(i);
                if (info == null) {
                    return;
                } else {
                    if (info.name.equals(roleInfo.name)) {
                        index = i;
                    }
                }
            }
        }

        selectRoleList.remove(index);
    }

    @Override
    public void onClick(View view) {
        // The add screens receive the original comma-separated strings and the organization type
        // id, and answer with ADD_DEPARTMENT_REQUEST_CODE or ADD_ROLE_REQUEST_CODE.
        if (view.getId() == R.id.img_add_departent) {
            Intent completeaddintent = new Intent(this, CompleteAddDepartmentActivity.class);
            completeaddintent.putExtra("adddepartment", "department_list_key");
            completeaddintent.putExtra("department_list_key", tmp_sectors);
            completeaddintent.putExtra("id", organizTypeId);
            startActivityForResult(completeaddintent, ADD_DEPARTMENT_REQUEST_CODE);
        } else if (view.getId() == R.id.img_add_role) {
            Intent completeaddintent = new Intent(this, CompleteAddRoleActivity.class);
            completeaddintent.putExtra("role_list_key", tmp_role);
            completeaddintent.putExtra("id", organizTypeId);
            startActivityForResult(completeaddintent, ADD_ROLE_REQUEST_CODE);
        } else if (view.getId() == R.id.re_select_my_department) { //选择我的部门
            // The soft keyboard is hidden before the picker opens; if no department has been added
            // yet, pvOptions is null and the tap does nothing.
            closeKeyBar();
            if (pvOptions != null) {
                pvOptions.show();
            }
        } else if (view.getId() == R.id.re_select_my_role) { //选择我的角色
            closeKeyBar();
            if (pvOptions2 != null)
                pvOptions2.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                String position;
                String departmentName;
                // This local shadows the field of the same name; the SELECT_MY_ROLE_CODE case
                // writes the field through this., the other cases use the local.
                String myRoleName;

                switch (requestCode) {
                    case ADD_DEPARTMENT_REQUEST_CODE:// 添加部门
                        departmentName = data.getStringExtra("departmentName");
                        if (!TextUtil.isEmpty(departmentName)) {
                            TmpSectorsBean tmpSectorsBean = new TmpSectorsBean();
                            tmpSectorsBean.setId(organizTypeId);
                            tmpSectorsBean.setName(departmentName);
                            // Appends to the shared list, then refreshes both the row list and the
                            // picker so the new name can be picked as the user's department.
                            department_list.add(tmpSectorsBean);
                            departmentadapter.notifySetDatas(department_list);
                            initOptionsPicker(department_list);
                        }
                        break;
                    case ADD_ROLE_REQUEST_CODE://添加角色
                        myRoleName = data.getStringExtra("roleName");
                        if (!TextUtil.isEmpty(myRoleName)) {
                            TmpSectorsBean tmpSectorsBean = new TmpSectorsBean();
                            tmpSectorsBean.setId(organizTypeId);
                            tmpSectorsBean.setName(myRoleName);
                            my_role_list.add(tmpSectorsBean);
                            roleadapter.notifySetDatas(my_role_list);
                            initOptionsPicker2(my_role_list);
                        }
                        break;
                    case SELECT_MY_DEPARTMENT_CODE:// 选择我的部门
                        // Sets only the label, not my_sectors, so next() still requires a pick
                        // from the picker.
                        myDepartmentName = data.getStringExtra("myDepartmentName");
                        if (!TextUtil.isEmpty(myDepartmentName)) {
                            tvMyDepartent.setText(myDepartmentName);
                        }
                        break;
                    case SELECT_MY_ROLE_CODE://选择我的角色
                        this.myRoleName = data.getStringExtra("myRoleName");
                        if (!TextUtil.isEmpty(this.myRoleName)) {
                            tvMyRole.setText(this.myRoleName);
                        }
                        break;
                    case ADAPTER_DEPARTMENT_REQUEST_CODE://适配器
                        // Edit result from a list row: a non-null departmentName means a
                        // department row changed, otherwise a role row did.
                        data.getStringExtra("id");
                        departmentName = data.getStringExtra("departmentName");
                        myRoleName = data.getStringExtra("myRoleName");
                        position = data.getStringExtra("position");
                        // position must be a decimal string; a null or non-numeric value makes
                        // parseInt throw NumberFormatException.
                        int po = Integer.parseInt(position);
                        if (departmentName != null) {
                            // The old entry is removed and the new one appended, so an edited row
                            // moves to the end: [A,B,C] with position "0" and name "X" becomes
                            // [B,C,X]. The new bean gets no id.
                            department_list.remove(po);
                            TmpSectorsBean tmpSectorsBean = new TmpSectorsBean();
                            tmpSectorsBean.setName(departmentName);
                            department_list.add(tmpSectorsBean);
                            departmentadapter.notifySetDatas(department_list);
                            initOptionsPicker(department_list);
                        } else {
                            my_role_list.remove(po);
                            TmpSectorsBean tmpSectorsBean = new TmpSectorsBean();
                            tmpSectorsBean.setName(myRoleName);
                            my_role_list.add(tmpSectorsBean);
                            roleadapter.notifySetDatas(my_role_list);
                            initOptionsPicker2(my_role_list);
                        }
                        break;
                }
            }
        }

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            // On code 1 the organization detail screen opens with the returned group_id, and both
            // this screen and the creating screen held in CreateOrganizationActivity1.instance are
            // closed; any other code shows the server message.
            case creaTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    Intent intent = new Intent(this, AttentionOrganizDetailsOneActivity.class);
                    intent.putExtra("organiz_id", responseJson.group_id);
                    startActivity(intent);
                    CreateOrganizationActivity1.instance.finish();
                    finish();
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case getTag:
                GetOrganizRoleResponseJson roleResponseJson = new GetOrganizRoleResponseJson();
                roleResponseJson.parse(result);
                if (roleResponseJson.code == 1) {
                    // Each list replaces the current one only when the response has entries, so an
                    // empty or missing list keeps what was held before.
                    if (roleResponseJson.departmentList != null && roleResponseJson.departmentList.size() > 0) {
                        departmentList = roleResponseJson.departmentList;
                    }
                    if (roleResponseJson.roleList != null && roleResponseJson.roleList.size() > 0) {
                        roleList = roleResponseJson.roleList;
                    }
                } else {
                    ToastUtils.getInstance().show(roleResponseJson.msg);
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * options1 indexes the list captured when the picker was built; since that is the shared
     * static list, later changes to it also show up here. my_sectors is set even when the name is
     * empty, while the label changes only for a non-empty name.
     */
    private void initOptionsPicker(final ArrayList<TmpSectorsBean> organizTypeList) {

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                my_sectors = organizTypeList.get(options1).getName();
                if (!TextUtil.isEmpty(organizTypeList.get(options1).getName())) {
                    tvMyDepartent.setText(organizTypeList.get(options1).getName());
                }
            }
        }).build();

        pvOptions.setPicker(organizTypeList);
    }

    private void initOptionsPicker2(final ArrayList<TmpSectorsBean> organizTypeList) {

        // Mirror of initOptionsPicker for roles: the pick sets my_role and, for a non-empty name,
        // the role label.
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                my_role = organizTypeList.get(options1).getName();
                if (!TextUtil.isEmpty(organizTypeList.get(options1).getName())) {
                    tvMyRole.setText(organizTypeList.get(options1).getName());
                }
            }
        }).build();

        pvOptions2.setPicker(organizTypeList);
    }

    /**
     * 隐藏虚拟键盘
     */
    private void closeKeyBar() {
        // Uses the decor view's window token so the keyboard closes whichever field had focus; a
        // null manager is skipped.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
