/*
 * Vertical LinearLayout holding a body TextView and a toggle label below it. The body is clipped
 * to MAX_LINES lines unless the view is expanded or switched to always show everything. setText
 * sets the text, then rechecks after layout whether the toggle is needed, since the line count is
 * only known once the TextView has been laid out. Tapping the toggle flips the expanded state and
 * tells the ExpandStatusListener; tapping the body calls the text click listener.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的动态正文：超过 MAX_LINES 行时显示“全文/收起”
 */
public class ExpandTextView extends LinearLayout {
    public static final int MAX_LINES = 6;

    private final TextView contentText;
    private final TextView textPlus;
    private boolean isExpand;
    /**
     * 为 true 时始终显示全文且不显示“全文/收起”（详情页）
     */
    private boolean alwaysShowAll;
    private ExpandStatusListener expandStatusListener;
    private onTextClickListener onTextClickListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        // LinkMovementMethod lets link spans inside the body receive taps alongside the body's own
        // click listener.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textPlus = new TextView(context);
        textPlus.setText("全文");
        textPlus.setVisibility(GONE);
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener is called, so the listener receives the new
                // value.
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTextClickListener != null) {
                    onTextClickListener.onTextClick();
                }
            }
        });
    }

    public void setText(final CharSequence content) {
        contentText.setText(content);
        // getLineCount is only valid after layout, so the toggle's visibility is decided in a
        // posted task; e.g. 8 lines with alwaysShowAll false shows the toggle.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                boolean longText = contentText.getLineCount() > MAX_LINES;
                textPlus.setVisibility(longText && !alwaysShowAll ? VISIBLE : GONE);
                applyExpand();
            }
        });
        // Applies the current state at once so the text does not appear unclipped until the posted
        // check runs.
        applyExpand();
    }


    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        applyExpand();
    }


    /**
     * 显示全文，不再显示“全文/收起”
     */
    public void setVisable() {
        alwaysShowAll = true;
        textPlus.setVisibility(GONE);
        applyExpand();
    }

    /**
     * Single place that maps state to views: maxLines is unlimited when expanded or alwaysShowAll,
     * otherwise MAX_LINES, and the label reads 收起 only while expanded.
     */
    private void applyExpand() {
        boolean all = isExpand || alwaysShowAll;
        contentText.setMaxLines(all ? Integer.MAX_VALUE : MAX_LINES);
        textPlus.setText(isExpand ? "收起" : "全文");
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public void setOnTextClickListener(onTextClickListener listener) {
        this.onTextClickListener = listener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    public interface onTextClickListener {
        void onTextClick();
    }
}
