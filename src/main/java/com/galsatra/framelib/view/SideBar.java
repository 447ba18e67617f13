/*
 * Draws a column of index labels, each in an equal slice of the height, and maps touches to the
 * label under the finger. The labels are A–Z and # by default, or a list supplied by the caller.
 * choose holds the selected index, which dispatchTouchEvent updates and onDraw highlights. The
 * listener and the popup TextView are notified only when the finger enters a different label, and
 * both are cleared on release.
 */
package com.galsatra.framelib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通讯录右侧的字母索引条：按住滑动时回调所在字母，并在 setTextView 给的 TextView 里放大显示
 */
public class SideBar extends View {

    private List<String> letters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means no label is selected.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    /**
     * 只显示列表里实际出现的首字母
     */
    public void setIndexText(List<String> indexText) {
        // Copied so that later changes to the caller's list do not affect the bar.
        letters = new ArrayList<>(indexText);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty list would divide by zero below.
        if (letters.isEmpty()) return;
        int width = getWidth();
        // Integer division: 1350px with 27 labels gives 50px cells, and text of 30px when the view
        // is at least 50px wide. Leftover pixels stay unused at the bottom.
        int singleHeight = getHeight() / letters.size();
        paint.setTextSize(Math.min(singleHeight, width) * 0.6f);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#28A1F7") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float x = width / 2f - paint.measureText(letters.get(i)) / 2;
            // The baseline sits at 80% of the cell so the text lies roughly in the middle of it.
            float y = singleHeight * i + singleHeight * 0.8f;
            canvas.drawText(letters.get(i), x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handled in dispatchTouchEvent, which always returns true, so the bar takes every touch
        // itself.
        if (letters.isEmpty()) return true;
        // Scales the y position to a label: y = 200 in a 1350px view with 27 labels gives 4, the
        // fifth label. Dragging above or below the view gives an out-of-range index, which is
        // ignored.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the highlight and hides the popup.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Skipping the current index avoids firing the listener on every move inside the
                // same label.
                if (index != choose && index >= 0 && index < letters.size()) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index));
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters.get(index));
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
