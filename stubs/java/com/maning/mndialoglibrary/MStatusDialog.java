// Stand-in for MNDialog's MStatusDialog: a small dialog with an icon and a message that closes
// itself after two seconds.
package com.maning.mndialoglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the icon over white text in a rounded translucent box; a dismiss posted for 2000 ms later
 * is skipped if the dialog has closed or the activity is finishing.
 */
public class MStatusDialog {
    private final Activity activity;

    public MStatusDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String message, Drawable icon) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(12);
        box.setBackground(bg);
        ImageView iv = new ImageView(activity);
        iv.setImageDrawable(icon);
        box.addView(iv);
        TextView tv = new TextView(activity);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(0, 20, 0, 0);
        box.addView(tv);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        box.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing() && !activity.isFinishing()) dialog.dismiss();
            }
        }, 2000);
    }
}
