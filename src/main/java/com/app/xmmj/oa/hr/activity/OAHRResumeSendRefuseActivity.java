package com.app.xmmj.oa.hr.activity;

/**
 * 不合适: moves a received resume ("extra:id") to the refused stage (send status 4) with a note.
 */
public class OAHRResumeSendRefuseActivity extends OAHRResumeSendPassActivity {

    /**
     * The refused stage. Screen, checks and submit flow are the pass screen's.
     */
    @Override
    protected int getRequestStatus() {
        return 4;
    }

    @Override
    protected String getTitleText() {
        return "不合适";
    }

    @Override
    protected String getHintText() {
        return "请填写不合适的原因";
    }
}
