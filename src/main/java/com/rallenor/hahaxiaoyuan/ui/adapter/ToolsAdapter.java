/*
 * Shows a list of published items (notices, info posts, research and statistics) and lets the user
 * open or delete each one. bindItemViewHolder fills each row with the title, the formatted time
 * and a shortened content preview, and styles the type tags by the item's column value. A tap
 * opens the detail activity for that column. A long press opens a confirmation dialog whose right
 * button sends a delete request through DeleteToolsDao. The DAO reports back to this adapter's
 * OnResponseCallback methods, which show a toast and, on success, ask the Refresh listener to
 * reload the list.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.DeleteToolsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.Tools;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishInfoPreviewActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishResearchInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishStatisticalInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.WayNoticeDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import org.json.JSONException;

public class ToolsAdapter extends RecyclerBaseAdapter<Tools> implements OnResponseCallback {

    /**
     * The DAO is built with this adapter as its callback, so every delete response arrives in
     * onRequestSuccess or onRequestFailed below.
     */
    private DeleteToolsDao deleteDao = new DeleteToolsDao(this);
    /**
     * Tag passed with each delete request; the response handlers get it back but do not branch on
     * it.
     */
    public final int delTag = 1;

    /**
     * Implemented by the owner of the list so that it can reload the data after a delete succeeds.
     */
    public interface Refresh {
        void refresh();
    }

    private Refresh mRefresh;

    public void setmRefresh(Refresh mRefresh) {
        this.mRefresh = mRefresh;
    }

    public ToolsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // With no data there is nothing to bind, so the row is left as it is.
        if (mDatas == null || mDatas.size() == 0) return;
        Tools info = mDatas.get(position);
        if (info != null) {
            String title = info.title;
            // A null or empty title is written as an empty string, so a recycled row never keeps
            // the previous item's title.
            if (title == null || TextUtil.isEmpty(title)) {
                holder.setText(R.id.infomation_info_name, "");
            } else {
                holder.setText(R.id.infomation_info_name, title);
            }
            // createtime is turned into display text by TimeUtils before it is shown.
            holder.setText(R.id.infomation_info_time, TimeUtils.timeFormart(info.createtime));
            String content = info.content;
            if (content == null || TextUtil.isEmpty(content)) {
                holder.setText(R.id.infomation_info_content, "");
            } else {
                // The preview keeps at most 8 characters: a 12-character content shows its first 8
                // followed by "...", while content of 8 characters or fewer is shown in full.
                if (content.length() > 8) {
                    holder.setText(R.id.infomation_info_content, content.substring(0, 8) + "...");
                } else {
                    holder.setText(R.id.infomation_info_content, content);
                }
            }

            // Column picks the colours and the tag label: 1 and 2 use red notice styling, 3 and 4
            // use the accent info styling, 5 uses orange research styling and 6 uses green
            // statistical styling. Any other value sets nothing, so the tag views keep what they
            // last showed.
            switch (info.column) {
                case 1:
                    holder.setTextColor(R.id.infomation_info_model, ContextCompat.getColor(mContext, R.color.red));
                    holder.setBackgroundResource(R.id.infomation_info_model, R.drawable.contents_model_notice_bg);
                    holder.setText(R.id.infomation_info_type, "单向通知");
                    holder.setTextColor(R.id.infomation_info_type, ContextCompat.getColor(mContext, R.color.red));
                    holder.setBackgroundResource(R.id.infomation_info_type, R.drawable.tools_type_notice_sign_textview_bg);
                    break;
                case 2:
                    holder.setTextColor(R.id.infomation_info_model, ContextCompat.getColor(mContext, R.color.red));
                    holder.setBackgroundResource(R.id.infomation_info_model, R.drawable.contents_model_notice_bg);
                    holder.setText(R.id.infomation_info_type, "双向通知");
                    holder.setTextColor(R.id.infomation_info_type, ContextCompat.getColor(mContext, R.color.red));
                    holder.setBackgroundResource(R.id.infomation_info_type, R.drawable.tools_type_notice_sign_textview_bg);
                    break;
                case 3:
                    holder.setTextColor(R.id.infomation_info_model, ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder.setBackgroundResource(R.id.infomation_info_model, R.drawable.contents_model_info_bg);
                    holder.setText(R.id.infomation_info_type, "普通资讯");
                    holder.setTextColor(R.id.infomation_info_type, ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder.setBackgroundResource(R.id.infomation_info_type, R.drawable.tools_type_info_textview_bg);
                    break;
                case 4:
                    holder.setTextColor(R.id.infomation_info_model, ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder.setBackgroundResource(R.id.infomation_info_model, R.drawable.contents_model_info_bg);
                    holder.setText(R.id.infomation_info_type, "报名资讯");
                    holder.setTextColor(R.id.infomation_info_type, ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder.setBackgroundResource(R.id.infomation_info_type, R.drawable.tools_type_info_textview_bg);
                    break;
                case 5:
                    holder.setTextColor(R.id.infomation_info_model, ContextCompat.getColor(mContext, R.color.orange));
                    holder.setBackgroundResource(R.id.infomation_info_model, R.drawable.contents_model_research_bg);
                    holder.setText(R.id.infomation_info_type, "调研");
                    holder.setTextColor(R.id.infomation_info_type, ContextCompat.getColor(mContext, R.color.orange));
                    holder.setBackgroundResource(R.id.infomation_info_type, R.drawable.tools_type_research_textview_bg);
                    break;
                case 6:
                    holder.setTextColor(R.id.infomation_info_model, ContextCompat.getColor(mContext, R.color.green));
                    holder.setBackgroundResource(R.id.infomation_info_model, R.drawable.contents_model_statistical_bg);
                    holder.setText(R.id.infomation_info_type, "统计");
                    holder.setTextColor(R.id.infomation_info_type, ContextCompat.getColor(mContext, R.color.green));
                    holder.setBackgroundResource(R.id.infomation_info_type, R.drawable.tools_type_statistical_textview_bg);
                    break;
            }
        }

    }

    @Override
    public void initView(final BaseViewHolder holder) {
        super.initView(holder);
        // Listeners are attached once for each holder in initView, not on every bind, so the row
        // position is looked up when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLayoutPosition gives the row's current place in the layout, so the item that
                // was tapped is read even after the list has changed.
                int pos = holder.getLayoutPosition();
                Tools tools = mDatas.get(pos);
                // column_id is turned into a String because the detail pages receive it as a
                // string extra.
                startActivity(tools.column_id + "", tools.column);
            }
        });
        // A long press on any row offers to delete the item shown on that row.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int pos = holder.getLayoutPosition();
                final Tools tools = mDatas.get(pos);
                DeleteDialog deleteDialog = new DeleteDialog(mContext);
                deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        // Sends the item's column_id together with its column so the request knows
                        // which kind of record to delete; the result comes back through this
                        // adapter's callbacks.
                        deleteDao.sendRequest(delTag, tools.column_id,
                                tools.column);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                deleteDialog.show();

                // Returning true consumes the long press, so the ordinary click handler does not
                // also open the detail page.
                return true;
            }
        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_tool;
    }

    // Opens the detail page for the given column type
    private void startActivity(String id, int column) {
        Intent it;
        Bundle bundle;
        // Columns 1 and 2 both open the notice detail page, 5 opens research, 6 opens statistics
        // and 4 opens the info preview. Other column values start no activity.
        switch (column) {
            case 2://双向通知
            case 1://单向通知
                it = new Intent(mContext, WayNoticeDetailActivity.class);
                bundle = new Bundle();
                // Each target page receives the item's id under the key "id".
                bundle.putString("id", id);
                it.putExtras(bundle);
                mContext.startActivity(it);
                break;
            case 5://调研
                it = new Intent(mContext, PublishResearchInfoActivity.class);
                bundle = new Bundle();
                bundle.putString("id", id);
                it.putExtras(bundle);
                mContext.startActivity(it);
                break;
            case 6://统计
                it = new Intent(mContext, PublishStatisticalInfoActivity.class);
                bundle = new Bundle();
                bundle.putString("id", id);
                it.putExtras(bundle);
                mContext.startActivity(it);
                break;
            case 4:
                it = new Intent(mContext, PublishInfoPreviewActivity.class);
                bundle = new Bundle();
                bundle.putString("id", id);
                it.putExtras(bundle);
                mContext.startActivity(it);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The server's reply is parsed into ShareResponseJson, and a JSONException from parsing is
        // passed on to the caller.
        ShareResponseJson json = new ShareResponseJson();
        json.parse(result);
        // A code of 1 means the delete succeeded; any other code shows the server's message
        // instead.
        if (json.code == 1) {
            ToastUtils.getInstance().show("删除成功");
            // setmRefresh must have been called before a delete succeeds, because the listener is
            // called here without a null check.
            mRefresh.refresh();
        } else {
            ToastUtils.getInstance().show(json.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failed request only shows the error text and leaves the list unchanged.
        ToastUtils.getInstance().show(error);
    }
}
