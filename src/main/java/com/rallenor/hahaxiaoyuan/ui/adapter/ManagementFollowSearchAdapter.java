/*
 * Shows the same group rows as the management list, but its button follows a group and then
 * switches to it, which takes two server requests in a fixed order. A click stores the row's
 * group_id in a field and sends a follow request through setFollowDao with id GUANZHU. Both DAOs
 * report to this adapter, and onRequestSuccess dispatches on requestId. A successful follow sends
 * the switch request through switchPrecinctGroupDao with id QIEHUAN, and a successful switch
 * resets QXApp.station to 0 and opens MainActivity. A reply with any other code at either step
 * shows the server message as a toast and ends the chain.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.SetFollowDao;
import com.rallenor.hahaxiaoyuan.Model.SwitchPrecinctGroupDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetRecommendFollowGroupModel;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;

public class ManagementFollowSearchAdapter extends RecyclerBaseAdapter<GetRecommendFollowGroupModel> implements OnResponseCallback {
    /**
     * Both DAOs take this adapter as their callback, so requestId is the only way onRequestSuccess
     * can tell their replies apart. GUANZHU and QIEHUAN must therefore stay different.
     */
    SwitchPrecinctGroupDao switchPrecinctGroupDao = new SwitchPrecinctGroupDao(this);

    SetFollowDao setFollowDao = new SetFollowDao(this);

    public ManagementFollowSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        final GetRecommendFollowGroupModel photoListBean = mDatas.get(position);
        if (photoListBean != null) {

            holder.setImageUrl(R.id.publish_photo_first_photo, photoListBean.group_logo);
            holder.setText(R.id.photo_name, photoListBean.group_name);
            FlexboxLayout flex_lable = holder.findViewById(R.id.flex_lable);

            TextView photo_role = holder.findViewById(R.id.photo_role);
            holder.setText(R.id.tv_guanzhu, "关注并切换");

            holder.setOnClickListener(R.id.tv_guanzhu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved because the follow reply brings no group id back to onRequestSuccess.
                    // The switch request reads this field later, so the row clicked last is the
                    // one switched to.
                    group_id = photoListBean.group_id;
                    setFollowDao.sendRequest(mContext, GUANZHU,"1","",  ""+photoListBean.group_id);

                }
            });
            String str = photoListBean.group_tags;

            ArrayList<String> tongjixiang = new ArrayList<>();
            // Same rule as the plain list: an empty identity shows the tags, and any other
            // identity is shown instead while the tag row is hidden.
            if ("".equals(photoListBean.user_identity)) {
                photo_role.setVisibility(View.GONE);
                if (!"".equals(str)){
                    flex_lable.setVisibility(View.VISIBLE);
                    // For example, a tags value of "a,b,c" gives three entries and so three chips.
                    String[] result = str.split(",");
                    if (result.length > 0) {
                        for (int i = 0; i < result.length; i++) {
                            tongjixiang.add(result[i]);
                        }

                    }
                }else{
                    flex_lable.setVisibility(View.GONE);
                }
            } else {
                flex_lable.setVisibility(View.GONE);
                photo_role.setVisibility(View.VISIBLE);
                photo_role.setText("身份:" + photoListBean.user_identity);
            }

            if (!(tongjixiang.size() == 0)) {
                setData(flex_lable, tongjixiang);

            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_management_llist;
    }

    private void setData(FlexboxLayout flex_lable, ArrayList<String> tongjixiang) {
        // Clears the chips left from the model this recycled holder showed before.
        flex_lable.removeAllViews();
        if (tongjixiang != null && tongjixiang.size() > 0) {
            for (int i = 0; i < tongjixiang.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_management_set_lable, null);
                TextView textView = view.findViewById(R.id.tv_title);
                BaseViewHolder item = new BaseViewHolder(mContext, view);
                item.setText(R.id.tv_title, tongjixiang.get(i));
                flex_lable.addView(view);
            }
        }
    }

    @Override
    public void onRequestSuccess(String response, int requestId) throws JSONException {
        // Each reply is parsed on its own into a fresh ShareResponseJson, and only code 1 counts
        // as success.
        switch (requestId) {
            // Follow response. On code 1 the switch request is sent with QIEHUAN, so its answer
            // lands in the next case.
            case GUANZHU:

                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(response);

                if (shareResponseJson.code == 1) {
                    // followed successfully, now switch to the group
                    switchPrecinctGroupDao.sendRequest(mContext,QIEHUAN,""+group_id);

                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);

                }
                break;

            case QIEHUAN:
                ShareResponseJson share = new ShareResponseJson();
                share.parse(response);

                if (share.code == 1) {
                    // Station is reset before MainActivity starts, so the main screen opens with
                    // station 0.
                    QXApp.station = 0;
                    Intent intent = new Intent(mContext, MainActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.getInstance().show(share.msg);

                }
                break;

            // Replies with any other requestId are ignored.
            default:
                break;

        }
    }

    /**
     * Written by a row click and read when the follow reply arrives. It is null until the first
     * click.
     */
    public String group_id;
    @Override
    public void onRequestFailed(String erro, int requestId) {

    }

    /**
     * Case labels in onRequestSuccess need compile-time constants. These qualify because they are
     * final and initialised with literals.
     */
    public final int GUANZHU = 1;
    public final int QIEHUAN = 2;
}
