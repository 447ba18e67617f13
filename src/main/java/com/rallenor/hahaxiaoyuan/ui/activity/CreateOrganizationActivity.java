/*
 * Screen with two tabs: one starts creating an organization, the other joins an existing one by
 * number. On start it asks GetOrganizTypeDao for organization types under createTag, and a
 * non-empty reply builds an options picker whose selection fills organiz_type_id, label_title_id
 * and name. The next button passes the typed name and type id on to CompleteRoleActivity. Commit
 * sends a join request under addTag, and a successful reply opens MainActivity and closes this
 * screen. Both replies arrive through onRequestSuccess or onRequestFailed, are told apart by tag,
 * and each path dismisses the loading dialog shown before its request.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizTypeDao;
import com.rallenor.hahaxiaoyuan.Model.JoinOrganizDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizTypeInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizTypeResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

import java.util.ArrayList;

import org.json.JSONException;

public class CreateOrganizationActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    /**
     * Request tags echoed back in the callbacks; createTag marks the type list reply and addTag
     * marks the join reply.
     */
    public final int createTag = 1;
    public final int addTag = 2;
    protected TextView tvCreate;
    protected View lineCreate;
    protected RelativeLayout reCreateClick;
    protected TextView tvAdd;
    protected View lineAdd;
    protected RelativeLayout reAddClick;
    protected LinearLayout llCreateLayout;
    protected EditText etInputOrganiz;
    protected EditText etMyName;
    protected AppCompatButton btnCommit;
    protected LinearLayout llAddLayout;
    protected TextView tvSelectType;
    protected EditText etOrganizName;
    protected AppCompatButton btnNext;
    /**
     * Stays null until a non-empty type list arrives, so onClick checks it before showing the
     * picker.
     */
    private OptionsPickerView pvOptions;
    /**
     * Set together by the picker selection; the next button refuses to continue while either id is
     * empty.
     */
    private String organiz_type_id;
    private String label_title_id;
    private String organiz_name;
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_create_organization);
        initTitle();
        regisgers();
        initView();
        initEvent();
    }

    private void initEvent() {
        etMyName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, used here as a clear
                // button.
                Drawable drawable = etMyName.getCompoundDrawables()[2];
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // Only touches to the right of the drawable's left edge clear the text; with
                    // width 600, right padding 20 and a 40-wide icon, x must exceed 540.
                    if (event.getX() > etMyName.getWidth()
                            - etMyName.getPaddingRight()
                            - drawable.getIntrinsicWidth()) {
                        etMyName.setText("");
                    }
                }
                // Returning false lets the EditText still handle the touch itself, such as focus
                // and cursor placement.
                return false;
            }
        });
    }

    private void regisgers() {
        GetOrganizTypeDao getOrganizTypeDao = new GetOrganizTypeDao(this);
        if (UserInfoManager.getInstance() != null) {
            showDialogLoading();
            // The current user's type goes with the request, so the reply's list depends on that
            // user.
            getOrganizTypeDao.sendGetOrganizType(createTag, UserInfoManager.getInstance().getUserInfo().type);

        }
    }

    private void initTitle() {
        setTitle("创建组织");
        setRightText("跳过");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateOrganizationActivity.this, ZooerBrowserActivity.class);
                intent.putExtra("com.zooernet.mall.activity.showTitle", true);
                intent.putExtra("com.zooernet.amll.activity.title", "");
                // The user's token is appended as a query parameter of the page the skip button
                // opens.
                intent.putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug + "/wap/apph5/platformRmd.html?&type=2&token=" + UserInfoManager.getInstance().getToken());
                startActivity(intent);
                // Closing here means pressing back on the opened page does not return to this
                // screen.
                finish();
            }
        });
    }

    private void initOptionsPicker(final ArrayList<OrganizTypeInfo> organizTypeList) {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the same list handed to setPicker, so it picks the matching
                // entry.
                organiz_type_id = organizTypeList.get(options1).id;
                label_title_id = organizTypeList.get(options1).label_title_id;
                name = organizTypeList.get(options1).title;
                // The three fields above are updated even when the title is empty; only the label
                // keeps its old text then.
                if (!TextUtil.isEmpty(organizTypeList.get(options1).title)) {
                    tvSelectType.setText(organizTypeList.get(options1).title);
                }
            }
        }).build();
        pvOptions.setPicker(organizTypeList);
    }

    private void initView() {
        tvSelectType = (TextView) findViewById(R.id.tv_select_type);
        tvSelectType.setOnClickListener(this);
        etOrganizName = (EditText) findViewById(R.id.et_organiz_name);
        btnNext = (AppCompatButton) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        tvCreate = (TextView) findViewById(R.id.tv_create);
        lineCreate = findViewById(R.id.line_create);
        reCreateClick = (RelativeLayout) findViewById(R.id.re_create_click);
        reCreateClick.setOnClickListener(this);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        lineAdd = findViewById(R.id.line_add);
        reAddClick = (RelativeLayout) findViewById(R.id.re_add_click);
        reAddClick.setOnClickListener(this);
        llCreateLayout = (LinearLayout) findViewById(R.id.ll_create_layout);
        etInputOrganiz = (EditText) findViewById(R.id.et_input_organiz);
        etMyName = (EditText) findViewById(R.id.et_my_name);
        btnCommit = (AppCompatButton) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        llAddLayout = (LinearLayout) findViewById(R.id.ll_add_layout);
        // Pre-fills the member name from the stored profile, prefixed with the fixed text.
        if (UserInfoManager.getInstance().getUserInfo() != null){
            etMyName.setText("我是"+UserInfoManager.getInstance().getUserInfo().realname);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_select_type) {
            closeKeyBar();
            if (pvOptions != null) {
                pvOptions.show();
            }
        } else if (view.getId() == R.id.btn_next) {
            organiz_name = etOrganizName.getText().toString().trim();
            // Both ids come only from the picker, so this check means a type was chosen.
            if (TextUtil.isEmpty(organiz_type_id) || TextUtil.isEmpty(label_title_id)) {
                ToastUtils.getInstance().show("请选择组织类型");
            } else if (TextUtil.isEmpty(organiz_name)) {
                ToastUtils.getInstance().show("请输入组织名称");
            } else {
                Intent intent = new Intent(this, CompleteRoleActivity.class);
                intent.putExtra(CompleteRoleActivity.ORGANIZ_NAME, organiz_name);
                intent.putExtra(CompleteRoleActivity.ORGANIZ_TYPE_ID, organiz_type_id);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.re_create_click) {
            // The create and join tabs mirror each other: one layout and underline are shown and
            // highlighted, the other is hidden and dimmed.
            llCreateLayout.setVisibility(view.VISIBLE);
            tvCreate.setTextColor(getResources().getColor(R.color.colorAccent));
            lineCreate.setVisibility(view.VISIBLE);
            llAddLayout.setVisibility(view.GONE);
            tvAdd.setTextColor(getResources().getColor(R.color.colorAccentDark));
            lineAdd.setVisibility(view.GONE);
        } else if (view.getId() == R.id.re_add_click) {
            llAddLayout.setVisibility(view.VISIBLE);
            tvAdd.setTextColor(getResources().getColor(R.color.colorAccent));
            lineAdd.setVisibility(view.VISIBLE);
            llCreateLayout.setVisibility(view.GONE);
            tvCreate.setTextColor(getResources().getColor(R.color.colorAccentDark));
            lineCreate.setVisibility(view.GONE);
        } else if (view.getId() == R.id.btn_commit) {
            String organizNo = etInputOrganiz.getText().toString().trim();
            // This local name shadows the field of the same name, which holds the picked type
            // title.
            String name = etMyName.getText().toString().trim();
            if (TextUtil.isEmpty(organizNo) || TextUtil.isEmpty(name)) {
                ToastUtils.getInstance().show("请输入完整信息");
            } else {
                // The dialog is dismissed in either callback once the join reply or failure
                // arrives.
                showDialogLoading();
                JoinOrganizDao joinOrganizDao = new JoinOrganizDao(this);
                joinOrganizDao.sendJoinOrganiz(organizNo,name,addTag);
            }
        }
    }

    private void closeKeyBar() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token hides the keyboard whichever view currently has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed before the tag check, so replies under both tags close the dialog.
        dismissDialogLoading();
        if (tag == createTag) {
            GetOrganizTypeResponseJson responseJson = new GetOrganizTypeResponseJson();
            responseJson.parse(result);

            // A code of 1 means success; any other code shows the server's message.
            if (responseJson.code == 1) {
                if (responseJson != null) {
                    if (responseJson.organizTypeList != null && responseJson.organizTypeList.size() != 0) {
                        initOptionsPicker(responseJson.organizTypeList);
                    } else {
                        // An empty or missing list leaves pvOptions null, so tapping the type
                        // field does nothing.
                        ToastUtils.getInstance().show("暂无数据");
                    }
                }
            } else {
                ToastUtils.getInstance().show(responseJson.msg);
            }
        } else if (tag == addTag) {
            ShareResponseJson shareResponse = new ShareResponseJson();
            shareResponse.parse(result);

            if (shareResponse.code == 1) {
                ToastUtils.getInstance().show("提交成功");
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is added before MainActivity is started, and this screen
                // then finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.getInstance().show(shareResponse.msg);
            }
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Handles failure of either request the same way, whatever the tag.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
