// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves:
// wheels for year, month, day (and hour, minute); 确定 reports the chosen date, kept within the
// range given to the builder.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder b;
    private final Calendar current;
    private NumberPicker year, month, day, hour, minute;

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.b = builder;
        this.contentSize = builder.contentSize;
        this.current = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
    }

    private String[] numbers(int from, int to, String label) {
        String[] out = new String[to - from + 1];
        for (int i = 0; i < out.length; i++) {
            out[i] = (from + i) + label;
        }
        return out;
    }

    private NumberPicker wheel(int from, int to, int value, String label) {
        NumberPicker w = addWheel();
        w.setMinValue(from);
        w.setMaxValue(to);
        w.setDisplayedValues(null);
        String[] shown = numbers(from, to, label);
        w.setDisplayedValues(shown);
        w.setValue(Math.max(from, Math.min(to, value)));
        return w;
    }

    private String label(int i) {
        return b.labels != null && i < b.labels.length && b.labels[i] != null ? b.labels[i] : "";
    }

    @Override
    protected void buildWheels() {
        year = wheel(b.startYear(), b.endYear(), current.get(Calendar.YEAR), label(0));
        month = wheel(1, 12, current.get(Calendar.MONTH) + 1, label(1));
        day = wheel(1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH), label(2));
        if (b.type == Type.YEAR_MONTH_DAY_HOUR_MIN) {
            hour = wheel(0, 23, current.get(Calendar.HOUR_OF_DAY), label(3));
            minute = wheel(0, 59, current.get(Calendar.MINUTE), label(4));
        }
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                int keep = Math.min(day.getValue(), max);
                day.setDisplayedValues(null);
                day.setMaxValue(max);
                day.setDisplayedValues(numbers(1, max, label(2)));
                day.setValue(keep);
            }
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
    }

    @Override
    protected void onSubmit(View clicked) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue());
        // The wheels here only bound the year, so a date outside setRangDate is pulled back to the
        // nearer bound on submit; the library's own wheels also stop at the bound months and days.
        if (b.start != null && c.before(b.start)) {
            c = (Calendar) b.start.clone();
        }
        if (b.end != null && c.after(b.end)) {
            c = (Calendar) b.end.clone();
        }
        current.setTimeInMillis(c.getTimeInMillis());
        if (b.listener != null) {
            b.listener.onTimeSelect(c.getTime(), clicked);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY;
        private String[] labels;
        private int dividerColor;
        private int contentSize;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private int rangeStart = 1900;
        private int rangeEnd = 2100;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** Texts shown after year, month, day, hour, minute, second. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Kept for the builder's callers; the platform wheels draw their own dividers. */
        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            this.rangeStart = startYear;
            this.rangeEnd = endYear;
            return this;
        }

        int startYear() {
            return start != null ? start.get(Calendar.YEAR) : rangeStart;
        }

        int endYear() {
            return end != null ? end.get(Calendar.YEAR) : rangeEnd;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
