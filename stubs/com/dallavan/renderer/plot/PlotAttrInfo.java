package com.dallavan.renderer.plot;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): texts written on a dial,
 * each centred over or under the dial's centre by a share of its radius.
 */

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dallavan.common.DrawHelper;
import com.dallavan.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class PlotAttrInfo {

    private final List<XEnum.Location> mLocations = new ArrayList<>();
    private final List<String> mTexts = new ArrayList<>();
    private final List<Float> mOffsets = new ArrayList<>();
    private final List<Paint> mPaints = new ArrayList<>();

    /** Writes text at location, offsetPercentage of the radius from the centre, with paint. */
    public void addAttributeInfo(XEnum.Location location, String text, float offsetPercentage, Paint paint) {
        mLocations.add(location);
        mTexts.add(text);
        mOffsets.add(offsetPercentage);
        mPaints.add(paint);
    }

    public void clear() {
        mLocations.clear();
        mTexts.clear();
        mOffsets.clear();
        mPaints.clear();
    }

    public void render(Canvas canvas, float cx, float cy, float radius) {
        for (int i = 0; i < mTexts.size(); i++) {
            float offset = mOffsets.get(i) * radius;
            float y = mLocations.get(i) == XEnum.Location.TOP ? cy - offset : cy + offset;
            DrawHelper.getInstance().drawText(canvas, mPaints.get(i), mTexts.get(i), cx, y);
        }
    }
}
