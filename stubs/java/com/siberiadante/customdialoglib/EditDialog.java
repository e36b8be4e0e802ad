// Stand-in for customdialoglib's EditDialog: a dialog with a title, one EditText (read back with
// getMsg()) and negative/positive buttons; each button runs its listener and closes the dialog.
package com.siberiadante.customdialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * builder() must run before any setter, getMsg() or show(), because it creates the dialog and
 * every view they touch. Each button stays hidden until its setter binds it. A tap then calls the
 * listener, if it is not null, and dismisses the dialog.
 */
public class EditDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private EditText etMsg;
    private Button btnNeg;
    private Button btnPos;

    public EditDialog(Context context) {
        this.context = context;
    }

    public EditDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);
        etMsg = new EditText(context);
        etMsg.setSingleLine(true);
        root.addView(etMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(context);
        btnNeg = new Button(context);
        btnNeg.setVisibility(View.GONE);
        btnPos = new Button(context);
        btnPos.setVisibility(View.GONE);
        bar.addView(btnNeg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnPos, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        dialog.setContentView(root);
        return this;
    }

    public EditDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public EditDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public EditDialog setNegativeButton(String text, View.OnClickListener listener) {
        bind(btnNeg, text, listener);
        return this;
    }

    public EditDialog setPositiveButton(String text, View.OnClickListener listener) {
        bind(btnPos, text, listener);
        return this;
    }

    private void bind(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public String getMsg() {
        return etMsg.getText().toString();
    }

    public void show() {
        dialog.show();
    }
}
