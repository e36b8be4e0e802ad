// Stand-in for AndroidPicker's WheelView: a scrolling single-choice list of strings (a ListView);
// getSelectedIndex() is the checked row (0 until one is tapped).
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class WheelView extends ListView {
    private float textSize = 16;
    private float lineSpaceMultiplier = 2f;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setUseWeight(boolean useWeight) {
        // the list always fills its own width
    }

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
    }

    public void setTextSize(float sp) {
        textSize = sp;
    }

    public void setItems(List<String> items) {
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                int pad = (int) (textSize * (lineSpaceMultiplier - 1) * getResources().getDisplayMetrics().scaledDensity / 2);
                tv.setPadding(tv.getPaddingLeft(), pad, tv.getPaddingRight(), pad);
                return tv;
            }
        });
        if (!items.isEmpty()) setItemChecked(0, true);
    }

    /**
     * Scrolling the list never changes this value in this stub, only tapping a row does; in
     * AndroidPicker's WheelView the row that comes to rest in the middle of the wheel is the
     * selection.
     */
    public int getSelectedIndex() {
        int checked = getCheckedItemPosition();
        return checked == INVALID_POSITION ? 0 : checked;
    }
}
