/*
 * Shows one organization member, passed in the launching Intent as a Parcelable, and lets the user
 * pick a new department or role on two picker screens, edit a remark and a sort number, and send
 * save, delete, promote or demote, and transfer requests through OperaMemberDao. onCreate runs
 * title setup, intent reading, view lookup and page filling in that order, because dealWithPage
 * reads the member set by getIntentData and writes into the views found by initView. department_id
 * and role_id start as the member's own ids, and picker results in onActivityResult replace them;
 * the save handler sends whatever they hold. Replies arrive in onRequestSuccess or
 * onRequestFailed, whose tag is matched against the four tag fields, and a successful reply closes
 * the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.OperaMemberDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizMember;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

/**
 * 成员详情
 */
public class MemberDetailsActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
	/**
	 * Request codes that let onActivityResult tell a department-picker result from a role-picker
	 * result.
	 */
	private static final int EDIT_DEPARTMENT_REQUEST_CODE = 1001;
	private static final int EDIT_ROLE_REQUEST_CODE = 1002;
	/**
	 * Extras key for the Parcelable member; if a caller uses another key, the fields stay empty
	 * and the actions guarded by a null check do nothing.
	 */
	public static final String MEMBER_KEY = "member_key";
	protected TextView etName;
	protected TextView etDepartment;
	protected TextView etRole;
	protected TextView tvDel;
	protected TextView tvUp;
	protected TextView tvTran;
	protected EditText etRemark;
	protected EditText etSort;
	private OrganizMember organizMember;
	private String curDepartment;
	private String curRole;
	/**
	 * Ids sent on save: seeded from the member in dealWithPage and overwritten by picker results.
	 */
	private String department_id;
	private String role_id;
	private OperaMemberDao operaMemberDao;
	/**
	 * Tags passed with each request and read back in onRequestSuccess to choose the success toast.
	 */
	public final int editTag = 1;
	public final int delTag = 2;
	public final int upTag = 3;
	public final int tranTag = 4;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_member_details);
		operaMemberDao = new OperaMemberDao(this);
		initTitle();
		getIntentData();
		initView();
		// Must run after initView and getIntentData, since it fills the views from the member.
		dealWithPage();
	}

	/**
	 * 处理页面数据显示
	 */
	private void dealWithPage() {
		// With no member, every view keeps its layout default.
		if (null != organizMember) {
			department_id = organizMember.getSectors();
			role_id = organizMember.getRole();
			if (!TextUtil.isEmpty(organizMember.getRealname())) {
				etName.setText(organizMember.getRealname());
			}
			if (!TextUtil.isEmpty(organizMember.getSectors_name())) {
				etDepartment.setText(organizMember.getSectors_name());
			}
			if (!TextUtil.isEmpty(organizMember.getRole_name())) {
				etRole.setText(organizMember.getRole_name());
			}

			if (!TextUtil.isEmpty(organizMember.remark)) {
				etRemark.setText(organizMember.remark);
				// Puts the cursor at the end of the prefilled remark.
				etRemark.setSelection(organizMember.remark.length());
			}
			// A sort of 0 or less leaves the field blank, so saving without typing sends 0.
			if (organizMember.sort > 0) {
				etSort.setText(organizMember.sort + "");
			}
			int myPower = organizMember.getMy_power();
			int power = organizMember.getPower();
			ZLog.d("MemberDetailsActivity", "mypower=" + organizMember.getMy_power());
			ZLog.d("MemberDetailsActivity", "power=" + organizMember.getPower());
			// Buttons are enabled or greyed by the pair (myPower, power). With myPower 1, a
			// power-3 member gets all three actions, a power-2 member gets delete, transfer and
			// the up button relabelled, and a power-1 member gets none. With myPower 2, only
			// delete on a power-3 member. With myPower 3, none. Any other value keeps the layout
			// defaults.
			if (myPower == 1) {
				if (power == 3) {
					tvDel.setTextColor(getResources().getColor(R.color.colorAccent));
					tvUp.setTextColor(getResources().getColor(R.color.colorAccent));
					tvTran.setTextColor(getResources().getColor(R.color.colorAccent));
					tvDel.setClickable(true);
					tvUp.setClickable(true);
					tvTran.setClickable(true);
				} else if (power == 2) {
					tvDel.setTextColor(getResources().getColor(R.color.colorAccent));
					tvUp.setTextColor(getResources().getColor(R.color.colorAccent));
					tvTran.setTextColor(getResources().getColor(R.color.colorAccent));
					tvDel.setClickable(true);
					tvTran.setClickable(true);
					// onClick and onRequestSuccess both compare against this label to pick the
					// demote value 2 and the matching toast.
					tvUp.setText("取消管理员身份");
				} else if (power == 1) {
					tvDel.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvUp.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvTran.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvDel.setClickable(false);
					tvUp.setClickable(false);
					tvTran.setClickable(false);
				}
			} else if (myPower == 2) {
				if (power == 1) {
					tvDel.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvUp.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvTran.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvDel.setClickable(false);
					tvUp.setClickable(false);
					tvTran.setClickable(false);
				} else if (power == 2) {
					tvDel.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvUp.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvTran.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvDel.setClickable(false);
					tvUp.setClickable(false);
					tvTran.setClickable(false);
				} else if (power == 3) {
					tvDel.setTextColor(getResources().getColor(R.color.colorAccent));
					tvUp.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvTran.setTextColor(getResources().getColor(R.color.colorTextHint));
					tvDel.setClickable(true);
					tvUp.setClickable(false);
					tvTran.setClickable(false);
				}
			} else if (myPower == 3) {
				tvDel.setTextColor(getResources().getColor(R.color.colorTextHint));
				tvUp.setTextColor(getResources().getColor(R.color.colorTextHint));
				tvTran.setTextColor(getResources().getColor(R.color.colorTextHint));
				tvDel.setClickable(false);
				tvUp.setClickable(false);
				tvTran.setClickable(false);
			}

		}
	}

	/**
	 * Leaves organizMember null when the Intent has no extras or no member under MEMBER_KEY.
	 */
	private void getIntentData() {
		if (null != getIntent()) {
			Bundle bundle = getIntent().getExtras();
			if (null != bundle) {
				organizMember = bundle.getParcelable(MEMBER_KEY);
			}
		}
	}

	private void initTitle() {
		setTitle("成员详情");
		setRightText("保存");
		showLayoutStatus(EmptyLayout.Status.NORMAL);
		setOnRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != organizMember) {
					showDialogLoading();
					// Falls back to the member's own ids when a picker returned an empty id.
					if (TextUtil.isEmpty(department_id)) {
						department_id = organizMember.getSectors();
					}
					if (TextUtil.isEmpty(role_id)) {
						role_id = organizMember.getRole();
					}
					String remak = etRemark.getText().toString().trim();
					String sortStr = etSort.getText().toString().trim();
					// A blank field sends 0; input that is not a number or is out of int range,
					// such as "1a", closes the loading dialog and shows a toast without sending.
					int sort=0;
					if(!TextUtil.isEmpty(sortStr)){
						try {
							sort= Integer.parseInt(sortStr);
						} catch (NumberFormatException e) {
							dismissDialogLoading();
							ToastUtils.getInstance().show("排序数值无效");
							return;
						}
					}
					// The reply comes back tagged editTag; the remark is sent trimmed.
					operaMemberDao.sendEditMember(editTag, organizMember.group_id, organizMember.user_id, department_id, role_id, remak,sort);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_del) {//删除
			if (null != organizMember) {
				showDialogLoading();
				operaMemberDao.sendDelMember(delTag, organizMember.group_id, organizMember.user_id);
			}
		} else if (view.getId() == R.id.tv_up) {//提升
			if (null != organizMember) {
				showDialogLoading();
				// The up button's label picks the value: the relabelled text set in dealWithPage
				// sends 2, any other text sends 1.
				if ("取消管理员身份".equals(tvUp.getText().toString().trim())) {
					operaMemberDao.sendUpMember(upTag, organizMember.group_id, organizMember.user_id, 2);
				} else {
					operaMemberDao.sendUpMember(upTag, organizMember.group_id, organizMember.user_id, 1);
				}

			}
		} else if (view.getId() == R.id.tv_tran) {//转让
			if (null != organizMember) {
				showDialogLoading();
				operaMemberDao.sendTransMember(tranTag, organizMember.group_id, organizMember.user_id);
			}
		} else if (view.getId() == R.id.et_department) {
			if (null != organizMember) {
				Intent intent = new Intent(this, MemberEditDepartmentActivity.class);
				intent.putExtra("group_id", organizMember.group_id);
				startActivityForResult(intent, EDIT_DEPARTMENT_REQUEST_CODE);
			}

		} else if (view.getId() == R.id.et_role) {//修改角色
			// Opens the role picker for the same group; the result is handled under
			// EDIT_ROLE_REQUEST_CODE.
			Intent intent = new Intent(this, MemberEditRoleActivity.class);
			intent.putExtra("group_id", organizMember.group_id);
			startActivityForResult(intent, EDIT_ROLE_REQUEST_CODE);
		}
	}

	private void initView() {
		etName = findViewById(R.id.et_name);
		etDepartment = findViewById(R.id.et_department);
		etDepartment.setOnClickListener(this);
		etRole = findViewById(R.id.et_role);
		etRole.setOnClickListener(this);
		tvDel = findViewById(R.id.tv_del);
		tvDel.setOnClickListener(this);
		tvUp = findViewById(R.id.tv_up);
		tvUp.setOnClickListener(this);
		tvTran = findViewById(R.id.tv_tran);
		tvTran.setOnClickListener(this);
		etRemark = findViewById(R.id.et_remark);
		etSort = findViewById(R.id.et_sort);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, such as one left with Back, returns no OK result and keeps the
		// current choice.
		if (null != data && resultCode == RESULT_OK) {
			if (requestCode == EDIT_DEPARTMENT_REQUEST_CODE) {
				curDepartment = data.getStringExtra("department_name");
				// The id is stored even when the name is empty, and only the label update is
				// skipped.
				department_id = data.getStringExtra("department_id");
				if (!TextUtil.isEmpty(curDepartment)) {
					etDepartment.setText(curDepartment);
				}

			} else if (requestCode == EDIT_ROLE_REQUEST_CODE) {
				curRole = data.getStringExtra("role_name");
				role_id = data.getStringExtra("role_id");
				if (!TextUtil.isEmpty(curRole)) {
					etRole.setText(curRole);
				}
			}
		}
	}

	@Override
	public void onRequestSuccess(String result, int tag) throws JSONException {
		dismissDialogLoading();
		ShareResponseJson responseJson = new ShareResponseJson();
		responseJson.parse(result);
		if (responseJson.code == 1) {
			switch (tag) {
				case editTag:
					ToastUtils.getInstance().show("保存成功");
					break;
				case delTag:
					ToastUtils.getInstance().show("删除成功");
					break;
				case upTag:
					// Reads the label at reply time. dealWithPage is the only code that changes
					// it, so it still matches the value that was sent.
					if ("取消管理员身份".equals(tvUp.getText().toString())) {
						ToastUtils.getInstance().show("取消成功");
					} else {
						ToastUtils.getInstance().show("升级成功");
					}
					break;
				case tranTag:
					ToastUtils.getInstance().show("转让成功");
					break;
			}
			// Every successful action, including save, closes the screen.
			finish();
		} else {
			ToastUtils.getInstance().show(responseJson.msg);
		}
	}

	@Override
	public void onRequestFailed(String error, int tag) {
		dismissDialogLoading();
		ToastUtils.getInstance().show(error);
	}
}
