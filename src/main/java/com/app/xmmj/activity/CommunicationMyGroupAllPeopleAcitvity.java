/*
 * Lists the members of one group, identified by the extra:group_id intent value. The list reloads
 * on pull-to-refresh, and a search box narrows it by user name or nickname. Fetched members are
 * kept in mSourceList, which is the base for every search and is also the list put back when the
 * search text is cleared. Tapping a member normally opens a friend or stranger detail screen. When
 * extra:group_transfer is true, the tap instead offers to hand group ownership to that member. On
 * success the screen adds a notice to the group conversation, returns RESULT_OK and closes.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.GetGroupMembersListBiz;
import com.app.xmmj.biz.SetGroupAdminBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.IconCenterEditText;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class CommunicationMyGroupAllPeopleAcitvity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private AllPeopleAdapter mPeopleAdapter;
    private TitleBuilder mTitleBuilder;
    private IconCenterEditText mClearEditText;
    private GetGroupMembersListBiz mGetGroupMembersListBiz;
    private String mGroupId;
    /**
     * Holds the full member list from the last non-empty load. The search filter always reads from
     * this list, never from the adapter's current contents, which may already be filtered.
     */
    private List<CommunicationUser> mSourceList = new ArrayList<CommunicationUser>();
    private SetGroupAdminBiz mSetGroupAdminBiz;
    /**
     * Set from the extra:group_transfer intent value. It switches row taps from opening a profile
     * to offering an ownership transfer.
     */
    private boolean mFromTransferGroup = false;
    /**
     * The member chosen in the transfer dialog. It is stored before the transfer request is sent
     * so that the success callback can put that member's nickname in the notice text.
     */
    private CommunicationUser transferUser;

    @Override
    protected void onCreate(Bundle bundle, String classTag) {
        setContentView(R.layout.activity_group_all_peole);
        mTitleBuilder = new TitleBuilder(CommunicationMyGroupAllPeopleAcitvity.this);
        mTitleBuilder.setTitleText("群成员").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mClearEditText = (IconCenterEditText) findViewById(R.id.search_et);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.group_all_people_lv);
        mPeopleAdapter = new AllPeopleAdapter(CommunicationMyGroupAllPeopleAcitvity.this);
        // Only a pull down from the top triggers onRefresh, which reloads the whole member list.
        // Nothing is loaded by paging from the end.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setAdapter(mPeopleAdapter);
    }

    @Override
    protected void initialize() {
        mGroupId = getIntent().getStringExtra("extra:group_id");
        mFromTransferGroup = getIntent().getBooleanExtra("extra:group_transfer", false);
        mGetGroupMembersListBiz = new GetGroupMembersListBiz(new GetGroupMembersListBiz.OnGetGroupMembersListener() {

            @Override
            public void onSuccess(List<CommunicationUser> datas) {
                // The refresh indicator is stopped on both success and failure, so a pull never
                // leaves the spinner running.
                mPullToRefreshListView.onRefreshComplete();
                // An empty response leaves mSourceList, the title count and the adapter unchanged,
                // so the previous members stay on screen.
                if (!CollectionUtil.isEmpty(datas)) {
                    mSourceList.clear();
                    mSourceList.addAll(datas);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    // The title carries the member count. For example, 12 members gives 群成员(12).
                    ssb.append("群成员").append("(").append(String.valueOf(datas.size())).append(")");
                    mTitleBuilder.setTitleText(ssb.toString());
                    mPeopleAdapter.setDataSource(datas);
                }
            }
            @Override
            public void onFail(String message, int code) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CommunicationMyGroupAllPeopleAcitvity.this, message);
            }
        });
        mGetGroupMembersListBiz.request(mGroupId);

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text runs the adapter's filter. Clearing the box puts the full
                // mSourceList back into the adapter instead of filtering on an empty string.
                if (s.length() > 0) {
                    mPeopleAdapter.getFilter().filter(s);
                } else {
                    mPeopleAdapter.setDataSource(mSourceList);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSetGroupAdminBiz = new SetGroupAdminBiz(new SetGroupAdminBiz.OnSetGroupAdminListener() {

            @Override
            public void onSuccess() {
                ToastUtil.show(CommunicationMyGroupAllPeopleAcitvity.this, "转让群成功");
                // The notice text joins the current user's nickname with transferUser's nickname.
                // transferUser must therefore already be set, which the dialog's confirm button
                // does before sending the request.
                InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage
                        .obtain(DaoSharedPreferences.getInstance().getUserInfo().nickname + "把群主转让给"
                                + transferUser.getNickname());
                // The notice is inserted into the GROUP conversation for mGroupId, with the
                // current user's id as sender. Its callback only logs the outcome, and the screen
                // closes without waiting for it.
                RongIM.getInstance().getRongIMClient().insertMessage(Conversation.ConversationType.GROUP, mGroupId,
                        DaoSharedPreferences.getInstance().getUserId(), informationNotificationMessage,
                        new RongIMClient.ResultCallback<Message>() {

                            @Override
                            public void onSuccess(Message message) {
                                Log.e("sendMessage TextMessage", "-----onSuccess--" + message);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Log.e("sendMessage TextMessage", "-----onError--" + errorCode);
                            }
                        });
                // RESULT_OK tells whichever screen started this one for a result that the transfer
                // succeeded.
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onFail(String message, int code) {
                // On failure the dialog is already gone and the screen stays open, with
                // transferUser still holding the chosen member.
                ToastUtil.show(CommunicationMyGroupAllPeopleAcitvity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mGetGroupMembersListBiz.request(mGroupId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows hold CommunicationUser items, and a null item is ignored.
        final CommunicationUser user = (CommunicationUser) parent.getItemAtPosition(position);
        if (user != null) {
            if (mFromTransferGroup) {
                showTransferDialog(user);
            } else {
                // Friends open RongPersonDetailActivity and everyone else opens
                // RongStrangerPersonDetailActivity. Both receive the member's id as
                // extra:member_id.
                if (user.getFriend()) {
                    Intent intent = new Intent(CommunicationMyGroupAllPeopleAcitvity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", user.getId());
                    startActivity(intent);
                } else {
                    Intent fanIntent = new Intent(this, RongStrangerPersonDetailActivity.class);
                    fanIntent.putExtra("extra:member_id", user.getId());
                    startActivity(fanIntent);
                }
            }
        }
    }

    /**
     * Asks whether to transfer the group to the chosen member. Only the positive button records
     * transferUser and calls SetGroupAdminBiz with the group id and the member's id; the negative
     * button just closes the dialog.
     */
    private void showTransferDialog(final CommunicationUser user) {
        CustomDialog dialog = new CustomDialog.Builder(this).setCancelable(false).setTitle("群转让").setMessage("是否转让群给" + user.getNickname())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        transferUser = user;
                        mSetGroupAdminBiz.request(mGroupId, user.getId());
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Adapter for member rows. It also supplies the search Filter, which reads mSourceList from
     * the enclosing activity.
     */
    private class AllPeopleAdapter extends BaseAbsAdapter<CommunicationUser> {

        private ImageLoader mImageLoader;

        public AllPeopleAdapter(Context context) {
            super(context);
            mImageLoader = new ImageLoader(mContext);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = mInflater.inflate(R.layout.communication_my_group_item, null);
            }
            ImageView headIv = ViewHolder.get(view, R.id.group_people_item_avatar_iv);
            TextView nickTv = ViewHolder.get(view, R.id.group_people_item_nick);
            final CommunicationUser user = (CommunicationUser) getItem(position);
            // The default head is set first because recycled row views would otherwise show the
            // previous member's avatar until the new image loads.
            headIv.setImageResource(R.drawable.com_default_head_ic);
            mImageLoader.DisplayImage(user.getHeadUrl(), headIv, null, false, true);
            // The real-name suffix applies only when the current user's auth value is 1. For
            // example, a member with auth "1", friend_to_realname "1" and show_realname "1" shows
            // as nickname(userName). A member with auth "1" whose other two flags are not both "1"
            // shows as nickname(已实名). Any other auth value shows the plain nickname.
            if (DaoSharedPreferences.getInstance().getAuth() == 1) {
                if (!TextUtils.isEmpty(user.getAuth()) && user.getAuth().equals("1")) {
                    if (!TextUtils.isEmpty(user.getFriend_to_realname()) && user.getFriend_to_realname().equals("1")
                            && "1".equals(user.getShow_realname())) {
                        nickTv.setText(user.getNickname() + "(" + user.getUserName() + ")");
                    } else {
                        nickTv.setText(user.getNickname() + "(已实名)");
                    }
                } else {
                    nickTv.setText(user.getNickname());
                }
            } else {
                nickTv.setText(user.getNickname());
            }

            // The row itself gets a click listener that repeats onItemClick's choice between a
            // transfer dialog and a detail screen for the same member.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mFromTransferGroup) {
                        showTransferDialog(user);
                    } else {
                        if (user.getFriend()) {
                            Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                            intent.putExtra("extra:member_id", user.getId());
                            CommunicationMyGroupAllPeopleAcitvity.this.startActivity(intent);
                        } else {
                            Intent fanIntent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                            fanIntent.putExtra("extra:member_id", user.getId());
                            CommunicationMyGroupAllPeopleAcitvity.this.startActivity(fanIntent);
                        }
                    }
                }
            });
            return view;
        }

        public Filter getFilter() {
            Filter filter = new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // performFiltering runs on the Filter's worker thread. Matching is a
                    // case-sensitive contains test on user name or nickname, not only a prefix
                    // test; for example, "三" matches the nickname 张三. A null field simply skips
                    // that test.
                    String prefixString = constraint.toString();
                    FilterResults results = new FilterResults();
                    ArrayList<CommunicationUser>FilteredArrList = new ArrayList<CommunicationUser>();
                    // 始终在完整的成员列表中筛选
                    for (CommunicationUser user : new ArrayList<CommunicationUser>(mSourceList)) {
                        if ((user.getUserName() != null && user.getUserName().contains(prefixString))
                                || (user.getNickname() != null && user.getNickname().contains(prefixString))) {
                            FilteredArrList.add(user);
                        }
                    }

                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;

                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the UI thread. Any matches replace the adapter data,
                    // while no matches pass null to setDataSource and then call
                    // notifyDataSetInvalidated.
                    ArrayList<CommunicationUser> list = (ArrayList<CommunicationUser>) results.values;
                    if (null != list && list.size() > 0) {
                        setDataSource(list);
                    } else {
                        setDataSource(null);
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }

}
