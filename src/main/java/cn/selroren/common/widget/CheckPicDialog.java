/*
 * Shows a full-width dialog at the bottom of the screen offering camera, album or cancel, and
 * reports the choice through ChoosePicCallBack. Camera reports 1 and album 2, each before the
 * dialog is dismissed; cancel only dismisses, so the callback never hears of it.
 */
package cn.selroren.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.selroren.common.R;

/**
 * Description：选择图片方式（拍照/相册）Dialog
 *
 */
public class CheckPicDialog {

    private AlertDialog dialog;
    private TextView btn_camera, btn_choose, btn_cancle;

    public void showdialog(final Context context, final ChoosePicCallBack callBack) {
        dialog = new AlertDialog.Builder(context)
                .create();
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_check_pic);
        // Clearing the window background leaves only the inflated layout visible, with no default
        // dialog frame behind it.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // 为按钮绑定事件
        btn_camera = (TextView) window.findViewById(R.id.tv_camera);

        btn_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callBack.onClick(1);
                dialog.dismiss();

            }
        });
        btn_choose = (TextView) window.findViewById(R.id.tv_choose_pic);
        btn_choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callBack.onClick(2);
                dialog.dismiss();

            }
        });
        btn_cancle = (TextView) window.findViewById(R.id.tv_cancel);
        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * result is 1 for the camera choice and 2 for the album choice.
     */
    public interface ChoosePicCallBack {

        void onClick(int result);
    }

}
