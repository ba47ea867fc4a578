/*
 * Shows a one-field form that adds a new finance category or renames an existing one, and returns
 * RESULT_OK to the caller on success. initialize reads the mode, id, current name, record kind and
 * list of existing categories from the intent, then builds one biz object for adding and one for
 * editing. On confirm, the name must pass a login check, a non-empty check, a duplicate check
 * against that list and an emoji check before a request is sent. isrequest blocks further sends
 * until a callback clears it.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.oa.bean.OAFinanceTypeListBean;
import com.app.xmmj.oa.biz.OAFinanceAddTypeBiz;
import com.app.xmmj.oa.biz.OAFinanceEditTypeBiz;
import com.app.xmmj.widget.ClearEditText;

import java.util.ArrayList;

public class OAFinanceAddCheckTypeActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mCommentEt;

    /**
     * True when the intent asks to rename an existing category. It picks the title and routes the
     * request to mEditBiz instead of mAddBiz.
     */
    private boolean isedit;//是不是编辑
    private String mEditID, mEditName;
    private OAFinanceAddTypeBiz mAddBiz;
    private OAFinanceEditTypeBiz mEditBiz;
    /**
     * The existing categories passed in, used only for the duplicate-name check. It stays empty
     * when the extra is missing or empty.
     */
    private ArrayList<OAFinanceTypeListBean> mData;
    /**
     * Set before each request and cleared in every success and failure callback, so taps while a
     * request is pending send nothing.
     */
    private boolean isrequest = false;
    private int selectType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_warehouse_add_goods_check_type);
    }

    @Override
    protected void findView() {
        mCommentEt = (ClearEditText) findViewById(R.id.comment_et);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<>();
        isedit = getIntent().getBooleanExtra("extra:is_edit", false);
        mEditID = getIntent().getStringExtra("extra:id");
        mEditName = getIntent().getStringExtra("extra:name");
        // Defaults to 0 when absent. It is sent only with an add request, not with an edit.
        selectType = getIntent().getIntExtra("extra:selectType", 0);
        if (isedit) {
            ((TextView) findViewById(R.id.title_tv)).setText("编辑类别");
        } else {
            ((TextView) findViewById(R.id.title_tv)).setText("添加类别");
        }

        // In edit mode this prefills the current name so the user changes it rather than retyping
        // it.
        if (!TextUtils.isEmpty(mEditName)) {
            mCommentEt.setText(mEditName);
        }
        ArrayList<OAFinanceTypeListBean> temp = getIntent().getParcelableArrayListExtra("extra:list");
        if (!CollectionUtil.isEmpty(temp)) {
            mData.addAll(temp);
        }

        mAddBiz = new OAFinanceAddTypeBiz(new OAFinanceAddTypeBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                isrequest = false;
                ToastUtil.show(OAFinanceAddCheckTypeActivity.this, "增加成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String loc, int id) {
                isrequest = false;
                ToastUtil.show(OAFinanceAddCheckTypeActivity.this, loc);
            }
        });

        mEditBiz = new OAFinanceEditTypeBiz(new OAFinanceEditTypeBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                isrequest = false;
                ToastUtil.show(OAFinanceAddCheckTypeActivity.this, "编辑成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String loc, int id) {
                isrequest = false;
                ToastUtil.show(OAFinanceAddCheckTypeActivity.this, loc);
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sure_tv:
                String text = mCommentEt.getText().toString().trim();
                // Without a login the screen opens LoginActivity and returns before the name is
                // checked.
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                    return;
                }

                if (text.equals("")) {
                    ToastUtil.show(this, "请填写类型！");
                    return;
                }

                // The match is exact and case-sensitive against every name in mData. A rename that
                // keeps the current name is rejected when that category is in the list.
                for (int i = 0; i < mData.size(); i++) {
                    if (text.equals(mData.get(i).getCategory_name())) {
                        ToastUtil.show(this, "该类型已存在，请重新填写！");
                        return;
                    }
                }

                if (containsEmoji(text)) {
                    ToastUtil.show(OAFinanceAddCheckTypeActivity.this, "内容不能包含表情");
                    return;
                }

                if (isedit) {
                    if (!isrequest) {
                        isrequest = true;
                        mEditBiz.request(mEditID, mCommentEt.getText().toString());
                    }
                } else {
                    if (!isrequest) {
                        isrequest = true;
                        mAddBiz.request(mCommentEt.getText().toString(), selectType);
                    }
                }
                break;
        }
    }

    /**
     * Checks each UTF-16 char separately. A character made of a surrogate pair has both halves in
     * 0xD800 to 0xDFFF, which isNotEmojiCharacter does not accept, so such characters count as emoji.
     */
    private boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isNotEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    private boolean isNotEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD, and any other char counts
        // as emoji. For example, a tab passes, while 0x01 or 0xFFFF is rejected.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
