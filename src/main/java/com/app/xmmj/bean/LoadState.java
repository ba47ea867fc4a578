/*
 * Shared int constants for an idle state and a loading state.
 */
package com.app.xmmj.bean;

public interface LoadState {
    public static final int LOADSTATE_IDLE = 0;
    public static final int LOADSTATE_LOADING = 1;
}
