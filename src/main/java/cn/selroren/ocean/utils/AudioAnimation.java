/*
 * Pulses an ImageView's alpha while a MediaPlayer plays. A daemon timer checks the player every
 * 300 ms. It posts the next alpha step to the view while the player plays, and posts full alpha
 * and cancels itself once it stops.
 */
package cn.selroren.ocean.utils;

import android.media.MediaPlayer;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音播放动画：播放期间喇叭图标按 弱-中-强 循环闪动，播放结束（或 stopTimer）后恢复
 */
public class AudioAnimation {

    /**
     * Alpha levels, used in order and repeated.
     */
    private static final float[] STEPS = {0.3f, 0.6f, 1f};
    private Timer timer;
    private int index;

    /**
     * The first tick comes after one period, so the caller starts the player right after this call.
     */
    public void playAudioAnimation(final ImageView imageView, final MediaPlayer mediaPlayer) {
        // Cancels any earlier pulse, so only one timer drives the icon.
        stopTimer();
        index = 0;
        final Timer t = new Timer(true);
        timer = t;
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean playing;
                try {
                    playing = mediaPlayer.isPlaying();
                } catch (IllegalStateException e) {
                    playing = false; // 已释放
                }
                // Successive ticks while playing give 0.3, 0.6, 1, 0.3 and so on. Once playing
                // stops, alpha is set back to 1.
                final float alpha = playing ? STEPS[index++ % STEPS.length] : 1f;
                // The TimerTask runs on the timer's thread, so the view change is posted to the
                // view's thread.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setAlpha(alpha);
                    }
                });
                if (!playing) {
                    // Cancels the local t rather than the field, so a timer started later for
                    // another clip is left running.
                    t.cancel();
                }
            }
        }, 300, 300);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
