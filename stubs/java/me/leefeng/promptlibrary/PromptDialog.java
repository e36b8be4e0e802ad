// Stand-in for promptlibrary's PromptDialog: showAlertSheet shows a bottom sheet of buttons
// (the first one, e.g. "cancel", set apart at the bottom); a tap closes it and calls the button's listener.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * showAlertSheet puts an optional grey title and the buttons from index 1 on in one rounded white
 * group. It puts buttons[0] alone below that group, with an 8 dp gap, in a full-width bottom
 * window. Corner radius and cell padding (sheetCellPad plus 12 dp) come from the shared Builder,
 * so changes through getAlertDefaultBuilder apply to later sheets.
 */
public class PromptDialog {
    private final Activity activity;
    private final Builder builder = new Builder();

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getAlertDefaultBuilder() {
        return builder;
    }

    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        float d = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(background(d));
        if (!TextUtils.isEmpty(title)) {
            group.addView(cell(title, Color.GRAY, d, null, null));
        }
        for (int i = 1; i < buttons.length; i++) {
            group.addView(cell(buttons[i].text, buttons[i].textColor, d, buttons[i], dialog));
        }
        root.addView(group);
        if (buttons.length > 0) {
            TextView first = cell(buttons[0].text, buttons[0].textColor, d, buttons[0], dialog);
            first.setBackground(background(d));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (8 * d);
            root.addView(first, lp);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private GradientDrawable background(float d) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(builder.round * d);
        return bg;
    }

    private TextView cell(String text, int color, float d, final PromptButton button, final Dialog dialog) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(17);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) ((builder.sheetCellPad + 12) * d);
        tv.setPadding(pad, pad, pad, pad);
        if (button != null) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (button.listener != null) button.listener.onClick(button);
                }
            });
        }
        return tv;
    }
}
