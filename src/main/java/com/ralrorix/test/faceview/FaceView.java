/*
 * Emoji panel that stays hidden until its toggle button is pressed. The constructor collects
 * drawables face_0, face_1, ... by reflection up to the first missing index and splits them into
 * pages of 20. A ViewPager shows the pages with one indicator dot each and builds each page's
 * GridView only when the pager asks for it. Tapping a face inserts text into the EditText given to
 * setEdit, and the delete cell sends it a backspace. setBtnView's button swaps between this panel
 * and the soft keyboard, and tapping the EditText hides the panel.
 */
package com.ralrorix.test.faceview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：分页显示表情 face_0..face_N，每页最后一格为删除。
 * 点击表情在输入框光标处插入“[face_N]”并显示为图片；setBtnView 的按钮切换表情面板与键盘。
 */
public class FaceView extends LinearLayout {
    private static final int COLUMNS = 7;
    /**
     * Three rows of 7 cells, with the last cell reserved for delete, leave 20 faces per page.
     */
    private static final int PAGE_SIZE = COLUMNS * 3 - 1;

    private final List<Integer> faces = new ArrayList<>();
    private final ViewPager vpFace;
    private final LinearLayout dotBar;
    private EditText edit;
    private ImageView btnView;

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The loop has no bound: it ends at the first index with no such field, so faces numbered
        // after a gap are never loaded.
        for (int i = 0; ; i++) {
            try {
                Field field = R.drawable.class.getField("face_" + i);
                faces.add(field.getInt(null));
            } catch (Exception e) {
                break;
            }
        }
        vpFace = new ViewPager(context);
        addView(vpFace, new LayoutParams(LayoutParams.MATCH_PARENT, dp(150)));
        dotBar = new LinearLayout(context);
        dotBar.setGravity(Gravity.CENTER);
        addView(dotBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(16)));
        // Ceiling division: 45 faces give (45 + 19) / 20 = 3 pages, the last holding 5; with no
        // faces there are 0 pages and no dots.
        final int pages = (faces.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        for (int i = 0; i < pages; i++) {
            ImageView dot = new ImageView(context);
            LayoutParams lp = new LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            dotBar.addView(dot, lp);
        }
        vpFace.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GridView grid = createPage(position);
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpFace.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // Lights the first dot directly, because the pager starts on page 0 without calling
        // onPageSelected.
        selectDot(0);
        setVisibility(GONE);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest; at density 2.0, dp(150) is 300 px and
        // dp(6) is 12 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void selectDot(int page) {
        for (int i = 0; i < dotBar.getChildCount(); i++) {
            ((ImageView) dotBar.getChildAt(i)).setImageResource(i == page ? R.drawable.common_indicator_checked : R.drawable.common_indicator_nor);
        }
    }

    private GridView createPage(int page) {
        final int start = page * PAGE_SIZE;
        // The last page may be short: with 45 faces, page 2 has start 40 and count 5.
        final int count = Math.min(PAGE_SIZE, faces.size() - start);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One cell more than the faces, so the delete button always sits right after the
                // last face on the page.
                return count + 1;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when GridView offers one; position == count picks the
                // delete icon, and any other position shows the face at start + position.
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                imageView.setLayoutParams(new GridView.LayoutParams(dp(36), dp(36)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(position == count ? R.drawable.emoji_del : faces.get(start + position));
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing until setEdit has supplied an EditText.
                if (edit == null) {
                    return;
                }
                if (position == count) {
                    // Sending a DOWN and UP pair of KEYCODE_DEL makes the EditText handle the
                    // backspace as if it came from a keyboard.
                    edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                } else {
                    insertFace(start + position);
                }
            }
        });
        return grid;
    }

    private void insertFace(int index) {
        // The text keeps the tag, e.g. index 12 inserts "[face_12]", and the ImageSpan covering
        // all its characters draws it as the face picture.
        String tag = "[face_" + index + "]";
        SpannableString span = new SpannableString(tag);
        span.setSpan(new ImageSpan(getContext(), faces.get(index)), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getSelectionStart is -1 when the field has no selection, so the insertion then falls
        // back to the start of the text.
        int cursor = Math.max(edit.getSelectionStart(), 0);
        edit.getText().insert(cursor, span);
    }

    /**
     * 表情插入的输入框
     */
    public void setEdit(EditText edit) {
        this.edit = edit;
        // Replaces any click listener already on the EditText; tapping the field hides the panel
        // so the keyboard can take its place.
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFace();
            }
        });
    }

    /**
     * 切换表情面板与键盘的按钮
     */
    public void setBtnView(ImageView btnView) {
        this.btnView = btnView;
        btnView.setImageResource(R.drawable.chatform_face_selector);
        btnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the panel is visible, the tap hides it and brings up the keyboard for the
                // EditText. Otherwise the tap hides the keyboard first, then shows the panel and
                // switches the button to the text-mode icon.
                if (getVisibility() == VISIBLE) {
                    hideFace();
                    if (edit != null) {
                        edit.requestFocus();
                        inputMethodManager().showSoftInput(edit, 0);
                    }
                } else {
                    if (edit != null) {
                        inputMethodManager().hideSoftInputFromWindow(edit.getWindowToken(), 0);
                    }
                    setVisibility(VISIBLE);
                    FaceView.this.btnView.setImageResource(R.drawable.chatform_setmodetext_selector);
                }
            }
        });
    }

    private void hideFace() {
        setVisibility(GONE);
        if (btnView != null) {
            btnView.setImageResource(R.drawable.chatform_face_selector);
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
