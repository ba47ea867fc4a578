package com.app.xmmj.bean;

/**
 * Holder of the phone data shared through Dfine.mData; nothing reads members of it yet.
 */
public class Mdl_data {
}
