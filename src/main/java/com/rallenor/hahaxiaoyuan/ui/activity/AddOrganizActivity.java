/*
 * Lets the user apply to a friendly organisation: a target is picked from a list fetched at
 * start-up, some text is entered, and the application is submitted. initView requests the
 * selectable groups under getUserGroupList, and their arrival builds the options picker, whose
 * selection stores recipient_user_id and name. commit refuses to send until a selection has set
 * name, then sends group_id, recipient_user_id and the typed text under getTag; a code of 1 shows
 * a confirmation and finishes. The custom title bar's back button asks for confirmation when the
 * text field holds input.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupCodeByIdDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserGroupListDao;
import com.rallenor.hahaxiaoyuan.Model.SetApplyDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.GetUserGroupListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetUserGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 描述：申请友好组织
 * 父类：BaseActivity
 */
public class AddOrganizActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

	/**
	 * Tags that route replies in onRequestSuccess: commit sends getTag and initView sends
	 * getUserGroupList.
	 */
	public final int addTag = 2;
	public final int getTag = 3;
	public final int getUserGroupList = 7;
	protected AppCompatButton btnCommit;
	private EditText et_organiz_name;
	private String group_id;// 组织id
	private TextView tv_select_type;
	private String itemId;
	private String group_code;
	private ImageView img_title_back;
	private TextView tv_title;
	private RelativeLayout re_title;
	private TextView send;
	private OptionsPickerView pvOptions;

	String name;// 选择的组织名称
	private String recipient_user_id;// 选择的id

	private GetGroupCodeByIdDao getGroupCodeByIdDao;

	/**
	 * The dao is created in the constructor, before onCreate, so it exists for the whole life of
	 * the activity.
	 */
	public AddOrganizActivity() {
		getGroupCodeByIdDao = new GetGroupCodeByIdDao(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_add_organiz);
		getIntentData();
		initTitle();
		initView();
	}

	private void getIntentData() {
		if (getIntent() != null) {
			group_id = getIntent().getStringExtra("group_id");
		}
	}

	private void initTitle() {
		showTitle(false);
		showLayoutStatus(EmptyLayout.Status.NORMAL);
		re_title = (RelativeLayout) findViewById(R.id.re_title);
		img_title_back = (ImageView) findViewById(R.id.img_title_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("申请友好组织");
		send = (TextView) findViewById(R.id.send);

		LollipopUtils.setStatusbarHeight(this, re_title);
		LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 有输入内容时弹出确认退出的dialog框
				if (!TextUtil.isEmpty(et_organiz_name.getText().toString().trim())) {
					showExitDialog();
				} else {
					hideKeyboard();
					finish();
				}
			}
		});
	}

	/**
	 * The right button finishes the activity; the left button's handler does nothing itself.
	 */
	private void showExitDialog() {
		LoginOutDialog loginOutDialog = new LoginOutDialog(AddOrganizActivity.this, "退出此次编辑吗?");
		loginOutDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {

			@Override
			public void onLeftClick() {

			}

			@Override
			public void onRightClick() {
				finish();
			}
		});
		loginOutDialog.show();
	}

	/**
	 * Hides the soft keyboard only when the input method is serving et_organiz_name, and returns
	 * whether it did; focus is requested first so getCurrentFocus yields a view whose window token
	 * can be used.
	 */
	private boolean hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = false;
		//isOpen若返回true，则表示输入法打开
		isOpen = imm.isActive(et_organiz_name);
		if (isOpen) {
			et_organiz_name.requestFocus();
			//没有焦点不能隐藏
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_commit) { // 提交
			commit();
		} else if (view.getId() == R.id.tv_select_type) { // 选择组织类型
			// The picker exists only after the group list reply has arrived; taps before then do
			// nothing.
			if (pvOptions != null) {
				pvOptions.show();
			}
		}
	}

	private void commit() {
		// name is set only by a picker selection, so this checks that an organisation was chosen,
		// not the typed text.
		if (TextUtil.isEmpty(name)) {
			ToastUtils.getInstance().show("请输入组织名称");
		} else {
			SetApplyDao setApplyDao = new SetApplyDao(this);
			// The reply comes back under getTag, so it is handled by the getTag case below.
			setApplyDao.sendRequest(this, getTag, group_id, recipient_user_id, et_organiz_name.getText().toString());
		}
	}

	private void initView() {
		btnCommit = (AppCompatButton) findViewById(R.id.btn_commit);
		btnCommit.setOnClickListener(this);
		et_organiz_name = (EditText) findViewById(R.id.et_organiz_name);

		tv_select_type = (TextView) findViewById(R.id.tv_select_type);
		tv_select_type.setOnClickListener(this);
		GetUserGroupListDao getUserGroupListDao = new GetUserGroupListDao(this);
		getUserGroupListDao.sendRequest(this, getUserGroupList, "1,2");
	}

	@Override
	public void onRequestSuccess(String result, int tag) throws JSONException {
		// Every reply hides the loading dialog first, whichever request it answers.
		dismissDialogLoading();
		switch (tag) {
			case addTag:// 添加
				ShareResponseJson responseJson = new ShareResponseJson();
				responseJson.parse(result);
				if (responseJson.code == 1) {
					ToastUtils.getInstance().show("申请已经提交");
					finish();
				} else {
					ToastUtils.getInstance().show(responseJson.msg);
				}
				break;
			case getTag:// 申请
				ShareResponseJson responseJson1 = new ShareResponseJson();
				responseJson1.parse(result);
				if (responseJson1.code == 1) {
					ToastUtils.getInstance().show("申请已经提交");
					finish();
				} else {
					ToastUtils.getInstance().show(responseJson1.msg);
				}
				break;
			case getUserGroupList:// 选择组织分类
				GetUserGroupListResponseJson getUserGroupListResponseJson = new GetUserGroupListResponseJson();
				getUserGroupListResponseJson.parse(result);
				// The parsed list goes straight into a new picker.
				initOptionsPicker(getUserGroupListResponseJson.getUserGroupList);
				break;
		}
	}

	@Override
	public void onRequestFailed(String msg, int tag) {
		dismissDialogLoading();
		ToastUtils.getInstance().show(msg);
	}

	/**
	 * Builds a one-level picker; the list is final because the selection callback reads it later.
	 */
	private void initOptionsPicker(final ArrayList<GetUserGroupListModel> organizTypeList) {
		pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// options1 is the chosen index: picking the third row sets recipient_user_id and
				// name from organizTypeList.get(2).
				AddOrganizActivity.this.recipient_user_id = organizTypeList.get(options1).id;
				AddOrganizActivity.this.name = organizTypeList.get(options1).title;
				// The label changes only for a non-empty title, while name is updated regardless.
				if (!TextUtil.isEmpty(organizTypeList.get(options1).title)) {
					tv_select_type.setText(organizTypeList.get(options1).title);
				}
			}
		}).build();
		pvOptions.setPicker(organizTypeList);
	}

	/**
	 * Hides the keyboard using the decor view's window token, which needs no focused view, unlike
	 * hideKeyboard.
	 */
	private void closeKeyBar() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}


}
