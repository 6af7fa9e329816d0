/*
 * A SlidingPaneLayout with a 500-pixel parallax distance, a transparent slider fade and touch
 * interception that yields to scrollable children. onInterceptTouchEvent records where each
 * gesture went down. On a move that began beyond the system edge slop while the pane is closed, it
 * asks canScroll whether a child under the finger can scroll by the horizontal distance so far. If
 * so, the pane is given a cancelled copy of the event instead of the move, and all other events go
 * to the pane unchanged.
 */
package com.cylerex.skradio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class MySlidingPaneLayout extends SlidingPaneLayout {
    /**
     * Scaled edge slop in pixels from ViewConfiguration, read once in the constructor; gestures
     * starting at or left of it are never checked.
     */
    private final float edgeSlop;
    /**
     * X of the last ACTION_DOWN, kept so later moves can compute the horizontal distance
     * travelled.
     */
    private float downX;

    public MySlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        edgeSlop = vc.getScaledEdgeSlop();
        setParallaxDistance(500);
        setSliderFadeColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                downX = ev.getX();

                break;

            case MotionEvent.ACTION_MOVE:

                final float x = ev.getX();
                final float y = ev.getY();

                // Only gestures that began beyond the edge slop are checked, and only while isOpen() is
                // false.
                if (downX > edgeSlop && !isOpen()) {

                    // Example: down at x=100 and a move to x=130.4 give dx=round(30.4)=30, tested
                    // at the rounded finger position.
                    if (canScroll(this, false,

                            Math.round(x - downX),
                            Math.round(x),
                            Math.round(y)
                    )) {

                        // a child can scroll here: pass a cancelled copy of the event to the pane
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        boolean intercepted = super.onInterceptTouchEvent(cancelEvent);
                        // The copy came from MotionEvent.obtain, so it is recycled here once super
                        // has used it.
                        cancelEvent.recycle();
                        return intercepted;
                    }
                }

                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
