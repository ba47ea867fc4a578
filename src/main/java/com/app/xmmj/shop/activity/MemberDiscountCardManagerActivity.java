/*
 * Shows one member discount card and manages who holds it. The card's name and discount come from
 * the launching intent, and its validity dates come from a card-info request. A horizontal strip
 * shows up to four holders plus a trailing add-holder entry, and the user can remove a holder, add
 * holders, open the full holder list, or delete the whole card. initialize reads the intent extras
 * and wires the adapter, then initBiz builds four request objects and at once fires the holder and
 * card-info queries by card id. Each holder removal here, and each RESULT_OK back from the chooser
 * or full-list screen, re-runs the holder query, which rebuilds the shared mDatas list the adapter
 * shows.
 */
package com.app.xmmj.shop.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.adapter.MemberDiscountCardManageAdapter;
import com.app.xmmj.shop.bean.Card;
import com.app.xmmj.shop.bean.CardInfo;
import com.app.xmmj.shop.bean.ShopMember;
import com.app.xmmj.shop.biz.DeleteCardOwnerBiz;
import com.app.xmmj.shop.biz.MemberCardDeleteCardBiz;
import com.app.xmmj.shop.biz.MemberCardinfoBiz;
import com.app.xmmj.shop.biz.QueryAllOwnersBiz;
import com.app.xmmj.utils.CustomDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MemberDiscountCardManagerActivity extends BaseActivity implements MemberDiscountCardManageAdapter.onRemoveListener, View.OnClickListener {

    private TextView mConfirmTv;
    private RecyclerView mRecyclerView;
    private MemberDiscountCardManageAdapter mAdapter;
    /**
     * The adapter keeps this exact list, so it is only ever changed in place followed by
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     * After a query it holds at most four members plus one blank ShopMember at the end.
     */
    private ArrayList<ShopMember> mDatas;
    private RelativeLayout mCheckAllOwnersRl;
    /**
     * Filled only by initTestData, which adds letter groups here and each group's members to
     * mChildArray at the same index.
     */
    private ArrayList<String> mGroupArray = new ArrayList<>();
    private ArrayList<List<ShopMember>> mChildArray = new ArrayList<>();
    private TextView mCardNameTv; //会员卡名称
    private TextView mDiscountTv; //折扣
    private TextView mStartDateTv; //有效开始时间
    private TextView mEndDateTv; //有效结束时间
    private TextView mDeleteTv; //删除卡片按钮
    private Shop mShop;
    private String mStoreId;
    private String mCardId;
    private Card mCard;
    private QueryAllOwnersBiz mQueryAllOwnersBiz;
    /**
     * Rebuilt on every removal because its confirm handler captures the position being removed.
     */
    private Dialog mDeleteDialog;
    /**
     * Built once on first use and shown again on later clicks, since it captures nothing that
     * changes.
     */
    private Dialog mDeleteCardDialog;
    private DeleteCardOwnerBiz mDeleteCardOwnerBiz;
    /**
     * Full holder list from the latest successful query, handed to the all-owners screen; it stays
     * null until the first query succeeds.
     */
    private ArrayList<ShopMember> mAllMembers;
    private MemberCardinfoBiz mMemberCardinfoBiz;
    private MemberCardDeleteCardBiz mMemberCardDeleteCardBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // The layout set here must contain every view id that findView looks up.
        setContentView(R.layout.member_discount_card_manager_activity);
    }

    @Override
    protected void findView() {
        mConfirmTv = (TextView) findViewById(R.id.confirm_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mCheckAllOwnersRl = (RelativeLayout) findViewById(R.id.check_all_owners_rl);
        mCardNameTv = (TextView) findViewById(R.id.card_name_tv);
        mDiscountTv = (TextView) findViewById(R.id.discount_tv);
        mStartDateTv = (TextView) findViewById(R.id.start_date_tv);
        mEndDateTv = (TextView) findViewById(R.id.end_date_tv);
        mDeleteTv = (TextView) findViewById(R.id.delete_tv);

        // All three clickable views share the onClick switch below, which tells them apart by view
        // id.
        mCheckAllOwnersRl.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // These extras are read by fixed keys; a missing string extra leaves the id null, and that
        // null is then sent with every request.
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        mCardId = getIntent().getStringExtra("extra:card_id");
        // When the card extra is absent, the name and discount views keep whatever the layout
        // shows by default.
        mCard = getIntent().getParcelableExtra("extra:card");
        mDatas = new ArrayList<>();
        mAdapter = new MemberDiscountCardManageAdapter(this, mDatas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the few visible holders out in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        if(mCard != null){
            mCardNameTv.setText(mCard.card_name);
            mDiscountTv.setText(mCard.discount);
        }

        // Must run after the adapter is attached, because the query callbacks write into mDatas
        // and call mAdapter.
        initBiz();
    }

    private void initBiz() {
        //查询所有会员名单biz
        mQueryAllOwnersBiz = new QueryAllOwnersBiz(new QueryAllOwnersBiz.OnListener() {
            @Override
            public void onSuccess(List<ShopMember> datas) {
                // Example: six members returned gives mAllMembers all six, while mDatas ends as
                // the first four plus the blank entry, five items in all.
                mDatas.clear();
                // The cast throws ClassCastException unless the request delivers an ArrayList, and
                // mAllMembers shares that list object rather than a copy.
                mAllMembers = (ArrayList<ShopMember>) datas;
                mDatas.addAll(datas);
                if (mDatas.size() > 4){
                    // The four-item subList is only a view backed by mDatas, so it is copied into
                    // a separate list before mDatas is cleared; reading the view after clearing
                    // its backing list would fail.
                    List<ShopMember> firstFour = mDatas.subList(0, 4);
                    ArrayList<ShopMember> list = new ArrayList<>();
                    list.addAll(firstFour);
                    mDatas.clear();
                    mDatas.addAll(list);
                }

                //增加"添加客户按钮"
                mDatas.add(new ShopMember());
                mAdapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(mDatas.size());
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(MemberDiscountCardManagerActivity.this, msg);
            }
        });

        // First load of the holders for this card; the same call is repeated after every holder
        // change.
        mQueryAllOwnersBiz.request(mCardId);

        //删除持卡人biz
        mDeleteCardOwnerBiz = new DeleteCardOwnerBiz(new DeleteCardOwnerBiz.OnListener() {
            @Override
            public void onSuccess(String msg, int errorCode) {
                ToastUtil.show(MemberDiscountCardManagerActivity.this, "删除成功");
                //删除成功之后重新请求服务器
                mQueryAllOwnersBiz.request(mCardId);
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(MemberDiscountCardManagerActivity.this, msg);
            }
        });

        //会员卡信息查询
        mMemberCardinfoBiz = new MemberCardinfoBiz(new MemberCardinfoBiz.OnListener() {
            @Override
            public void onSuccess(CardInfo bean) {
                if(bean == null){
                    return;
                }
                String start_time = null;
                String end_time = null;

                // Parsing and then formatting with the same pattern keeps only the year-month-day
                // part, because parse ignores any text after the matched prefix.
                DateFormat df  = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    start_time = df.format(df.parse(bean.starttime));
                    end_time = df.format(df.parse(bean.endtime));
                    // Both setText calls sit inside the try, so if either string fails to parse,
                    // neither date view is updated.
                    mStartDateTv.setText(start_time);
                    mEndDateTv.setText(end_time);
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(MemberDiscountCardManagerActivity.this, msg);
            }
        });
        mMemberCardinfoBiz.request(mCardId);

        //会员卡删除卡信息
        mMemberCardDeleteCardBiz = new MemberCardDeleteCardBiz(new MemberCardDeleteCardBiz.OnListener() {
            @Override
            public void onSuccess(String msg, int errorCode) {
                ToastUtil.show(MemberDiscountCardManagerActivity.this, "删除成功");
                // RESULT_OK tells the screen that opened this one that the card is gone, so it can
                // refresh before this screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(MemberDiscountCardManagerActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_all_owners_rl:
                // The full-list screen gets mAllMembers as an extra, which is null if the holder
                // query has not yet succeeded.
                Intent intent = new Intent(this, MemberCardAllOwnerActivity.class);
                intent.putParcelableArrayListExtra("extra:all_owners", mAllMembers);
                intent.putExtra("extra:shop_id", mStoreId);
                intent.putExtra("extra:card_id", mCardId);
                // This uses the same request code as onChoice, so a RESULT_OK from either screen
                // triggers the same refresh in onActivityResult.
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_CHOSE_DISCOUNT_CARD_OWNER);
                break;
            case R.id.confirm_tv:
                    // Closes without setting a result, so the caller gets no RESULT_OK from this
                    // path.
                    finish();
                break;
            case R.id.delete_tv:
                showDeleteCardDialog();
                break;
        }
    }

    @Override
    public void onRemove(int position) {
        // The position is the adapter index, which matches the index in mDatas because the adapter
        // was built on that list.
        showDeleteDialog(position);
    }


    @Override
    public void onChoice() {
        // Opens the chooser for adding holders to this card; any change it reports comes back
        // through onActivityResult.
        Intent intent = new Intent(this, MemberCardChoseOwnerActivity.class);
        intent.putExtra("extra:shop_id", mStoreId);
        intent.putExtra("extra:card_id", mCardId);
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_CHOSE_DISCOUNT_CARD_OWNER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled child screen leaves the list
        // as it is.
        if(requestCode == ActivityRequestCode.REQUEST_CODE_CHOSE_DISCOUNT_CARD_OWNER && resultCode == RESULT_OK){
            //刷新列表
            mQueryAllOwnersBiz.request(mCardId);
        }
    }

    private void showDeleteDialog(final int position){
        mDeleteDialog = new CustomDialog.Builder(this)
                .setMessage(getResources().getString(R.string.member_delete_hint))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The delete request takes a list of member ids, so the single chosen
                        // member is wrapped in one.
                        List<String> ids = new ArrayList<>();
                        ids.add(mDatas.get(position).member_id);
                        // This only asks the server to remove the member; mDatas is rebuilt
                        // afterwards by the re-query in mDeleteCardOwnerBiz's success callback.
                        mDeleteCardOwnerBiz.request(mCardId, ids);
                        if(mDatas.size() < 1){
                            mRecyclerView.setVisibility(View.GONE);

                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mDeleteDialog.show();
        }

    //删除会员卡弹窗
    private void showDeleteCardDialog(){
        // Creating the dialog lazily means later clicks reuse the same instance instead of
        // building a new one.
        if(mDeleteCardDialog == null){
            mDeleteCardDialog = new CustomDialog.Builder(this)
                    .setTitle("删除")
                    .setMessage("确认是否删除打折卡")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before the request, so it does not stay on
                            // screen while waiting; on success the callback closes the whole
                            // screen.
                            dialog.dismiss();
                            //向服务器请求删除接口
                            mMemberCardDeleteCardBiz.request(mCardId);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        mDeleteCardDialog.show();
    }

    /**
     * Builds two letter groups, A with two members and B with ten, adding each group's name and
     * its member list in the same order so mGroupArray index i pairs with mChildArray index i.
     */
    private void initTestData(){
        mGroupArray.add("A");
        mGroupArray.add("B");

        ShopMember member1 = new ShopMember();
        member1.nickname = "阿猫";
        member1.letter = "A";
        ShopMember member2 = new ShopMember();
        member2.nickname = "阿狗";
        member2.letter = "A";
        List<ShopMember> members = new ArrayList<>();
        members.add(member1);
        members.add(member2);

        ShopMember member3 = new ShopMember();
        member3.nickname = "笨蛋";
        member3.letter = "B";
        ShopMember member4 = new ShopMember();
        member4.nickname = "本";
        member4.letter = "B";
        ShopMember member5 = new ShopMember();
        member5.nickname = "本拉登";
        member5.letter = "B";
        ShopMember member6 = new ShopMember();
        member6.nickname = "本杰明";
        member6.letter = "B";
        ShopMember member7 = new ShopMember();
        member7.nickname = "奔奔";
        member7.letter = "B";
        ShopMember member8 = new ShopMember();
        member8.nickname = "博";
        member8.letter = "B";
        ShopMember member9 = new ShopMember();
        member9.nickname = "博古";
        member9.letter = "B";
        ShopMember member10 = new ShopMember();
        member10.nickname = "博拉奇";
        member10.letter = "B";
        ShopMember member11 = new ShopMember();
        member11.nickname = "本";
        member11.letter = "B";
        ShopMember member12 = new ShopMember();
        member12.nickname = "爸";
        member12.letter = "B";
        List<ShopMember> members2 = new ArrayList<>();
        members2.add(member3);
        members2.add(member4);
        members2.add(member5);
        members2.add(member6);
        members2.add(member7);
        members2.add(member8);
        members2.add(member9);
        members2.add(member10);
        members2.add(member11);
        members2.add(member12);
        mChildArray.add(members);
        mChildArray.add(members2);
    }


}
