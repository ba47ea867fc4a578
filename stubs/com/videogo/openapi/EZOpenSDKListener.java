package com.videogo.openapi;

/** Stand-in for the Ezviz SDK's callbacks. */
public class EZOpenSDKListener {
    /** Receives the bytes of a device's voice message. */
    public interface EZLeaveMessageFlowCallback {
        void onLeaveMessageFlowCallback(int what, byte[] bytes, int err, String info);
    }
}
