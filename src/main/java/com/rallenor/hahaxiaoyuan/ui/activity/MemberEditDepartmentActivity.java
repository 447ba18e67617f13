/*
 * Department picker opened for a result from MemberDetailsActivity. It reads group_id, requests
 * the organization structure through GetOrganizStructDao, and shows each department as a tappable
 * chip in a FlexboxLayout. A tap returns that department's name and id as "department_name" and
 * "department_id" with RESULT_OK. Leaving without a tap sends no OK result, so the caller keeps
 * its previous choice.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizStructDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizRoleInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizStructResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 修改部门
 */

public class MemberEditDepartmentActivity extends BaseActivity implements OnResponseCallback {
	protected FlexboxLayout flexDepartment;
	private ArrayList<OrganizRoleInfo> departmentList = new ArrayList<>();
	/**
	 * Defaults to 0 when the extra is missing; the request is still sent with 0.
	 */
	private int group_id;
	public final int getTag = 1;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_department);
		initTitle();
		initView();
		// Must come before the request below so that group_id is set.
		getIntentData();
		showDialogLoading();
		GetOrganizStructDao getOrganizStructDao = new GetOrganizStructDao(this);
		getOrganizStructDao.sendGetOrganizStruce(getTag, group_id);
	}

	private void initTitle() {
		setTitle("选择部门");
		showLayoutStatus(EmptyLayout.Status.NORMAL);
	}

	private void getIntentData() {
		if (null != getIntent()) {
			group_id = getIntent().getIntExtra("group_id", 0);

		}
	}

	private void initView() {
		flexDepartment = findViewById(R.id.flex_department);
	}

	private void showDepartmentList(List<OrganizRoleInfo> departmentList) {
		// Clears earlier chips so a redraw does not duplicate them.
		flexDepartment.removeAllViews();
		if (null != departmentList && departmentList.size() > 0) {
			for (final OrganizRoleInfo info : departmentList) {
				View view = LayoutInflater.from(this).inflate(R.layout.item_complete_role, null);
				BaseViewHolder item = new BaseViewHolder(this, view);
				// Every chip starts enabled and unchecked; no selection state is kept here,
				// because a tap returns at once.
				item.setText(R.id.tv_title, info.name).setEnabled(R.id.tv_title, true).setChecked(R.id.tv_title, false);
				flexDepartment.addView(view);
				item.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// These keys must match what MemberDetailsActivity reads in
						// onActivityResult.
						intent.putExtra("department_name", info.name);
						intent.putExtra("department_id", info.id);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		}

	}

	@Override
	public void onRequestSuccess(String result, int tag) throws JSONException {
		dismissDialogLoading();
		GetOrganizStructResponseJson responseJson = new GetOrganizStructResponseJson();
		responseJson.parse(result);
		// A missing or empty department list leaves the screen blank with no message; a non-1 code
		// shows the server's msg.
		if (responseJson.code == 1) {
			if (null != responseJson.departmetnList && responseJson.departmetnList.size() > 0) {
				departmentList = responseJson.departmetnList;
				showDepartmentList(departmentList);
			}
		} else {
			ToastUtils.getInstance().show(responseJson.msg);
		}


	}

	@Override
	public void onRequestFailed(String error, int tag) {
		dismissDialogLoading();
		// Failure only clears the loading dialog and shows the error, with no retry.
		ToastUtils.getInstance().show(error);
	}
}
