/*
 * Backs an editable list of statistical projects, each with a question field and an answer field
 * whose text is written straight back into a PublishStatisticalItemInfo. Rows are read from
 * infoList, not from the base adapter's data, and the constructor seeds one blank project so the
 * list starts with one entry. Long-pressing a row or either field asks to delete that project,
 * which is refused while only one remains. After a confirmed delete, a full rebind renumbers the
 * titles.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.PublishStatisticalItemInfo;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.utils.NumberToChinese;

import java.util.ArrayList;

public class PublishStatisticalItemAdapter extends RecyclerBaseAdapter<PublishStatisticalItemInfo> {
    /**
     * Gives both the row count and the bound items; callers read the edited values back through
     * getInfoList.
     */
    private ArrayList<PublishStatisticalItemInfo> infoList=new ArrayList<>();
    public PublishStatisticalItemAdapter(Context context) {
        super(context);
        PublishStatisticalItemInfo info=new PublishStatisticalItemInfo();
        infoList.add(info);
    }

    public ArrayList<PublishStatisticalItemInfo> getInfoList() {
        return infoList;
    }

    /**
     * Swaps the backing list without refreshing the view, so the rows change only when the adapter
     * is next notified.
     */
    public void setInfoList(ArrayList<PublishStatisticalItemInfo> infoList) {
        this.infoList = infoList;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        final PublishStatisticalItemInfo info=infoList.get(position);
        // Titles count from one: position 0 passes "1" to NumberToChinese.
        holder.setText(R.id.tv_title,"项目"+ NumberToChinese.toChinese(""+(position+1)));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialogDel(position);
                return true;
            }
        });

        final EditText publish_statistical_object_question= (EditText) holder.findViewById(R.id.publish_statistical_object_question);
        publish_statistical_object_question.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialogDel(position);
                return true;
            }
        });
        // Drop the watcher left over from a previous binding of this recycled view
        if(publish_statistical_object_question.getTag()!=null&&publish_statistical_object_question.getTag() instanceof TextWatcher){
            publish_statistical_object_question.removeTextChangedListener((TextWatcher)publish_statistical_object_question.getTag());
        }
        // The old watcher is removed before the text is set, so loading this item's title cannot
        // write into the item that was bound to this view before.
        if (TextUtils.isEmpty(info.title)){
            publish_statistical_object_question.setTextKeepState("");
        }else {
            publish_statistical_object_question.setTextKeepState(info.title);
        }

        // Writes every edit into this row's info object. The tag keeps the watcher so the next
        // bind of this view can remove it.
        TextWatcher watcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    info.title="";
                }else {
                    info.title=String.valueOf(s);
                }
            }
        };
        publish_statistical_object_question.addTextChangedListener(watcher);
        publish_statistical_object_question.setTag(watcher);


        final EditText publish_statistical_object_answer= (EditText) holder.findViewById(R.id.publish_statistical_object_answer);
        publish_statistical_object_answer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialogDel(position);
                return true;
            }
        });

        // Same remove, set, re-add order as the question field, applied to the answer text in
        // info.context.
        if(publish_statistical_object_answer.getTag()!=null&&publish_statistical_object_answer.getTag() instanceof TextWatcher){
            publish_statistical_object_answer.removeTextChangedListener((TextWatcher)publish_statistical_object_answer.getTag());
        }
        if (TextUtils.isEmpty(info.context)){
            publish_statistical_object_answer.setTextKeepState("");
        }else {
            publish_statistical_object_answer.setTextKeepState(info.context);
        }

        TextWatcher watcher1= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    info.context="";
                }else {
                    info.context=String.valueOf(s);
                }

            }
        };
        publish_statistical_object_answer.addTextChangedListener(watcher1);
        publish_statistical_object_answer.setTag(watcher1);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_publish_statistical_project_add;
    }
    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * Example: with three projects, a long-press on position 1 asks about project "2". Confirming
     * removes index 1 and rebinds, so the old third project becomes the second.
     */
    private void showDialogDel(final int postion){
        // At least one project must remain, so with a single item only a toast is shown.
        if (infoList.size()==1){
            ToastUtils.getInstance().show("项目最少1个");
        }else {
            ZooerConstants.TwoBtnDialogInfo info=new ZooerConstants.TwoBtnDialogInfo() {
                @Override
                public void onLeftBtnClick() {

                }
                @Override
                public void onRightBtnClick() {
                    // Removes by the index captured at bind time. notifyDataSetChanged then
                    // rebinds every row, so the captured indices and titles match the new order.
                    infoList.remove(postion);
                    notifyDataSetChanged();
                }
                @Override
                public void onCancell() {

                }
            };
            info.titleRes="温馨提示";
            info.contentRes="确定要删除项目"+NumberToChinese.toChinese(""+(postion+1))+"？";
            info.lBtnTxtRes="取消";
            info.rBtnTxtRes="确定";
            info.isOnTouchCancal=false;
            DialogUtils.show2BtnDialog(info);
        }
    }
}
