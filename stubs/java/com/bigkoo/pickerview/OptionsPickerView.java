// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves:
// one to three linked wheels of options; 确定 reports the chosen index on each wheel.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker wheel1, wheel2, wheel3;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.submitColor = builder.submitColor;
        this.cancelColor = builder.cancelColor;
        this.contentSize = builder.contentTextSize;
        this.textColorCenter = builder.textColorCenter;
        this.outSideCancelable = builder.outSideCancelable;
        this.titleText = builder.titleText;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        // Only stores the lists; the wheels are filled from them when show() builds the panel, so
        // a call while showing changes nothing on screen, whereas the library's setPicker fills
        // its wheels at once.
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
    }

    private static String text(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = text(items.get(i));
        }
        return out;
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    protected void buildWheels() {
        wheel1 = addWheel();
        setValues(wheel1, texts(items1));
        wheel2 = items2 != null ? addWheel() : null;
        wheel3 = items3 != null ? addWheel() : null;
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                link();
            }
        };
        wheel1.setOnValueChangedListener(relink);
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(relink);
        }
        link();
    }

    private void link() {
        int o1 = wheel1.getValue();
        if (wheel2 != null) {
            setValues(wheel2, texts(at(items2, o1)));
        }
        if (wheel3 != null) {
            setValues(wheel3, texts(at(at(items3, o1), wheel2 == null ? 0 : wheel2.getValue())));
        }
    }

    @Override
    protected void onSubmit(View clicked) {
        // With no first list or an empty one the listener is never called, unlike the library,
        // which reports the current indices whenever 确定 is pressed.
        if (listener != null && items1 != null && !items1.isEmpty()) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                    wheel3 == null ? 0 : wheel3.getValue(), clicked);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int submitColor = 0xff057dff;
        private int cancelColor = 0xff057dff;
        private int contentTextSize;
        private int textColorCenter = 0xff2a2a2a;
        private int dividerColor = 0xffd5d5d5;
        private boolean outSideCancelable = true;
        private String titleText = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        /** Kept for the builder's callers; the platform wheels draw their own dividers. */
        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder setTitleText(String title) {
            this.titleText = title;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
