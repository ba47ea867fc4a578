package com.dallavan.common;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): turns a bar's value into the
 * label shown on it.
 */
public interface IFormatterDoubleCallBack {
    String doubleFormatter(Double value);
}
