/*
 * Renders MessageInfo items as item_system_infomation rows, filling in the title, the creation
 * time formatted by TimeUtils.timeFormart and the type name. Each row also shows or hides an
 * unread marker depending on the message's read flag.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.MessageInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SystemInfomationAdapter extends RecyclerBaseAdapter<MessageInfo> {
	public SystemInfomationAdapter(Context context) {
		super(context);
	}

	@Override
	protected int createContentView(int viewType) {
		return R.layout.item_system_infomation;
	}

	@Override
	protected void bindItemViewHolder(BaseViewHolder holder, int position) {
		if(mDatas != null){
			MessageInfo info = mDatas.get(position);
			if(info != null){
				holder.setText(R.id.item_system_title,info.title);
				holder.setText(R.id.item_system_time, TimeUtils.timeFormart(info.createtime));
				holder.setText(R.id.item_system_status,info.type_name);

				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				// An is_read of 0 shows item_tip and any other value hides it. Both branches set
				// visibility because holders are recycled: a row reused from an unread message
				// would otherwise keep its marker.
				if(info.is_read == 0){
					holder.setVisible(R.id.item_tip,true);
				}else{
					holder.setVisible(R.id.item_tip,false);
				}
			}

		}

	}
}
