/*
 * Shows TmpSectorsBean names with delete and edit buttons, in a mode chosen by the String id given
 * to the constructor. Deleting is purely local: once the DeleteDialog is confirmed, the bean
 * leaves mDatas and also leaves one of CompleteRoleActivity's static lists, department_list for
 * "1" or my_role_list for "2", so the screen and those lists stay in step. Editing starts
 * CompleteAddDepartmentActivity for a result, passing the bean's name, its id and the row
 * position. The response callbacks only toast outcomes.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.DealWithAddFriendsDao;
import com.rallenor.hahaxiaoyuan.Model.DleGroupSectorsRoleDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.TmpSectorsBean;
import com.rallenor.hahaxiaoyuan.json.request.DeleteDepartRoleRequestJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.CompleteAddDepartmentActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CompleteRoleActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import org.json.JSONException;

public class TmpSectorsAdapter extends RecyclerBaseAdapter<TmpSectorsBean> implements OnResponseCallback {
	public TmpSectorsAdapter(Context context,String id) {
		super(context);
		// The id "1" means departments and any other value edits as a role. A value other than "1"
		// or "2" removes the bean from neither static list.
		this.id = id;
	}

	@Override
	protected int createContentView(int viewType) {
		return R.layout.item_tem_select;
	}

	private String id;
	private DeleteDepartRoleRequestJson deletedao = new DeleteDepartRoleRequestJson(this);
	private DleGroupSectorsRoleDao deeldao = new DleGroupSectorsRoleDao(this);
	private final int delTag = 1;
	@Override
	protected void bindItemViewHolder(BaseViewHolder holder, int position) {
		if (mDatas != null) {

			final TmpSectorsBean bean = mDatas.get(position);

			holder.setText(R.id.item_tem_name, bean.getName());

			holder.setOnClickListener(R.id.item_delect, new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					DeleteDialog deleteDialog = new DeleteDialog(mContext);
					deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
						@Override
						public void onLeftClick() {

						}

						@Override
						public void onRightClick() {
							// remove(Object) matches by equals, so a static list only shrinks if
							// it holds this bean or one equal to it.
							mDatas.remove(bean);
							// Rebinding every row also refreshes the positions captured by the
							// edit listeners, which would otherwise be stale after a removal.
							notifyDataSetChanged();
							ToastUtils.getInstance().show("删除成功");
							if("1".equals(id)){
								CompleteRoleActivity.department_list.remove(bean);
							}else if("2".equals(id)){
								CompleteRoleActivity.my_role_list.remove(bean);
							}
						}
					});
					deleteDialog.show();
				}
			});
			holder.setOnClickListener(R.id.item_edit, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,CompleteAddDepartmentActivity.class)
							;
					if("1".equals(id)){
						intent.putExtra("editdepartment","editdepartment");
					}else{
						intent.putExtra("editrole","editrole");
					}
					intent.putExtra("name",bean.getName());
					intent.putExtra("id",bean.getId());
					// The position is the bind-time adapter position, sent as a String. The cast
					// requires an Activity context, and the result returns to that activity under
					// request code 100.
					intent.putExtra("position",""+position);
					((Activity) mContext).startActivityForResult(intent, ADAPTER_DEPARTMENT_REQUEST_CODE);
				}
			});
		}
	}

	private static final int ADAPTER_DEPARTMENT_REQUEST_CODE = 100;
	private DealWithAddFriendsDao dealWithAddFriendsDao = new DealWithAddFriendsDao(this);

	@Override
	public void onRequestSuccess(String result, int tag) throws JSONException {
		ShareResponseJson mShareResponseJson = new ShareResponseJson();
		mShareResponseJson.parse(result);
		if (mShareResponseJson.code == 1) {
			ToastUtils.getInstance().show("删除成功");
		}else{
			ToastUtils.getInstance().show(mShareResponseJson.msg);
		}
	}

	@Override
	public void onRequestFailed(String error, int tag) {
		ToastUtils.getInstance().show(error);
	}
}
