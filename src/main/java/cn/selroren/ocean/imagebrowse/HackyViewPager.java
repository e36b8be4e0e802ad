/*
 * ViewPager whose touch interception catches IllegalArgumentException thrown by the parent
 * implementation and answers false instead of crashing.
 */
package cn.selroren.ocean.imagebrowse;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的ViewPager：PhotoView 缩放时多点触控可能让 onInterceptTouchEvent 抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means this event is not intercepted, so it passes on to the child
            // page view.
            return false;
        }
    }
}
