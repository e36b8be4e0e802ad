/*
 * Ends itself on each start request without doing work.
 */
package cn.selroren.ocean.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 数据上传服务（MainActivity启动）：当前没有要上传的数据，启动后即结束自己
 */
public class UploadDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops only if this is the latest start; START_NOT_STICKY keeps the system from
        // restarting it after the process is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
