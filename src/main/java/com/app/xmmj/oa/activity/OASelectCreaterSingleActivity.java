/*
 * Lets the user pick one company member to become the new creator and submits that transfer.
 * initialize() requests the member roster; on success, filledData drops the current user and gives
 * each entry an initial letter or "#", the list is sorted with the pinyin comparator, and the
 * adapter is bound to mList. Row taps change the check flags on mList entries, the side bar
 * scrolls to the first row with a given letter, and the search box filters rows by name. The
 * confirm button takes the checked member, asks for confirmation in a dialog and sends the change
 * request. On success a broadcast is sent and the screen closes.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.ChangeCreaterBiz;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.widget.RosterPeoplePinyinComparator;
import com.app.xmmj.shop.bean.ShopkeeperAndCustomServiceBean;
import com.app.xmmj.shop.biz.GetShopkeeperAndCustomServiceListBiz;
import com.app.xmmj.shop.widget.PinyinUtils;
import com.app.xmmj.shop.widget.SelectShopkeeperSideBar;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PingYinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OASelectCreaterSingleActivity extends BaseFragmentActivity implements View.OnClickListener, SelectShopkeeperSideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {

    private TextView mTitleTv;
    private EditText mSearchEt;
    private ListView mListview;
    private SelectShopkeeperSideBar letterListView;
    private TextView mTvLetter;
    private String mStoreId;
    /**
     * 1 is used when the extra is absent and makes onItemClick single-choice; any other value lets
     * rows be toggled independently.
     */
    private int mStatus;
    private GetShopkeeperAndCustomServiceListBiz mGetShopkeeperAndCustomServiceListBiz;

    private RosterPeoplePinyinComparator mPinyinComparator;


    private SelectCreaterSingleAdapter mAdapter;
    private OAMemberListBiz mMemberListBiz;
    /**
     * Sorted roster read by the adapter, the filter, alphaIndexer and the confirm button; the
     * check flags on its entries are the only record of the selection.
     */
    private ArrayList<NewRosterPeopleSortModel> mList;
    private ChangeCreaterBiz mChangeCreaterBiz;

    private ArrayList<ShopkeeperAndCustomServiceBean> mSelectedInfo = new ArrayList<>();

    private String mMember_id;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_select_custom_service_activity);
    }

    @Override
    protected void findView() {
        TextView mSureTv = (TextView) findViewById(R.id.sure_tv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mListview = (ListView) findViewById(R.id.select_shopkeep_listView);
        letterListView = (SelectShopkeeperSideBar) findViewById(R.id.sideBar);
        mTvLetter = (TextView) findViewById(R.id.overlay);

        mSureTv.setOnClickListener(this);
        letterListView.setOnTouchingLetterChangedListener(this);
        mListview.setOnItemClickListener(this);


        // Created in findView so they exist before initialize registers the callbacks that fill
        // and bind them.
        mList = new ArrayList<>();

        mAdapter = new SelectCreaterSingleAdapter(this);

    }

    @Override
    protected void initialize() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        mStatus = getIntent().getIntExtra("extra:select_shopkeeper_customservice", 1);
        mTitleTv.setText("选择新创建人");
        mPinyinComparator = new RosterPeoplePinyinComparator();

        // 花名册
        mMemberListBiz = new OAMemberListBiz();
        mMemberListBiz.setOnCallbackListener(new OAMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAMemberListBean> list) {
                // Cleared first so that a repeated success callback replaces the rows instead of
                // appending duplicates.
                mList.clear();
                mList.addAll(filledData(list));
                // 根据a-z进行排序源数据
                Collections.sort(mList, mPinyinComparator);
                // 设置数据
                mAdapter.setDataSource(mList);
                // The adapter is attached only here, so the list stays empty until the first
                // successful load.
                mListview.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(String errorInfo, int status) {

            }
        });
        mMemberListBiz.requestCompanyMember("500", 1);


        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // The filter always searches the full mList, not the adapter's current
                    // data source.
                    mAdapter.getFilter().filter(s);
                } else {
                    // Clearing the search binds the full, re-sorted mList back in place of the
                    // filtered subset.
                    mAdapter.notifyDataSetChanged();
                    Collections.sort(mList, mPinyinComparator);
                    mAdapter.setDataSource(mList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mChangeCreaterBiz = new ChangeCreaterBiz(new ChangeCreaterBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String m) {
                sendBroadcast(BroadCastCode.CHANGE_CREATER_SUCESS);
                finish();
            }

            @Override
            public void onFailure(String m, int c) {
                ToastUtil.show(OASelectCreaterSingleActivity.this, m);
            }
        });

    }

    /**
     * Hides the letter overlay; onTouchingLetterChanged reposts it, so the overlay disappears one
     * second after the last letter change.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mTvLetter.setVisibility(View.GONE);
        }
    };

    @Override
    public void onTouchingLetterChanged(String s) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(s);
        int position = alphaIndexer(s);
        mListview.setSelection(position);
        // Drops the pending hide from an earlier touch so the overlay is not hidden while the
        // finger is still moving along the side bar.
        mTvLetter.removeCallbacks(mRunnable);
        mTvLetter.postDelayed(mRunnable, 1000);
    }


    /**
     * 根据首字母获取对应position
     */
    public int alphaIndexer(String s) {
        int position = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).letter != null && mList.get(i).letter.startsWith(s)) {
                position = i;
                break;
            }
        }
        return position;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                if (mAdapter == null) {
                    return;
                }
                if (CollectionUtil.isEmpty(mList)) {
                    return;
                }
                // Counts the checked entries; selectbean ends up as the last checked one in list
                // order, which is the one the dialog offers.
                int mCount = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).check) {
                        mCount = mCount + 1;
                        selectbean = mList.get(i);
                    }
                }
                if (mCount >= 1 && selectbean != null) {
                    if (isrequest) return;
                    new CustomDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("将把创建人转让给" + selectbean.name + "，转让后您将成为普通成员，是否确认？")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The outcome arrives through the ChangeCreaterBiz callbacks
                                    // set up in initialize: a broadcast and finish on success, a
                                    // toast on failure.
                                    mChangeCreaterBiz.request(selectbean.id);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    ToastUtil.show(this, "请选择");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept as a field because the dialog's button listener reads it after onClick has returned.
     */
    private NewRosterPeopleSortModel selectbean;
    private boolean isrequest = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewRosterPeopleSortModel bean = (NewRosterPeopleSortModel) parent.getItemAtPosition(position);
        if (bean == null) {
            return;
        }
        // Only rows whose auth equals "1" can be checked; any other row only stores its id in
        // mMember_id and leaves the selection unchanged.
        if (!"1".equals(bean.auth)) {
            mMember_id = String.valueOf(bean.id);
            return;
        }

        CheckBox mSelectChk = (CheckBox) view.findViewById(R.id.select_shopkeeper_checkbox);
        if (mAdapter != null) {
            // Single-choice mode clears every flag in mList first, so at most one entry is
            // checked. Filtered rows are the same objects as the mList entries, so clearing also
            // works while a search is active.
            if (mStatus == 1) {
                for (NewRosterPeopleSortModel b : mList) {
                    b.check = false;
                }
                bean.check = true;
            } else {
                bean.check = (bean.check) ? false : true;
            }

            // Rebinding the data redraws all rows, so every checkbox reflects the new flags.
            mAdapter.setDataSource(mList);
        }
    }

    /**
     * Draws rows with an optional letter header, avatar, name and checkbox, and filters mList by
     * name.
     */
    private class SelectCreaterSingleAdapter extends BaseAbsAdapter<NewRosterPeopleSortModel> implements Filterable {

        /**
         * Initial of the row being bound; overwritten on every getView call.
         */
        private String catalog;
        private ImageLoader mImageLoader;

        public SelectCreaterSingleAdapter(Context context) {
            super(context);
            mImageLoader = new ImageLoader(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewRosterPeopleSortModel bean = (NewRosterPeopleSortModel) getItem(position);
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.shopkeeper_and_customservice_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.tvCatalog = (TextView) convertView.findViewById(R.id.user_catalog);
                mViewHolder.ivAvatar = (ImageView) convertView.findViewById(R.id.avatar_iv);
                mViewHolder.tvNick = (TextView) convertView.findViewById(R.id.user_nick);
                mViewHolder.auth = (TextView) convertView.findViewById(R.id.user_auth);
                mViewHolder.selectChk = (CheckBox) convertView.findViewById(R.id.select_shopkeeper_checkbox);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // A header shows on the first row, and on any later row whose initial differs from the
            // previous row's. E.g. initials A, A, B show "A" on row 0, nothing on row 1 and "B" on
            // row 2. Only row 0 replaces a non-letter initial with "#".
            if (bean.name != null) {
                catalog = PinyinUtils.converterToFirstSpell(bean.name).substring(0, 1);
                if (position == 0) {
                    mViewHolder.tvCatalog.setVisibility(View.VISIBLE);
                    if (!catalog.matches("[a-zA-Z]")) {
                        mViewHolder.tvCatalog.setText("#");
                    } else {
                        mViewHolder.tvCatalog.setText(catalog);
                    }
                } else {
                    NewRosterPeopleSortModel lastBean = (NewRosterPeopleSortModel) getItem(position - 1);
                    if (lastBean.name != null) {
                        String lastCatalog = PinyinUtils.converterToFirstSpell(lastBean.name).substring(0, 1);
                        if (catalog.equals(lastCatalog)) {
                            mViewHolder.tvCatalog.setVisibility(View.GONE);
                        } else {
                            mViewHolder.tvCatalog.setVisibility(View.VISIBLE);
                            mViewHolder.tvCatalog.setText(catalog);
                        }
                    }
                }
            }
            // Both states are set explicitly because recycled views keep the last row's checkbox
            // state.
            if (bean.check) {
                mViewHolder.selectChk.setChecked(true);
            } else {
                mViewHolder.selectChk.setChecked(false);
            }

            mImageLoader.DisplayImage(bean.avatar, mViewHolder.ivAvatar, null, false, false);
            mViewHolder.tvNick.setText(bean.name);
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call; Android runs performFiltering off the UI thread
            // and publishResults on it.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String filterStr = constraint.toString();
                    FilterResults results = new FilterResults();
                    ArrayList<NewRosterPeopleSortModel> filterList = new ArrayList<NewRosterPeopleSortModel>();
                    List<NewRosterPeopleSortModel> dataSource = mList;
                    for (int i = 0; i < dataSource.size(); i++) {
                        // Case-sensitive substring match on the name; entries with a null name
                        // never match.
                        if (dataSource.get(i).name != null && dataSource.get(i).name.contains(filterStr))
                            filterList.add(dataSource.get(i));
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    ArrayList<NewRosterPeopleSortModel> list = (ArrayList<NewRosterPeopleSortModel>) results.values;
                    // With no matches the data source is set to null and the list invalidated, so
                    // the list shows no rows instead of the last result.
                    if (list != null && list.size() > 0)
                        setDataSource(list);
                    else {
                        setDataSource(null);
                        notifyDataSetInvalidated();
                    }

                }
            };
        }

        private class ViewHolder {
            TextView tvCatalog;
            TextView tvNick;
            TextView auth;
            ImageView ivAvatar;
            CheckBox selectChk;
        }
    }

    /**
     * Converts roster beans into sort models. The current user, identified by the stored
     * member_id, is skipped so that users cannot pick themselves. Integer.valueOf throws
     * NumberFormatException if an id is not numeric.
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> list) {
        ArrayList<NewRosterPeopleSortModel> mSortList = new ArrayList<NewRosterPeopleSortModel>();
        for (OAMemberListBean item : list) {
            if (item.id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id))
                continue;
            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = item.name;
            sortModel.nickname = item.nickname;
            sortModel.auth = item.auth;
            sortModel.tag = item.tag;
            sortModel.avatar = item.avatar;
            sortModel.phone = item.phone;
            sortModel.id = Integer.valueOf(item.id);
            sortModel.friend = item.friend;
            sortModel.department_id = item.department_id;
            // 汉字转换成拼音
            String pinyin = TextUtils.isEmpty(sortModel.name) ? "" : PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));

            // 正则表达式，判断首字母是否是英文字母
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                // The regex requires the converted string to be exactly one ASCII letter; e.g. "z"
                // gives "Z", while an empty name or any other result gives "#".
                sortModel.letter = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            mSortList.add(sortModel);

        }
        return mSortList;

    }
}
