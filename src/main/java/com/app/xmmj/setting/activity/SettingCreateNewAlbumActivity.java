/*
 * Shows a form for a new album with a name field and a cover image. Only the confirm button's
 * click is handled: it starts an empty Intent for a result with request code 119. The cover row
 * registers this listener but falls into the default branch, and initialize only calls initBiz.
 */
package com.app.xmmj.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.city.biz.LogoutBiz;

/**
 * 创建一个新相册
 */
public class SettingCreateNewAlbumActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView mCoverIv;

    /**
     * 业务类
     */
    private LogoutBiz mLogoutBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_create_new_album_activity);
    }


    @Override
    protected void findView() {
        findViewById(R.id.sure_tv).setOnClickListener(this);
        EditText albumNameEt = (EditText) findViewById(R.id.album_name_et);
        mCoverIv = (ImageView) findViewById(R.id.cover_iv);
        findViewById(R.id.update_cover_rela).setOnClickListener(this);
    }


    @Override
    protected void initialize() {

        initBiz();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                Intent intent = new Intent();
                startActivityForResult(intent, 119);
                break;

            default:

                break;
        }
    }

    private void initBiz() {
    }
}
