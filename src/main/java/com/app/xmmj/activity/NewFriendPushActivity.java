/*
 * Shows a full-screen prompt with the text from the "content" extra. Its view button sends the
 * user to contacts, either through the MainActivity already in front or by launching MainActivity
 * with push extras. Both cancel controls simply close the prompt.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.fragment.CommunicationFragment;

public class NewFriendPushActivity extends BaseActivity implements View.OnClickListener {

	private String content;
	private int unread;
	
	private TextView remindTxt;
	private TextView nowSignBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_new_friend_push);
		// Stretches the window to fill the screen in both directions.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void findView() {
		// Set to -1 when the extra is absent, and forwarded unchanged to MainActivity.
		unread = getIntent().getIntExtra("unread", -1);
		content = getIntent().getStringExtra("content");
		remindTxt = (TextView) findViewById(R.id.remindTxt);
		remindTxt.setText(content);
		nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
		nowSignBtn.setOnClickListener(this);
		nowSignBtn.setText("立即查看");
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.cancel2).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;

		case R.id.cancel2:
            finish();
			break;

		case R.id.nowSignBtn:
			// When MainActivity is the running activity, it is switched in place to view 2 and
			// contacts opens on top. Otherwise MainActivity is started with the push code and
			// unread count so it can route itself.
			if (App.getCurrentRunningActivity() instanceof MainActivity) {
				((MainActivity) App.getCurrentRunningActivity()).getSupportFragmentManager()
				.beginTransaction().show(new CommunicationFragment());
				((MainActivity) App.getCurrentRunningActivity()).replaceView(2);
				
				Intent intent = new Intent(this, CommunicationContactsActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is set on both intents this button starts.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("extra:jpush_code", 800);
				intent.putExtra("extra:jpush_unread_count", unread);
				startActivity(intent);
			}
			// The prompt closes after either branch.
			finish();
			break;

		default:
			break;
		}
	}

}
