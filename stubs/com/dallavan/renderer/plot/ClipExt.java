package com.dallavan.renderer.plot;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): how far above its plot a
 * chart may still draw bars, lines and their labels, in pixels.
 */
public class ClipExt {

    private float mExtTop = 0;

    public void setExtTop(float extTop) {
        mExtTop = extTop;
    }

    public float getExtTop() {
        return mExtTop;
    }
}
