/*
 * Lets the user choose a purchase term for the package passed in the intent, shows the price
 * returned for that term, and turns the returned items into a payment order. initialize reads the
 * extras and builds a 1/2/3-year grid unless opentype is 1. It then requests the one-year amount,
 * and each grid tap repeats that request for the tapped term. The amount callback fills
 * mSelectedPackages, which both the buy button and the agreement link require. When an order is
 * created, control passes to MinePackageOpenPayActivity and this screen finishes.
 */
package com.app.xmmj.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.mine.adapter.MineCommentBuyBottomGridViewAdapter;
import com.app.xmmj.mine.bean.MinePackageBean;
import com.app.xmmj.mine.bean.MinePackageStandardAmountBean;
import com.app.xmmj.mine.bean.MinePackageStandardBean;
import com.app.xmmj.mine.bean.OrderPackageBean;
import com.app.xmmj.mine.biz.GetPackageAmountBiz;
import com.app.xmmj.mine.biz.GetPackagePayOrderBiz;
import com.app.xmmj.mine.biz.GetPayPackageProvision;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 套餐购买底部弹窗
 */
public class MineCommentBuyBottomPopActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Read from extra:from_where; it is sent as a string with every amount and agreement request
     * and forwarded to the pay screen.
     */
    private int fromtype;
    /**
     * When 1, no term grid is built and this class never requests an amount, so mSelectedPackages
     * stays null and both the buy and agreement taps only show a toast.
     */
    private int opentype;
    // 选择的套餐 
    private	MinePackageStandardBean 					mSelectBean;
    
    private MineCommentBuyBottomGridViewAdapter mGridviewAdapter;

    //UI
    private TextView mBuyTitletv;
    private TextView mBuyPricetv;
    private TextView mBuyTotalPricetv;
    private GridView mGridView;
    private TextView mBuyBtn;
    private TextView mBusTimetv;
    private UnScrollListView mBuydetailList;
    private BuyPackageDetailAdapter mDetailAdapter;
    private CheckBox mCheckBox;
    
    //biz构造的数据
    private GetPackageAmountBiz mGetPackageAmountBiz;
    private GetPayPackageProvision mGetPayPackageProvision;
    private GetPackagePayOrderBiz mGetPackagePayOrderBiz;
    //biz请求参数
    private List<MinePackageStandardAmountBean> mSelectedPackages;
    /**
     * Term in years, always the selected grid position plus one; it starts at 1 to match the
     * initial request and is sent with the agreement request.
     */
    private int yearnum=1;
    /**
     * True while an agreement request is in flight; both of its callbacks reset it, and onClick
     * drops repeat taps until then.
     */
    private boolean isrequestserver =false;
  
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_buy_bottom_pop);
    }

    @Override
    protected void findView() {  
    	   mBuyTitletv=  (TextView)findViewById(R.id.buy_title_tv);
    	   mBuyPricetv=(TextView)findViewById(R.id.value_tv);
    	   mBuyTotalPricetv=(TextView)findViewById(R.id.value_describe_tv);
    	   mGridView=  (GridView)	findViewById(R.id.buy_gv);
    	   mBuyBtn	=	(TextView)findViewById(R.id.immediately_open_tv);
    	   mBuydetailList = (UnScrollListView)findViewById(R.id.buy_name_view);
    	   mBusTimetv = (TextView)findViewById(R.id.buy_time_tv);
    	   //不可用
    	   mBusTimetv.setClickable(false);
    	   mBusTimetv.setFocusable(false);
    	   mDetailAdapter = new BuyPackageDetailAdapter(this);
    	   mBuydetailList.setAdapter(mDetailAdapter);
    	   mBuyBtn.setOnClickListener(this);
    	   findViewById(R.id.right_close).setOnClickListener(this);
    	   mGridviewAdapter = new MineCommentBuyBottomGridViewAdapter(this);
    	   mGridView.setAdapter(mGridviewAdapter);
    	   mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				  // The loop below sets this flag again and clears every other cell, leaving
				  // exactly one term selected.
				  mGridviewAdapter.getDataSource().get(position).isSelected=true;
				  for(int i=0;i<mGridviewAdapter.getDataSource().size();i++){
					   if(position == i){
						   mGridviewAdapter.getDataSource().get(i).isSelected =true;
					   }else{
						   mGridviewAdapter.getDataSource().get(i).isSelected =false;
					   }
				  }
				  // Position maps to years: tapping the third cell (position 2) sets yearnum to 3
				  // and requests the amount for "3"; that result then replaces the shown price and
				  // mSelectedPackages.
				  yearnum = position + 1;
				  mGetPackageAmountBiz.request(mSelectBean.getId() ,  fromtype + "" , ( position  +1) + "" );
				  mGridviewAdapter.notifyDataSetChanged();
			}
    	   });
 		   mCheckBox = (CheckBox)findViewById(R.id.check_box);
 		   findViewById(R.id.service_xy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    	//来自于界面的区分
    	fromtype=  getIntent().getIntExtra("extra:from_where",0);
    	//当前选择的套餐
    	mSelectBean = (MinePackageStandardBean)getIntent().getParcelableExtra("extra:list_data");
    	opentype =  getIntent().getIntExtra("extra:package_opentype", 0);
    	mGetPackageAmountBiz  = new  GetPackageAmountBiz(new GetPackageAmountBiz.Callback (){
    		@Override
    		public void onSuccess(List<MinePackageStandardAmountBean> datas) {
				// A null or empty result changes nothing, so the previous price and
				// mSelectedPackages remain.
				if(datas != null && datas.size()>0){
					mSelectedPackages = new ArrayList<MinePackageStandardAmountBean>();
					mSelectedPackages.addAll(datas);
					mDetailAdapter.setDataSource(datas);
					mBuyPricetv.setText(datas.get(0)	.getPay_amount() +"元");
					// The struck-through original price is twice the first item's pay_amount
					// parsed as a double, so a pay_amount of "199" is shown as 原价：￥398.0/年.
					mBuyTotalPricetv.setText("原价：￥" + Double.valueOf(datas.get(0).getPay_amount()) * 2 + "/年");
					mBuyTotalPricetv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //贯穿文字
					// Keeps only the first ten characters of the expiry time, so that value must
					// be at least ten characters long.
					mBusTimetv.setText("到期时间：" +datas.get(0).getCombo_expire_time().substring(0,10));
				}
    		}
    		@Override
    		public void onFailure(String msg, int code) {
    			ToastUtil.show(MineCommentBuyBottomPopActivity.this, msg);
    			// Any amount failure shows the message and closes the popup.
    			finish();
    		}
    	});
    	//opentype不为1时提供年限选择
    	if(opentype != 1){
			List<MinePackageBean> mGridviewDatas = new ArrayList<MinePackageBean>();
			// Only the first cell carries the package name as its detail and starts selected,
			// matching the initial yearnum of 1.
			MinePackageBean beana = new MinePackageBean();
			beana.id	= mSelectBean.getId();
			beana.name =  "1年";
			beana.detail = mSelectBean.getName();
			beana.isSelected =true;
			MinePackageBean beanb = new MinePackageBean();
			beanb.id	= mSelectBean.getId();
			beanb.name =  "2年";
			beanb.isSelected =false;
			MinePackageBean beanc = new MinePackageBean();
			beanc.id	= mSelectBean.getId();
			beanc.name =  "3年";
			beanc.isSelected =false;
			mGridviewDatas.add(beana);
			mGridviewDatas.add(beanb);
			mGridviewDatas.add(beanc);
			mGridviewAdapter.setDataSource(mGridviewDatas);
			// The initial request is for one year, matching the preselected first cell.
			mGetPackageAmountBiz.request(mSelectBean.getId() ,  fromtype + "" , "1" );
		    mGridviewAdapter.notifyDataSetChanged();
    	}
    	mGetPackagePayOrderBiz = new GetPackagePayOrderBiz(new  GetPackagePayOrderBiz.Callback(){
    		// 生成订单成功之后
    		@Override
    		public void onSuccess(OrderPackageBean bean) {
    			// The order bean and fromtype go to the pay screen, and this popup finishes so it
    			// is not returned to; on failure it stays open for another try.
    			Intent buybottomPopIntent = new Intent(MineCommentBuyBottomPopActivity.this, MinePackageOpenPayActivity.class);			
    			buybottomPopIntent.putExtra("isshowdialog", true);
    			buybottomPopIntent.putExtra("extra:info", bean);
    			buybottomPopIntent.putExtra("extra:from_where", fromtype);
    			startActivity(buybottomPopIntent);	
    			finish();
    		}
    		@Override
    		public void onFailure(String msg, int code) {
    			ToastUtil.show(MineCommentBuyBottomPopActivity.this, msg);	
    		}
    	});
    	
    	mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only swaps the tick drawable; onClick reads the checked state itself.
                if (isChecked == true) {
                    mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);

                } else {
                    mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_none);

                }
            }
        });
        // setChecked notifies the listener only when the state changes, so the ticked drawable is
        // also set directly in case the box is already checked.
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        mGetPayPackageProvision   = new GetPayPackageProvision(new GetPayPackageProvision.Callback (){

			@Override
			public void onSuccess(String datas) {
				// The returned string is opened as the agreement page URL under a fixed title.
				isrequestserver = false;
				Intent serviceIntent = new Intent(MineCommentBuyBottomPopActivity.this, ShopServiceAgreementActivity.class);
                serviceIntent.putExtra("extra:title", "定制化服务套餐认购协议");
                serviceIntent.putExtra("extra:url", datas);
                MineCommentBuyBottomPopActivity.this.startActivity(serviceIntent);
			}

			@Override
			public void onFailure(String msg, int code) {
				isrequestserver=false;
				ToastUtil.show(MineCommentBuyBottomPopActivity.this, msg);
			}
        });
    	
    }

    @Override 
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.immediately_open_tv:
                //立即开通
            	if(mCheckBox.isChecked() ==false){
            		ToastUtil.show(MineCommentBuyBottomPopActivity.this ,"您尚未勾选同意示例定制化服务套餐认购协议！");
            		return;
            	}   
                // Buying needs both the ticked agreement and a non-empty amount result; the whole
                // amount list is sent to create the order.
                if(mSelectedPackages !=null && mSelectedPackages.size() > 0){
                	mGetPackagePayOrderBiz.request(mSelectedPackages);
                }else{
                	ToastUtil.show(MineCommentBuyBottomPopActivity.this ,"未获取到套餐信息，请重新选择！");
                }
                break;
            case R.id.right_close:
            	finish();
                break;
            case R.id.service_xy_tv:
                if(mSelectedPackages !=null && mSelectedPackages.size() > 0){
                	// Ignores taps while an earlier agreement request is still pending.
                	if(isrequestserver){
                		return;
                	}
                	isrequestserver = true;
  					// Uses yearnum, so the agreement requested matches the term currently selected
  					// in the grid.
  					mGetPayPackageProvision.requestComboPackage(mSelectBean.getId() ,  fromtype + "" , yearnum + "" );
                }else{
                	ToastUtil.show(MineCommentBuyBottomPopActivity.this ,"未获取到套餐信息，请重新选择！");
                }
                break;
        }
    }   
    
    /**
     * Each row shows only the item's name; the ViewHolder stored in the view tag lets recycled
     * rows skip findViewById.
     */
    private class  BuyPackageDetailAdapter extends   BaseAbsAdapter<MinePackageStandardAmountBean>{
	   public BuyPackageDetailAdapter(Context context) {
			super(context);
		}
	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
	   	ViewHolder vh = null;
	   	if (convertView==null) {
	   		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_buy_standard_package_detail, null);
	   		vh			=new ViewHolder();
	   		vh.nametv	=	(TextView)convertView.findViewById(R.id.buy_name_tv);
	   		convertView.setTag(vh);
	   	}else {
	   		vh		=(ViewHolder) convertView.getTag();
	   	}
	   	MinePackageStandardAmountBean data  =getItem(position);
	   	vh.nametv.setText(data.getName());
	   	return convertView;
	   }
	   class ViewHolder {
	       TextView  nametv; 
	   }   	
    }
        


  
}
