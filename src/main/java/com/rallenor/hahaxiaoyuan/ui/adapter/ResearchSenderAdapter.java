/*
 * Shows survey results for the sender, with each question listing its options and each option
 * showing a title, a vote count, a progress bar and a percentage. The percentage and the bar both
 * use the total that setTotal_feedback_num sets before binding.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ResearchQuestionInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.List;

public class ResearchSenderAdapter extends RecyclerBaseAdapter<ResearchQuestionInfo> {

    private LinearLayout llQuestion;
    /**
     * This must be set before binding, or the bars and percentages use 0.
     */
    private int total_feedback_num;

    public void setTotal_feedback_num(int total_feedback_num) {
        this.total_feedback_num = total_feedback_num;
    }

    public ResearchSenderAdapter(Context context) {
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
                holder.setText(R.id.item_research_question, info.i+"."+info.title + "(最多选" + info.num + "项)");
                llQuestion = (LinearLayout) holder.findViewById(R.id.item_research_llayout);
                setQuestion(info.questList);
            }
        }
    }

    private void setQuestion(final List<ResearchQuestionInfo.QuestInfo> questList) {
        // Old option rows are removed first, because the row view may be recycled and would
        // otherwise keep them.
        llQuestion.removeAllViews();
        if (questList != null && questList.size() != 0) {
            for (final ResearchQuestionInfo.QuestInfo info: questList) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_sesearch_question_sender,null);
                BaseViewHolder holder = new BaseViewHolder(mContext,view);
                // An exception while filling one option is printed, and the row is still added,
                // keeping whatever it had filled so far.
                try {
                    holder.setText(R.id.tv_title, info.title).setText(R.id.tv_user_id_num, info.user_id_num + "票");
                    ProgressBar pb_progressbar = (ProgressBar) holder.findViewById(R.id.pb_progressbar);
                    // The bar's maximum is the total and its progress is this option's votes, so 3
                    // of 8 fills about three eighths of it.
                    pb_progressbar.setMax(total_feedback_num);
                    pb_progressbar.setProgress(info.user_id_num);
                    // A zero total shows "0%" and never divides.
                    if (total_feedback_num != 0){
                        // Float division keeps the fraction, so 3 of 8 gives 37.5, which
                        // Math.round turns into "38%".
                        float progress = ((float)info.user_id_num/(float)total_feedback_num)*100;
                        holder.setText(R.id.tvProgress,Math.round(progress)+"%");
                    }else {
                        holder.setText(R.id.tvProgress,"0%");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                llQuestion.addView(view);
            }
        }
    }
}
