/*
 * Displays an MStatusDialog with the given message beside the library's success icon, through a
 * private static helper.
 */
package cn.selroren.ocean.utils;

import android.app.Activity;

import cn.selroren.ocean.R;

import com.maning.mndialoglibrary.MStatusDialog;

public class Dialog {



    private static void showSuccessDialog(Activity activity,String message){
        MStatusDialog mMStatusDialog=new MStatusDialog(activity);
        mMStatusDialog.show(message, activity.getResources().getDrawable(R.drawable.mn_icon_dialog_ok));
    }
}
