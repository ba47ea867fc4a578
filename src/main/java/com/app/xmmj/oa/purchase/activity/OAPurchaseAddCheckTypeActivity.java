/*
 * Lets the user add a new purchase check category, or rename an existing one, from a single text
 * field. The intent's edit flag, id and name set the title, prefill the field and decide which of
 * the two request objects the confirm button calls. Once the input passes the login, empty and
 * emoji checks, one request goes out. The isrequest flag then ignores further taps until the
 * listener answers. Success returns RESULT_OK and closes the screen, while failure shows the
 * server message and allows another try.
 */
package com.app.xmmj.oa.purchase.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.xmmj.oa.purchase.biz.AddPurchasechecktypeBiz;
import com.app.xmmj.oa.purchase.biz.EditPurchaseCheckTypeBiz;
import com.app.xmmj.widget.ClearEditText;

import java.util.ArrayList;

public class OAPurchaseAddCheckTypeActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<OANewCrmSelectTypeBean> mData;
    private EditPurchaseCheckTypeBiz mEditPurchaseCheckTypeBiz;
    private ClearEditText mCommentEt;
    /**
     * Read once from the intent in initialize; when true, the confirm button edits the category
     * with mEditID instead of creating a new one.
     */
    private boolean isedit;
    /**
     * Set just before a request is sent and cleared in every success and failure callback, so taps
     * while a call is pending send nothing.
     */
    private boolean isrequest=false;
    private String mEditID;
    private String mEditName;
    private AddPurchasechecktypeBiz mAddPurchasechecktypeBiz;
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
        // mEditID is only used in edit mode, and mEditName prefills the field only when non-empty;
        // mCommentEt must already be bound by findView before this runs.
        isedit=getIntent().getBooleanExtra("extra:is_edit",false);
        mEditID=getIntent().getStringExtra("extra:id");
        mEditName=getIntent().getStringExtra("extra:name");
        if (isedit) {
            ((TextView)findViewById(R.id.title_tv)).setText("编辑类别");
        }else {
            ((TextView)findViewById(R.id.title_tv)).setText("添加类别");
        }
        if(!TextUtils.isEmpty(mEditName)){
            mCommentEt.setText(mEditName);
        }
        mAddPurchasechecktypeBiz=new AddPurchasechecktypeBiz(new AddPurchasechecktypeBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                isrequest=false;
                ToastUtil.show(OAPurchaseAddCheckTypeActivity.this,"增加成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                isrequest=false;
                ToastUtil.show(OAPurchaseAddCheckTypeActivity.this,msg);
            }
        });
        mEditPurchaseCheckTypeBiz=new EditPurchaseCheckTypeBiz(new EditPurchaseCheckTypeBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                isrequest=false;
                ToastUtil.show(OAPurchaseAddCheckTypeActivity.this,"编辑成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                isrequest=false;
                ToastUtil.show(OAPurchaseAddCheckTypeActivity.this,msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                // Trimmed only for validation, so a name made only of spaces counts as empty and
                // is rejected below.
                String str_name = mCommentEt.getText().toString().trim();
                // Login is checked before the input, so a logged-out user goes to the login screen
                // without any validation message.
                if(!App.getInstance().isLogined()){
                    startIntent(LoginActivity.class);
                    return;
                }
                if (str_name.equals("")) {
                    ToastUtil.show(OAPurchaseAddCheckTypeActivity.this, "请填写类型！");
                    return;
                }else if(containsEmoji(str_name)){
                    ToastUtil.show(OAPurchaseAddCheckTypeActivity.this,"内容不能包含表情");
                    return;
                }

                if(isedit){
                    if(!isrequest){
                        isrequest=true;
                        mEditPurchaseCheckTypeBiz.request(mCommentEt.getText().toString(),mEditID);
                    }
                }else {
                    if(!isrequest){
                        isrequest=true;
                        mAddPurchasechecktypeBiz.request(mCommentEt.getText().toString());
                    }
                }
                break;
        }
    }
    /**
     * Walks the UTF-16 chars one by one and returns true at the first char that
     * isNotEmojiCharacter rejects; an empty string returns false.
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

    /**
     * Accepts NUL, tab, line feed, carriage return and the ranges outside the surrogate block. A
     * surrogate-pair emoji has a high half such as 0xD83D, which lies between 0xD7FF and 0xE000
     * and matches no range, so it counts as emoji; control chars such as 0x1B are rejected the
     * same way.
     */
    private  boolean isNotEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
