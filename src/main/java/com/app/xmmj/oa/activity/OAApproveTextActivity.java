/*
 * Single text-entry screen opened for a result. It shows the given title, and fills in the current
 * answer or, when there is none, shows the prompt as a hint. On confirm it returns the trimmed
 * text under "extra:content" with RESULT_OK, and empty text is refused with a toast. Back closes
 * the screen without setting a result.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 输入字符
 *
 * @package com.app.xmmj.oa.activity
 */
public class OAApproveTextActivity extends BaseActivity implements View.OnClickListener {
  private EditText mEtContent;

  @Override
  protected void onCreate(Bundle savedInstanceState, String classTag) {
    setContentView(R.layout.oa_activity_approve_text);
  }

  @Override
  protected void findView() {
    mEtContent = (EditText) findViewById(R.id.edit_content);
  }

  @Override
  protected void initialize() {
    Bundle bundle = getIntent().getExtras();
    String title = bundle.getString("extra:title");
    String content = bundle.getString("extra:result");
    String prompt = bundle.getString("extra:prompt");
    new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
        .setTitleText("" + title).setRightText(R.string.confirm).setRightOnClickListener(this)
        .build();

    if (!TextUtils.isEmpty(content)) {
      mEtContent.setText(content);
      // Places the cursor at the end of the filled-in text.
      mEtContent.setSelection(content.length());
    } else if (!TextUtils.isEmpty(prompt)) {
      mEtContent.setHint(prompt);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.left_tv:
        //返回
        finish();
        break;
      case R.id.right_tv:
        //确定
        AppUtil.hideSoftInput(this, mEtContent);
        // Text that is only whitespace trims to empty and is refused.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
          ToastUtil.show(this, "请输入内容");
          return;
        }

        // The launching Intent is reused as the result, so its extras travel back along with
        // extra:content.
        Intent intent = getIntent();
        intent.putExtra("extra:content", content);
        setResult(RESULT_OK, intent);
        finish();
        break;
      default:
        break;
    }
  }
}
