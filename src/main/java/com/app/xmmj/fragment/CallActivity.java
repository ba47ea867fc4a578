/*
 * Shows a call screen with the caller's name and avatar taken from the launching Intent. It lets
 * the user toggle microphone mute and speakerphone through the system AudioManager. initView runs
 * from onCreate and assigns the AudioManager and button fields that onClick later reads. Each
 * toggle flips the current system state, then reads that state back to pick the selected or normal
 * icon. onDestroy clears the static handler_ field.
 */
package com.app.xmmj.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.utils.RoundImageView;

public class CallActivity extends Activity implements View.OnClickListener {
    private AudioManager mAudioManager = null;
    /**
     * Static, so it is not tied to one instance; onDestroy resets it to null.
     */
    public static Handler handler_;

    private RoundImageView mHeadIv;
    private TextView mNameTv;
    private ImageButton mMuteIb, mSpeakerIb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_call_activity_anim);

        initView();
    }

    private void initView() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mHeadIv = (RoundImageView) findViewById(R.id.head_iv);
        mNameTv = (TextView) findViewById(R.id.call_name);
        mMuteIb = (ImageButton) findViewById(R.id.new_img_call_mute);
        mSpeakerIb = (ImageButton) findViewById(R.id.new_img_call_speaker);

        Intent intent = getIntent();
        String name = intent.getStringExtra("extra:phone_name");
        // Expects a Bitmap under this key; when none is present, the bundled default avatar is
        // used instead.
        Bitmap head = intent.getParcelableExtra("extra:phone_head");
        if (head == null) {
            mHeadIv.setImageResource(R.drawable.contact_head_1);
        } else {
            mHeadIv.setImageBitmap(head);
        }
        // A null or empty name shows a fixed placeholder label, so the name view is never left
        // blank.
        mNameTv.setText(TextUtils.isEmpty(name) ? "未知" : name);

        mMuteIb.setOnClickListener(this);
        mSpeakerIb.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler_ = null;
    }

    @Override
    public void onClick(View v) {
        // Only the mute and speaker buttons are registered with this listener, so any other id
        // falls through to the empty default.
        switch (v.getId()) {
            case R.id.new_img_call_mute: {
                // No local flag is kept: the new state is the inverse of what the AudioManager
                // reports now, and the icon line below reads the state back after the change.
                mAudioManager.setMicrophoneMute(!mAudioManager.isMicrophoneMute());
                mMuteIb.setImageResource(mAudioManager.isMicrophoneMute() ? R.drawable.new_call_icon_mute_sel : R.drawable.new_call_icon_mute_nor);
                break;
            }
            case R.id.new_img_call_speaker: {
                // Works the same way as mute: speakerphone is toggled from the AudioManager's
                // current value, and the icon follows the value read back afterwards.
                mAudioManager.setSpeakerphoneOn(!mAudioManager.isSpeakerphoneOn());
                mSpeakerIb.setImageResource(mAudioManager.isSpeakerphoneOn() ? R.drawable.new_call_icon_speaker_sel : R.drawable.new_call_icon_speaker_nor);
                break;
            }
            default:
                break;
        }
    }


}
