/*
 * Shows a full-screen publish menu over a blurred snapshot of the current screen and sends each
 * entry tap to a publish, scan or picker screen. getInstance binds the shared instance to an
 * Activity, and _show builds the window and snapshot on first use and plays the open animations.
 * Each entry and the background get their own MViewClick. Entries 1 to 5 first ask PublishLimitDao
 * for the user's publishing power; the reply comes back to the same MViewClick, which reads
 * clickType to choose the screen. _close dismisses the window and replaces the shared instance, so
 * the next getInstance and _show start again from scratch.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.UIUtils;
import com.rallenor.hahaxiaoyuan.Model.PublishLimitDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.engine.GlideEngine;
import com.rallenor.hahaxiaoyuan.json.response.PublishLimitResponJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishInformationActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishLectureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishNoticeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishResearchActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.QRCodeCaptureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendArticleActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendPhotoorVidioActivity;

import org.json.JSONException;

public class PopupMenuUtil {


    /**
     * Overwritten by every getInstance call; activities are started from the last Activity passed
     * in. It lives on the shared instance, which _close replaces, so a closed menu keeps no Activity.
     */
    private Activity mContext;
    /**
     * Sent as the request tag to PublishLimitDao and matched in onRequestSuccess. Being a final
     * int set from a literal, it is a constant and can serve as a case label.
     */
    public final int powerTag = 1;
    /**
     * top and bottom hold the close-animation drop distances in pixels and are set in _createView;
     * both stay 0 until a window has been built.
     */
    int top = 0;
    int bottom = 0;
    /**
     * Keyframes for the open slide: start half the screen height below, rise 10 dp past the
     * resting place, then settle at 0. Example: heightPixels 1920 and density 3 give {960, -30,
     * 0}.
     */
    float[] animatorProperty = null;
    /**
     * Item index of the latest menu tap. onRequestSuccess reads it to pick the screen, so a tap on
     * another entry before the reply arrives changes which screen opens.
     */
    private int clickType;
    private PopupWindow popupWindow;
    private View rootVew;
    private RelativeLayout rlClick, re_layout;
    private LinearLayout llTest1, llTest2, llTest3, llTest4, llTest5, llTest6, llTest7, llTest8, llTest9, llTest10, llTest11;
    private ImageView ivBtn;
    private Handler mHandler = new Handler();
    private final int animDuration = 250;
    private static final String TAG = "PopupMenuUtil";
    private static final int REQUEST_CODE_CHOOSE_IMGS = 1;


    /**
     * Holder class, so the shared instance is created when getInstance first runs. INSTANCE is not
     * final because _close swaps in a new one.
     */
    private static class MenuUtilHolder {
        public static PopupMenuUtil INSTANCE = new PopupMenuUtil();
    }

    /**
     * Each call rebinds the shared instance to the given Activity and returns it. A reference kept
     * from before _close points to the replaced instance, which getInstance no longer returns.
     */
    public static PopupMenuUtil getInstance(Activity activity) {
        MenuUtilHolder.INSTANCE.mContext = activity;
        return MenuUtilHolder.INSTANCE;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before the int cast so positive results round to the nearest integer: with
        // density 3.0, 10 dp gives 30.5 and returns 30, and 10.2 dp gives 31.1 and returns 31.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    Toast toast = null;

    /**
     * One Toast is kept and its text replaced, rather than a new Toast being made on each call.
     */
    private void showToast(Context context, String toastStr) {
        if (toast == null)
            toast = Toast.makeText(context, toastStr, Toast.LENGTH_SHORT);
        else
            toast.setText(toastStr);
        toast.show();
    }

    /**
     * 打开弹窗时的旋转与位移动画
     */
    private void _openPopupWindowAction() {
        // The center button turns from 0 to 135 degrees; _rlClickAction turns it back from 135 to
        // 0.
        ObjectAnimator objectAnimator_rotation = ObjectAnimator.ofFloat(ivBtn, "rotation", 0, 135);
        objectAnimator_rotation.setDuration(200);
        objectAnimator_rotation.start();

        // Entries 1 to 9 slide up along animatorProperty, entries 1, 4, 5, 8 and 9 over 500 ms and
        // the others over 430 ms. Entries 10 and 11 get no animation here.
        _startAnimation(llTest1, 500, animatorProperty);
        _startAnimation(llTest2, 430, animatorProperty);
        _startAnimation(llTest3, 430, animatorProperty);
        _startAnimation(llTest4, 500, animatorProperty);
        _startAnimation(llTest5, 500, animatorProperty);
        _startAnimation(llTest6, 430, animatorProperty);
        _startAnimation(llTest7, 430, animatorProperty);
        _startAnimation(llTest8, 500, animatorProperty);
        _startAnimation(llTest9, 500, animatorProperty);
    }

    public void _rlClickAction() {

        // Both views exist only after _createView, so a call before the first _show does nothing.
        if (ivBtn != null && rlClick != null) {
            ObjectAnimator objectAnimator_rotation = ObjectAnimator.ofFloat(ivBtn, "rotation", 135, 0);
            objectAnimator_rotation.setDuration(300);
            objectAnimator_rotation.start();
            // Entries 1 to 4 drop by top (the full screen height) and entries 5 to 9 by bottom
            // (half of it).
            _closeAnimation(llTest1, 300, top);
            _closeAnimation(llTest2, 200, top);
            _closeAnimation(llTest3, 200, top);
            _closeAnimation(llTest4, 300, top);
            _closeAnimation(llTest5, 300, bottom);
            _closeAnimation(llTest6, 200, bottom);
            _closeAnimation(llTest7, 200, bottom);
            _closeAnimation(llTest8, 300, bottom);
            _closeAnimation(llTest9, 300, bottom);
            // Dismissal waits 300 ms, the length of the longest close animation, so the window
            // goes away after the entries have slid out.
            rlClick.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _close();
                }
            }, 300);
        }
    }

    public void _show(Context context, View view) {

        // A new window is built when none is open (_close clears popupWindow); a window that is
        // already showing is left as it is.
        if (null == popupWindow) {
            _createView(context, view);
        }
        if (!popupWindow.isShowing()) {
            // Gravity 0 with offsets 0 puts the MATCH_PARENT window over the whole screen of the
            // window that holds view.
            popupWindow.showAtLocation(view, 0, 0, 0);
            _openPopupWindowAction();
        }
    }

    /**
     * Builds the menu window over a blurred shot of the screen: entries ll_test1..ll_test11 pick
     * items 1 to 11, a tap anywhere else (rl_click) closes it.
     */
    private void _createView(Context context, View view) {
        // Inflated without a parent; the PopupWindow created at the end wraps this root at full
        // width and height.
        rootVew = LayoutInflater.from(context).inflate(R.layout.popup_publish_menu, null);
        re_layout = (RelativeLayout) rootVew.findViewById(R.id.re_layout);
        rlClick = (RelativeLayout) rootVew.findViewById(R.id.rl_click);
        // Index 0 marks the background, which MViewClick.onClick maps to the closing animation
        // instead of to a menu item.
        rlClick.setOnClickListener(new MViewClick(0, context));
        ivBtn = (ImageView) rootVew.findViewById(R.id.iv_btn);
        llTest1 = _item(R.id.ll_test1, 1, context);
        llTest2 = _item(R.id.ll_test2, 2, context);
        llTest3 = _item(R.id.ll_test3, 3, context);
        llTest4 = _item(R.id.ll_test4, 4, context);
        llTest5 = _item(R.id.ll_test5, 5, context);
        llTest6 = _item(R.id.ll_test6, 6, context);
        llTest7 = _item(R.id.ll_test7, 7, context);
        llTest8 = _item(R.id.ll_test8, 8, context);
        llTest9 = _item(R.id.ll_test9, 9, context);
        llTest10 = _item(R.id.ll_test10, 10, context);
        llTest11 = _item(R.id.ll_test11, 11, context);
        // Entries rise from half the screen height below; closing drops the upper rows a full
        // screen height and the lower ones half of it.
        int height = context.getResources().getDisplayMetrics().heightPixels;
        top = height;
        bottom = height / 2;
        animatorProperty = new float[]{bottom, -dip2px(context, 10), 0};
        View screen = view.getRootView();
        // The root view of the anchor's window is drawn into a bitmap of its own size, which
        // becomes the blurred backdrop. The view must already be laid out, because createBitmap
        // throws on a zero width or height.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        getBlurView(re_layout, shot);
        popupWindow = new PopupWindow(rootVew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Looks up an entry in rootVew and gives it a listener that carries its index, so rootVew must
     * be inflated before any call.
     */
    private LinearLayout _item(int id, int index, Context context) {
        LinearLayout item = (LinearLayout) rootVew.findViewById(id);
        item.setOnClickListener(new MViewClick(index, context));
        return item;
    }

    public void _close() {
        // Only a window that is showing gets closed; otherwise nothing changes, and the shared
        // instance stays as it is.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            // A fresh shared instance drops this one's Activity and views; a pending publish-limit
            // reply still starts its screen from this instance's mContext.
            MenuUtilHolder.INSTANCE = new PopupMenuUtil();
        }
    }

    public boolean _isShowing() {
        // False when no window has been built on this instance.
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    /**
     * Listener for one entry or for the background. It also serves as the response callback of the
     * publish-limit request it starts, so the reply comes back to the object that handled the tap.
     */
    private class MViewClick implements View.OnClickListener, OnResponseCallback {
        public int index;
        public Context context;

        public MViewClick(int index, Context context) {
            this.index = index;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (index == 0) {
                _rlClickAction();
            } else {
                // Stored on the outer instance before any request, so the reply handler can tell
                // which entry led to it.
                clickType = index;
                //权限判断
                switch (index) {
                    case 1:

                        // Entries 1 to 5 need a chosen organization with a nonzero group_id. When
                        // one is set, a publish-limit request is sent and the menu stays open
                        // until its reply; otherwise a toast asks the user to choose an
                        // organization.
                        if (SettingManager.getInstance().getDBOrganiz() != null && SettingManager.getInstance().getDBOrganiz().group_id != 0) {
                            PublishLimitDao publishLimitDao = new PublishLimitDao(this);
                            publishLimitDao.sendRequest(powerTag);
                        } else {
                            ToastUtils.getInstance().show("请先选择组织");
                        }
                        break;
                    case 2:

                        if (SettingManager.getInstance().getDBOrganiz() != null && SettingManager.getInstance().getDBOrganiz().group_id != 0) {
                            PublishLimitDao publishLimitDao = new PublishLimitDao(this);
                            publishLimitDao.sendRequest(powerTag);
                        } else {
                            ToastUtils.getInstance().show("请先选择组织");
                        }
                        break;
                    case 3:

                        if (SettingManager.getInstance().getDBOrganiz() != null && SettingManager.getInstance().getDBOrganiz().group_id != 0) {
                            PublishLimitDao publishLimitDao = new PublishLimitDao(this);
                            publishLimitDao.sendRequest(powerTag);
                        } else {
                            ToastUtils.getInstance().show("请先选择组织");
                        }

                        break;
                    case 4:

                        if (SettingManager.getInstance().getDBOrganiz() != null && SettingManager.getInstance().getDBOrganiz().group_id != 0) {
                            PublishLimitDao publishLimitDao = new PublishLimitDao(this);
                            publishLimitDao.sendRequest(powerTag);
                        } else {
                            ToastUtils.getInstance().show("请先选择组织");
                        }

                        break;
                    case 5:

                        if (SettingManager.getInstance().getDBOrganiz() != null && SettingManager.getInstance().getDBOrganiz().group_id != 0) {
                            PublishLimitDao publishLimitDao = new PublishLimitDao(this);
                            publishLimitDao.sendRequest(powerTag);
                        } else {
                            ToastUtils.getInstance().show("请先选择组织");
                        }
                        break;
                    case 6://扫码
                        // Scanning opens directly, with no organization or permission check, and
                        // the menu is left open.
                        mContext.startActivity(new Intent(mContext, QRCodeCaptureActivity.class));
                        break;
                    case 7://讲座发布
                        // With no user info neither branch runs: no toast, no screen, and the menu
                        // stays open. Otherwise is_room 1 opens the lecture form, any other value
                        // shows a toast, and the menu closes in both cases.
                        if (UserInfoManager.getInstance().getUserInfo() != null) {
                            if (UserInfoManager.getInstance().getUserInfo().is_room == 1) {
                                mContext.startActivity(new Intent(mContext, PublishLectureActivity.class));
                            } else {
                                ToastUtils.getInstance().show("请先到我的-我的讲座间 去创建讲座间");
                            }
                            _close();
                        }
                        break;
                    case 8://讲座系列

                        if (UserInfoManager.getInstance().getUserInfo() != null) {
                            if (UserInfoManager.getInstance().getUserInfo().is_room == 1) {
                                mContext.startActivity(new Intent(mContext, PublishLectureSeriesActivity.class));
                            } else {
                                ToastUtils.getInstance().show("请先到我的-我的讲座间 去创建讲座间");
                            }
                            _close();
                        }
                        break;
                    case 9://文章

                        mContext.startActivity(new Intent(mContext, SendArticleActivity.class));
                        _close();
                        break;
                    case 10://图片

                        // Asks mContext to pick up to nine images with the camera off, tagged with
                        // REQUEST_CODE_CHOOSE_IMGS (1); the menu is not closed here.
                        Picker.from(mContext)
                                .count(9)
                                .enableCamera(false)
                                .setEngine(new GlideEngine())
                                .forResult(REQUEST_CODE_CHOOSE_IMGS);
                        break;
                    case 11://视频
                        mContext.startActivity(new Intent(mContext, SendPhotoorVidioActivity.class));
                        _close();

                        break;
                }
            }

        }

        @Override
        public void onRequestSuccess(String result, int t) throws JSONException {
            // Only replies tagged powerTag are handled; any other tag is ignored.
            switch (t) {
                case powerTag:
                    PublishLimitResponJson responJson = new PublishLimitResponJson();
                    responJson.parse(result);
                    // With code 1 the menu closes first, then power 1 or 2 opens the screen that
                    // matches clickType and any other power shows a no-permission toast. Any other
                    // code shows responJson.msg and leaves the menu open.
                    if (responJson.code == 1) {
                        _close();
                        if (responJson.power == 1 || responJson.power == 2) {
                            if (clickType == 1) {
                                // mContext is this instance's field, so it still holds the
                                // Activity after _close has put a new shared instance in place.
                                mContext.startActivity(new Intent(mContext, PublishPhotoActivity.class));
                            } else if (clickType == 2) {
                            } else if (clickType == 3) {
                                mContext.startActivity(new Intent(mContext, PublishNoticeActivity.class));

                            } else if (clickType == 4) {
                                mContext.startActivity(new Intent(mContext, PublishResearchActivity.class));

                            } else if (clickType == 5) {
                                mContext.startActivity(new Intent(mContext, PublishInformationActivity.class));

                            }
                        } else {
                            ToastUtils.getInstance().show("普通用户没有操作权限");
                        }

                    } else {
                        ToastUtils.getInstance().show(responJson.msg);

                    }
                    break;

            }
        }

        @Override
        public void onRequestFailed(String Errormsg, int t) {
            // A failed request only shows the error text, and the menu stays open.
            ToastUtils.getInstance().show(Errormsg);
        }
    }

    /**
     * 关闭动画
     */
    private void _closeAnimation(View view, final int d, final int j) {
        // Starts from translationY 0 every time, so an entry that has not finished its open
        // animation jumps to 0 before it drops by j pixels over d ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, j);
        objectAnimator.setDuration(d);
        objectAnimator.start();

    }

    /**
     * 开始动画
     */
    private void _startAnimation(View view, final int d, float[] f) {

        // Each array element becomes a keyframe, spaced evenly over d ms, so the three values of
        // animatorProperty give a rise, an overshoot and a settle.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", f);
        objectAnimator.setDuration(d);
        objectAnimator.start();
    }

    private View getBlurView(View view, Bitmap bmp) {

        // Scales the shot to a third per side before blurring: a 1080 by 1920 shot becomes 360 by
        // 640, one ninth of the pixels, and it is stretched back up when used as the background.
        bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 3, bmp.getHeight() / 3, false);
        // UIUtils.getBlurBitmap gets radius 25 and the Activity from the latest getInstance call,
        // and the result becomes the background of re_layout.
        bmp = UIUtils.getBlurBitmap(mContext, bmp, 25);
        Drawable d = new BitmapDrawable(null, bmp);
        view.setBackgroundDrawable(d);
        alphaAnim(view, 1, 1, animDuration);
        return view;
    }

    private void alphaAnim(View v, int start, int end, int d) {
    }

}
