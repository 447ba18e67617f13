/*
 * Shows the sectors of the group whose int id is given to the constructor, each with delete and
 * edit buttons. Confirming a delete sends a DleGroupSectorsRoleDao request tagged delTag (1). On
 * success the adapter asks GetGroupDetilsDao for the group, tagged getTag (2), and rebuilds its
 * rows from that response's group_sectors text. Both replies come back through onRequestSuccess,
 * which dispatches on the tag. Editing opens CompleteAddDepartmentActivity1 for a result.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.DealWithAddFriendsDao;
import com.rallenor.hahaxiaoyuan.Model.DleGroupSectorsRoleDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.TmpSectorsBean;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.CompleteAddDepartmentActivity1;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TmpSectorsAdapter1 extends RecyclerBaseAdapter<TmpSectorsBean> implements OnResponseCallback {
	public TmpSectorsAdapter1(Context context, int id) {
		super(context);
		this.id = id;
	}

	@Override
	protected int createContentView(int viewType) {
		return R.layout.item_tem_select;
	}

	private int id;
	private DleGroupSectorsRoleDao deletedao = new DleGroupSectorsRoleDao(this);
	private final int delTag = 1;
	private DealWithAddFriendsDao dealWithAddFriendsDao = new DealWithAddFriendsDao(this);
	private ArrayList<TmpSectorsBean> department_list = new ArrayList<>();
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
							// The sector id goes in the fourth argument and an empty string in the
							// fifth. No row is removed here; the list changes only when the
							// follow-up detail request succeeds.
							deletedao.sendRequest(mContext,delTag,id+"",bean.getId(),"");
						}
					});
					deleteDialog.show();
				}
			});
			holder.setOnClickListener(R.id.item_edit, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,CompleteAddDepartmentActivity1.class)
							;
					intent.putExtra("editdepartment","editdepartment");
					intent.putExtra("name",bean.getName());
					intent.putExtra("gro",bean.getId());
					// groud_id is put as an int extra while position is put as a String, so the
					// receiver must read each with the matching getter.
					intent.putExtra("groud_id",id);
					intent.putExtra("position",""+position);
					((Activity) mContext).startActivityForResult(intent, ADD_DEPARTMENT_REQUEST_CODE);
				}
			});
		}
	}

	private static final int ADD_DEPARTMENT_REQUEST_CODE = 1001;

	@Override
	public void onRequestSuccess(String result, int tag) throws JSONException {
		// delTag and getTag are final int fields with constant initialisers, which makes them
		// compile-time constants usable as case labels. Any other tag falls through with no
		// action.
		switch (tag){
			case delTag:
				ShareResponseJson mShareResponseJson = new ShareResponseJson();
				mShareResponseJson.parse(result);
				if (mShareResponseJson.code == 1) {
					// A fresh DAO is created with this adapter as its callback, so the detail
					// reply returns here tagged 2 for the group id.
					GetGroupDetilsDao getGroupDetilsDao = new GetGroupDetilsDao(this);
					getGroupDetilsDao.sendRequest(mContext,getTag,id+"");
				}else{
					ToastUtils.getInstance().show(mShareResponseJson.msg);
				}
				break;
			case getTag:
				GetGroupDetilsResponseJson response = new GetGroupDetilsResponseJson();
				response.parse(result);
				if (response.code == 1) {
					String group_sectors = response.group_sectors;
					if(group_sectors != null){


						// group_sectors carries raw JSON array text, so it is wrapped into an
						// object before parsing. For example, [{…},{…}] becomes
						// {"group_sectors":[{…},{…}]}, from which optJSONArray pulls the array. If
						// the text is not an array, optJSONArray returns null and an empty list is
						// pushed.
						String jsonString =  "{"+"\"group_sectors\":"+group_sectors+"}";

						// Clearing first means the reused list holds only this response's sectors,
						// and the same list object is handed to notifySetDatas each time.
						department_list.clear();
						try {
							JSONObject object = new JSONObject(jsonString);
							JSONArray array = object.optJSONArray("group_sectors");
							if(array != null){
								for(int i=0;i<array.length();i++){
									JSONObject data  = array.optJSONObject(i);
									if(data != null){
										TmpSectorsBean info = new TmpSectorsBean();
										info.parse(data);
										department_list.add(info);
									}else{
										// a missing entry stops the update without refreshing the list
										return;
									}
								}
							}
							notifySetDatas(department_list);
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}
				}
				break;
		}


	}

	@Override
	public void onRequestFailed(String error, int tag) {
		// Failures of both the delete and the refresh requests only show the error text.
		ToastUtils.getInstance().show(error);
	}

	/**
	 * This value must differ from delTag for the switch in onRequestSuccess to tell the two
	 * replies apart.
	 */
	public final int getTag = 2;

}
