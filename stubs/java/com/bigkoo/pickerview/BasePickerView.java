// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves:
// the panel shared by the pickers: a bar with 取消 / title / 确定 over a row of wheels
// (NumberPickers), shown at the bottom of the screen over a dimmed backdrop.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    private ViewGroup parentView;
    private View shownFor;
    private FrameLayout overlay;
    protected LinearLayout wheels;
    protected boolean outSideCancelable = true;
    protected int submitColor = Color.BLUE;
    protected int cancelColor = Color.BLUE;
    protected String titleText = "";
    protected int contentSize;
    protected int textColorCenter = Color.BLACK;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /** Called when 确定 is pressed, before the panel closes, with the view given to show(v). */
    protected abstract void onSubmit(View shownFor);

    /** Fills the wheel row. */
    protected abstract void buildWheels();

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Below API 29 the configured size and centre colour are dropped, since NumberPicker has
        // setTextSize and setTextColor only from API 29; the library's own wheels take them on
        // every version.
        if (contentSize > 0 && android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize, context.getResources().getDisplayMetrics()));
            wheel.setTextColor(textColorCenter);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Sets a wheel to show values, keeping the index in range; an empty list shows a blank. */
    protected static void setValues(NumberPicker wheel, String[] values) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        int keep = Math.min(wheel.getValue(), values.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(keep);
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    /** Shows the panel for view v, which the listener gets back on 确定. */
    public void show(View v) {
        show();
        shownFor = v;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        shownFor = null;
        ViewGroup parent = parentView;
        if (parent == null && context instanceof Activity) {
            parent = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (parent == null) {
            return;
        }
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideCancelable) {
                    dismiss();
                }
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = barText("取消", cancelColor, pad);
        TextView title = barText(titleText, Color.BLACK, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", submitColor, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(shownFor);
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        panel.addView(bar);

        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        buildWheels();
        panel.addView(wheels);

        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView barText(String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
