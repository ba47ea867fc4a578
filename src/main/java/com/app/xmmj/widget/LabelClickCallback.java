/*
 * Declares a single callback that receives the int index of a clicked label.
 */
package com.app.xmmj.widget;

/**
 * 类说明   标签View的点击回调
 */
public interface LabelClickCallback {

    void labelClickCallback(int index);
}
