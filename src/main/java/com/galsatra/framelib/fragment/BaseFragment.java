/*
 * Builds one rootView per fragment instance from the same base layout the activity uses, placing
 * createContentView's result in the content frame with the title bar hidden. Later onCreateView
 * calls return that same view after detaching it from its old parent, and onActivityCreated runs
 * startLoadView and refreshData only on its first call. Title, status, error page and the reusable
 * loading dialog act on fields set in the first onCreateView, so calls made before it do nothing.
 */
package com.galsatra.framelib.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.R;
import com.galsatra.framelib.event.listener.UIEventListener;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.ErrorPageView;

/**
 * Fragment 基类：createContentView 返回的内容放进“标题栏 + {@link EmptyLayout}”的 rootView 里；
 * 第一次创建视图后依次调用 {@link #startLoadView()} 和 {@link #refreshData(boolean)}（参数表示是否从被回收的
 * 状态恢复）。视图被 ViewPager 销毁重建时沿用同一个 rootView，不再重复加载。标题栏在页面设置标题
 * （{@link #setTitle(String)}）后才显示。
 */
public abstract class BaseFragment extends Fragment implements UIEventListener {

    /**
     * mContext is set in onAttach; layoutInflater is replaced on every onCreateView.
     */
    protected Context mContext;
    protected LayoutInflater layoutInflater;
    protected RelativeLayout rootView;

    private View titleBar;
    private TextView titleText;
    private EmptyLayout emptyLayout;
    /**
     * Set once and never reset, so startLoadView runs only once per fragment instance, even when
     * the view is recreated.
     */
    private boolean loaded;
    private ProgressDialog loadingDialog;
    private ErrorPageView errorPageView;

    /**
     * 页面内容，用 layoutInflater 加载
     */
    public abstract View createContentView();

    /**
     * 视图创建后初始化控件、发起首次加载
     */
    public abstract void startLoadView();

    public void refreshData(boolean isAutoRefresh) {
    }

    /**
     * 所在 ViewPager 翻到别的页时调用
     */
    public void onPageTurnBackground() {
    }

    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {
    }

    public void initTitle() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view itself;
            // container only supplies the layout params.
            rootView = (RelativeLayout) inflater.inflate(R.layout.framelib_layout_base, container, false);
            titleBar = rootView.findViewById(R.id.framelib_title_bar);
            titleBar.setVisibility(View.GONE);
            titleText = (TextView) rootView.findViewById(R.id.framelib_title_text);
            emptyLayout = (EmptyLayout) rootView.findViewById(R.id.framelib_empty_layout);
            rootView.findViewById(R.id.framelib_title_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClick();
                }
            });
            View content = createContentView();
            if (content != null) {
                ((FrameLayout) rootView.findViewById(R.id.framelib_content)).addView(content,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!loaded) {
            loaded = true;
            startLoadView();
            // True when the fragment is rebuilt from saved state, for example after the process
            // was recreated; false on a normal first creation.
            refreshData(savedInstanceState != null);
        }
    }

    /**
     * 视图是否已创建并执行过 startLoadView
     */
    public boolean isAlreadyOncreate() {
        return loaded;
    }

    /**
     * 在 rootView 里查找控件，视图创建前返回 null
     */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void showTitle(boolean show) {
        if (titleBar != null) {
            titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title) {
        // Ignored before the view exists; otherwise it also reveals the title bar that starts
        // hidden.
        if (titleText != null) {
            titleText.setText(title);
            showTitle(true);
        }
    }

    /**
     * 标题栏左边（返回）：关闭所在页面
     */
    public void onLeftClick() {
        // Finishes the host activity; a detached fragment does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onRightClick() {
    }

    public void showLayoutStatus(EmptyLayout.Status status) {
        if (emptyLayout != null) {
            emptyLayout.setStatus(status);
        }
    }

    public void showError(ViewStub viewStub, String errorText, int errorIcon) {
        // As in the activity, only the first stub is inflated, and later calls reuse that error
        // view.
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

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String text) {
        // A detached fragment or a finishing activity gets no dialog; the dialog stays bound to
        // the activity present when it was first created.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed when the fragment itself is destroyed, not when only its view
        // is.
        dismissLoading();
        super.onDestroy();
    }
}
