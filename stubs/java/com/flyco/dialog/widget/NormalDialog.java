// Stand-in for FlycoDialog's NormalDialog: an android.app.Dialog with a title, a content text and
// one to three buttons whose OnBtnClickL listeners run on tap. Views are built in code.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private final LinearLayout root;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView[] buttons = new TextView[3];
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private float widthScale = 0.88f;
    private final float density;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        density = context.getResources().getDisplayMetrics().density;
        int pad = dp(15);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#222222"));
        tvTitle.setTextSize(22);
        tvTitle.setPadding(pad, pad, pad, 0);
        root.addView(tvTitle);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.parseColor("#383838"));
        tvContent.setTextSize(17);
        tvContent.setPadding(pad, pad, pad, pad);
        tvContent.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(tvContent);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout bar = new LinearLayout(context);
        String[] texts = {"取消", "确定", "继续"};
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            TextView b = new TextView(context);
            b.setText(texts[i]);
            b.setTextSize(15);
            b.setTextColor(Color.parseColor("#8a8a8a"));
            b.setGravity(Gravity.CENTER);
            b.setPadding(0, dp(12), 0, dp(12));
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons[i] = b;
            bar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        btnNum(2);
        style(STYLE_ONE);
        cornerRadius(3);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int dp(float v) {
        return (int) (v * density + 0.5f);
    }

    public NormalDialog title(String title) {
        tvTitle.setText(title);
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public NormalDialog isTitleShow(boolean show) {
        tvTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public NormalDialog content(String content) {
        tvContent.setText(content);
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        tvContent.setGravity(gravity);
        return this;
    }

    /** STYLE_ONE: title and content centred; STYLE_TWO: left aligned. */
    public NormalDialog style(int style) {
        int g = style == STYLE_TWO ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER;
        tvTitle.setGravity(g);
        tvContent.setGravity(g);
        return this;
    }

    public NormalDialog btnNum(int num) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(i < num ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public NormalDialog btnText(String... texts) {
        for (int i = 0; i < texts.length && i < buttons.length; i++) {
            buttons[i].setText(texts[i]);
        }
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        for (int i = 0; i < sizes.length && i < buttons.length; i++) {
            buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[i]);
        }
        return this;
    }

    public NormalDialog cornerRadius(float radiusDp) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(radiusDp));
        root.setBackground(bg);
        return this;
    }

    public NormalDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    public NormalDialog dimEnabled(boolean enabled) {
        if (enabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    /** The i-th listener belongs to the i-th button; a button without one just closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    /**
     * No animation is set up here, so this closes the dialog exactly as dismiss() does, while
     * FlycoDialog's superDismiss closes it without playing any dismiss animation.
     */
    public void superDismiss() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
