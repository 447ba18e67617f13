/*
 * Wraps each page in a shared shell inflated from a base layout: a title bar above an EmptyLayout
 * that holds a content frame. initBaseLayout builds the shell on the first setContentView and
 * reuses it after that; the page view goes into the frame, and the shell becomes the window
 * content. The title-bar setters, listeners and status calls work on views that exist only after
 * that first setContentView, except setTitle, which remembers its value. The activity also owns
 * one reusable ProgressDialog and a lazily inflated error view, and it creates a SwipeBackLayout
 * in onCreate and attaches it in onPostCreate.
 */
package com.galsatra.framelib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.R;
import com.galsatra.framelib.event.listener.UIEventListener;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.ErrorPageView;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 页面基类：setContentView 把页面内容放进“标题栏 + {@link EmptyLayout}”的外壳里。
 * 标题栏左边默认调用 {@link #onLeftClick()}（关闭页面），右边文字/按钮默认调用 {@link #onRightClick()}；
 * 另有加载对话框、错误页、界面事件回调和左缘右滑返回。
 */
public class BaseActivity extends AppCompatActivity implements UIEventListener {

    /**
     * Both fields point at this activity and are null until onCreate runs.
     */
    protected Context mContext;
    protected Activity mActivity;

    private RelativeLayout rootLayout;
    private View titleBar;
    private TextView titleText;
    private TextView leftText;
    private TextView rightText;
    private ImageView rightBtn;
    private EmptyLayout emptyLayout;
    private FrameLayout contentLayout;
    /**
     * Holds a title set before the shell exists, so initBaseLayout can apply it once the title
     * view is found.
     */
    private CharSequence titleStr;

    private ProgressDialog loadingDialog;
    private ErrorPageView errorPageView;
    private SwipeBackLayout swipeBackLayout;
    /**
     * Read only while the shell is first built; changing it afterwards has no effect.
     */
    private boolean statusBarEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // The layout is only created here; it is attached in onPostCreate, after the subclass's
        // onCreate has normally called setContentView.
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * 是否用标题栏的颜色给状态栏着色，须在 setContentView 之前调用
     */
    public void setStatusBarEnald(boolean enable) {
        statusBarEnable = enable;
    }

    /**
     * On later calls the shell is kept and only the content frame is cleared, so custom listeners,
     * right-side text and the title survive a second setContentView.
     */
    private void initBaseLayout() {
        if (rootLayout != null) {
            contentLayout.removeAllViews();
            return;
        }
        // Inflated without a parent because super.setContentView attaches it as the whole window
        // content.
        rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.framelib_layout_base, null);
        titleBar = rootLayout.findViewById(R.id.framelib_title_bar);
        titleText = (TextView) rootLayout.findViewById(R.id.framelib_title_text);
        leftText = (TextView) rootLayout.findViewById(R.id.framelib_title_left);
        rightText = (TextView) rootLayout.findViewById(R.id.framelib_title_right_text);
        rightBtn = (ImageView) rootLayout.findViewById(R.id.framelib_title_right_btn);
        emptyLayout = (EmptyLayout) rootLayout.findViewById(R.id.framelib_empty_layout);
        contentLayout = (FrameLayout) rootLayout.findViewById(R.id.framelib_content);
        if (titleStr != null) {
            titleText.setText(titleStr);
        }
        // The listeners call the overridable methods, so subclasses change behaviour by overriding
        // onLeftClick or onRightClick; the setOn...ClickListener methods replace these listeners
        // entirely.
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        View.OnClickListener right = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        };
        rightText.setOnClickListener(right);
        rightBtn.setOnClickListener(right);
        // The status bar is tinted with a fixed color, and only when the shell is first built.
        if (statusBarEnable) {
            LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The page layout is inflated directly into the content frame (attachToRoot is true);
        // after that, the whole shell is set as the content.
        initBaseLayout();
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
        super.setContentView(rootLayout);
    }

    @Override
    public void setContentView(View view) {
        // The added view always fills the frame, and any layout params it carried are replaced.
        initBaseLayout();
        contentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(rootLayout);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is stored so that a title set in onCreate before setContentView still appears
        // once the shell is built.
        super.setTitle(title);
        titleStr = title;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void showTitle(boolean show) {
        if (titleBar != null) {
            titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The right-side text and image are exclusive, so showing one hides the other. This and the
     * following setters need setContentView first; otherwise the view fields are still null.
     */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.GONE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightBtnRes(int resId) {
        rightBtn.setImageResource(resId);
        rightBtn.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
    }

    public void setOnLeftBtnClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setOnRightTextClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setOnRightBtnClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    /**
     * 标题栏左边（返回）
     */
    public void onLeftClick() {
        finish();
    }

    /**
     * 标题栏右边的文字或按钮
     */
    public void onRightClick() {
    }

    /**
     * Does nothing before setContentView.
     */
    public void showLayoutStatus(EmptyLayout.Status status) {
        if (emptyLayout != null) {
            emptyLayout.setStatus(status);
        }
    }

    /**
     * 在页面布局里的 viewStub 处显示错误/无数据页
     */
    public void showError(ViewStub viewStub, String errorText, int errorIcon) {
        // A ViewStub can be inflated only once, so the resulting view is kept; later calls ignore
        // viewStub and only update the text, the icon and the visibility.
        if (errorPageView == null) {
            viewStub.setLayoutResource(R.layout.framelib_stub_error);
            errorPageView = (ErrorPageView) viewStub.inflate();
        }
        errorPageView.setErrorText(errorText);
        errorPageView.setErrorIco(errorIcon);
        errorPageView.setVisibility(View.VISIBLE);
    }

    public void hiddenError() {
        if (errorPageView != null) {
            errorPageView.setVisibility(View.GONE);
        }
    }

    public void showDialogLoading() {
        showDialogLoading("加载中...");
    }

    public void showDialogLoading(String text) {
        // A finishing activity gets no dialog at all.
        if (isFinishing()) return;
        // One dialog is reused for the life of the activity; calling this again while it is
        // showing only changes the message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void setLoadingText(String text) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(text);
        }
    }

    public boolean isShowLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void dismissDialogLoading() {
        if (isShowLoading()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * These shortcuts build an explicit Intent to cls; a null bundle adds no extras.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleUIEvent(Message msg) {
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing before the activity's window goes away.
        dismissDialogLoading();
        super.onDestroy();
    }
}
