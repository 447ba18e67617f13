/*
 * Join-organisation screen: the user enters an organisation number, which is looked up and shown
 * on a follow-up screen. onCreate builds the title bar, creates the details dao and views, then
 * reads group_id and group_code from the intent, pre-filling the number field with group_code.
 * commit sends the trimmed number under getTag, and the parsed reply is passed to
 * AddOrganizTwoCompleteActivity as the groupInfo extra. A static field keeps the most recently
 * created instance.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupCodeByIdDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

/**
 * 描述：加入组织页面
 * 父类：BaseActivity
 */
public class AddOrganizTwoActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
	/**
	 * Set in onCreate to the latest created activity; this class never clears it.
	 */
	public static AddOrganizTwoActivity instance;
	/**
	 * Tags routing onRequestSuccess; commit sends getTag.
	 */
	public final int addTag = 2;
	public final int getTag = 3;
	protected AppCompatButton btnCommit;
	private EditText et_organiz_name;
	private String group_id;// 组织id
	private EditText tv_addorg_num;
	private GetGroupDetilsDao getGroupDetilsDao;
	private String itemId;
	private String group_code;
	protected LinearLayout ll_addorg_num;
	private ImageView img_title_back;
	private TextView tv_title;
	private RelativeLayout re_title;
	private TextView send;

	private GetGroupCodeByIdDao getGroupCodeByIdDao;

	/**
	 * Created in the constructor, so this dao exists before onCreate runs.
	 */
	public AddOrganizTwoActivity() {
		getGroupCodeByIdDao = new GetGroupCodeByIdDao(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_add_organiz_two);
		instance = this;
		initTitle();
		initDao();
		initView();
		// Must run after initView, because it writes group_code into tv_addorg_num, which initView
		// looks up.
		getIntentData();
	}

	private void initDao() {
		getGroupDetilsDao = new GetGroupDetilsDao(this);
	}

	private void getIntentData() {
		if (getIntent() != null) {
			group_id = getIntent().getStringExtra("group_id");
			group_code = getIntent().getStringExtra("group_code");
			if (!TextUtil.isEmpty(group_code)) {
				tv_addorg_num.setText(group_code);
			}
		}
	}

	private void initTitle() {
		showTitle(false);
		showLayoutStatus(EmptyLayout.Status.NORMAL);
		re_title = (RelativeLayout) findViewById(R.id.re_title);
		img_title_back = (ImageView) findViewById(R.id.img_title_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("加入组织");
		send = (TextView) findViewById(R.id.send);

		LollipopUtils.setStatusbarHeight(this, re_title);
		LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 有输入内容时弹出确认退出的dialog框
				if (TextUtil.isEmpty(et_organiz_name.getText().toString().trim()) && TextUtil.isEmpty((tv_addorg_num.getText().toString().trim()))) {
					hideKeyboard();
					finish();
				} else {
					showExitDialog();
				}
			}
		});
	}

	private void showExitDialog() {
		LoginOutDialog loginOutDialog = new LoginOutDialog(AddOrganizTwoActivity.this, "退出此次编辑吗?");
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
	 * Returns true only after hiding the keyboard, which happens when the input method is active
	 * for et_organiz_name; focus is requested so getCurrentFocus has a view to take the token
	 * from.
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
		}
	}

	private void commit() {
		// Emptiness is tested on the raw text while the trimmed text is sent, so a number padded
		// with spaces goes out without them.
		if (TextUtil.isEmpty(tv_addorg_num.getText().toString())) {
			ToastUtils.getInstance().show("请输入组织编号");
		} else {
			String groupid = tv_addorg_num.getText().toString().trim();
			// The lookup reply arrives under getTag and opens the completion screen.
			getGroupDetilsDao.sendRequest1(this, getTag, groupid);
		}
	}

	private void initView() {
		btnCommit = (AppCompatButton) findViewById(R.id.btn_commit);
		btnCommit.setOnClickListener(this);
		ll_addorg_num = (LinearLayout) findViewById(R.id.ll_addorg_num);

		et_organiz_name = (EditText) findViewById(R.id.et_organiz_name);
		tv_addorg_num = (EditText) findViewById(R.id.tv_addorg_num);

		// Copies group_id into the name field when it is non-empty.
		if (group_id != null && !"".equals(group_id)) {
			et_organiz_name.setText(group_id);
		}
	}

	@Override
	public void onRequestSuccess(String result, int tag) throws JSONException {
		// Hides the loading dialog for any reply before routing by tag.
		dismissDialogLoading();
		switch (tag) {
			case addTag:// 发起增加组织请求
				ShareResponseJson responseJson = new ShareResponseJson();
				responseJson.parse(result);
				if (responseJson.code == 1) {
					ToastUtils.getInstance().show("已发送请求");
					finish();
				} else {
					ToastUtils.getInstance().show(responseJson.msg);
				}
				break;
			case getTag:// 根据组织编号查询组织信息
				// Every getTag reply opens the next screen with the parsed response, whatever its
				// code; this activity stays open underneath.
				GetGroupDetilsResponseJson response = new GetGroupDetilsResponseJson();
				response.parse(result);
				Intent intent = new Intent(this, AddOrganizTwoCompleteActivity.class);
				// putExtra stores the whole response object, so GetGroupDetilsResponseJson has to
				// be Serializable or Parcelable.
				intent.putExtra("groupInfo", response);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onRequestFailed(String msg, int tag) {
		// Failures of either request hide the dialog and show the message.
		dismissDialogLoading();
		ToastUtils.getInstance().show(msg);
	}
}
