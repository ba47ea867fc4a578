/*
 * Lets the user browse one directory level at a time, starting from the "root" intent extra, and
 * tick files into the shared OASelectedFileBean selection. refreshData rebuilds mDatas from
 * currentPath, refreshView pushes it into the adapter and toggles the empty tip, and
 * refreshTextView shows the running selected size. Tapping a folder or going back changes
 * currentPath and reloads. Tapping a file passes an extension check and a 30M total-size check
 * before it toggles. Because the selection lives in static fields, files ticked earlier show as
 * checked whenever their directory is listed again.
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

import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAFileListAdapter;
import com.app.xmmj.oa.bean.OAFileBean;
import com.app.xmmj.oa.bean.OASelectedFileBean;
import com.app.xmmj.oa.util.EmptyFileFilter;
import com.app.xmmj.oa.util.FileComparator;
import com.app.xmmj.oa.util.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OAFileListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private TextView mTvBack, mTvTitle, mTvTotal, mBtnSure, mTvTip;
    private ListView mListView;
    private OAFileListAdapter mAdapter;
    /**
     * Directory being listed; it starts at root and moves down in onItemClick or up in
     * onBackPressed.
     */
    private String currentPath;
    /**
     * The adapter holds this exact list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<OAFileBean> mDatas =new ArrayList<OAFileBean>();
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

        // The caller must supply "root": currentPath is compared with equals and turned into a
        // File, so a missing extra would throw.
        root = getIntent().getStringExtra("root");
        currentPath = root;

        refreshView();
        refreshTextView();
    }

    private void refreshView(){
        refreshData();
        // The adapter is built once around mDatas; later reloads only need notifyDataSetChanged.
        if(mAdapter == null){
            mAdapter = new OAFileListAdapter(this,mDatas);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        }else{
            mAdapter.notifyDataSetChanged();
        }
        // The tip also shows when getFileList returned null, since refreshData then leaves mDatas
        // empty.
        if(mAdapter.getCount() == 0){
            mTvTip.setVisibility(View.VISIBLE);
        }else{
            mTvTip.setVisibility(View.INVISIBLE);
        }
    }

    //刷新选取文件的总大小
    private void refreshTextView(){
        // Reads the static running total, so the label covers files picked in every directory, not
        // only the current one.
        if(OASelectedFileBean.files.size()!=0){
            mTvTotal.setText("已选"+ FileHelper.FormetFileSize(OASelectedFileBean.size));
        }else{
            if(currentPath.equals(root)){
                mTvTotal.setText("");
            }else{
                mTvTotal.setText("");
            }
        }
    }

    private void refreshData(){
        mDatas.clear();
        List<File> list = getFileList(currentPath);    //这个地方不用递归
        if(list!=null){
            for(File file:list){
                OAFileBean bean = new OAFileBean();
                // Rows are pre-checked by looking up the absolute path in the shared selection,
                // keeping earlier ticks visible after navigating away and back.
                if(OASelectedFileBean.files.containsKey(file.getAbsolutePath())){
                    bean.checked = true;
                }
                bean.file = file;
                mDatas.add(bean);
            }
        }

    }

    private List<File> getFileList(String path){
        File file = new File(path);
        if (file.exists()) {
            // Children pass through EmptyFileFilter and are then ordered with FileComparator.
            File[] files = file.listFiles(new EmptyFileFilter());
            if(files!=null&&files.length!=0){
                // Arrays.asList wraps the array without copying, so the sort reorders the array
                // itself; the fixed-size list is only read afterwards.
                List<File> list = Arrays.asList(files);
                Collections.sort(list, new FileComparator());
                return list;
            }
        }
        // Null stands for a missing path, an unreadable directory or no remaining children, and
        // refreshData treats all three as an empty list.
        return null;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.file_tv_back) {
            onBackPressed();

        } else if (i == R.id.file_btn_sure) {
            //文件选取完毕，返回上一个界面
            long size = OASelectedFileBean.size;
            // The result carries no extras; the caller reads the picked files from
            // OASelectedFileBean.
            setResult(RESULT_OK, new Intent());
            finish();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
        OAFileBean bean = mDatas.get(position);
        if(bean.file.isDirectory()){    //点击条目是文件夹
            currentPath= bean.file.getAbsolutePath();
            refreshView();
        }else{
            // Both checks apply only when ticking; unticking a file is never blocked.
            if(!bean.checked){    //判断是不是符合上传条件的文件格式
                if(!FileHelper.matchExtension(bean.file.getName())){
                    ToastUtil.show(this,"该格式的文件不允许上传");
                    return;
                }
            }
            if(!bean.checked){    //判断是不是符合上传条件的文件大小
                // 31457280 bytes is 30 × 1024 × 1024. With 25 MB already picked, a 6 MB file
                // totals 31 MB and is rejected, while a 5 MB file lands exactly on the limit and
                // is accepted, since the test is strictly greater.
                if(OASelectedFileBean.size+bean.file.length()>31457280L){
                    ToastUtil.show(this,"上传文件的总大小不能超过30M");
                    return;
                }
            }
            bean.checked = !bean.checked;
            // Only the tapped row's icon is changed here, without reloading the list.
            ImageView ivChecked = (ImageView) view.findViewById(R.id.item_file_checked);    //更新view视图
            if(bean.checked){
                ivChecked.setImageResource(R.drawable.oa_select_green);
                OASelectedFileBean.files.put(bean.file.getAbsolutePath(),bean.file);
                // The map entry and the byte total are updated together, adding on select and
                // subtracting the file's length on deselect.
                OASelectedFileBean.size+=bean.file.length();
            }else{
                ivChecked.setImageResource(R.drawable.oa_select_gray);
                OASelectedFileBean.files.remove(bean.file.getAbsolutePath());
                OASelectedFileBean.size-=bean.file.length();
            }
        }
        refreshTextView();
    }

    @Override
    public void onBackPressed() {
        if(!currentPath.equals(root)){
            // Moves up one level and relists; at root the activity closes instead.
            currentPath = new File(currentPath).getParentFile().getAbsolutePath();
            refreshView();
        }else{
            super.onBackPressed();
        }
        refreshTextView();
    }
}
