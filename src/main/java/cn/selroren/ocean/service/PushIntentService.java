package cn.selroren.ocean.service;

import android.content.Context;

import cn.selroren.common.utils.LogUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 个推消息接收服务：记录收到的clientid、透传消息、在线状态和通知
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

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        LogUtils.logd("个推透传消息：" + (payload == null ? "" : new String(payload)));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.logd("个推在线状态：" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.logd("个推命令结果：" + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtils.logd("个推通知到达：" + msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        LogUtils.logd("个推通知点击：" + msg);
    }
}
