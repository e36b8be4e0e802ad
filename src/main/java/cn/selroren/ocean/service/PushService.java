/*
 * Empty service whose onBind returns null, so clients binding to it receive no interface.
 */
package cn.selroren.ocean.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务（PushManager.initialize启动）：没有推送连接，不做任何事
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
