// Stand-in for AndroidPicker's AddressPicker: show() opens a bottom dialog with three linked
// NumberPicker columns (province, its cities, that city's counties); "确定" reports the picked
// Province, City and County to OnAddressPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike AndroidPicker, which draws its own wheel views and header, this stub shows a plain bottom
 * dialog with three platform NumberPicker columns for province, city and county. Changing a column
 * refills the columns below it, and "确定" reports the rows picked in each column. An empty level
 * shows one blank row and reports null. A name from setSelectedItem that no row matches leaves
 * that column on its first row.
 */
public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private OnAddressPickListener listener;
    private String[] selected;
    private final NumberPicker[] columns = new NumberPicker[3];
    private Dialog dialog;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setSelectedItem(String province, String city, String county) {
        selected = new String[]{province, city, county};
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(button("取消", false));
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button("确定", true));
        root.addView(bar);
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            NumberPicker p = new NumberPicker(activity);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p.setWrapSelectorWheel(false);
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(level + 1, null);
                }
            });
            columns[i] = p;
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        refresh(0, selected);
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(String text, final boolean confirm) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(confirm ? Color.parseColor("#0076ff") : Color.GRAY);
        tv.setPadding(40, 30, 40, 30);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirm && listener != null) {
                    Province p = (Province) pick(0);
                    City c = (City) pick(1);
                    listener.onAddressPicked(p, c, (County) pick(2));
                }
            }
        });
        return tv;
    }

    private List<? extends Area> items(int level) {
        if (level == 0) return provinces;
        Area parent = pick(level - 1);
        if (parent == null) return Collections.<Area>emptyList();
        return level == 1 ? ((Province) parent).getCities() : ((City) parent).getCounties();
    }

    private Area pick(int level) {
        List<? extends Area> list = items(level);
        int i = columns[level].getValue();
        return list != null && i < list.size() ? list.get(i) : null;
    }

    /** Fills the columns from level on; names (if given) choose the rows, else the first row. */
    private void refresh(int from, String[] names) {
        for (int level = from; level < 3; level++) {
            List<? extends Area> list = items(level);
            int n = list == null ? 0 : list.size();
            String[] texts = new String[Math.max(n, 1)];
            texts[0] = "";
            int at = 0;
            for (int i = 0; i < n; i++) {
                String name = list.get(i).getAreaName();
                texts[i] = name == null ? "" : name;
                if (names != null && texts[i].equals(names[level])) {
                    at = i;
                }
            }
            NumberPicker p = columns[level];
            p.setDisplayedValues(null);
            p.setMinValue(0);
            p.setMaxValue(texts.length - 1);
            p.setDisplayedValues(texts);
            p.setValue(at);
        }
    }
}
