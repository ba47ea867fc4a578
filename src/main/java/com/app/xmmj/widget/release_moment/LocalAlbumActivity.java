/*
 * Lists the phone's images from the media store, newest first, in a grid where taps toggle a pick
 * up to a cap read from the intent. The title shows the pick count. The right title button copies
 * the picks into the shared LocalImageHelper, sets its result flag and finishes with RESULT_OK,
 * while the left button only finishes. Until then, picks live only in mChecked.
 */
package com.app.xmmj.widget.release_moment;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册：手机里的图片，最新的在前，最多选 "extra:photo_size" 张（默认 9）。
 * 点“完成”把这次选的图片放进 LocalImageHelper 的选中列表、置结果标记，以 RESULT_OK 返回。
 */
public class LocalAlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TitleBuilder mTitleBuilder;
    private GridView mGridView;
    /**
     * Every image found, in grid order, so a grid position indexes straight into it.
     */
    private final List<LocalImageHelper.LocalFile> mFiles = new ArrayList<LocalImageHelper.LocalFile>();
    /**
     * Picks, holding the same objects as mFiles. LocalFile does not override equals, so contains
     * and remove match by identity.
     */
    private final List<LocalImageHelper.LocalFile> mChecked = new ArrayList<LocalImageHelper.LocalFile>();
    private int mMaxSize;
    private AlbumAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.local_album_activity);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this).setTitleText("相册").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setRightText("完成").setRightOnClickListener(this);
        mTitleBuilder.build();
        mGridView = (GridView) findViewById(R.id.album_grid);
    }

    @Override
    protected void initialize() {
        // Cap on picks, or 9 when the intent has no such extra. This needs findView to have run
        // already, since showCount below uses the title.
        mMaxSize = getIntent().getIntExtra("extra:photo_size", 9);
        loadImages();
        // Shown only when the query found no image. Loading runs here, on the calling thread,
        // before the adapter is set.
        findViewById(R.id.album_empty_tv).setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter = new AlbumAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        showCount();
    }

    private void loadImages() {
        // Column order matters: index 0 is read as the id and index 1 as the rotation below.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, which shows the empty view.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // The content uri of each image serves as both its original and its thumbnail uri.
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                mFiles.add(new LocalImageHelper.LocalFile(uri.toString(), uri.toString(), cursor.getInt(1)));
            }
        } finally {
            // Closed in finally, so a failing row still frees the cursor.
            cursor.close();
        }
    }

    private void showCount() {
        // Plain title with no picks, otherwise picked over cap, for example 3/9.
        mTitleBuilder.setTitleText(mChecked.isEmpty() ? "相册" : "已选" + mChecked.size() + "/" + mMaxSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalImageHelper.LocalFile file = mFiles.get(position);
        // Tapping a picked image unpicks it even at the cap. A new pick at the cap only shows a
        // toast and changes nothing.
        if (mChecked.contains(file)) {
            mChecked.remove(file);
        } else if (mChecked.size() >= mMaxSize) {
            ToastUtil.show(this, "最多选择" + mMaxSize + "张图片");
            return;
        } else {
            mChecked.add(file);
        }
        // Redraws the grid so every checkbox follows mChecked.
        mAdapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                if (mChecked.isEmpty()) {
                    ToastUtil.show(this, "请选择图片");
                    return;
                }
                // Clearing before adding replaces whatever an earlier visit left in the shared
                // list.
                LocalImageHelper helper = LocalImageHelper.getInstance();
                helper.getCheckedItems().clear();
                helper.getCheckedItems().addAll(mChecked);
                // Success is reported both by the helper's flag and by the result code.
                helper.setResultOk(true);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFiles.size();
        }

        @Override
        public LocalImageHelper.LocalFile getItem(int position) {
            return mFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as it is; only its picture and checkbox are reset
                // below.
                convertView = getLayoutInflater().inflate(R.layout.local_album_item, parent, false);
            }
            LocalImageHelper.LocalFile file = getItem(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.album_item_iv);
            Glide.with(LocalAlbumActivity.this).load(Uri.parse(file.getThumbnailUri())).centerCrop().into(imageView);
            ((CheckBox) convertView.findViewById(R.id.album_item_cb)).setChecked(mChecked.contains(file));
            return convertView;
        }
    }
}
