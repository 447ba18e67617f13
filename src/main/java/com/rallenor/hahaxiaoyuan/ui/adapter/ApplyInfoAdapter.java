/*
 * Lists application fields, each with a title and an EditText whose text is written back into the
 * item's inputname as the user types. Views are recycled, so each bind first removes the watcher
 * left by the previous item, which is kept in the EditText's tag. It then sets the text and adds a
 * watcher tied to the new item.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.DocumentInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class ApplyInfoAdapter extends RecyclerBaseAdapter<DocumentInfo> {
    public EditText editText;
    public ApplyInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if(mDatas!=null){
            final DocumentInfo bean=mDatas.get(position);
            if(bean!=null){
                holder.setText(R.id.tv_title,bean.document);
                EditText etInput=(EditText) holder.findViewById(R.id.tv_content);
                // drop the watcher of the previously bound item before reusing this view
                if(etInput.getTag()!=null&&etInput.getTag() instanceof TextWatcher){
                    etInput.removeTextChangedListener((TextWatcher) etInput.getTag());
                }
                if (TextUtils.isEmpty(bean.inputname)){
                    // Set while no watcher is attached, so loading the text writes into no item;
                    // setTextKeepState keeps the cursor state.
                    etInput.setTextKeepState("");
                }else{
                    etInput.setTextKeepState(bean.inputname);
                }

                TextWatcher nameTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty input is stored as "" rather than null; typing "abc" stores "abc".
                        if (TextUtils.isEmpty(s))
                            bean.inputname="";
                        else
                        bean.inputname=String.valueOf(s);
                    }
                };
                etInput.addTextChangedListener(nameTextWatcher);
                // The tag keeps the watcher so the next bind of this view can remove it.
                etInput.setTag(nameTextWatcher);
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_write_applyinfo;
    }
}
