/*
 * Handles two push SDK callbacks by logging the received service pid and client id; neither value
 * is stored, so this class keeps no state.
 */
package cn.selroren.ocean.service;

import android.content.Context;

import cn.selroren.common.utils.LogUtils;

import com.igexin.sdk.GTIntentService;

/**
 * 个推消息接收服务：记录收到的服务pid和clientid
 */
public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.logd("个推服务pid：" + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.logd("个推clientid：" + clientid);
    }
}
