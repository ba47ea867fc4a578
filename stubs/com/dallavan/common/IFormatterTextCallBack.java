package com.dallavan.common;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): turns an axis value, given
 * as text, into the label shown on the axis.
 */
public interface IFormatterTextCallBack {
    String textFormatter(String value);
}
