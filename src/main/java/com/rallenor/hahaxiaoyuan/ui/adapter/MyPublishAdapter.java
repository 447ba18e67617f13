/*
 * Lists the user's published Tools items with a type badge, title, creation time and sign/total
 * count, and lets each be opened or deleted. bindItemViewHolder styles each row from tools.column,
 * values 1 to 6. initView attaches tap and long-press listeners per holder: a tap opens a detail
 * activity chosen by column, and a long press shows a DeleteDialog whose right button sends a
 * delete through DeleteToolsDao. The DAO reports back to this adapter's OnResponseCallback
 * methods, which call the owner's Refresh on success. Optional checkboxes store their state in
 * Tools.isCheck and notify OnClickItemCheckListenter.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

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
import com.rallenor.hahaxiaoyuan.ui.activity.SenderInformationActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SenderNoticeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SenderStatisticsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SenderSurveyActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import org.json.JSONException;

public class MyPublishAdapter extends RecyclerBaseAdapter<Tools> implements OnResponseCallback {
    /**
     * Notified after any checkbox toggle; the callback has no arguments, so the changed items can
     * only be found from the Tools.isCheck flags.
     */
    private OnClickItemCheckListenter onClickItemCheckListenter;
    /**
     * Created with this adapter as its OnResponseCallback, so delete results arrive in
     * onRequestSuccess and onRequestFailed.
     */
    private DeleteToolsDao deleteDao = new DeleteToolsDao(this);
    /**
     * The response handlers do not read the tag.
     */
    public final int delTag = 1;
    /**
     * Must be set through setmRefresh before a delete succeeds, because onRequestSuccess calls it
     * without a null check.
     */
    private Refresh mRefresh;


    public interface Refresh {
        void refresh();
    }

    public MyPublishAdapter(Context context) {
        super(context);
    }

    /**
     * Controls checkbox visibility for every row. It takes effect only on rows bound after the
     * change, since setShowCheckBox does not notify the RecyclerView.
     */
    private boolean isShow;

    public void setShowCheckBox(boolean isShow) {
        this.isShow = isShow;
    }

    public void setmRefresh(Refresh mRefresh) {
        this.mRefresh = mRefresh;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Guards against binding before data arrives or after the list has been emptied.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        holder.setVisible(R.id.checkbox, isShow);
        final Tools tools = mDatas.get(position);

        CheckBox box = (CheckBox) holder.findViewById(R.id.checkbox);
        // Detaching the listener before setChecked stops the restored state of a recycled row from
        // firing the old listener and writing into another item's isCheck.
        box.setOnCheckedChangeListener(null);
        box.setChecked(tools.isCheck);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The check state lives on the data item, not the view, so it survives recycling
                // and is restored by setChecked on the next bind.
                tools.isCheck = b;
                if (onClickItemCheckListenter != null) {
                    onClickItemCheckListenter.onItemCheck();
                }
            }
        });
        String title = tools.title;
        // Null or empty titles are set to "" so a recycled row does not keep the previous item's
        // title.
        if (title != null && !TextUtil.isEmpty(title)) {
            holder.setText(R.id.infomation_info_name, title);
        } else {
            holder.setText(R.id.infomation_info_name, "");
        }
        //格式化时间
        long time = tools.createtime;
        // A createtime of 0 counts as missing and is shown blank instead of being formatted.
        if (time != 0) {
            holder.setText(R.id.infomation_info_time, TimeUtils.timeFormart(time));
        } else {
            holder.setText(R.id.infomation_info_time, "");
        }
        // column picks the badge text, backgrounds and colour: 1 and 2 use the notice style in
        // red, 3 and 4 the info style in colorAccent, 5 the research style in orange, and 6 the
        // statistical style in green. Other values change none of these views, so a recycled row
        // keeps its earlier styling.
        int type = tools.column;
        if (type == 1) {
            //单向通知
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_notice_sign_textview_bg);
            holder.setText(R.id.tools_infomation_info_type, "单向通知");
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_notice_sign_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.red));
            // Shows sign_num over total_num, for example 3 and 10 give "3/10"; setText's return
            // value supports the chained setTextColor call.
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.red));
        } else if (2 == type) {
            //双向通知
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_notice_sign_textview_bg);
            holder.setText(R.id.tools_infomation_info_type, "双向通知");
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_notice_sign_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.red));
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.red));
        } else if (3 == type) {
            //普通资讯
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_info_textview_bg);
            holder.setText(R.id.tools_infomation_info_type, "普通资讯");
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_info_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.colorAccent));
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.colorAccent));
        } else if (4 == type) {
            //报名活动
            holder.setText(R.id.tools_infomation_info_type, "报名活动");
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_info_textview_bg);
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_info_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.colorAccent));
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.colorAccent));
        } else if (5 == type) {
            //调研
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_research_textview_bg);
            holder.setText(R.id.tools_infomation_info_type, "调研");
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_research_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.orange));
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.orange));
        } else if (6 == type) {
            //统计
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_statistical_textview_bg);
            holder.setText(R.id.tools_infomation_info_type, "统计");
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_statistical_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.green));
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.green));
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_my_publish;
    }

    /**
     * Maps column to a detail screen using the same groups as the badge: 1 and 2 go to the notice
     * sender, 3 and 4 to information, 5 to survey and 6 to statistics. Each screen gets the id in
     * a Bundle under "id", and any other column opens nothing.
     */
    private void startActivity(String id, int type) {
        switch (type) {
            case 1:
            case 2:
                Intent sendNotice = new Intent(mContext, SenderNoticeActivity.class);
                Bundle noticeBunle = new Bundle();
                noticeBunle.putString("id", id);
                sendNotice.putExtras(noticeBunle);
                mContext.startActivity(sendNotice);
                break;
            case 3:
            case 4:
                Intent sendInformation = new Intent(mContext, SenderInformationActivity.class);
                Bundle informationBunle = new Bundle();
                informationBunle.putString("id", id);
                sendInformation.putExtras(informationBunle);
                mContext.startActivity(sendInformation);
                break;
            case 5:
                //调研
                Intent sendSurvey = new Intent(mContext, SenderSurveyActivity.class);
                Bundle surveyBunle = new Bundle();
                surveyBunle.putString("id", id);
                sendSurvey.putExtras(surveyBunle);
                mContext.startActivity(sendSurvey);
                break;
            case 6:
                //统计
                Intent sendStatistics = new Intent(mContext, SenderStatisticsActivity.class);
                Bundle staticsBunle = new Bundle();
                staticsBunle.putString("id", id);
                sendStatistics.putExtras(staticsBunle);
                mContext.startActivity(sendStatistics);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        ShareResponseJson response = new ShareResponseJson();
        response.parse(result);
        if (response.code == 1) {
            ToastUtils.getInstance().show("删除成功");
            // The reload goes through the owner; the adapter never removes the row from mDatas
            // itself.
            mRefresh.refresh();
        } else {
            ToastUtils.getInstance().show(response.msg);
        }
    }

    @Override
    public void onRequestFailed(String result, int tag) {
        ToastUtils.getInstance().show(result);
    }

    public interface OnClickItemCheckListenter {
        public void onItemCheck();
    }

    @Override
    public void initView(final BaseViewHolder holder) {
        super.initView(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping the third row gives position 2 and opens mDatas.get(2).
                final int layoutPosition = holder.getLayoutPosition();
                Tools tool = mDatas.get(layoutPosition);
                // column_id, not the item's own id, names the detail record; concatenating with ""
                // turns it into the String extra.
                startActivity(tool.column_id + "", tool.column);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final int layoutPosition = holder.getLayoutPosition();
                final Tools tool = mDatas.get(layoutPosition);
                DeleteDialog deleteDialog = new DeleteDialog(mContext);
                deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // The delete sends tool.id and column, unlike the tap, which uses
                        // column_id; the result returns through this adapter's response handlers.
                        deleteDao.sendRequest(delTag, tool.id, tool.column);
                    }
                });
                deleteDialog.show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    public void setOnClickItemCheckListenter(OnClickItemCheckListenter onClickItemCheckListenter) {
        this.onClickItemCheckListenter = onClickItemCheckListenter;
    }
}
