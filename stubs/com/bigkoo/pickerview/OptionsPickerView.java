// Small working replacement of library Android-PickerView (API 3.x), written from its callers:
// an options picker of one, two or three linked columns (the 2nd follows the 1st's selection, the 3rd the
// 2nd's) shown in a bottom dialog; 确定 calls OnOptionsSelectListener with the selected indexes.
// How a test picks: after show(), take the dialog (ShadowDialog.getLatestDialog()), find the columns by tag
// ("options1", "options2", "options3", android.widget.NumberPicker) in its decor view, setValue(index) on
// them (the columns after it follow), then performClick() on the view tagged "btnSubmit".
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Builder builder;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private PickerDialog dialog;
    private PickerDialog.WheelColumn column1;
    private PickerDialog.WheelColumn column2;
    private PickerDialog.WheelColumn column3;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int selectOption1;
        private int dividerColor = 0xFFD5D5D5;
        private int textColorCenter = 0xFF2A2A2A;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.selectOption1 = option1;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    private void createDialog() {
        dialog = new PickerDialog(builder.context, builder.title, Color.parseColor("#057dff"),
                Color.parseColor("#057dff"), builder.dividerColor);
        PickerDialog.WheelColumn.Follower follower = new PickerDialog.WheelColumn.Follower() {
            @Override
            public void onColumnChanged(PickerDialog.WheelColumn column) {
                if (column == column1) {
                    fillColumn2(0);
                    fillColumn3(0);
                } else if (column == column2) {
                    fillColumn3(0);
                }
            }
        };
        column1 = dialog.addColumn("options1", builder.textColorCenter, builder.contentTextSize);
        column1.setLabels(labels(options1Items), builder.selectOption1);
        column1.setFollower(follower);
        if (options2Items != null) {
            column2 = dialog.addColumn("options2", builder.textColorCenter, builder.contentTextSize);
            column2.setFollower(follower);
            fillColumn2(0);
        }
        if (options3Items != null) {
            column3 = dialog.addColumn("options3", builder.textColorCenter, builder.contentTextSize);
            fillColumn3(0);
        }
        dialog.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int o1 = column1.selectedIndex();
                int o2 = column2 != null ? column2.selectedIndex() : 0;
                int o3 = column3 != null ? column3.selectedIndex() : 0;
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(o1, o2, o3, v);
                }
            }
        });
    }

    private void fillColumn2(int selected) {
        if (column2 != null) {
            column2.setLabels(labels(at(options2Items, column1.selectedIndex())), selected);
        }
    }

    private void fillColumn3(int selected) {
        if (column3 != null) {
            List<List<T>> byFirst = at(options3Items, column1.selectedIndex());
            column3.setLabels(labels(at(byFirst, column2 != null ? column2.selectedIndex() : 0)), selected);
        }
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static String[] labels(List<?> items) {
        List<String> labels = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                labels.add(String.valueOf(item));
            }
        }
        return labels.toArray(new String[0]);
    }
}
