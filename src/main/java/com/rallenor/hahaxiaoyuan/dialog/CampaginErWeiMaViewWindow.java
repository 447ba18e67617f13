/*
 * A full-screen popup shows a campaign QR code image with a title. The constructor inflates the
 * layout and wires up the taps, setDataView fills in the image and title, and showPopupWindow
 * either shows the popup centered or closes it if it is already open. Tapping the backdrop or the
 * download icon dismisses it.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class CampaginErWeiMaViewWindow extends PopupWindow {
    private final int GROUP_ID_INDEX = 1, SENDSHARE_INDEX = 2;
    private Context context;
    private BaseViewHolder viewHolder;
    private View conentView;
    private int group_id, type;

    public CampaginErWeiMaViewWindow(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = ctx;
        conentView = inflater.inflate(R.layout.window_campagin_erweima_view, null);
        viewHolder = new BaseViewHolder(ctx, conentView);
        conentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup on platform versions that require one.
        setBackgroundDrawable(new BitmapDrawable());
        viewHolder.setOnClickListener(R.id.mainView, (View v) -> {
            dismiss();
        });

        // Giving the content panel its own listener makes it consume taps, so they never reach
        // mainView and close the window.
        viewHolder.setOnClickListener(R.id.ly_content, (View v) -> {

        });

        viewHolder.setOnClickListener(R.id.iv_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        viewHolder.setOnClickListener(R.id.iv_share, (View v) -> {

        });

    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Calling this again while the popup is open works as a toggle and closes it.
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void setDataView(String img, String title) {
        if (viewHolder != null) {
            viewHolder.setImageUrl(R.id.img_code, img)
                    .setText(R.id.tv_title, title);
        }
    }
}
