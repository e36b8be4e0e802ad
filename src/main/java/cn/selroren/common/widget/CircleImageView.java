/*
 * Draws the image as a circle. The off-screen bitmap, its canvas and the BitmapShader built on it
 * are kept between frames and rebuilt only when the view's size changes. Each onDraw clears the
 * bitmap, lets ImageView draw into it, then fills a circle on the real canvas through the shader.
 */
package cn.selroren.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：图片按中心裁剪铺满，只显示内容区内最大的圆。
 * The image is first drawn as a normal ImageView into an off-screen bitmap, which is then painted
 * as a circle, so any kind of Drawable (also animated ones) works.
 */
public class CircleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBuffer;
    private Canvas mBufferCanvas;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no drawable or a zero size, nothing beyond the background is drawn.
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
            mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBuffer);
            // The shader samples the buffer itself, so later redraws into the same buffer show up
            // without a new shader.
            mPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clears the previous frame so transparent parts of the new image do not show old pixels.
        mBuffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(mBufferCanvas);

        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        // Example: a 100×80 view with padding 10 on each side has an 80×60 content area, so the
        // circle has radius 30, centred at (50, 40).
        float radius = Math.min(contentW, contentH) / 2f;
        // The buffer matches the view in size and origin, so each pixel of the circle shows the
        // buffer pixel at the same position.
        canvas.drawCircle(getPaddingLeft() + contentW / 2f, getPaddingTop() + contentH / 2f, radius, mPaint);
    }
}
