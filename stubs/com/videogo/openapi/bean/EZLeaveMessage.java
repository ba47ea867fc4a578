package com.videogo.openapi.bean;

/** Stand-in for the Ezviz SDK's voice message left on a device. */
public class EZLeaveMessage {
    private final String msgId;

    public EZLeaveMessage(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
