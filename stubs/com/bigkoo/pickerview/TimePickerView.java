// Small working replacement of library Android-PickerView (API 3.x), written from its callers:
// a date/time picker shown in a bottom dialog with one column per field enabled by setType (year, month,
// day, hours, minutes, seconds), starting at the current time; 确定 calls OnTimeSelectListener with the
// Date (fields without a column keep the current time's values, milliseconds 0).
// How a test picks: after show(), take the dialog (ShadowDialog.getLatestDialog()), find the columns by tag
// ("year", "month" (1-12), "day", "hour", "min", "second"; android.widget.NumberPicker) in its decor view,
// setValue(value) on them, then performClick() on the view tagged "btnSubmit".
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView {

    private static final String[] TAGS = {"year", "month", "day", "hour", "min", "second"};

    private final Builder builder;
    private PickerDialog dialog;
    private final PickerDialog.WheelColumn[] columns = new PickerDialog.WheelColumn[6];
    private Calendar shown;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String title = "";
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds get a column. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    private boolean enabled(int field) {
        return builder.type != null && field < builder.type.length && builder.type[field];
    }

    private void createDialog() {
        dialog = new PickerDialog(builder.context, builder.title, builder.cancelColor, builder.submitColor,
                0xFFD5D5D5);
        shown = Calendar.getInstance();
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, shown.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] now = {shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, shown.get(Calendar.DAY_OF_MONTH),
                shown.get(Calendar.HOUR_OF_DAY), shown.get(Calendar.MINUTE), shown.get(Calendar.SECOND)};
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
        PickerDialog.WheelColumn.Follower follower = new PickerDialog.WheelColumn.Follower() {
            @Override
            public void onColumnChanged(PickerDialog.WheelColumn column) {
                if (columns[2] != null && (column == columns[0] || column == columns[1])) {
                    columns[2].setRange(1, daysInShownMonth(), columns[2].getValue());
                }
            }
        };
        for (int i = 0; i < 6; i++) {
            if (!enabled(i)) {
                continue;
            }
            PickerDialog.WheelColumn column = dialog.addColumn(TAGS[i], 0xFF2A2A2A, 0);
            if (i > 0) {
                column.setFormatter(twoDigits);
            }
            column.setRange(min[i], max[i], now[i]);
            column.setFollower(follower);
            columns[i] = column;
        }
        dialog.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = selectedDate();
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(date, v);
                }
            }
        });
    }

    private int daysInShownMonth() {
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (columns[0] != null) {
            c.set(Calendar.YEAR, columns[0].getValue());
        }
        if (columns[1] != null) {
            c.set(Calendar.MONTH, columns[1].getValue() - 1);
        }
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Date selectedDate() {
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.MILLISECOND, 0);
        if (columns[0] != null || columns[1] != null || columns[2] != null) {
            int day = columns[2] != null ? columns[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, 1);
            if (columns[0] != null) {
                c.set(Calendar.YEAR, columns[0].getValue());
            }
            if (columns[1] != null) {
                c.set(Calendar.MONTH, columns[1].getValue() - 1);
            }
            c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (columns[3] != null) {
            c.set(Calendar.HOUR_OF_DAY, columns[3].getValue());
        }
        if (columns[4] != null) {
            c.set(Calendar.MINUTE, columns[4].getValue());
        }
        if (columns[5] != null) {
            c.set(Calendar.SECOND, columns[5].getValue());
        }
        return c.getTime();
    }
}
