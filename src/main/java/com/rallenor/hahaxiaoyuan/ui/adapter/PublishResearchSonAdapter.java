/*
 * Edits the options of one question inside the question rows: each row binds the option name to
 * its OptionInfo through a watcher kept in the view's tag, a long press on the name asks to delete
 * the option, and a tap on the image sends a message to myHandler naming the question and option
 * so the image can be attached elsewhere. mDatas is the question's own optionInfoList, so edits
 * and deletions change the ResearchItem directly. setParentPosition and setMyHandler have to be
 * set before an image tap, since sendAddImgMsg reads both.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ResearchItem;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;

public class PublishResearchSonAdapter extends RecyclerBaseAdapter<ResearchItem.OptionInfo>{
    /**
     * Index of the owning question in the outer researchItemList, not its outer adapter position.
     */
    private int parentPosition;
    private Handler myHandler;

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setMyHandler(Handler myHandler) {
        this.myHandler = myHandler;
    }

    public PublishResearchSonAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if(mDatas!=null){
            final ResearchItem.OptionInfo info = mDatas.get(position);
            if (info.fileInfo!=null){
                holder.setImageUrl(R.id.item_img, info.fileInfo.url);
            } else {
                holder.setImageUrl(R.id.item_img, "");
            }
           final EditText et_name = (EditText) holder.findViewById(R.id.et_name);
           // The hint is 1-based: position 0 shows 选项1.
           et_name.setHint("选项"+(position+1)+"（长按删除）");
            // Rows are recycled, so the watcher from the previous bind is removed before
            // refilling; otherwise it would keep writing into the option the view showed before.
            if (et_name.getTag() != null) {
                if (et_name.getTag() instanceof TextWatcher) {
                    et_name.removeTextChangedListener((TextWatcher) et_name.getTag());
                }
            }
            if (TextUtils.isEmpty(info.name)) {
                et_name.setTextKeepState("");
            } else {
                et_name.setTextKeepState(info.name);
            }
            TextWatcher et_return_cash_edit_TextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied field stores "" rather than null.
                    if (TextUtils.isEmpty(s)) {
                        info.name = "";
                    } else {
                        info.name = String.valueOf(s);
                    }
                }
            };
            et_name.addTextChangedListener(et_return_cash_edit_TextWatcher);
            et_name.setTag(et_return_cash_edit_TextWatcher);
            //填充删除 选项的逻辑
            et_name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // getItemCount is the option count here: with two options deletion is refused,
                    // with three the dialog is shown. Returning true consumes the long press.
                    if(getItemCount()<=2){
                        ToastUtils.getInstance().show("选项不能少于2个");
                    }else{
                        showDialogDel(position);
                    }
                    return true;
                }
        });
            holder.setOnClickListener(R.id.item_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通知主线程为该选项添加图片
                    sendAddImgMsg(position);
                }
            });
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_publish_research_options;
    }

    /**
     * 删除选项弹出的dialog
     */
    private void showDialogDel(final int postion) {
        ZooerConstants.TwoBtnDialogInfo info = new ZooerConstants.TwoBtnDialogInfo() {

            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                mDatas.remove(postion);
                notifyDataSetChanged();
            }

            @Override
            public void onCancell() {

            }
        };
        info.titleRes="温馨提示";
        info.contentRes="确定要删除选项"+(postion+1)+"？";
        info.lBtnTxtRes="取消";
        info.rBtnTxtRes="确定";
        info.isOnTouchCancal=false;
        DialogUtils.show2BtnDialog(info);
    }

    /**
     * 点击选项的图片给主线程发送消息确定是添加那个问题哪个选项的图片
     * @param position
     */
    private void sendAddImgMsg(int position) {
        Message msg=new Message();
        msg.what=1;
        Bundle bundle=new Bundle();
        bundle.putInt("parentPosition",parentPosition);
        bundle.putInt("position",position);
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }
}
