// Stand-in for jzxiang's TimePickerDialog: a support DialogFragment with year/month/day/hour/minute
// NumberPickers (Type.ALL, the only type). It opens at the current millis; "确定" clamps the picked
// time to [min, max] and hands it to OnDateSetListener.onDateSet.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private String title = "";
    private OnDateSetListener callBack;
    private boolean cyclic = true;
    private long minMillis;
    private long maxMillis = Long.MAX_VALUE;
    private long currentMillis = System.currentTimeMillis();
    private int themeColor = Color.parseColor("#e60012");
    private int textSelectorColor = Color.BLACK;
    private int textSize = 12;
    private final NumberPicker[] pickers = new NumberPicker[5];
    private final Calendar picked = Calendar.getInstance();

    public static class Builder {
        private final TimePickerDialog d = new TimePickerDialog();

        public Builder setTitleStringId(String title) { d.title = title; return this; }
        public Builder setCallBack(OnDateSetListener l) { d.callBack = l; return this; }
        public Builder setCyclic(boolean cyclic) { d.cyclic = cyclic; return this; }
        public Builder setMinMillseconds(long m) { d.minMillis = m; return this; }
        public Builder setMaxMillseconds(long m) { d.maxMillis = m; return this; }
        public Builder setCurrentMillseconds(long m) { d.currentMillis = m; return this; }
        public Builder setThemeColor(int color) { d.themeColor = color; return this; }
        /**
         * The type is ignored and all five wheels from year to minute always show, as for
         * Type.ALL, while the library shows only the wheels of the chosen type, such as year,
         * month and day for YEAR_MONTH_DAY.
         */
        public Builder setType(Type type) { return this; }
        /**
         * Ignored: unselected items keep the platform's text colour, while the library paints them
         * in this colour.
         */
        public Builder setWheelItemTextNormalColor(int color) { return this; }
        public Builder setWheelItemTextSelectorColor(int color) { d.textSelectorColor = color; return this; }
        public Builder setWheelItemTextSize(int size) { d.textSize = size; return this; }

        public TimePickerDialog build() {
            return d;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context c = getActivity();
        Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button(c, "取消", false));
        TextView tvTitle = new TextView(c);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setGravity(Gravity.CENTER);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(c, "确定", true));
        root.addView(bar);

        picked.setTimeInMillis(clamp(currentMillis));
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillis);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillis);
        int[] lows = {min.get(Calendar.YEAR), 1, 1, 0, 0};
        int[] highs = {Math.max(lows[0], Math.min(max.get(Calendar.YEAR), lows[0] + 200)), 12, 31, 23, 59};
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 5; i++) {
            final int index = i;
            final String unit = UNITS[i];
            NumberPicker p = new NumberPicker(c);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p.setMinValue(lows[i]);
            p.setMaxValue(highs[i]);
            p.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (value < 10 ? "0" + value : String.valueOf(value)) + unit;
                }
            });
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    set(index, newVal);
                }
            });
            // NumberPicker only offers text colour and size from Android 10 on, so below that the
            // selected-item colour and the text size are ignored, unlike the library's wheels,
            // which apply them on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                p.setTextColor(textSelectorColor);
                p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, c.getResources().getDisplayMetrics()));
            }
            pickers[i] = p;
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        showPicked();
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private TextView button(Context c, String text, final boolean confirm) {
        TextView tv = new TextView(c);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(40, 30, 40, 30);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirm && callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, clamp(picked.getTimeInMillis()));
                }
            }
        });
        return tv;
    }

    /** Sets one field (month given 1-12) of the picked time, keeping the day within the month. */
    private void set(int index, int value) {
        if (index == 2) {
            picked.set(Calendar.DAY_OF_MONTH, value);
        } else {
            int day = picked.get(Calendar.DAY_OF_MONTH);
            picked.set(Calendar.DAY_OF_MONTH, 1);
            picked.set(FIELDS[index], index == 1 ? value - 1 : value);
            picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        showPicked();
    }

    /** Shows the picked time on the wheels. */
    private void showPicked() {
        for (int i = 0; i < 5; i++) {
            int v = picked.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            if (i == 2) pickers[i].setMaxValue(picked.getActualMaximum(Calendar.DAY_OF_MONTH));
            pickers[i].setWrapSelectorWheel(cyclic);
            pickers[i].setValue(v);
        }
    }

    private long clamp(long millis) {
        return Math.max(minMillis, Math.min(maxMillis, millis));
    }
}
