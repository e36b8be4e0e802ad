/*
 * Custom horizontal bar that builds four equal-width text buttons in code, keeps their selected
 * state and colours in step, and forwards a click to one of four listener methods chosen by the
 * button's position. Highlighting happens on every click, before and independently of the
 * listener.
 */
package cn.selroren.ocean.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selroren.ocean.R;

/**
 * 首页底部导航：首页、材料、订单、我的四个按钮，选中的按钮用主题色粗体显示
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

    private static final String[] TITLES = {"首页", "材料", "订单", "我的"};

    /**
     * Sized from TITLES, so a title added there gets a button, but onClick maps only indexes 0 to
     * 2 explicitly and sends every higher index to thirdClick.
     */
    private TextView[] buttons = new TextView[TITLES.length];
    private OnBottomButtonClickListener listener;

    public interface OnBottomButtonClickListener {
        void homeClick();

        void firstClick();

        void secondClick();

        void thirdClick();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        for (int i = 0; i < TITLES.length; i++) {
            TextView button = new TextView(context);
            button.setText(TITLES[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(14);
            button.setTag(i);
            button.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar evenly, so each of the four buttons takes a
            // quarter.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            buttons[i] = button;
        }
        // Marks the first button without calling the listener, which is not set yet.
        setFirstButton(0);
    }

    public void setOnBottomButtonClickListener(OnBottomButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * 标记选中的按钮：0首页、1材料、2订单、3我的
     */
    public void setFirstButton(int index) {
        // An index outside 0 to 3, such as -1, leaves every button unselected.
        for (int i = 0; i < buttons.length; i++) {
            boolean selected = i == index;
            buttons[i].setSelected(selected);
            buttons[i].setTextColor(getResources().getColor(selected ? R.color.themeColor : R.color.mbtn));
            buttons[i].setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        setFirstButton(index);
        if (listener == null) {
            return;
        }
        switch (index) {
            case 0:
                listener.homeClick();
                break;
            case 1:
                listener.firstClick();
                break;
            case 2:
                listener.secondClick();
                break;
            default:
                listener.thirdClick();
                break;
        }
    }
}
