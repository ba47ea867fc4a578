package com.app.xmmj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.MapView;

/**
 * Map inside a scrolling page: while a finger is on the map the page does not scroll, so the
 * map can be dragged.
 */
public class MyMapView extends MapView {

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent is null while the map is not yet attached, so there is nothing to tell.
        if (getParent() != null) {
            // Every action except UP and CANCEL keeps the parent from stealing the gesture. UP and
            // CANCEL give scrolling back to the page.
            boolean down = ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL;
            getParent().requestDisallowInterceptTouchEvent(down);
        }
        return super.dispatchTouchEvent(ev);
    }
}
