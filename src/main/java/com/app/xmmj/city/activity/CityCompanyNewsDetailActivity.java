/*
 * Shows one company news item with its text, picture grid, attachment list and comments, and lets
 * the user open pictures, download attachments and add comments. The detail biz, started with the
 * id from the intent, delivers a bean to onEventsSuccess, which rebuilds the three adapter lists
 * from it. A comment is written in CommentInputActivity. The screen refreshes by asking the detail
 * biz again, either from onActivityResult or from the comment release callback. mId and
 * mComment_count are shared by these paths, and mComment_count always follows the size of the last
 * comment list received.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.city.bean.CityCompanyNewsDetailBean;
import com.app.xmmj.city.biz.CityCommpanyNewsDetailBiz;
import com.app.xmmj.city.biz.CityCompanyNewsDetailCommentReleaseBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.adapter.OAAnnexAdapter;
import com.app.xmmj.oa.adapter.OACommentListAdapter;
import com.app.xmmj.oa.adapter.OAPictureAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.util.DownloadUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;

public class CityCompanyNewsDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CityCommpanyNewsDetailBiz.OnEventsListener, CityCompanyNewsDetailCommentReleaseBiz.OnCallbackListener {

    private CityCommpanyNewsDetailBiz mDetailBiz;
    private CityCompanyNewsDetailCommentReleaseBiz mCommentReleaseBiz;
    private CityCompanyNewsDetailBean mDetail;
    private OAPictureAdapter mPictureAdapter;
    private OAAnnexAdapter mAnnexAdapter;
    private OACommentListAdapter mCommentAddapter;
    private ArrayList<String> mPictureDatas;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private ArrayList<OACommentListBean> mCommentDatas;

    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvContent;
    private UnScrollGridView mGridView;
    private UnScrollListView mListView;
    private TextView mTvNumber;
    private TextView mTvCommontNum;
    private UnScrollListView mListComment;
    private String mId;
    private TextView mEtComment;
    /**
     * Comment count shown in the header. It is bumped at once in onSuccess and then replaced by
     * the server list size when the next detail result arrives.
     */
    private int mComment_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_event_details);
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.event_tv_title);
        mTvAuthor = (TextView) findViewById(R.id.event_tv_author);
        mTvContent = (TextView) findViewById(R.id.event_tv_content);
        mGridView = (UnScrollGridView) findViewById(R.id.event_grid_picture);
        mListView = (UnScrollListView) findViewById(R.id.event_list_annex);
        mTvNumber = (TextView) findViewById(R.id.event_tv_number);
        mTvCommontNum = (TextView) findViewById(R.id.event_tv_comment);
        mListComment = (UnScrollListView) findViewById(R.id.event_list_comment);
        mEtComment = (TextView) findViewById(R.id.event_et_comment);
        mGridView.setOnItemClickListener(this);
        mEtComment.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The id serves both as the detail request key and, parsed as an integer, as the comment
        // target.
        mId = getIntent().getExtras().getString("extra:id");
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.events_details).build();
        mDetailBiz = new CityCommpanyNewsDetailBiz(this);
        // The result comes back asynchronously through onEventsSuccess or onFailure on this
        // activity.
        mDetailBiz.request(mId);

        // Picture URLs are kept here so that a grid tap can hand the whole set to the pager.
        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridView.setAdapter(mPictureAdapter);

        mCommentDatas = new ArrayList<>();
        mCommentAddapter = new OACommentListAdapter(this);
        mListComment.setAdapter(mCommentAddapter);
        mCommentReleaseBiz = new CityCompanyNewsDetailCommentReleaseBiz(this);

        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListView.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                //返回
                onBackPressed();
                break;
            case R.id.event_et_comment:
                //评论
                Intent intent = new Intent(this, CommentInputActivity.class);
                // mId must be a numeric string, because Integer.valueOf parses it here.
                intent.putExtra("log_id", Integer.valueOf(mId));
                intent.putExtra("type", 7);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);

                break;


        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, so the caller is told this screen was left, whether or
        // not a comment was added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEventsSuccess(CityCompanyNewsDetailBean detail) {
        mDetail = detail;
        mTvTitle.setText(TextUtils.isEmpty(detail.title) ? "" : detail.title);
        mTvAuthor.setText(TextUtils.isEmpty(detail.author) ? "" : detail.author);
        mTvContent.setText(TextUtils.isEmpty(detail.content) ? "" : detail.content);
        // An empty view count leaves the label as it was. Otherwise "1500" shows as 1000+ and
        // "800" shows as 800. The value must parse as an integer.
        if (!TextUtils.isEmpty(detail.views)) {
            if (Integer.valueOf(detail.views) > 1000) {
                mTvNumber.setText("阅读　1000+");
            } else {
                mTvNumber.setText("阅读　" + detail.views);
            }

        }

        // Each list is cleared before it is refilled, so a repeated detail request replaces the
        // content instead of appending duplicates.
        mPictureDatas.clear();
        for (String picture : detail.pic) {
            mPictureDatas.add(picture);
        }
        mPictureAdapter.setDataSource(mPictureDatas);

        mAnnexDatas.clear();
        mAnnexDatas.addAll(detail.file);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        if (mCommentDatas != null || mCommentDatas.size() > 0) {
            mCommentDatas.clear();
        }

        if (detail.comment != null && detail.comment.size() > 0) {
            mCommentDatas.addAll(detail.comment);
        }

        // The count comes from the comment list itself, and a null list counts as 0.
        mComment_count = detail.comment == null ? 0 : detail.comment.size();
        mTvCommontNum.setText("评论" + "( " + mComment_count + " )");
        mCommentAddapter.setDataSource(mCommentDatas);
    }


    @Override
    public void onSuccess() {

        // The count is raised right away for quick feedback. The re-request below then brings in
        // the real list and count.
        mComment_count++;
        mTvCommontNum.setText("评论" + "( " + mComment_count + " )");
        mDetailBiz.request(mId);
        mEtComment.setText("");
        AppUtil.hideSoftInput(this, mEtComment);
    }

    @Override
    public void onFailure(String msg, int code) {
        // Appending "" turns a null message into the text "null" rather than passing null to the
        // toast.
        ToastUtil.show(this, msg + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListView) {
            OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
            // A download starts only when the attachment has both a URL and a name.
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                DownloadUtil.getInstance(this).start(bean.name, bean.url);
            }
        } else if (parent == mGridView) {
            // All picture URLs go to the pager together with the tapped position, so it opens on
            // the picture that was tapped.
            String[] urls = mPictureDatas.toArray(new String[mPictureDatas.size()]);
            //照片预览
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            intent.putExtra("come_from", true);
            startActivity(intent);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a comment is sent, the list is emptied at once and then refilled by a fresh detail
        // request.
        if (resultCode == RESULT_OK && requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
            mCommentDatas.clear();
            mCommentAddapter.setDataSource(mCommentDatas);
            mDetailBiz.request(mId);
        }

    }
}
