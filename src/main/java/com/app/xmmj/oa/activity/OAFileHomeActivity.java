/*
 * Lets the user tick local files as attachments and hands them back to the caller. initialize
 * resets the static OASelectedFileBean tally and settles the starting folder, either the "path"
 * extra when it names a readable directory or the external storage root. The two browse buttons
 * open a child screen with a "root" extra under REQUEST_PICK. Because OASelectedFileBean.files and
 * size are static, they carry across those screens; this screen resets them once and afterwards
 * only reads them. A RESULT_OK from a child ends the whole pick through deliver, while any other
 * result just redraws the total.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OASelectedFileBean;
import com.app.xmmj.oa.util.FileHelper;
import com.app.xmmj.utils.TitleBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 选择本地文件作附件：从手机存储（"path"为起点，OAFileListActivity逐级浏览）或下载目录（OAFileMyActivity）中勾选，
 * 选中的文件记在OASelectedFileBean里；确定后把它们以ArrayList&lt;File&gt;放在"result"指定的extra（默认"files"）中返回。
 */
public class OAFileHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code shared by both browse screens; onActivityResult ignores results with any other
     * code.
     */
    private static final int REQUEST_PICK = 1;

    private TextView mTotalTv;
    /**
     * Folder the storage browser opens in; set in initialize before any click can read it.
     */
    private String mRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_file_home);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("选择文件").build();
        mTotalTv = (TextView) findViewById(R.id.file_home_total_tv);
        findViewById(R.id.file_home_storage_tv).setOnClickListener(this);
        findViewById(R.id.file_home_download_tv).setOnClickListener(this);
        findViewById(R.id.file_home_sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Resets the static selection so files picked on an earlier visit are not returned again;
        // the LinkedHashMap keeps picking order, which deliver passes on.
        OASelectedFileBean.files = new LinkedHashMap<>();
        OASelectedFileBean.size = 0;
        mRoot = getIntent().getStringExtra("path");
        File root = TextUtils.isEmpty(mRoot) ? null : new File(mRoot);
        // Falls back when the extra is missing, is not a directory, or cannot be listed (listFiles
        // gives null), so the browser never starts in a folder it cannot read.
        if (root == null || !root.isDirectory() || root.listFiles() == null) {
            mRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        refreshTotal();
    }

    private void refreshTotal() {
        // Empty text while nothing is picked; otherwise the count and the byte total formatted by
        // FileHelper.FormetFileSize.
        mTotalTv.setText(OASelectedFileBean.files.isEmpty() ? ""
                : "已选" + OASelectedFileBean.files.size() + "个文件，共" + FileHelper.FormetFileSize(OASelectedFileBean.size));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.file_home_storage_tv:
                intent = new Intent(this, OAFileListActivity.class);
                intent.putExtra("root", mRoot);
                startActivityForResult(intent, REQUEST_PICK);
                break;
            case R.id.file_home_download_tv:
                intent = new Intent(this, OAFileMyActivity.class);
                // The download browser always starts at the public Downloads folder, whatever
                // "path" was.
                intent.putExtra("root", Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                startActivityForResult(intent, REQUEST_PICK);
                break;
            case R.id.file_home_sure_tv:
                deliver();
                break;
        }
    }

    private void deliver() {
        String key = getIntent().getStringExtra("result");
        Intent data = new Intent();
        // The map's values are copied into a new ArrayList so they go in as one Serializable
        // extra; an empty selection still returns RESULT_OK with an empty list.
        data.putExtra(TextUtils.isEmpty(key) ? "files" : key, new ArrayList<File>(OASelectedFileBean.files.values()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A child that confirms ends this screen too, so the caller gets the files in one step;
        // cancel or back leaves the user here with the total redrawn.
        if (resultCode == RESULT_OK) {
            deliver();
        } else {
            refreshTotal();
        }
    }
}
