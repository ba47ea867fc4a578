/*
 * Shows the details of one policy, identified by the "extra:id" intent extra. It requests the
 * details, then fills the title, content, company, date, pictures, attachments, confirm-button
 * state and the read/unread member avatar grids when the details callback arrives. Tapping confirm
 * sends a confirm request, and its no-argument success callback requests the details again so the
 * button and member lists refresh. Each data list is created once in initialize and refilled in
 * place, because the adapters hold those same list objects. Picture taps open an image pager, and
 * attachment taps start a download.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.oa.adapter.OAAnnexAdapter;
import com.app.xmmj.oa.adapter.OAPictureAdapter;
import com.app.xmmj.oa.adapter.OAPolicyAvatarAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAPolicyDetailsBean;
import com.app.xmmj.oa.biz.OAPolicyConfirmBiz;
import com.app.xmmj.oa.biz.OAPolicyDetailsBiz;
import com.app.xmmj.oa.util.DownloadUtil;
import com.app.xmmj.oa.util.FullyGridLayoutManager;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;

/**
 * 章程详情界面
 */
public class OAPolicyDetailsActivity extends BaseActivity
        implements View.OnClickListener, OAPolicyDetailsBiz.OnCallbackListener,
                OAPolicyConfirmBiz.OnCallbackListener, AdapterView.OnItemClickListener {

    // 标题类型
    private int mTitleType;
    // 详情接口
    private OAPolicyDetailsBiz mPolicyDetailsBiz;
    // 已阅读接口
    private OAPolicyConfirmBiz mPolicyConfirmBiz;
    // 章程 id
    private String id;
    // 已读人员回显的数据
    private ArrayList<OAPolicyDetailsBean.MemberBean> mReadDatas;
    // 已读人员回显的适配器
    private OAPolicyAvatarAdapter mReadAdapter;
    // 未读人员回显的数据
    private ArrayList<OAPolicyDetailsBean.MemberBean> mUnreadDatas;
    // 未读人员回显的适配器
    private OAPolicyAvatarAdapter mUnreadAdapter;
    // 图片回显的数据
    private ArrayList<String> mPictureDatas;
    // 图片回显的适配器
    private OAPictureAdapter mPictureAdapter;
    // 附件回显的数据
    private ArrayList<OAAnnexBean> mAnnexDatas;
    // 附件回显的适配器
    private OAAnnexAdapter mAnnexAdapter;

    // 标题
    private TextView mTvTitle;
    // 内容
    private TextView mTvContent;
    // 协议
    private TextView mTvAgreement;
    // 时间
    private TextView mTvTime;
    // 企业
    private TextView mTvCompany;
    // 确认按钮
    private TextView mBtnConfirm;
    // 已阅
    private RecyclerView mReadRecycler;
    /**
     * "More" button for read members. onSuccess shows it only when there are more than six of
     * them, and tapping it opens the full list.
     */
    private FrameLayout mBtnRead;
    // 未阅
    private RecyclerView mUnreadRecycler;
    /**
     * "More" button for unread members, shown on the same more-than-six rule as the read button.
     */
    private FrameLayout mBtnUnread;
    // 图片
    private UnScrollGridView mGridPicture;
    // 附件
    private UnScrollListView mListAnnex;
    // 标题栏
    private TitleBuilder mTitleBuilder;

    /**
     * After each details load, this is scrolled back to the top.
     */
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_policy_details);
    }

    @Override
    protected void findView() {
        mScrollView = (ScrollView) findViewById(R.id.policy_scroll);
        mGridPicture = (UnScrollGridView) findViewById(R.id.policy_grid_picture);
        mListAnnex = (UnScrollListView) findViewById(R.id.policy_list_annex);

        mTvTitle = (TextView) findViewById(R.id.policy_tv_title);
        mTvContent = (TextView) findViewById(R.id.policy_tv_content);
        mTvAgreement = (TextView) findViewById(R.id.policy_tv_agreement);
        mTvTime = (TextView) findViewById(R.id.policy_tv_time);
        mTvCompany = (TextView) findViewById(R.id.policy_tv_company);
        mBtnConfirm = (TextView) findViewById(R.id.policy_btn_confirm);

        mReadRecycler = (RecyclerView) findViewById(R.id.policy_recycler_view_read);
        mBtnRead = (FrameLayout) findViewById(R.id.policy_btn_read);

        mUnreadRecycler = (RecyclerView) findViewById(R.id.policy_recycler_view_unread);
        mBtnUnread = (FrameLayout) findViewById(R.id.policy_btn_unread);

        // Confirm and both "more" buttons route to onClick. The back arrow's listener is attached
        // later by TitleBuilder in initialize.
        mBtnConfirm.setOnClickListener(this);
        mBtnRead.setOnClickListener(this);
        mBtnUnread.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The caller must supply extras. Without "extra:id", a null id is passed to every request.
        id = getIntent().getExtras().getString("extra:id");
        // 标题的类型
        mTitleType = getIntent().getExtras().getInt("extra:title", 0);

        // Types 3, 4 and 5 build the same bar, and 1 or 2 differ only in the title text. For any
        // other value, including the default 0, build() is never called, so no back-arrow listener
        // is attached and the two labels keep their layout text.
        mTitleBuilder = new TitleBuilder(this);
        if(mTitleType == 3){
            mTitleBuilder.setLeftImage(R.drawable.back_btn)
                    .setLeftOnClickListener(this)
                    .setTitleText("章程详情")
                    .build();
            ((TextView) findViewById(R.id.policy_detail_read_num)).setText("章程已读成员");
            ((TextView) findViewById(R.id.policy_detail_unread_num)).setText("章程未读成员");
        }else if(mTitleType == 4){
            mTitleBuilder.setLeftImage(R.drawable.back_btn)
                    .setLeftOnClickListener(this)
                    .setTitleText("章程详情")
                    .build();
            ((TextView) findViewById(R.id.policy_detail_read_num)).setText("章程已读成员");
            ((TextView) findViewById(R.id.policy_detail_unread_num)).setText("章程未读成员");
        }else if(mTitleType == 5){
            mTitleBuilder.setLeftImage(R.drawable.back_btn)
                    .setLeftOnClickListener(this)
                    .setTitleText("章程详情")
                    .build();
            ((TextView) findViewById(R.id.policy_detail_read_num)).setText("章程已读成员");
            ((TextView) findViewById(R.id.policy_detail_unread_num)).setText("章程未读成员");
        }else if(mTitleType == 1 || mTitleType == 2){
            mTitleBuilder.setLeftImage(R.drawable.back_btn)
                    .setLeftOnClickListener(this)
                    .setTitleText("店铺章程详情")
                    .build();
            ((TextView) findViewById(R.id.policy_detail_read_num)).setText("章程已读成员");
            ((TextView) findViewById(R.id.policy_detail_unread_num)).setText("章程未读成员");
        }

        // 已读人员（获取数据，初始化适配器）
        mReadDatas = new ArrayList<OAPolicyDetailsBean.MemberBean>();
        mUnreadDatas = new ArrayList<OAPolicyDetailsBean.MemberBean>();
        mReadAdapter = new OAPolicyAvatarAdapter(this, mReadDatas);
        mUnreadAdapter = new OAPolicyAvatarAdapter(this, mUnreadDatas);
        mPolicyDetailsBiz = new OAPolicyDetailsBiz(this);
        // The lists above must exist before this request, because onSuccess writes straight into
        // them.
        mPolicyDetailsBiz.request(id);
        mPolicyConfirmBiz = new OAPolicyConfirmBiz(this);

        // 已读人员（初始化成员回显数据）
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 6) {
            // Turning off vertical scrolling lets the six-column grid grow to its full height
            // inside the ScrollView instead of scrolling on its own.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mReadRecycler.setLayoutManager(layoutManager);
        // This is the adapter that is actually bound to the read grid. It wraps the same
        // mReadDatas list that onSuccess refills.
        mReadAdapter = new OAPolicyAvatarAdapter(this, mReadDatas);
        mReadRecycler.setAdapter(mReadAdapter);

        // 未读人员（初始化成员回显数据）
        FullyGridLayoutManager layoutManagers = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mUnreadRecycler.setLayoutManager(layoutManagers);
        // This is the unread grid's bound adapter, over mUnreadDatas.
        mUnreadAdapter = new OAPolicyAvatarAdapter(this, mUnreadDatas);
        mUnreadRecycler.setAdapter(mUnreadAdapter);

        // 图片回显
        mPictureDatas = new ArrayList<String>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        // The adapter receives this same list object, and onSuccess refills it and hands it over
        // again.
        mPictureAdapter.setDataSource(mPictureDatas);

        // 附件回显
        mAnnexDatas = new ArrayList<OAAnnexBean>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        // Both widgets share one onItemClick, which tells them apart by the parent argument.
        mListAnnex.setOnItemClickListener(this);
        mGridPicture.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // left_iv is the back image that TitleBuilder wires to this listener.
            case R.id.left_iv:
                onBackPressed();
                break;

            case R.id.policy_btn_confirm:
                // A tap sends the confirm request whatever the current read state is. On success,
                // onSuccess() reloads the details.
                mPolicyConfirmBiz.request(id);
                break;

            case R.id.policy_btn_read:
                Bundle read = new Bundle();
                read.putString("extra:title", getString(R.string.read_system_members));
                // The live read list is passed, so the list screen shows every member, not only
                // the six in the grid.
                read.putParcelableArrayList("extra:list", mReadDatas);
                startIntent(OAAvatarListActivity.class, read);
                break;

            case R.id.policy_btn_unread:
                Bundle unread = new Bundle();
                unread.putString("extra:title", getString(R.string.unread_system_members));
                unread.putParcelableArrayList("extra:list", mUnreadDatas);
                startIntent(OAAvatarListActivity.class, unread);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit through back reports RESULT_OK, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSuccess(OAPolicyDetailsBean bean) {
        // 协议
        mTvAgreement.setText("我本人已阅读并遵守章程");
        // 标题
        mTvTitle.setText((TextUtils.isEmpty(bean.title) ? "" : bean.title));
        // 内容
        mTvContent.setText((TextUtils.isEmpty(bean.content) ? "" : "  " + bean.content));
        // 公司
        mTvCompany.setText((TextUtils.isEmpty(bean.company) ? "" : "  " + bean.company));
        // 时间
        mTvTime.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));

        // 图片
        if (bean.pic != null && !bean.pic.isEmpty() && bean.pic.size() > 0) {
            // The list is cleared first so that a reload after confirming replaces the pictures
            // rather than appending to them.
            mPictureDatas.clear();
            for (String tempPath : bean.pic) {
                mPictureDatas.add(tempPath);
            }
            mPictureAdapter.setDataSource(mPictureDatas);
        }

        // 附件
        if (bean.file != null && !bean.file.isEmpty() && bean.file.size() > 0) {
            mAnnexDatas.clear();
            // The attachments are likewise replaced as a whole, and only when the response carries
            // at least one.
            mAnnexDatas.addAll(bean.file);
            mAnnexAdapter.setDataSource(mAnnexDatas);
        }

        // 确认按钮
        if ("0".equals(bean.read)) {
            mBtnConfirm.setBackgroundResource(R.drawable.oa_btn_blue_pressed);
            mBtnConfirm.setText(R.string.confirm);
        } else {
            mBtnConfirm.setBackgroundResource(R.drawable.oa_btn_green_pressed);
            mBtnConfirm.setText(R.string.confirmed);
        }

        // 已读人员回显
        if (bean.read_members != null && bean.read_members.size() > 0) {
            mReadRecycler.setVisibility(View.VISIBLE);
            // mReadDatas is never null after initialize, so the guard only skips clearing an
            // already empty list.
            if (mReadDatas != null && mReadDatas.size() > 0) {
                mReadDatas.clear();
            }
            mReadDatas.addAll(bean.read_members);
            mReadAdapter.notifyDataSetChanged();

            // 显示更多按钮
            if (mReadDatas.size() > 6) {
                mBtnRead.setVisibility(View.VISIBLE);
            } else {
                mBtnRead.setVisibility(View.GONE);
            }
        } else {
            mReadRecycler.setVisibility(View.GONE);
            mBtnRead.setVisibility(View.GONE);
        }

        // 未读人员回显
        if (bean.unread_members != null && bean.unread_members.size() > 0) {
            // 显示界面
            mUnreadRecycler.setVisibility(View.VISIBLE);
            // This is provisional: the size check below decides the button's final visibility.
            mBtnUnread.setVisibility(View.VISIBLE);

            if (mUnreadDatas != null && mUnreadDatas.size() > 0) {
                mUnreadDatas.clear();
            }
            mUnreadDatas.addAll(bean.unread_members);
            // The list is mutated in place, so notifyDataSetChanged is what redraws the grid.
            mUnreadAdapter.notifyDataSetChanged();

            // 显示更多按钮
            if (mUnreadDatas.size() > 6) {
                mBtnUnread.setVisibility(View.VISIBLE);
            } else {
                mBtnUnread.setVisibility(View.GONE);
            }
        } else {
            // 不显示界面，更多按钮
            mUnreadRecycler.setVisibility(View.GONE);
            mBtnUnread.setVisibility(View.GONE);
        }

        // 一直出现在scrollview的顶部
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    public void onSuccess() {
        // This runs after a confirm succeeds. Reloading the details switches the button to
        // "confirmed" and moves the user between the member lists.
        mPolicyDetailsBiz.request(id);
    }

    @Override
    public void onFailure(final String msg, int code) {
        // The failure message is always shown as a toast.
        ToastUtil.show(OAPolicyDetailsActivity.this, msg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a message containing "删除" closes the screen, after a 2000 ms wait on a
                    // background thread. Other failures leave the screen open.
                    if (msg != null && msg.contains("删除")) {
                        Thread.sleep(2000);
                        OAPolicyDetailsActivity.this.finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 附件
        if (parent == mListAnnex) {
            // The attachment downloads only when both its name and its URL are non-empty.
            // Otherwise the tap does nothing.
            OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                DownloadUtil.getInstance(OAPolicyDetailsActivity.this).
                        start(bean.name, bean.url);
            }
        }

        // 图片
        if (parent == mGridPicture) {
            // 查看图片
            if (mPictureDatas != null && mPictureDatas.size() > 0) {
                // The pictures are copied into an array for the pager. The tapped position can
                // serve as the start index because the grid shows this same list in the same
                // order.
                String[] urls = new String[mPictureDatas.size()];
                for (int i = 0; i < mPictureDatas.size(); i++) {
                    urls[i] = mPictureDatas.get(i);
                }

                Intent intent = new Intent(OAPolicyDetailsActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                intent.putExtra("come_from", true);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // No extra cleanup is done beyond the base class.
        super.onDestroy();
    }
}
