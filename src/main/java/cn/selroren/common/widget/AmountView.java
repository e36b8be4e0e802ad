/*
 * Builds its three child views in code and treats amount as the single source of truth. Button
 * taps and typed digits go through changeTo, which clamps the value to [1, goods_storage], redraws
 * and notifies the listener; setamount and setGoods_storage only redraw. showAmount is the only
 * place that writes the text and enables the buttons. The settingText flag stops that setText from
 * being taken as user input.
 */
package cn.selroren.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数量选择器：[-] 数量 [+]。数量限制在 1 到库存（setGoods_storage）之间；用户点按钮或输入数字改变数量时
 * 回调 OnAmountChangeListener，代码调用 setamount 时不回调。
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    /**
     * Starts at 1, with no upper limit until setGoods_storage is called.
     */
    private int amount = 1;
    private int goods_storage = Integer.MAX_VALUE;
    private OnAmountChangeListener mListener;

    private final EditText etAmount;
    private final Button btnDecrease;
    private final Button btnIncrease;
    /**
     * 代码设置文字时为 true，此时忽略 TextWatcher
     */
    private boolean settingText;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 30dp converted to pixels, used both as the button size and as the row height.
        int size = dp(30);

        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), Color.LTGRAY);
        border.setCornerRadius(dp(2));
        // Draws a thin light-grey rounded border around the whole control.
        setBackground(border);

        btnDecrease = newButton(context, "-", size);
        etAmount = new EditText(context);
        etAmount.setBackground(null);
        etAmount.setPadding(0, 0, 0, 0);
        etAmount.setGravity(Gravity.CENTER);
        // Number input without the signed flag, so only digits are offered.
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etAmount.setSingleLine(true);
        btnIncrease = newButton(context, "+", size);

        addView(btnDecrease, new LayoutParams(size, size));
        addView(etAmount, new LayoutParams(dp(44), size));
        addView(btnIncrease, new LayoutParams(size, size));

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        showAmount();
        // Added after the first showAmount, so the initial text never reaches afterTextChanged.
        etAmount.addTextChangedListener(this);
    }

    private Button newButton(Context context, String text, int size) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(0, 0, 0, 0);
        // Both minimum widths are cleared because TextView and View each keep their own, and
        // either could override the 30dp size.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private int dp(int value) {
        // The result is truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /**
     * 设置库存（最大数量）；当前数量超过时降为库存。
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
        // Only lowers the amount and only then redraws; the listener is not called.
        if (amount > goods_storage) {
            amount = goods_storage;
            showAmount();
        }
    }

    /**
     * 显示给定的数量，不回调监听器。
     */
    public void setamount(int amount) {
        this.amount = amount;
        showAmount();
    }

    private void showAmount() {
        // setText fires afterTextChanged synchronously, so the flag must surround it. Without it,
        // changeTo would run again, call the listener and recurse through showAmount.
        settingText = true;
        etAmount.setText(String.valueOf(amount));
        // Keeps the cursor after the last digit, so further typing goes at the end.
        etAmount.setSelection(etAmount.getText().length());
        settingText = false;
        btnDecrease.setEnabled(amount > 1);
        btnIncrease.setEnabled(amount < goods_storage);
    }

    private void changeTo(int newAmount) {
        // min applies first, then max. With storage 5, a value of 9 gives 5 and 0 gives 1; with
        // storage 0 the result is still 1.
        amount = Math.max(1, Math.min(newAmount, goods_storage));
        showAmount();
        // Called even when the clamped value equals the old amount.
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    @Override
    public void onClick(View v) {
        // Re-checks the same limits that the buttons' enabled states express.
        if (v == btnDecrease && amount > 1) {
            changeTo(amount - 1);
        } else if (v == btnIncrease && amount < goods_storage) {
            changeTo(amount + 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skips both programmatic text and an emptied field; the field stays empty and amount
        // keeps its last value.
        if (settingText || s.length() == 0) {
            // 清空输入时保持原数量，等用户继续输入
            return;
        }
        int typed;
        try {
            typed = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // Digit-only text reaches this point only when the number exceeds int range, such as
            // "99999999999", and is then treated as the maximum.
            typed = goods_storage; // 位数过多
        }
        // Out-of-range text is corrected: with storage 5, typing 12 sets 5 and rewrites the field
        // to "5".
        changeTo(typed);
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
