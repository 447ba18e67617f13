/*
 * Role picker opened for a result from MemberDetailsActivity, built the same way as the department
 * picker. It reads group_id, fetches the organization structure through GetOrganizStructDao, and
 * shows each role as a tappable chip in a FlexboxLayout. A tap returns that role's name and id as
 * "role_name" and "role_id" with RESULT_OK. Leaving without a tap sends no OK result, so the
 * caller keeps its current role.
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
 * 修改角色
 */

public class MemberEditRoleActivity extends BaseActivity implements OnResponseCallback {
	protected FlexboxLayout flexRoleLayout;
	private ArrayList<OrganizRoleInfo> roleList = new ArrayList<>();
	/**
	 * Defaults to 0 when the extra is missing; the request is still sent with 0.
	 */
	private int group_id;
	public final int getTag = 1;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_role);
		initTitle();
		initView();
		// Must come before the request below so that group_id is set.
		getIntentData();
		showDialogLoading();
		GetOrganizStructDao getOrganizStructDao = new GetOrganizStructDao(this);
		getOrganizStructDao.sendGetOrganizStruce(getTag, group_id);
	}

	private void initTitle() {
		setTitle("选择角色");
		showLayoutStatus(EmptyLayout.Status.NORMAL);
	}

	private void getIntentData() {
		if (null != getIntent()) {
			group_id = getIntent().getIntExtra("group_id", 0);

		}
	}

	private void initView() {
		flexRoleLayout = findViewById(R.id.flex_role);
	}

	private void showRoleList(List<OrganizRoleInfo> roleList) {
		// Clears earlier chips so a redraw does not duplicate them.
		flexRoleLayout.removeAllViews();
		if (null != roleList && roleList.size() > 0) {
			for (final OrganizRoleInfo info : roleList) {
				View view = LayoutInflater.from(this).inflate(R.layout.item_complete_role, null);
				BaseViewHolder item = new BaseViewHolder(this, view);
				// Every chip starts enabled and unchecked; a tap returns at once, so no selection
				// is tracked.
				item.setText(R.id.tv_title, info.name).setEnabled(R.id.tv_title, true).setChecked(R.id.tv_title, false);
				flexRoleLayout.addView(view);
				item.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// These keys must match what MemberDetailsActivity reads for
						// EDIT_ROLE_REQUEST_CODE.
						intent.putExtra("role_name", info.name);
						intent.putExtra("role_id", info.id);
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
		// Only roleList from the structure reply is used; if it is missing or empty, the screen
		// stays blank with no message.
		if (responseJson.code == 1) {
			if (null != responseJson.roleList && responseJson.roleList.size() > 0) {
				roleList = responseJson.roleList;
				showRoleList(roleList);
			}
		} else {
			ToastUtils.getInstance().show(responseJson.msg);
		}


	}

	@Override
	public void onRequestFailed(String error, int tag) {
		dismissDialogLoading();
		// Failure only clears the loading dialog and shows the error.
		ToastUtils.getInstance().show(error);
	}
}
