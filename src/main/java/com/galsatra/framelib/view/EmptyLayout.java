/*
 * Wraps a single content child declared in XML with a loading overlay and an error page, showing
 * one of the three at a time. The constructors create both overlays, and onFinishInflate captures
 * the content child and stacks the overlays after it. setShowLoading, setStatus and showError
 * touch contentView, so they only work once inflation has finished. The status field records the
 * last state requested through setStatus or showError, and setBelow moves the whole layout beneath
 * another view once that view has been measured.
 */
package com.galsatra.framelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsatra.framelib.R;
import com.galsatra.framelib.utlis.TextUtil;

/**
 * emptyLayout
 */
public class EmptyLayout extends RelativeLayout {

    private View contentView;

    /**
     * Starts as NORMAL, matching the visibility that onFinishInflate sets up; inside this class it
     * is only written, and getStatus is the one place that reads it.
     */
    private Status status = Status.NORMAL;

    private LoadingView loadingLayout;

    private ErrorPageView errorLayout;


    public enum Status {
        NO_DATA,
        NORMAL,
        LOADING,
        NO_NETWORK,
    }


    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * Only NORMAL and LOADING change what is shown; NO_DATA and NO_NETWORK just update the stored
     * status, and the error page is shown through showError instead.
     */
    public void setStatus(Status status) {

        this.status = status;
        if (status == Status.NORMAL) {
            setShowLoading(false);
        } else if (status == Status.LOADING) {
            setShowLoading(true);
        } else if (status == Status.NO_DATA) {

        }
    }


    public EmptyLayout(Context context) {

        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    /**
     * Both overlays are sized MATCH_PARENT so each covers the content area fully; they are created
     * here but attached only in onFinishInflate.
     */
    private void initLayout() {

        loadingLayout = new LoadingView(getContext());
        loadingLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingLayout.setBackgroundResource(R.color.color_loading_bg);

        errorLayout = new ErrorPageView(getContext());
        errorLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorLayout.setBackgroundResource(R.color.color_error_bg);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Exactly one XML child is required, because that child becomes the content view; with
        // zero or several children, inflation fails here.
        if (getChildCount() != 1) {
            throw new IllegalAccessError("child count only one");
        }
        contentView = getChildAt(0);
        // Added after the content, error page first and then loading, so the loading overlay is
        // drawn above the error page and both above the content.
        addView(errorLayout);
        addView(loadingLayout);

        // Starts by showing the content with both overlays hidden.
        setShowLoading(false);
    }

    /**
     * Both branches hide the error page, so calling this with false also dismisses an error shown
     * by showError.
     */
    public void setShowLoading(boolean isShow) {

        if (isShow) {


            errorLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);

        } else {

            errorLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

        }
    }


    /**
     * A zero icon, zero size, empty text or null listener leaves the error page's previous setting
     * in place. isShowBtn is always applied, so a fresh Builder hides the button because booleans
     * default to false.
     */
    public void showError(final EmptyLayoutConfig.Builder config) {

        this.status = Status.NO_DATA;

        contentView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        if (!TextUtil.isEmpty(config.errorText))
            errorLayout.setErrorText(config.errorText);

        if (config.errorIcon != 0) {
            errorLayout.setErrorIco(config.errorIcon);
        }

        //错误图标的大小
        if (config.iconWidth != 0 && config.iconHeight != 0) {
            errorLayout.setErrorIconParams(config.iconWidth, config.iconHeight);
        }
        //按钮图标的设置
        if (config.btnRes != 0) {
            errorLayout.setBtnRes(config.btnRes);
        }
        errorLayout.showBtn(config.isShowBtn);

        if (config.onReloadListener != null) {
            errorLayout.OnReloadListener(config.onReloadListener);
        }
    }


    public Status getStatus() {

        return status;
    }


    public interface EmptyLayoutConfig {

        /**
         * Plain option holder read by showError; fields left at their defaults mean no change,
         * except isShowBtn.
         */
        public class Builder {

            public String errorText;
            //错误图标
            public int errorIcon;
            //按钮图标
            public int btnRes;

            public int iconWidth;
            public int iconHeight;

            public boolean isShowBtn;
            public OnClickListener onReloadListener;
        }
    }


    /**
     * The id is looked up among this layout's own descendants through findViewById.
     */
    public void setBelow(int view_id) {

        final View view = findViewById(view_id);
        setBelow(view);
    }


    public void setBelow(final View view) {

        // Posted so that the height is read after the view has been laid out; reading it
        // immediately could give 0 before the first layout pass.
        view.post(new Runnable() {
            @Override
            public void run() {

                int height = view.getHeight();
                // The cast requires the parent to be a RelativeLayout. A view 120 px tall gives
                // this layout a top margin of 120.
                LayoutParams params = (LayoutParams) getLayoutParams();
                params.topMargin = height;
                EmptyLayout.this.setLayoutParams(params);

                view.removeCallbacks(this);
            }
        });

    }
}
