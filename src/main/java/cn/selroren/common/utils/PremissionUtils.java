/*
 * Requests dangerous permissions at run time on Android 6.0 and later for one activity, and
 * reports the outcome to the user. The caller sets the isNeed flags, then calls askPermission,
 * which checks each flagged permission and requests only those not yet granted, each under its own
 * request code. Results come back to the activity's onRequestPermissionsResult, which is expected
 * to pass each grant result to managerPremission.
 */
package cn.selroren.common.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * @功能介绍：6.0及以上系统运行时权限申请
 */

public class PremissionUtils {

    /**
     * Used both as the context for permission checks and as the activity that receives the request
     * results.
     */
    AppCompatActivity rootActivity;

    public PremissionUtils(AppCompatActivity activity) {
        rootActivity = activity;
    }

    //权限种类
    public static int PREMISSION_CARMREA = 100;
    /**
     * Each request code is sent with exactly one permission, so a result can be matched to the
     * permission that was asked for.
     */
    public static int PREMISSION_READ_PHONE_STATE = 101;
    public static int PREMISSION_WRITE_EXTERNAL_STORAGE = 102;
    public static int PREMISSION_ACCESS_COARSE_LOCATION = 103;
    public static int PREMISSION_RECORD_AUDIO = 104;


    //权限开关
    public boolean isNeedCamera = false;
    /**
     * The flags are read only when askPermission runs, so set them before calling it.
     */
    public boolean isNeedReadPhoneState = false;
    public boolean isNeedWriteExternalStorage = false; //写SD卡权限，也就是读写SD卡权限
    public boolean isNeedCoarseLocation = false;
    public boolean isNeedLocation = false;
    public boolean isNeedRecordAudio = false;

    //开始申请权限
    public void askPermission() {
        // Below API 23 nothing is requested, since those systems grant permissions at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //权限是否已被授予,checkSelfPermission可以查询系统授予权限结果，未授予则申请


            if (isNeedCamera) {
                int permission = ContextCompat.checkSelfPermission(rootActivity,
                        Manifest.permission.CAMERA);

                // Only a permission that is still missing triggers a request, so calling
                // askPermission again after a grant asks nothing for it.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(rootActivity,
                            new String[]{Manifest.permission.CAMERA},
                            PREMISSION_CARMREA);
                }


            }

            if (isNeedReadPhoneState) {
                int permission = ContextCompat.checkSelfPermission(rootActivity,
                        Manifest.permission.READ_PHONE_STATE);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(rootActivity,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            PREMISSION_READ_PHONE_STATE);
                }

            }

            if (isNeedWriteExternalStorage) {
                //申请读写SD卡权限
                int permission = ContextCompat.checkSelfPermission(rootActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(rootActivity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PREMISSION_WRITE_EXTERNAL_STORAGE);
                }
            }

            // isNeedLocation gates the ACCESS_COARSE_LOCATION request, sent with code 103.
            if (isNeedLocation) {
                int permission = ContextCompat.checkSelfPermission(rootActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(rootActivity,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            PREMISSION_ACCESS_COARSE_LOCATION);
                }
            }
            if (isNeedRecordAudio) {
                int permission = ContextCompat.checkSelfPermission(rootActivity,
                        Manifest.permission.RECORD_AUDIO);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(rootActivity,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            PREMISSION_RECORD_AUDIO);
                }
            }


        }


    }

    //申请完权限后 在回调中处理结果
    //权限授权结果处理
    public void managerPremission(int requestPremissionCode, int grantResult) {
        // The request code is not consulted; any granted result gives the success message and
        // anything else, including a denial, the failure message.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            ToastUitl.showShort("权限申请成功");
        } else {
            ToastUitl.showShort("权限申请失败,您的某些功能将无法使用");
        }
    }
}
