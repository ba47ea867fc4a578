package com.app.xmmj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.app.xmmj.R;

/**
 * Card of a red packet's detail page; it grows in when shown and shrinks away when closed,
 * with the animations it names.
 */
public class RongRedPacketView extends LinearLayout {

    public RongRedPacketView(Context context) {
        super(context);
    }

    public RongRedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns an animation resource id. The caller loads and starts it.
     */
    public int getAnimInRes() {
        return R.anim.common_red_packet_in;
    }

    public int getAnimOutRes() {
        return R.anim.common_red_packet_out;
    }
}
