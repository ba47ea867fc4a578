/*
 * Builds the leave or going-out request form, chosen by the integer extra "extra:index", with a
 * bottom popup for the leave type, a horizontal strip of cropped photos, and two editable name
 * grids for approvers and copied people. The views are bound in findView, and initialize then
 * configures them, so it depends on findView having run first. Photos come back through
 * onActivityResult and are appended to mPhotoDatas. A one-shot flag then makes the next scroll
 * event move the strip to its end. The adapters call back into onRemove and onAddData to change
 * the lists they show.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.oa.adapter.OALeavePhotoAdapter;
import com.app.xmmj.oa.adapter.OALeaveTypeAdapter;
import com.app.xmmj.oa.adapter.OALeavelApproerAdapter;
import com.app.xmmj.oa.util.FullyGridLayoutManager;
import com.app.xmmj.utils.TakePhotoUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * OA请假
 */
public class OALeaveActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OALeavePhotoAdapter.onRemoveListener, OALeavelApproerAdapter.onAddDataListener {

    /**
     * Form mode read from the launching intent: 0 sets up leave wording, 1 sets up going-out
     * wording with an extra right-side title action.
     */
    private int index;
    private FrameLayout mBtnType;
    private TextView mTvType;
    private FrameLayout mBtnStart;
    private TextView mTvStart;
    private FrameLayout mBtnEnd;
    private TextView mTvEnd;
    private TextView mTvDays;
    private EditText mEtDays;
    private EditText mEtSubject;
    private TextView mTvSubject;
    private ImageView mBtnPicture;
    private RecyclerView mRecyclerView;
    private LinearLayout mIndicator;
    private ImageView mIndicatorSelected;
    private ImageView mIndicatorUnselected;
    private RecyclerView mGridApprover;
    private OALeavelApproerAdapter mAdapterApprover;
    private RecyclerView mGridPeople;
    private TextView mBtnSubmit;
    private ArrayList<String> mDatasApprover;
    private OALeavelApproerAdapter mAdapterPeople;
    private ArrayList<String> mDatasPeople;
    private TakePhotoDialog mTakePhotoDialog;


    private PopupView mPopupType;
    private View mViewType;
    private TitleBuilder mTitleBuilder;
    private ImageView mIvCloseType;
    /**
     * Bitmaps shown by mPhotoAdapter; the adapter holds this same list, so every change here must
     * be followed by a notify call.
     */
    private ArrayList<Bitmap> mPhotoDatas;
    private OALeavePhotoAdapter mPhotoAdapter;
    private ListView mListType;
    /**
     * Leave-type labels loaded from resources; the type button stays inert while this is null or
     * empty.
     */
    private String[] mItemType;
    /**
     * Set by addPhoto and cleared by the first onScrolled that sees it, so each added photo causes
     * at most one scroll to the end.
     */
    private boolean mScrollToEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_leave);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.I_leave)
                .build();
    }

    @Override
    protected void findView() {
        mBtnType = (FrameLayout) findViewById(R.id.leave_btn_type);
        mTvType = (TextView) findViewById(R.id.leave_tv_type);
        mBtnStart = (FrameLayout) findViewById(R.id.leave_btn_start);
        mTvStart = (TextView) findViewById(R.id.leave_tv_start);
        mBtnEnd = (FrameLayout) findViewById(R.id.leave_btn_end);
        mTvEnd = (TextView) findViewById(R.id.leave_tv_end);
        mTvDays = (TextView) findViewById(R.id.leave_tv_days);
        mEtDays = (EditText) findViewById(R.id.leave_et_days);
        mTvSubject = (TextView) findViewById(R.id.leave_tv_subject);
        mEtSubject = (EditText) findViewById(R.id.leave_et_subject);
        mBtnPicture = (ImageView) findViewById(R.id.leave_btn_picture);
        mRecyclerView = (RecyclerView) findViewById(R.id.leave_recycler_view);
        mIndicator = (LinearLayout) findViewById(R.id.leave_indicator);
        mIndicatorSelected = (ImageView) findViewById(R.id.leave_indicator_selected);
        mIndicatorUnselected = (ImageView) findViewById(R.id.leave_indicator_unselected);
        mGridApprover = (RecyclerView) findViewById(R.id.leave_grid_approver);
        mGridPeople = (RecyclerView) findViewById(R.id.leave_grid_people);
        mBtnSubmit = (TextView) findViewById(R.id.leave_btn_submit);

        mBtnType.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        mBtnEnd.setOnClickListener(this);
        mBtnPicture.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        setLast(mEtDays);
        setLast(mEtSubject);
        // getExtras() must not be null here, so the launching intent is expected to carry a bundle
        // with "extra:index".
        index = getIntent().getExtras().getInt("extra:index");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();
        // Any index other than 0 or 1 leaves the labels and hints as the layout defines them and
        // sets no title text here.
        switch (index){
            case 0:
                mTitleBuilder.setTitleText(R.string.I_leave);
                mTvDays.setText(R.string.leave_days);
                mEtDays.setHint(R.string.please_enter_the_number_of_days);
                mTvSubject.setText(R.string.leave_the_subject);
                mEtSubject.setHint(R.string.please_enter_a_subject_leave);
                break;
            case 1:
                mTitleBuilder.setTitleText(R.string.I_go_out)
                        .setRightText(R.string.modify)
                        .setRightOnClickListener(this);
                mTvDays.setText(R.string.leave_hours);
                mEtDays.setHint(R.string.please_enter_a_time);
                mTvSubject.setText(R.string.out_subject);
                mEtSubject.setHint(R.string.please_enter_a_subject_out);
                break;

        }
        // The popup, the photo strip and the grids are built after the mode switch and do not
        // depend on which mode was chosen.
        initPopupType();
        initPhoto();
        initApprover();
        initPeople();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.leave_btn_type:
                // Guards against opening an empty type list before initPopupType has loaded the
                // labels.
                if (null == mItemType || mItemType.length < 1) {
                    return;
                }
                mPopupType.showView(v);
                break;
            case R.id.popup_leave_close:
                mPopupType.dismissView();
                break;
            case R.id.leave_btn_picture:
                // A new photo is offered only while fewer than 9 photos are held, so with 8 photos
                // the dialog still opens, and at 9 the toast is shown instead.
                if (null != mPhotoDatas && mPhotoDatas.size() < 9) {
                    mTakePhotoDialog.showDialog(false,null);
                } else {
                    ToastUtil.show(this, "图片最多只能是8张");
                }
                break;
        }
    }

    /***
     * 初始化类型弹出层
     */
    private void initPopupType() {
        // The popup root is inflated without a parent because PopupView hosts it, not the activity
        // layout.
        mViewType = LayoutInflater.from(this).
                inflate(R.layout.oa_popup_leave_type, null);
        mIvCloseType = (ImageView) mViewType.findViewById(R.id.popup_leave_close);
        mListType = (ListView) mViewType.findViewById(R.id.popup_leave_list);
        // Touches that reach the popup root dismiss it. Returning false leaves the event
        // unconsumed.
        mViewType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupType.dismissView();
                return false;
            }
        });
        mIvCloseType.setOnClickListener(this);
        mItemType = getResources().getStringArray(R.array.oa_leave_type);
        OALeaveTypeAdapter adapter = new OALeaveTypeAdapter(this);
        adapter.setDataSource(Arrays.asList(mItemType));
        mListType.setAdapter(adapter);
        mListType.setOnItemClickListener(this);
        // mPopupType is created only after the listeners that use it are registered. They run
        // later, on user input, so the field is set by then.
        mPopupType = new PopupView(this, mViewType);
        mPopupType.setAnimation(R.style.PopupViewBottomAnimation);
    }

    /**
     * 初始化照片
     */
    private void initPhoto() {
        mTakePhotoDialog = new TakePhotoDialog(this);
        mPhotoDatas = new ArrayList<>();
        mPhotoAdapter = new OALeavePhotoAdapter(this, mPhotoDatas);
        // A horizontal LinearLayoutManager makes the photos a single sideways-scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mPhotoAdapter);
        // After a photo is added, the next scroll event asks the list to smooth-scroll to index
        // size(), one past the last photo, so the strip moves to its end once.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScrollToEnd) {
                    mScrollToEnd = false;
                    recyclerView.smoothScrollToPosition(mPhotoDatas.size());
                }
            }
        });


    }

    private void initApprover() {
        mDatasApprover = new ArrayList<>();
        // Builds five placeholder approvers: even i (0, 2, 4) get the "主管" prefix and odd i (1, 3)
        // get "人事".
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                mDatasApprover.add("主管" + i);
            } else {
                mDatasApprover.add("人事" + i);
            }
        }
        // Four columns, so the five sample approvers fill one full row plus one cell of a second
        // row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4);
        mGridApprover.setLayoutManager(manager);
        mAdapterApprover = new OALeavelApproerAdapter(this, mDatasApprover);
        mAdapterApprover.setVisible(true);
        mGridApprover.setAdapter(mAdapterApprover);

    }

    /**
     * Fills the copied-people grid with four "人事" placeholders in a six-column grid. It shares the
     * adapter class with the approver grid but passes false to setVisible.
     */
    private void initPeople() {
        mDatasPeople = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mDatasPeople.add("人事" + i);
        }
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6);
        mGridPeople.setLayoutManager(manager);
        mAdapterPeople = new OALeavelApproerAdapter(this, mDatasPeople);
        mAdapterPeople.setVisible(false);
        mGridPeople.setAdapter(mAdapterPeople);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mItemType directly, which works because the adapter was given
        // Arrays.asList of this same array in the same order.
        mTvType.setText(mItemType[position]);
        mPopupType.dismissView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick, photo or crop is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 本地图片
                    // Request code 1 handles a picked gallery image and code 3 a camera shot; both
                    // are passed to TakePhotoUtil with 1:1 aspect and 360×360 output. The cropped
                    // image then returns under request code 2.
                    TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                    break;
                case 3:// 拍照
                    TakePhotoUtil.resultForTakePicture(this, 1, 1, 360, 360);
                    break;
                case 2:// 裁切图片
                    // 裁切后操作
                    Bitmap bitmap =
                            TakePhotoUtil.resultForCutPicture(data, null, 150);
                    // The insert index is the current size, so with 3 photos held the new bitmap
                    // lands at index 3, the end of the strip.
                    int index = mPhotoDatas.size();
                    addPhoto(index,bitmap);
                    break;

            }
        }
    }


    private void addPhoto(int position, Bitmap bitmap) {
        mPhotoDatas.add(bitmap);
        // Raised before the notify call so that the next onScrolled of the strip can move it to
        // the new last photo.
        mScrollToEnd = true;
        mPhotoAdapter.notifyDataSetChanged();

        // Re-shows the strip in case onRemove hid it when the last photo was removed.
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onRemove(int position) {
        // position comes from the photo adapter and must be within the current list size, or
        // remove throws.
        mPhotoDatas.remove(position);
        mPhotoAdapter.notifyDataSetChanged();
        // Hides the strip once empty; addPhoto makes it visible again.
        if (mPhotoDatas.size() < 1) {
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAddData(boolean isApprover, int position) {
        // The flag picks the grid: true appends to approvers, false to copied people. Each new
        // entry is labelled "添加" plus the position the adapter reported, such as "添加5".
        if (isApprover) {
            mDatasApprover.add("添加"+position);
            mAdapterApprover.notifyDataSetChanged();
        } else {
            mDatasPeople.add("添加"+position);
            mAdapterPeople.notifyDataSetChanged();
        }

    }

    /**
     * 设置光标到最后
     */
    private void setLast(EditText editText) {
        // The text is trimmed and converted to a String. The caret is moved to its length only
        // when that CharSequence is Spannable.
        CharSequence text = editText.getText().toString().trim();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length()); // 将光标移到最后
        }
    }
}
