/*
 * Shows every file under the "root" intent extra as one flat, sorted list gathered recursively,
 * and lets the user tick or untick files into the shared OASelectedFileBean selection.
 * initListView builds the rows once from onCreate and marks those whose absolute path is already
 * selected. onItemClick flips the row icon, updates the static map and byte total, and refreshes
 * the size label, with no extension or size check. Confirming returns RESULT_OK with an empty
 * intent, so the caller reads the static selection.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAFileMyAdapter;
import com.app.xmmj.oa.bean.OAFileBean;
import com.app.xmmj.oa.bean.OASelectedFileBean;
import com.app.xmmj.oa.util.FileComparator;
import com.app.xmmj.oa.util.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OAFileMyActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private TextView mTvBack, mTvTitle, mTvTotal, mBtnSure, mTvTip;
    private ListView mListView;
    private OAFileMyAdapter mAdapter;
    /**
     * Filled once in initListView; when nothing is found it stays empty and no adapter is
     * attached.
     */
    private List<OAFileBean> mDatas =new ArrayList<OAFileBean>();
    private String root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_file_list);

        mTvBack = (TextView) findViewById(R.id.file_tv_back);
        mTvTitle = (TextView) findViewById(R.id.file_tv_title);
        mListView = (ListView) findViewById(R.id.file_list);
        mTvTip = (TextView) findViewById(R.id.file_tip);
        mTvTotal = (TextView) findViewById(R.id.file_tv_total);
        mBtnSure = (TextView) findViewById(R.id.file_btn_sure);

        mTvBack.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);

        root = getIntent().getStringExtra("root");
        initListView();
        refreshTextView();
    }

    private void initListView() {
        // getFileList returns an empty list rather than null, so size() can be called directly.
        List<File> list = getFileList(root);    //这里应该使用递归
        if(list.size()==0){
            mTvTip.setVisibility(View.VISIBLE);
        }else{
            // The whole flattened list is sorted at once with FileComparator, not folder by
            // folder.
            Collections.sort(list, new FileComparator());
            for(File file:list){
                OAFileBean bean = new OAFileBean();
                // Files already in the shared selection, for example ones ticked in the folder
                // browser, start out checked.
                if(OASelectedFileBean.files.containsKey(file.getAbsolutePath())){
                    bean.checked = true;
                }
                bean.file = file;
                mDatas.add(bean);
            }
            mAdapter = new OAFileMyAdapter(this,mDatas);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        }

    }

    //刷新选取文件的总大小
    private void refreshTextView(){
        // The total comes from the static size field, so it includes selections made on other
        // screens.
        if(OASelectedFileBean.files.size()!=0){
            mTvTotal.setText("已选"+FileHelper.FormetFileSize(OASelectedFileBean.size));
        }else{
            mTvTotal.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.file_tv_back) {
            onBackPressed();

        } else if (i == R.id.file_btn_sure) {
            //文件选取完毕，返回上一个界面
            setResult(RESULT_OK, new Intent());
            finish();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
        // The icon is changed on the tapped row view directly; the adapter is not notified.
        ImageView ivChecked = (ImageView) view.findViewById(R.id.item_checked);
        OAFileBean bean = mDatas.get(position);
        bean.checked = !bean.checked;
        if(bean.checked){
            ivChecked.setImageResource(R.drawable.oa_select_green);
            OASelectedFileBean.files.put(bean.file.getAbsolutePath(),bean.file);
            // The file's length is read at toggle time and added here, then subtracted the same
            // way on deselect.
            OASelectedFileBean.size+=bean.file.length();
        }else{
            ivChecked.setImageResource(R.drawable.oa_select_gray);
            OASelectedFileBean.files.remove(bean.file.getAbsolutePath());
            OASelectedFileBean.size-=bean.file.length();
        }
        refreshTextView();
    }

    /**
     * A regular file becomes a one-element list unless its length is zero or its name starts with
     * a dot. A directory adds the results of walking each child, and a missing path or unreadable
     * directory yields an empty list, so directories never appear in the result. Example: root
     * holding a.txt (10 bytes), .hidden (5 bytes) and sub/ with b.pdf (0 bytes) and c.doc (20
     * bytes) returns a.txt and c.doc, in listFiles order before sorting.
     */
    private List<File> getFileList(String path){
        File file = new File(path);
        List<File> list = new ArrayList<File>();
        if (file.exists()) {
            if(!file.isDirectory()){
                if(file.getName().startsWith(".")||file.length()==0){
                    return list;
                }
                list.add(file);
            }else{
                File[] files = file.listFiles();
                if(files!=null){
                    for(File fileTemp:files){
                        List<File> listTemp = getFileList(fileTemp.getAbsolutePath());
                        list.addAll(listTemp);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        // Simply closes the screen, since the flat list has no directory level to step back
        // through.
        super.onBackPressed();
    }
}
