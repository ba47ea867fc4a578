package com.app.xmmj.oa.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.rxjava.Event;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.oa.activity.ApproveReleaseActivity;
import com.app.xmmj.oa.activity.OAApproveFromMeActivity;
import com.app.xmmj.oa.activity.OAPendingApproveListActivity;
import com.app.xmmj.oa.activity.OAApproveNoticyToMeActivity;
import com.app.xmmj.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OANewMessageListActivity;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.widget.CommunicationGridView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * oa流管 审批应用
 */

public class OAGroupApproveListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    public static int institutiontype = 3;

    private TextView msgtipstv;
    private RelativeLayout mmyrl, msendrl, mnotyrl;
    private TextView mmymsgtv, msendmsgtv, mnotymsgtv;
    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;

    private ImageView approve_type1_new_message_tag;

    private ImageView approve_type2_new_message_tag;

    private ImageView approve_type3_new_message_tag;

    private ImageView approve_type4_new_message_tag;

    private OaGroupApprovePassFragment mPassFragment;//已通过
    private OaGroupApproveNeedMyFragment mNeedFragment;//待我审批
    private OaGroupApproveFromMeFragment mFromMeFragment;//我申请
    private OaGroupApproveNoticyToMeFragment mNoticyToMeFragment;//抄送我


    private MyDiscoverAdapter mPeopleAdapter;
    private AlertDialog mDialog;
    private boolean isPeopleApproval;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String classTag) {
        View view = inflater.inflate(R.layout.fragment_oa_new_approve_list, container, false);
        return view;
    }

    @Override
    protected void findView() {
        msgtipstv = (TextView) findViewById(R.id.approve_new_tips_tv);

        approve_type1_new_message_tag = (ImageView) findViewById(R.id.approve_type1_new_message_tag);
        approve_type2_new_message_tag = (ImageView) findViewById(R.id.approve_type2_new_message_tag);
        approve_type3_new_message_tag = (ImageView) findViewById(R.id.approve_type3_new_message_tag);
        approve_type4_new_message_tag = (ImageView) findViewById(R.id.approve_type4_new_message_tag);

        msgtipstv.setOnClickListener(this);
    
        mmyrl = (RelativeLayout) findViewById(R.id.approver_my_rl);
        msendrl = (RelativeLayout) findViewById(R.id.approve_send_rl);
        mnotyrl = (RelativeLayout) findViewById(R.id.approve_noty_rl);
        mmymsgtv = (TextView) findViewById(R.id.item_my_new_message_tag);
        msendmsgtv = (TextView) findViewById(R.id.item_send_new_message_tag);
        mnotymsgtv = (TextView) findViewById(R.id.item_new_noty_message_tag);

        findViewById(R.id.tvPeopleApproval).setOnClickListener(this);
        findViewById(R.id.tvOfficeApproval).setOnClickListener(this);

        mmyrl.setOnClickListener(this);
        msendrl.setOnClickListener(this);
        mnotyrl.setOnClickListener(this);
    }
    
    @Override
    protected void initialize() {
        institutiontype = OAApproverStatisticalIndexActivity.institutiontype;

        mPassFragment = OaGroupApprovePassFragment.newInstance();
        mNeedFragment = OaGroupApproveNeedMyFragment.newInstance();
        mFromMeFragment = OaGroupApproveFromMeFragment.newInstance();
        mNoticyToMeFragment = OaGroupApproveNoticyToMeFragment.newInstance();

        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.approve_type1_rb, R.id.approve_type2_rb, R.id.approve_type3_rb, R.id.approve_type4_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.approve_type1_rl),
                findViewById(R.id.approve_type2_rl), findViewById(R.id.approve_type3_rl), findViewById(R.id.approve_type4_rl));


        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage,
                mNeedFragment, mPassFragment, mFromMeFragment, mNoticyToMeFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    
        
     

        addSubscription(Event.UNREADCOUNT.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                setMsgTips(integer);
            }
        }));

        addSubscription(Event.UNREADREDDOT1.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean show) {
                if (show) {
                    approve_type1_new_message_tag.setVisibility(View.VISIBLE);
                } else {
                    approve_type1_new_message_tag.setVisibility(View.GONE);
                }
            }
        }));
        addSubscription(Event.UNREADREDDOT2.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean show) {
                if (show) {
                    approve_type2_new_message_tag.setVisibility(View.VISIBLE);
                } else {
                    approve_type2_new_message_tag.setVisibility(View.GONE);
                }
            }
        }));
        addSubscription(Event.UNREADREDDOT3.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean show) {
                if (show) {
                    approve_type3_new_message_tag.setVisibility(View.VISIBLE);
                } else {
                    approve_type3_new_message_tag.setVisibility(View.GONE);
                }
            }
        }));
        addSubscription(Event.UNREADREDDOT4.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean show) {
                if (show) {
                    approve_type4_new_message_tag.setVisibility(View.VISIBLE);
                } else {
                    approve_type4_new_message_tag.setVisibility(View.GONE);
                }
            }
        }));

    }

    @Override
    public void onResume() {
        super.onResume();

      
        if (mViewPage.getCurrentItem() == 0){ //待我审批
            mNeedFragment.setRefresh();
        } else if (mViewPage.getCurrentItem() == 1){//已通过
            mPassFragment.setRefresh();
        }else if (mViewPage.getCurrentItem() == 2){//我申请
            mFromMeFragment.setRefresh();
        }else if (mViewPage.getCurrentItem() == 3){//抄送我
            mNoticyToMeFragment.setRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.approver_my_rl:
                startActivity(new Intent(getContext(),OAPendingApproveListActivity.class));
                break;
            case R.id.approve_send_rl:
                startActivity(new Intent(getContext(),OAApproveFromMeActivity.class));
                break;
            case R.id.approve_noty_rl://抄送我的
                startActivity(new Intent(getContext(),OAApproveNoticyToMeActivity.class));
                break;
            case R.id.approve_new_tips_tv:
                bundle = new Bundle();
                bundle.putInt("extra:from_where",OANewMessageListActivity.FROM_APPROVE);//从审批
                startActivityForResult(OANewMessageListActivity.class,bundle,256);
                break;
            case R.id.tvOfficeApproval:
                //办公审批
                isPeopleApproval = false;
                showDialog(isPeopleApproval);
                break;
            case R.id.tvPeopleApproval:
                //人事审批
                isPeopleApproval = true;
                showDialog(isPeopleApproval);
                break;
            case R.id.tvClose:
                mDialog.dismiss();
                break;

        }
    }

    public void setrefresh() {

    }

    public void setMsgTips(int count){

		if (count > 0){
            String msg = String.format(getResources().getString(R.string.oa_message_tips_tv), count);
            msgtipstv.setText(msg);
			msgtipstv.setVisibility(View.VISIBLE);
		} else {
			msgtipstv.setVisibility(View.GONE);
		}
    }


    public String[] mOfficeNames = new String[]{"财务报销", "物品领用", "加班申请", "合同用印", "用人申请", "立项申请", "采购申请", "离职申请", "通用审批"};
    public int[] mOfficeRes = new int[]{R.drawable.oa_caiwubaoxiao, R.drawable.oa_wupinlingyong, R.drawable.oa_jiabanshenqing,
            R.drawable.oa_hetongyongyin, R.drawable.oa_yongrenshenqingg, R.drawable.oa_lixiangshenqing, R.drawable.oa_caigoushenqing
            , R.drawable.oa_lizhishenpi, R.drawable.oa_tongyongshenpi};

    private void showDialog(boolean isPeopleApproval) {

        mDialog = new AlertDialog.Builder(getActivity()).create();
        mDialog.show();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setWindowAnimations(R.style.popwindowUpAnim);
        window.setContentView(R.layout.dialog_oa_approve);
        CommunicationGridView gridView = (CommunicationGridView) window.findViewById(R.id.approve_people_grid_view);
        TextView tvClose = (TextView) window.findViewById(R.id.tvClose);
        if (isPeopleApproval) {
            mPeopleAdapter = new MyDiscoverAdapter(getContext(), mPeopleNames, mPeopleRes);
        }else {
            mPeopleAdapter = new MyDiscoverAdapter(getContext(), mOfficeNames, mOfficeRes);
        }
        gridView.setAdapter(mPeopleAdapter);
        gridView.setOnItemClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) { //待我审批
            mNeedFragment.setRefresh();
        } else if (position == 1) {//已通过
            mPassFragment.setRefresh();
        } else if (position == 2) {//我申请
            mFromMeFragment.setRefresh();
        } else if (position == 3) {//抄送我
            mNoticyToMeFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    public String[] mPeopleNames = new String[]{"事假", "病假", "年假", "婚假", "(陪)产假","丧假","外出","出差"};
    public int[] mPeopleRes = new int[]{R.drawable.oa_shijia, R.drawable.oa_bingjia, R.drawable.oa_nianjia, R.drawable.oa_hunjia,
            R.drawable.oa_peichanjia, R.drawable.oa_sangjia, R.drawable.oa_waichu, R.drawable.oa_chuchai};
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        if (isPeopleApproval) {
            switch (position) {
                case 0://事假
                    OAApproveFormListBean.Data data = new OAApproveFormListBean.Data();
                    data.id = "1";
                    data.name ="请假";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","事假");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 1://病假
                    data = new OAApproveFormListBean.Data();
                    data.id = "1";
                    data.name ="请假";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","病假");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 2://年假
                    data = new OAApproveFormListBean.Data();
                    data.id = "1";
                    data.name ="请假";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","年假");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 3://婚假
                    data = new OAApproveFormListBean.Data();
                    data.id = "1";
                    data.name ="请假";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","婚假");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 4://(陪)产假
                    data = new OAApproveFormListBean.Data();
                    data.id = "1";
                    data.name ="请假";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","(陪)产假");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 5://丧假
                    data = new OAApproveFormListBean.Data();
                    data.id = "1";
                    data.name ="请假";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","丧假");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 6://外出审批
                    data = new OAApproveFormListBean.Data();
                    data.id = "2";
                    data.name ="外出审批";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 7://出差
                    data = new OAApproveFormListBean.Data();
                    data.id = "1";
                    data.name ="请假";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","出差");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
            }
        }else {
            switch (position) {

                case 0://财务报销
                    OAApproveFormListBean.Data data = new OAApproveFormListBean.Data();
                    data.id = "3";
                    data.name ="通用审批";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","财务报销");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 1://物品领用
                    data = new OAApproveFormListBean.Data();
                    data.id = "3";
                    data.name ="通用审批";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","物品领用");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 2://加班申请
                    data = new OAApproveFormListBean.Data();
                    data.id = "3";
                    data.name ="通用审批";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","加班申请");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 3://合同用印
                    data = new OAApproveFormListBean.Data();
                    data.id = "3";
                    data.name ="通用审批";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","合同用印");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 4://用人申请
                    data = new OAApproveFormListBean.Data();
                    data.id = "3";
                    data.name ="通用审批";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","用人申请");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 5://立项申请
                    data = new OAApproveFormListBean.Data();
                    data.id = "3";
                    data.name ="通用审批";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","立项申请");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 6://采购申请
                    data = new OAApproveFormListBean.Data();
                    data.id = "3";
                    data.name ="通用审批";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","采购申请");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 7://离职申请
                    data = new OAApproveFormListBean.Data();
                    data.id = "3";
                    data.name ="通用审批";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putString("extra:key","离职审批");
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
                case 8://通用审批
                    data = new OAApproveFormListBean.Data();
                    data.id = "3";
                    data.name ="通用审批";
                    bundle.putParcelable("extra:bean",data);
                    bundle.putInt("extra:type_id",institutiontype);
                    startActivityForResult(ApproveReleaseActivity.class,bundle,256);
                    break;
            }
        }
        mDialog.dismiss();
    }
}
