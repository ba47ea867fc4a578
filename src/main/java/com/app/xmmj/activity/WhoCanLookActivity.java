/*
 * Lets the user choose who can see a post and returns that choice to the caller. Three rows pick
 * the mode held in type (1 open, 2 private, 3 partial), and the partial row reveals check boxes
 * for friends, fans and strangers. Box taps keep at most two boxes checked and rebuild type_part,
 * an ascending comma list of the codes 1, 2 and 3, with typePartStr as its label. The finish
 * button returns all three values.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

public class WhoCanLookActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox cbFriend, cbFans, cbStranger;
    private ImageView ivPartiallyVisible, ivPrivate, ivOpen;
    private LinearLayout llPartiallyVisible;

    /**
     * Starts at 0 while the open mark is shown, and becomes 1, 2 or 3 only when a row is tapped.
     */
    private int type = 0;
    /**
     * Codes are 1 friends, 2 fans, 3 strangers, joined in ascending order such as "1,3"; the value
     * is empty when no box is checked.
     */
    private String type_part = "";
    private String typePartStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.acitivity_who_can_look);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("谁可以看").build();

    }

    @Override
    protected void findView() {
        findViewById(R.id.rlOpen).setOnClickListener(this);
        findViewById(R.id.rlPrivate).setOnClickListener(this);
        findViewById(R.id.rlPartiallyVisible).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        llPartiallyVisible = (LinearLayout) findViewById(R.id.llPartiallyVisible);
        cbFriend = (CheckBox) findViewById(R.id.cbFriend);
        cbFans = (CheckBox) findViewById(R.id.cbFans);
        cbStranger = (CheckBox) findViewById(R.id.cbStranger);

        cbFriend.setOnClickListener(this);
        cbFans.setOnClickListener(this);
        cbStranger.setOnClickListener(this);

        ivOpen = (ImageView) findViewById(R.id.ivOpen);
        ivPrivate = (ImageView) findViewById(R.id.ivPrivate);
        ivPartiallyVisible = (ImageView) findViewById(R.id.ivPartiallyVisible);

        ivOpen.setVisibility(View.VISIBLE);
        ivPartiallyVisible.setVisibility(View.GONE);
        ivPrivate.setVisibility(View.GONE);
        // The screen starts with the open mark shown and the check boxes hidden.
        llPartiallyVisible.setVisibility(View.GONE);

    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.rlOpen:
                type = 1;
                ivOpen.setVisibility(View.VISIBLE);
                ivPartiallyVisible.setVisibility(View.GONE);
                ivPrivate.setVisibility(View.GONE);
                llPartiallyVisible.setVisibility(View.GONE);
                break;
            case R.id.rlPrivate:
                type = 2;
                ivOpen.setVisibility(View.GONE);
                ivPartiallyVisible.setVisibility(View.GONE);
                ivPrivate.setVisibility(View.VISIBLE);
                llPartiallyVisible.setVisibility(View.GONE);
                break;
            case R.id.rlPartiallyVisible:
                type = 3;
                ivOpen.setVisibility(View.GONE);
                ivPartiallyVisible.setVisibility(View.VISIBLE);
                ivPrivate.setVisibility(View.GONE);
                // Only this mode shows the check boxes; the other rows hide them but leave their
                // checks and type_part as they were.
                llPartiallyVisible.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_finish:
                intent = new Intent();
                // All three extras are always sent, so type_part may be non-empty even when type
                // is 1 or 2.
                intent.putExtra("TYPE", type);
                intent.putExtra("TYPE_PART", type_part);
                intent.putExtra("TYPE_PARTSTR", typePartStr);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.cbFriend:
                // A CheckBox toggles before its click listener runs, so isChecked here is the new
                // state. If both other boxes are checked, this tap made a third check; it is
                // reverted and the part stays the other pair, so fans and strangers give "2,3".
                if (cbFans.isChecked() && cbStranger.isChecked()) {
                    cbFriend.setChecked(false);
                    ToastUtil.show(WhoCanLookActivity.this, "最多选择2个选项");
                    type_part = "2,3";
                    typePartStr = "仅粉丝、陌生人可见";
                } else if (!cbFriend.isChecked()) {
                    setRemainingPart();
                } else if (!cbFans.isChecked() && !cbStranger.isChecked()) {
                    type_part = "1";
                    typePartStr = "仅好友可见";
                } else {
                    if (cbFans.isChecked()) {
                        type_part = "1,2";
                        typePartStr = "仅好友、粉丝可见";
                    } else {
                        type_part = "1,3";
                        typePartStr = "仅好友、陌生人可见";
                    }
                }
                break;
            case R.id.cbFans:
                // Same rule as the friends box: with friends and strangers already checked, the
                // fans tap is undone and the part stays "1,3".
                if (cbFriend.isChecked() && cbStranger.isChecked()) {
                    cbFans.setChecked(false);
                    ToastUtil.show(WhoCanLookActivity.this, "最多选择2个选项");
                    type_part = "1,3";
                    typePartStr = "仅好友、陌生人可见";
                } else if (!cbFans.isChecked()) {
                    setRemainingPart();
                } else if (!cbFriend.isChecked() && !cbStranger.isChecked()) {
                    type_part = "2";
                    typePartStr = "仅粉丝可见";
                } else {
                    // With one partner box, fans pair as "1,2" with friends or "2,3" with
                    // strangers, which keeps the ascending order.
                    if (cbFriend.isChecked()) {
                        type_part = "1,2";
                        typePartStr = "仅好友、粉丝可见";
                    } else {
                        type_part = "2,3";
                        typePartStr = "仅粉丝、陌生人可见";
                    }
                }
                break;
            case R.id.cbStranger:
                // With friends and fans already checked, the strangers tap is undone and the part
                // stays "1,2".
                if (cbFriend.isChecked() && cbFans.isChecked()) {
                    cbStranger.setChecked(false);
                    ToastUtil.show(WhoCanLookActivity.this, "最多选择2个选项");
                    type_part = "1,2";
                    typePartStr = "仅好友、粉丝可见";
                } else if (!cbStranger.isChecked()) {
                    setRemainingPart();
                } else if (!cbFriend.isChecked() && !cbFans.isChecked()) {
                    type_part = "3";
                    typePartStr = "仅陌生人可见";
                } else {
                    if (cbFriend.isChecked()) {
                        type_part = "1,3";
                        typePartStr = "仅好友、陌生人可见";
                    } else {
                        type_part = "2,3";
                        typePartStr = "仅粉丝、陌生人可见";
                    }
                }
                break;

        }

    }

    /**
     * Called once the tapped box is unchecked, when at most one box is left: the part is that
     * box's, or none.
     */
    private void setRemainingPart() {
        if (cbFriend.isChecked()) {
            type_part = "1";
            typePartStr = "仅好友可见";
        } else if (cbFans.isChecked()) {
            type_part = "2";
            typePartStr = "仅粉丝可见";
        } else if (cbStranger.isChecked()) {
            type_part = "3";
            typePartStr = "仅陌生人可见";
        } else {
            // No box is left checked, so both values are cleared.
            type_part = "";
            typePartStr = "";
        }
    }

}
