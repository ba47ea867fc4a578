/*
 * Maps the integer audit codes to named constants.
 */
package com.app.xmmj.bean;

/**
 * 审核状态 0审核中，1审核成功，2审核失败
 */

public enum OrgnAuditState {

    AUDITING(0),//审核中
    AUDITPASS(1),//审核成功
    AUDITFAIL(2),//审核失败
    ;

    private int state;

    private OrgnAuditState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Searches the three constants in order and returns null when none has the given code; for
     * example, getState(3) returns null.
     */
    public static OrgnAuditState getState(int key) {
        OrgnAuditState[] values = OrgnAuditState.values();
        for (OrgnAuditState o : values) {
            if (o.getState() == key) {
                return o;
            }
        }
        return null;
    }
}
