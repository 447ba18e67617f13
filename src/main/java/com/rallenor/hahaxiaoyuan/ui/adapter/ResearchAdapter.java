/*
 * Shows survey questions for answering, with each row showing a numbered title with its choice
 * limit and a nested layout rebuilt with one checkbox row per option. Checking an option writes
 * its isCheck flag, and a check that would go past the limit is undone at once. When is_read is
 * non-zero every checkbox is disabled. Tapping an option's image opens PhotoWallActivity with that
 * single image.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ResearchQuestionInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ResearchAdapter extends RecyclerBaseAdapter<ResearchQuestionInfo> {

    /**
     * Reassigned on every bind and used straight away by setQuestion, so it only ever refers to
     * the row being bound.
     */
    private LinearLayout llQuestion;
    /**
     * 0 lets options be checked, and any other value locks them. It must be set before binding to
     * take effect.
     */
    private int is_read;

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
    public ResearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_research;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            final ResearchQuestionInfo info = mDatas.get(position);
            if (info != null) {
                // For example, i=2, title "Color" and num=3 give "2.Color(最多选3项)".
                holder.setText(R.id.item_research_question, info.i+"."+info.title + "(最多选" + info.num + "项)");
                llQuestion = (LinearLayout) holder.findViewById(R.id.item_research_llayout);
                setQuestion(info.questList, info.num);
            }
        }
    }

    private void setQuestion(final List<ResearchQuestionInfo.QuestInfo> questList, final int num) {
        // The row view may be recycled, so without this step the options from earlier binds would
        // pile up.
        llQuestion.removeAllViews();
        if (questList != null && questList.size() != 0) {
            for (final ResearchQuestionInfo.QuestInfo info: questList) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_research_question,null);
                BaseViewHolder holder = new BaseViewHolder(mContext,view);
                // An empty title or image leaves that view as the layout defines it.
                if (!TextUtil.isEmpty(info.title)) {
                    holder.setText(R.id.item_question_name, info.title);
                }
                if (!TextUtil.isEmpty(info.image)) {
                    holder.setImageUrl(R.id.item_question_img, info.image);
                }
                CheckBox item_question_cb = (CheckBox) holder.findViewById(R.id.item_question_cb);
                // The state is restored before the listener is attached, so restoring it does not
                // run the limit check.
                item_question_cb.setChecked(info.isCheck);
                if (is_read == 0) {
                    item_question_cb.setClickable(true);
                    item_question_cb.setEnabled(true);
                }else {
                    item_question_cb.setClickable(false);
                    item_question_cb.setEnabled(false);
                }
                item_question_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The count does not include this option yet, because its isCheck is still
                        // false. With num=2 and two options checked, a third check finds 2, which
                        // equals num, and is reverted.
                        if (isChecked){
                            int count = 0;
                            for (ResearchQuestionInfo.QuestInfo info:questList){
                                if (info.isCheck){
                                    count ++;
                                }
                            }
                            if (count == num){
                                // Unchecking fires this listener again with isChecked false, which
                                // only writes false to the flag.
                                buttonView.setChecked(false);
                                return;
                            }
                        }
                        // This is the outer option's flag, since the loop variable above shadows
                        // it only inside that loop.
                        info.isCheck = isChecked;
                    }
                });
                holder.setOnClickListener(R.id.item_question_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imgList = new ArrayList<String>();
                        imgList.add(info.image);
                        Bundle mbundle = new Bundle();
                        // The image list has a single entry, so the wall opens at index 0.
                        mbundle.putInt("position", 0);
                        mbundle.putStringArrayList("img", imgList);
                        Intent intent = new Intent(mContext, PhotoWallActivity.class);
                        intent.putExtras(mbundle);
                        mContext.startActivity(intent);
                    }
                });
                llQuestion.addView(view);
            }
        }
    }
}
