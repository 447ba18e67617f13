/*
 * Looks up the activity's views by id in a source view hierarchy and stores each one in a field of
 * the activity, then clears those same fields on unbind. The binding keeps the activity from
 * construction until unbind, and unbind may succeed only once, since a second call throws. Every
 * lookup must find a view of the stated type, or construction stops with an exception naming the
 * field.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;

public class SendFirstArticalActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private SendFirstArticalActivity target;


    @UiThread
    public SendFirstArticalActivity_ViewBinding(SendFirstArticalActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Source may be any root view that contains all these ids.
     */
    @UiThread
    public SendFirstArticalActivity_ViewBinding(final SendFirstArticalActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that message.
        target.setTital = Utils.findRequiredViewAsType(source, R.id.set_tital, "field 'setTital'", EditText.class);
        target.cbFocus = Utils.findRequiredViewAsType(source, R.id.cb_focus, "field 'cbFocus'", CheckBox.class);
        target.addArticalImg = Utils.findRequiredViewAsType(source, R.id.add_artical_img, "field 'addArticalImg'", ImageView.class);
        target.articalImgBg = Utils.findRequiredViewAsType(source, R.id.artical_img_bg, "field 'articalImgBg'", SimpleDraweeView.class);
        target.articalImgChange = Utils.findRequiredViewAsType(source, R.id.artical_img_change, "field 'articalImgChange'", SimpleDraweeView.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.tvArtical = Utils.findRequiredViewAsType(source, R.id.tv_artical, "field 'tvArtical'", TextView.class);
        target.tvEditArtical = Utils.findRequiredViewAsType(source, R.id.tv_edit_artical, "field 'tvEditArtical'", TextView.class);
        target.articalWebview = Utils.findRequiredViewAsType(source, R.id.artical_webview, "field 'articalWebview'", WebView.class);
        target.linerWebviewArtical = Utils.findRequiredViewAsType(source, R.id.liner_webview_artical, "field 'linerWebviewArtical'", LinearLayout.class);
        target.seeTv = Utils.findRequiredViewAsType(source, R.id.see_tv, "field 'seeTv'", TextView.class);
        target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
        target.selectSet = Utils.findRequiredViewAsType(source, R.id.select_set, "field 'selectSet'", LinearLayout.class);
        target.tvGetSend = Utils.findRequiredViewAsType(source, R.id.tv_get_send, "field 'tvGetSend'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", SimpleDraweeView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.selectSend = Utils.findRequiredViewAsType(source, R.id.select_send, "field 'selectSend'", LinearLayout.class);
        target.cbFocusCommunicate = Utils.findRequiredViewAsType(source, R.id.cb_focus_communicate, "field 'cbFocusCommunicate'", CheckBox.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    }

    /**
     * Overrides must call this so the fields still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the field be nulled at once while the views are still reached
        // through the copy.
        SendFirstArticalActivity target = this.target;
        // Guards against a double unbind, which would otherwise pass unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views, so they are not kept
        // alive past unbind.
        target.setTital = null;
        target.cbFocus = null;
        target.addArticalImg = null;
        target.articalImgBg = null;
        target.articalImgChange = null;
        target.rlBg = null;
        target.tvArtical = null;
        target.tvEditArtical = null;
        target.articalWebview = null;
        target.linerWebviewArtical = null;
        target.seeTv = null;
        target.tvSet = null;
        target.selectSet = null;
        target.tvGetSend = null;
        target.img_back = null;
        target.tvSend = null;
        target.selectSend = null;
        target.cbFocusCommunicate = null;
        target.btnSend = null;
    }
}
