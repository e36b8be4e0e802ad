/*
 * Records microphone audio into a new timestamp-named file, polls loudness on the main thread
 * while recording, and hands the finished file path to a listener. startRecord and stopRecord
 * share mMediaRecorder, whose null or non-null state marks recording as stopped or running.
 * mUpdateStatus reschedules itself every UPDATE_INTERVAL ms until stopRecord removes it. A
 * recorder that fails to start or stop is released and its file deleted.
 */
package cn.selroren.common.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import cn.selroren.ocean.app.AppApplication;

/**
 * 录音工具：startRecord 开始录制语音（AAC，.m4a，存于应用缓存目录 record/），录制中每 100ms 通过
 * onUpdate 报告音量（0~100 dB）和已录时长（毫秒），stopRecord 结束并通过 onStop 给出文件路径。
 * 回调都在主线程。
 */
public class AudioRecoderUtils {

    private static final int UPDATE_INTERVAL = 100;

    private MediaRecorder mMediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    /**
     * Bound to the main looper, so status updates and their listener calls run on the main thread
     * whichever thread started recording.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mUpdateStatus = new Runnable() {
        @Override
        public void run() {
            // Ends the polling chain once the recorder has been released.
            if (mMediaRecorder == null) {
                return;
            }
            if (audioStatusUpdateListener != null) {
                // getMaxAmplitude 为 0~32767，换算成分贝（约 0~90）
                int amplitude = mMediaRecorder.getMaxAmplitude();
                // Amplitudes of 0 and 1 map to 0 dB. For example, 100 gives 20 × 2 = 40 dB, and
                // 32767 gives about 90.3 dB.
                double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
                audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
            }
            // Rescheduled even when no listener is set, so a listener added later still gets
            // updates.
            mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 开始录音；已在录音时不做任何事。
     */
    public void startRecord() {
        if (mMediaRecorder != null) {
            return;
        }
        File dir = new File(AppApplication.getContext().getCacheDir(), "record");
        dir.mkdirs();
        // The file is named after the current time in milliseconds.
        filePath = new File(dir, System.currentTimeMillis() + ".m4a").getPath();
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Set after start, so the reported time measures actual recording.
            startTime = System.currentTimeMillis();
            // The first update runs on the next pass of the main loop, then every 100 ms.
            mHandler.post(mUpdateStatus);
        } catch (IOException | RuntimeException e) {
            // 例如没有录音权限或麦克风被占用
            LogUtils.logd("开始录音失败：" + e);
            release();
            new File(filePath).delete();
        }
    }

    /**
     * 结束录音并回调 onStop(文件路径)；录音太短、没有数据时删除文件，不回调。
     */
    public void stopRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        // Removed first, so no update fires between stop and release.
        mHandler.removeCallbacks(mUpdateStatus);
        boolean ok;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, such
            // as after a very short recording; that case is treated as a failure.
            mMediaRecorder.stop();
            ok = true;
        } catch (RuntimeException e) {
            LogUtils.logd("结束录音失败：" + e);
            ok = false;
        }
        // Released in both branches, so mMediaRecorder becomes null and startRecord can begin
        // again.
        release();
        if (!ok) {
            new File(filePath).delete();
        } else if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(filePath);
        }
    }

    private void release() {
        // reset returns the recorder to its idle state before release frees its resources; setting
        // the field to null marks recording as stopped.
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * @param db   当前音量（分贝）
         * @param time 已录时长（毫秒）
         */
        void onUpdate(double db, long time);

        /**
         * @param filePath 录好的文件
         */
        void onStop(String filePath);
    }
}
