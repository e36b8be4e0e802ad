/*
 * Builds one NormalDialog in the constructor and reuses it for every prompt asking the user to
 * grant permissions in system settings. Each showSetting call overwrites the dialog's content,
 * style, button labels and click listeners, then shows it. The first button runs the AndPermission
 * setting service and the second cancels it; both close the dialog.
 */
package cn.selroren.ocean.utils;

import android.content.Context;
import android.text.TextUtils;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

public final class PermissionSetting {

    private final Context mContext;

    private NormalDialog dialog;

    public PermissionSetting(Context context) {
        mContext = context;
         // Created once with a fixed title and text sizes; later calls change only the content, so
         // the title styling carries over between prompts.
         dialog=new NormalDialog(mContext);
         dialog.title("温馨提示")
                .titleTextSize(23)
                .btnTextSize(16f, 16f);
    }


    public void showSetting(List<String> permissions) {
        // Permission identifiers become readable labels joined one per line after a fixed prefix;
        // an empty list leaves only the prefix.
        List<String> permissionNames = Permission.transformText(mContext, permissions);
        String message = "远洋维修家需要这些权限：" +TextUtils.join("\n", permissionNames);

            final SettingService settingService = AndPermission.permissionSetting(mContext);
        dialog.content(message)
                .style(NormalDialog.STYLE_TWO)
                .btnText("去设置", "取消")
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        // Executing the service opens the app's permission settings before the
                        // dialog is closed.
                        settingService.execute();
                        dialog.superDismiss();


                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        dialog.superDismiss();
                        settingService.cancel();

                    }
                }
        );


    }

    public void showSetting(String permissions ) {
        // The given text is used as the whole message, with no prefix or per-permission
        // formatting.
        String message = permissions;

        final SettingService settingService = AndPermission.permissionSetting(mContext);
        dialog.content(message)
                .style(NormalDialog.STYLE_TWO)
                .btnText("去设置", "取消")
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        settingService.execute();
                        dialog.superDismiss();

                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.superDismiss();
                        settingService.cancel();
                    }
                }
        );


    }
}
