// Stand-in for Android-PickerView 3.x OptionsPickerView: a bottom dialog with up to three linked
// NumberPicker columns (column 2 depends on column 1, column 3 on both); "确定" reports the picked
// positions to OnOptionsSelectListener. Item text: toString().
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /**
         * The size is stored but no column reads it in this stub, while Android-PickerView applies
         * it as the text size of the wheel items.
         */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder b;
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private final NumberPicker[] columns = new NumberPicker[3];
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        b = builder;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
    }

    public void show() {
        Context c = b.context;
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button("取消", false), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", true), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);
        View line = new View(c);
        // The divider color paints only this one line under the title bar in this stub, whereas
        // Android-PickerView uses it for the divider lines that frame the selected row of each
        // wheel.
        line.setBackgroundColor(b.dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < 3; i++) {
            NumberPicker p = new NumberPicker(c);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p.setWrapSelectorWheel(false);
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh();
                }
            });
            columns[i] = p;
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        fill(columns[0], items1);
        refresh();
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(String text, final boolean confirm) {
        TextView tv = new TextView(b.context);
        tv.setText(text);
        tv.setTextSize(16);
        // textColorCenter colors the confirm button text here; in Android-PickerView it is the
        // color of the selected item in the middle of each wheel.
        tv.setTextColor(confirm ? b.textColorCenter : Color.GRAY);
        tv.setPadding(40, 30, 40, 30);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirm && b.listener != null) {
                    b.listener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(), columns[2].getValue(), v);
                }
            }
        });
        return tv;
    }

    /** Re-fills columns 2 and 3 from the current selection of the columns before them. */
    private void refresh() {
        int i1 = columns[0].getValue();
        fill(columns[1], items2 != null && i1 < items2.size() ? items2.get(i1) : null);
        int i2 = columns[1].getValue();
        List<? extends List<?>> sub = items3 != null && i1 < items3.size() ? items3.get(i1) : null;
        fill(columns[2], sub != null && i2 < sub.size() ? sub.get(i2) : null);
    }

    private void fill(NumberPicker p, List<?> items) {
        p.setVisibility(items == null ? View.GONE : View.VISIBLE);
        int n = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(n, 1)];
        texts[0] = "";
        // Items are shown by String.valueOf in this stub; Android-PickerView shows
        // getPickerViewText() for items that implement its IPickerViewData.
        for (int i = 0; i < n; i++) texts[i] = String.valueOf(items.get(i));
        int keep = Math.min(p.getValue(), texts.length - 1);
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(texts.length - 1);
        p.setDisplayedValues(texts);
        p.setValue(keep);
    }
}
