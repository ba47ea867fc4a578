package com.app.xmmj.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button (for example after an SMS code was asked for): while counting, the
 * button is disabled and shows text plus the seconds left ("已发送(59)"); at the end it gets its
 * own text back, is enabled again and the finish listener is told.
 */
public class CountDownButtonHelper {

    public interface OnFinishListener {
        void finish();
    }

    private final TextView mButton;
    private final String mDefaultText;
    private final CharSequence mOriginalText;
    private final CountDownTimer mCountDownTimer;
    private OnFinishListener mListener;

    /**
     * @param button   the button counted down on
     * @param text     text shown before the seconds left
     * @param max      seconds to count
     * @param interval seconds between steps
     */
    public CountDownButtonHelper(TextView button, String text, int max, int interval) {
        mButton = button;
        mDefaultText = text;
        // The text at construction time is what comes back at the end.
        mOriginalText = button.getText();
        // The long multiply turns seconds into milliseconds without int overflow.
        mCountDownTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the seconds left up. For example, 59,400 ms shows (59400 + 999) / 1000 =
                // 60, and the count reaches 0 only at the finish.
                mButton.setText(mDefaultText + "(" + ((millisUntilFinished + 999) / 1000) + ")");
            }

            @Override
            public void onFinish() {
                // onFinish is the only place the button is enabled again.
                mButton.setEnabled(true);
                mButton.setText(mOriginalText);
                if (mListener != null) {
                    mListener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public void start() {
        // Disabled first, so a second tap cannot restart the count.
        mButton.setEnabled(false);
        mCountDownTimer.start();
    }
}
