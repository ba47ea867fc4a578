/*
 * Shows the signed-in user's contacts from the local database, sorted by first letter, with a
 * search box, a letter side bar and a header of shortcut entries; when started with the share
 * extra it instead acts as a "send to" picker. initialize reads the mode from the intent, builds
 * the title, header and share popup, then getCarshData loads the cached contacts, turns them into
 * SortModel rows through filledData, sorts them with PinyinComparator and hands them to the
 * adapter. The first load also asks GetGoodFriendsForContacts for fresh data; its string result is
 * saved to the database, sets isRequest and triggers a reload. In share mode a row tap opens a
 * popup whose send button sends a RongIM message to that contact and opens the conversation on
 * success.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.GetGoodFriendsForContacts;
import com.app.xmmj.biz.GetUnReadCountBiz;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.adapter.SortNewAdapter;
import com.app.xmmj.group.entity.SortModel;
import com.app.xmmj.group.widget.ClearEditText;
import com.app.xmmj.group.widget.PinyinComparator;
import com.app.xmmj.group.widget.SideBar;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.RongImageMessage;
import com.app.xmmj.widget.RongNameCardMessage;
import com.app.xmmj.widget.RongShareMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.simcpux.Constants;

/**
 * desc: 移动办公通讯录
 */
public class CommunicationContactsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher, SideBar.OnLetterChangedListener,
        GetGoodFriendsForContacts.OnListener,GetUnReadCountBiz.OnUnReadCountListener {

    private ClearEditText mEtSearch;
    private ListView mListView;
    private SideBar mSideBar;
    private TextView mDialog;
    private TitleBuilder mTitleBuilder;

    private SortNewAdapter mAdapter;
    private PinyinComparator mPinyinComparator;
    /**
     * Full sorted contact list; the adapter is built over this same object, and filterData passes
     * it straight to the adapter when the query is empty.
     */
    private ArrayList<SortModel> mList;
    //当前点击的列表数据
    private SortModel mSortModel;

    // 分享popupwindow
    private TextView mSendTo;
    /**
     * Confirmation popup for share mode, built once in setPopupView.
     */
    private PopupView mShareView;

    //分享相关数据
    private String mShareTitle;
    private String mShareContent;
    private String mShareId;
    private String mShareThumbnail;
    /**
     * Read only when the extra is present, otherwise 0; the value 6 selects the name-card branch
     * in onClick.
     */
    private int mShareType;
    /**
     * Chooses between share picker and normal contacts screen for the whole lifetime of the
     * activity.
     */
    private boolean isShare;
    private boolean isShareOnlyImage;


    private GetGoodFriendsForContacts mGetGoodFriendsForContacts;
    private GetUnReadCountBiz mGetUnReadCountBiz;


    /**
     * Set in onPause so that onResume refreshes only when coming back to the screen, not on the
     * first resume after creation.
     */
    private boolean isPause = false;
    /**
     * Becomes true after the first successful network load, after which getCarshData stops asking
     * for data by itself.
     */
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        // Only sets the layout; the views used by initialize are looked up in findView, so
        // initialize depends on findView having run.
        setContentView(R.layout.oa_contacts_list_activity);

    }

    @Override
    protected void findView() {
        mEtSearch = (ClearEditText) findViewById(R.id.filter_edit);
        mListView = (ListView) findViewById(R.id.list);
        mSideBar = (SideBar) findViewById(R.id.side_bar);
        mDialog = (TextView) findViewById(R.id.dialog);

        mListView.setOnItemClickListener(this);
        mSideBar.setOnLetterChangedListener(this);

    }

    /**
     * Assigned only in initHeader, which runs only outside share mode; onTextChanged uses it, and
     * the text watcher is also only registered outside share mode.
     */
    private View emptyTxt;
    // 通讯录顶部切换
    private TextView mUnreadTv;
    /**
     * The inflated header becomes list position 0, which shifts every contact row down by one;
     * onLetterChanged adds 1 for this in non-share mode. It also starts the unread-count request
     * whose answer arrives in onAcceptSuccess.
     */
    private void initHeader() {
        View headerView = this.getLayoutInflater().inflate(R.layout.layout_head_friend, null);
        headerView.findViewById(R.id.layout_group).setOnClickListener(this);
        headerView.findViewById(R.id.layout_my_group).setOnClickListener(this);
        headerView.findViewById(R.id.layout_blacklist).setOnClickListener(this);
        headerView.findViewById(R.id.layout_stranger).setOnClickListener(this);
        headerView.findViewById(R.id.llServer).setOnClickListener(this);
        emptyTxt=headerView.findViewById(R.id.emptyTxt);
        mUnreadTv = (TextView) headerView.findViewById(R.id.unread_tv);
        mGetUnReadCountBiz = new GetUnReadCountBiz(CommunicationContactsActivity.this);
        mGetUnReadCountBiz.request();
        mListView.addHeaderView(headerView);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // Without an intent nothing is set up, so the adapter, popup and loaders stay null.
        if (intent == null) {
            return;
        }

        mTitleBuilder = new TitleBuilder(this);
        isShare = intent.getBooleanExtra("extra:is_share", false);
        isShareOnlyImage = intent.getBooleanExtra("extra:is_share_only_image", false);
        // Share mode hides the search box and shows a cancel text on the right of the title
        // (handled as right_tv in onClick).
        if (isShare) {
            mEtSearch.setVisibility(View.GONE);
            mTitleBuilder.setTitleText("发送到").setRightText(R.string.cancel)
                    .setRightOnClickListener(this).build();
            mShareThumbnail = intent.getStringExtra("extra:share_image_url");
            mShareTitle = intent.getStringExtra("extra:share_title");
            mShareContent = intent.getStringExtra("extra:share_content");
            // Id and type are read only when the keys exist, so mShareId stays null and mShareType
            // stays 0 otherwise.
            if(intent.getExtras() != null && intent.getExtras().containsKey("extra:share_id"))
                mShareId = intent.getStringExtra("extra:share_id");
            if(intent.getExtras() != null && intent.getExtras().containsKey("extra:share_type"))
                mShareType = intent.getIntExtra("extra:share_type", 0);
        } else {
            mEtSearch.setVisibility(View.VISIBLE);
            mEtSearch.addTextChangedListener(this);
            mTitleBuilder.setTitleText("通讯录").setLeftImage(R.drawable.nearby_back_ic)
                    .setLeftOnClickListener(this).build();
            initHeader();
        }
        // Runs after the share fields are read because the popup copies title, content and
        // thumbnail into its views only once, here.
        setPopupView();
        mPinyinComparator = new PinyinComparator();

        // The side bar shows the currently touched letter in this text view.
        mSideBar.setTextView(mDialog);

        // The list must exist before the adapter is created, since the adapter and getCarshData
        // both work on this same instance.
        mList = new ArrayList<>();
        mAdapter = new SortNewAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mGetGoodFriendsForContacts = new GetGoodFriendsForContacts(this);
        getCarshData();

    }

    /**
     * Reloads the list from the local database: title update, conversion, sort, adapter refresh,
     * and a network request only while isRequest is still false.
     */
    public void getCarshData() {
        List<CommunicationUser> lists = new ArrayList<>();
        lists = App.getInstance().getDao().getCommunicationContacts(DaoSharedPreferences.getInstance().getUserId());
        if (isShare) {
            mTitleBuilder.setTitleText("发送到");
        } else {
            // Outside share mode the title shows the cached count, e.g. 12 stored contacts gives
            // "通讯录(12)".
            mTitleBuilder.setTitleText("通讯录(" + lists.size() + ")");
        }

        // Cleared in place rather than replaced because the adapter holds a reference to this
        // list.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(filledData(lists));
        // 根据a-z进行排序
        Collections.sort(mList, mPinyinComparator);
        mAdapter.updateListView(mList);
        // Prevents a loop: onSuccess(String) calls getCarshData again after setting isRequest, so
        // this branch is skipped then.
        if(!isRequest){
            mGetGoodFriendsForContacts.request(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Both title buttons close the screen; right_tv is the share-mode cancel and left_iv the
        // normal back arrow.
        switch (v.getId()) {
            case R.id.right_tv:
                finish();
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.layout_my_group: // 我的群
                startIntent(CommunicationMyGroupActivity.class);
                break;
            case R.id.layout_group: // 新朋友
                startActivityForResult(NewFriendsListActivity.class,ActivityRequestCode.NEW_FRIEND_CODE);
                break;
            case R.id.layout_blacklist:
                // Without a login the user is sent to LoginActivity with request code 35;
                // logged-in users open the list screen with code 256.
                if (!App.getInstance().isLogined()) {
                    startActivityForResult(LoginActivity.class, 35);
                } else {
                    startActivityForResult(CommunicationBlackListActivity.class, 256);
                }
                break;
            case R.id.layout_stranger:
                if (!App.getInstance().isLogined()) {
                    startActivityForResult(LoginActivity.class, 35);
                } else {
                    startActivityForResult(CommunicationStrangerActivity.class, 256);
                }
                break;
            /****** 分享 *****/
            // 分享popupwindow上发送按钮
            case R.id.share_sure:
                // 判断分享类型
                if (mShareType == 6) {// 个人名片信息
                    // Name-card branch: mShareId is used as the card's user id and mShareTitle as
                    // both name fields; unlike the other branches, onError here only logs.
                    String userId = mShareId;
                    String nickname = mShareTitle;
                    RongNameCardMessage rongNameCardMessage = RongNameCardMessage.obtain("1", userId, nickname, nickname, mShareThumbnail, DaoSharedPreferences.getInstance().getUserId());
                    // mSortModel is the contact last tapped in onItemClick, so the popup must have
                    // been opened from a row before this runs.
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mSortModel.id, rongNameCardMessage, null, null, new RongIMClient.SendMessageCallback() {

                        @Override
                        public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                            Log.e("RongRedPacketProvider", "-----onError--" + e);
                        }

                        @Override
                        public void onSuccess(Integer messageId) {
                            Log.e("RongRedPacketProvider", "-----onSuccess--" + messageId);
                            // On success the private conversation with the receiver is opened so
                            // the sender sees the message that was sent.
                            RongIM.getInstance().startConversation(CommunicationContactsActivity.this, Conversation.ConversationType.PRIVATE, mSortModel.id, mSortModel.name);
                        }

                    });

                } else if (isShareOnlyImage) {
                    Log.e("---isShareOnlyImage", mShareTitle + "\n" + mShareContent + "\n" + mShareThumbnail);
                    // Image-only share: sender id, receiver id and the thumbnail URL make up the
                    // message.
                    RongImageMessage message = RongImageMessage.obtain(DaoSharedPreferences.getInstance().getUserId(),
                            mSortModel.id, mShareThumbnail);
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mSortModel.id, message, null, null, new RongIMClient.SendMessageCallback() {

                        @Override
                        public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                            ToastUtil.show(CommunicationContactsActivity.this, "分享失败~");
                            Log.e("RongRedPacketProvider", "-----onError--" + e);
                        }

                        @Override
                        public void onSuccess(Integer messageId) {
                            RongIM.getInstance().startConversation(CommunicationContactsActivity.this, Conversation.ConversationType.PRIVATE, mSortModel.id, mSortModel.name);
                            Log.e("RongRedPacketProvider", "-----onSuccess--" + messageId);
                        }
                    });

                } else {
                    // An empty share content is replaced with "无" before building the message.
                    if (TextUtils.isEmpty(mShareContent)) {
                        mShareContent = "无";
                    }
                    // The type is read again from the intent with default 0, which matches
                    // mShareType when the extra was present.
                    RongShareMessage message = RongShareMessage.obtain(getIntent().getIntExtra("extra:share_type", 0) + "", mShareId,
                            mShareTitle, mShareContent, mShareThumbnail, DaoSharedPreferences.getInstance().getUserId());
                    Log.e("---", message.getShareTitle() + "\n" + message.getShareContent() + "\n" + message.getImgUrl());
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mSortModel.id, message, null, null, new RongIMClient.SendMessageCallback() {

                        @Override
                        public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                            ToastUtil.show(CommunicationContactsActivity.this, "分享失败~");
                            Log.e("RongRedPacketProvider", "-----onError--" + e);
                        }

                        @Override
                        public void onSuccess(Integer messageId) {
                            RongIM.getInstance().startConversation(CommunicationContactsActivity.this, Conversation.ConversationType.PRIVATE, mSortModel.id, mSortModel.name);
                            Log.e("RongRedPacketProvider", "-----onSuccess--" + messageId);
                        }
                    });
                }
                // The popup is closed right after the send is started, without waiting for the
                // callback.
                mShareView.dismissView();
                break;
            // 分享popupwindow上取消按钮
            case R.id.share_cancel:
                mShareView.dismissView();
                break;
            /***** 分享 *****/
            case R.id.llServer://客服
                // Opens the customer-service chat with a default service info and the fixed
                // service id from Constants.
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                RongIM.getInstance().startCustomerServiceChat(
                        this,
                        Constants.RONGCLOUDCUSTOMSERVICE, "客服",
                        csBuilder.build());
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In non-share mode position 0 is the header added without data, so getItemAtPosition
        // returns null and the tap is ignored.
        mSortModel = (SortModel) parent.getItemAtPosition(position);
        if (mSortModel == null) {
            return;
        }
        // In share mode the tap only fills in the receiver name and shows the popup; the send
        // itself happens on share_sure.
        if (isShare) {
            mSendTo.setText("发送到 " + mSortModel.name);
            mShareView.showView(parent);
        } else {
            // Otherwise the contact's detail screen opens with the member id.
            Intent intent = new Intent(this, RongPersonDetailActivity.class);
            intent.putExtra("extra:member_id", mSortModel.id);
            startActivity(intent);
        }
    }

    /**
     * 为ListView填充数据
     */
    private ArrayList<SortModel> filledData(List<CommunicationUser> date) {
        // Copies each user into a SortModel and gives it a section letter used for sorting and the
        // side bar.
        ArrayList<SortModel> mSortList = new ArrayList<SortModel>();

        for (CommunicationUser user : date) {
            SortModel sortModel = new SortModel();

            sortModel.name = user.getUserName();
            sortModel.nickname = user.getNickname();
            sortModel.auth = user.getAuth();
            sortModel.avatar = user.getHeadUrl();

            sortModel.phone = user.getMemberName();
            sortModel.id = user.getId();
            sortModel.friend_to_realname= user.getFriend_to_realname();
            String title = "";
            // The display title falls back from name to nickname, and to empty when both are
            // empty.
            if (!TextUtils.isEmpty(sortModel.name)) {
                title = sortModel.name;
            } else if (!TextUtils.isEmpty(sortModel.nickname)) {
                title = sortModel.nickname;
            } else {
                title = "";
            }
            // 汉字转换成拼音
            String pinyin = TextUtils.isEmpty(title) ? "" : PingYinUtil.converterToFirstSpell(title.substring(0, 1));
            // 正则表达式，判断首字母是否是英文字母
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                sortModel.letter = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            sortModel.company_list = user.company_list;
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 设置分享弹框
     */
    private void setPopupView() {
        // Popup texts and image are fixed at setup time from the share fields; only mSendTo
        // changes later, per tapped row.
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.share_popup, null);
        mShareView = new PopupView(CommunicationContactsActivity.this, popupWindow);
        mSendTo = (TextView) popupWindow.findViewById(R.id.send_to);
        TextView title = (TextView) popupWindow.findViewById(R.id.share_title);
        title.setText(mShareTitle);
        TextView summary = (TextView) popupWindow.findViewById(R.id.share_content);
        summary.setText(mShareContent);
        popupWindow.findViewById(R.id.share_sure).setOnClickListener(this);
        popupWindow.findViewById(R.id.share_cancel).setOnClickListener(this);
        ImageView shareImg = (ImageView) popupWindow.findViewById(R.id.share_img);
        OAImageLoader.displayImage(mShareThumbnail, shareImg);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        ArrayList<SortModel> filterDateList;
        // An empty query restores the full list; otherwise a row matches when its name contains
        // the query or the pinyin of the name's first character starts with it.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mList;
        } else {
            filterDateList = new ArrayList<SortModel>();
            for (SortModel sortModel : mList) {
                String name = sortModel.name;
                // Rows with an empty name are dropped from results even if they have a nickname.
                if (!TextUtils.isEmpty(name)) {
                    String pinyin = PingYinUtil.getPingYin(name.substring(0, 1));
                    // Matching is case-sensitive, and a query longer than the first character's
                    // pinyin can only match through the name.
                    if (name.contains(filterStr) || (!TextUtils.isEmpty(pinyin) && pinyin.startsWith(filterStr))) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, mPinyinComparator);
        // Only the adapter's data changes; mList keeps the full set for the next search.
        mAdapter.updateListView(filterDateList);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // New extras are not read again; a new intent only triggers a refresh of contacts and,
        // outside share mode, the unread count.
        super.onNewIntent(intent);
        mGetGoodFriendsForContacts.request(false);
        if (!isShare) {
            mGetUnReadCountBiz.request();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before requesting, so each pause leads to one refresh on the next
        // resume.
        if (isPause) {
            isPause = !isPause;
            mGetGoodFriendsForContacts.request(false);
            if (!isShare) {
                mGetUnReadCountBiz.request();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 根据输入框输入值的改变来过滤搜索
        filterData(s.toString());
        // The adapter count excludes the list header, so zero matches shows the header's empty
        // text.
        if (mAdapter.getCount() > 0) {
            emptyTxt.setVisibility(View.GONE);
        }else{
            emptyTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onLetterChanged(String letter) {
        // The letter's first char is looked up in the adapter; -1 means no section, and the list
        // stays where it is.
        int position = mAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            if (isShare) {
                mListView.setSelection(position);
            } else {
                // Outside share mode the header occupies position 0, so the adapter position is
                // shifted by one.
                mListView.setSelection(position + 1);
            }
        }
    }



    @Override
    public void onSuccess(List<CommunicationUser> dataList) {
    }

    @Override
    public void onSuccess(String jsonStr) {
        // Set before reloading so that getCarshData does not start another request.
        isRequest = true;
        // The JSON is stored for the current user, then getCarshData reads it back through the
        // DAO.
        App.getInstance().getDao().updataCommunicationContacts(DaoSharedPreferences.getInstance().getUserId(), jsonStr);
        getCarshData();
    }

    @Override
    public void onFail(String error, int errorCode) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onAcceptSuccess(String jsonCount) {
        // The count arrives as a string; exactly "0" hides the badge, and any other value is shown
        // as it is.
        if (jsonCount.equals("0")) {
            mUnreadTv.setVisibility(View.GONE);
        } else {
            mUnreadTv.setVisibility(View.VISIBLE);
            mUnreadTv.setText(jsonCount);
        }
    }

    @Override
    public void onAcceptFail(String error, int errorCode) {
        ToastUtil.show(this, error);
    }

}
