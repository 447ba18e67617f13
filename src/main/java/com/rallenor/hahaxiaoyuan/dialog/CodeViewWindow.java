/*
 * A full-screen popup shows a share code with an image, a cover, a title and text, and asks
 * CodeViewModel for share info whenever data is set. setDataView fills the views, stores the group
 * id and type, and then calls registers, which sends either a group or a user share request. The
 * model reports back through this class's OnResponseCallback methods. A failed request shows the
 * returned message as a toast.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.CodeViewModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareInfoResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import org.json.JSONException;

public class CodeViewWindow extends PopupWindow implements OnResponseCallback {
    private final int GROUP_ID_INDEX = 1, SENDSHARE_INDEX = 2;
    private CodeViewModel codeViewModel;

    private BaseViewHolder viewHolder;
    private View conentView;
    private int group_id, type;   // 0 群  1 用户

    public CodeViewWindow(Context ctx) {
        // The window passes itself as the callback, so request results arrive in onRequestSuccess
        // and onRequestFailed.
        codeViewModel = new CodeViewModel(this);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.window_code_view, null);
        viewHolder = new BaseViewHolder(ctx, conentView);
        conentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());
        viewHolder.setOnClickListener(R.id.mainView, (View v) -> {
            dismiss();
        });

        // This listener consumes taps on the content panel so they do not bubble up to mainView
        // and dismiss the window.
        viewHolder.setOnClickListener(R.id.ly_content, (View v) -> {

        });

        viewHolder.setOnClickListener(R.id.iv_share, (View v) -> {

        });

    }

    private void registers() {
        // Type 0 sends a group request with the stored group id and index 1; any other type sends
        // a user request with index 2.
        if (type == 0) {
            codeViewModel.sendShareGroup(group_id, GROUP_ID_INDEX);
        } else {
            codeViewModel.sendShareUser(SENDSHARE_INDEX);
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void setDataView(String img, String cover, String title, String content, int group_id, int type) {
        if (viewHolder != null) {
            viewHolder.setImageUrl(R.id.img_code, img).setImageUrl(R.id.img_head, cover)
                    .setText(R.id.tv_title, title).setText(R.id.tv_context, content);
        }
        // The fields are assigned before registers runs because it reads them, and each call sends
        // a new request.
        this.group_id = group_id;
        this.type = type;
        registers();
    }


    @Override
    public void onRequestSuccess(String info, int reqCode) throws JSONException {
        ShareInfoResponseJson responseJson = new ShareInfoResponseJson();
        responseJson.parse(info);
        if (responseJson != null && responseJson.shareInfo != null) {

        }
    }

    @Override
    public void onRequestFailed(String info, int reqCode) {
        // The failure text is shown exactly as it arrives, with no handling per request code.
        ToastUtils.getInstance().show(info);
    }
}
