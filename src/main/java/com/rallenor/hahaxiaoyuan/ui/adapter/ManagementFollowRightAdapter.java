/*
 * Lists groups as rows, each with the group's logo and name, then either its comma-separated tags
 * as chips or the user's identity in that group, plus a button that asks the server to switch the
 * user's current group to that row's group. The adapter is its own response callback. A click
 * sends the request through switchPrecinctGroupDao with request id QIEHUAN, and onRequestSuccess
 * parses the reply as a ShareResponseJson. A reply with code 1 resets QXApp.station to 0 and opens
 * MainActivity, and any other code shows the reply's message as a toast.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.utlis.ToastUtils;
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

public class ManagementFollowRightAdapter extends RecyclerBaseAdapter<GetRecommendFollowGroupModel> implements OnResponseCallback {

    /**
     * Created with this adapter as its callback, so replies to its requests come back to
     * onRequestSuccess or onRequestFailed below.
     */
    SwitchPrecinctGroupDao switchPrecinctGroupDao = new SwitchPrecinctGroupDao(this);

    public ManagementFollowRightAdapter(Context context) {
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
            holder.setText(R.id.tv_guanzhu, "切换");

            holder.setOnClickListener(R.id.tv_guanzhu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // photoListBean is final, so the listener captures the model bound in this
                    // pass. Each bind sets a new listener, so a recycled holder sends the id of
                    // the row it shows now. The id is turned into a string by concatenation.
                    switchPrecinctGroupDao.sendRequest(mContext, QIEHUAN, "" + photoListBean.group_id);

                }
            });
            String str = photoListBean.group_tags;

            ArrayList<String> tongjixiang = new ArrayList<>();
            // Tags and identity exclude each other. An empty user_identity shows the tag row when
            // there are tags. Any other value hides the tag row and shows the identity after a
            // fixed prefix, so a row never shows both.
            if ("".equals(photoListBean.user_identity)) {
                photo_role.setVisibility(View.GONE);
                if (!"".equals(str)) {
                    flex_lable.setVisibility(View.VISIBLE);
                    // A tags value of "math,art" gives two entries and so two chips. String.split
                    // drops trailing empty strings, so "math," gives a single chip.
                    String[] result = str.split(",");
                    if (result.length > 0) {
                        for (int i = 0; i < result.length; i++) {
                            tongjixiang.add(result[i]);
                        }

                    }
                } else {
                    flex_lable.setVisibility(View.GONE);
                }
            } else {
                flex_lable.setVisibility(View.GONE);
                photo_role.setVisibility(View.VISIBLE);
                photo_role.setText("身份:" + photoListBean.user_identity);
            }

            // The list only has entries when the tag branch ran with a non-empty string, so chips
            // are built only for rows that show tags.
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
        // Holders are recycled, so the chips from the model this holder showed before must be
        // removed first, or the tags would pile up.
        flex_lable.removeAllViews();
        if (tongjixiang != null && tongjixiang.size() > 0) {
            for (int i = 0; i < tongjixiang.size(); i++) {
                // Each tag gets its own inflated label view. With a null parent, the root layout
                // params in the label XML are not applied, and addView gives the view the
                // FlexboxLayout's default params.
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
        ShareResponseJson shareResponseJson = new ShareResponseJson();
        shareResponseJson.parse(response);

        // requestId is not checked, since this adapter sends only one kind of request. Only code 1
        // counts as success.
        if (shareResponseJson.code == 1) {
            QXApp.station = 0;
            Intent intent = new Intent(mContext, MainActivity.class);
            mContext.startActivity(intent);
        } else {
            ToastUtils.getInstance().show(shareResponseJson.msg);

        }
    }

    @Override
    public void onRequestFailed(String erro, int requestId) {

    }

    /**
     * Request id passed to sendRequest and handed back as requestId. It is a compile-time constant
     * because it is final with a literal value.
     */
    public final int QIEHUAN = 1;
}
