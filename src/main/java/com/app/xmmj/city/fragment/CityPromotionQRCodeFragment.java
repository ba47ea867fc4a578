/*
 * Shows the user's promotion QR code, a membership label and two notice lines. newsInstance stores
 * the listener in a static field and passes the MyIndexBean through the fragment arguments.
 * onCreateView reads the bean back and prepares the image options, findView binds the views, and
 * initialize sets the label from the bean before requesting the QR data. On success the image URL
 * goes to the static listener and is loaded into the ImageView with ImageLoader, and the notes are
 * trimmed into the two TextViews.
 */
package com.app.xmmj.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.biz.GetMyPromotionQRBiz;
import com.app.xmmj.city.activity.CItyPromotionActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的推广二维码
 */
public class CityPromotionQRCodeFragment extends BaseFragment{

	/**
	 * Static, so every instance shares it, and each newsInstance call replaces it for all of them.
	 */
	private static CItyPromotionActivity.QRCBitmapListener mListener;
	private ImageView mQrIv;
	private TextView mNoticeOne, mNoticeTwo, mAuthType;
	private GetMyPromotionQRBiz mGetMyPromotionQRBiz;

	private MyIndexBean index;
	private DisplayImageOptions mDisplayImageOptions;

	public static CityPromotionQRCodeFragment newsInstance(
			MyIndexBean bean,CItyPromotionActivity.QRCBitmapListener listener) {
		mListener = listener;
		CityPromotionQRCodeFragment fragemnt = new CityPromotionQRCodeFragment();
		Bundle args = new Bundle();
		args.putParcelable("extra:bean", bean);
		fragemnt.setArguments(args);
		return fragemnt;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState, String classTag) {
		Bundle args = getArguments();
		if (args != null) {
			index = args.getParcelable("extra:bean");
		}
		// The same placeholder drawable is shown while loading, on failure and for an empty URI.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.phone_call_log_detail_bg)
				.showImageOnFail(R.drawable.phone_call_log_detail_bg)
				.showImageForEmptyUri(R.drawable.phone_call_log_detail_bg).build();
		return inflater.inflate(R.layout.my_promotion_qr_code_frament, container, false);
	}

	@Override
	protected void findView() {
		mQrIv = (ImageView)findViewById(R.id.qr_iv);
		mNoticeOne = (TextView)findViewById(R.id.notice_one);
		mNoticeTwo = (TextView)findViewById(R.id.notice_two);
		mAuthType = (TextView)findViewById(R.id.auth_type);
	}

	@Override
	protected void initialize() {
		// A vip of "0" splits on auth, where "1" gives the real-name label and anything else the
		// ordinary label. A vip of "1" or "2" gives a VIP label, and any other vip value leaves
		// the label text unchanged.
		if(index!=null){
			if(index.vip.equals("0")){
				if(index.auth.equals("1")){
					mAuthType.setText("实名用户");
				}else{
					mAuthType.setText("普通用户");
				}
			}else if(index.vip.equals("1")){
				mAuthType.setText("VIP用户");
			}else if(index.vip.equals("2")){
				mAuthType.setText("超级VIP");
			}
		}

		mGetMyPromotionQRBiz = new GetMyPromotionQRBiz(new GetMyPromotionQRBiz.OnGetQRListener() {
			@Override
			public void onSuccess(String img,List<String> notes) {
				if (mListener != null) {
					mListener.onLoadSucess(img);
				}
				ImageLoader.getInstance().displayImage(img, mQrIv, mDisplayImageOptions);
				if (!CollectionUtil.isEmpty(notes)) {
					// The first note loses its first and last characters and the second loses only
					// its first, so "xabcx" becomes "abc" and "xdef" becomes "def".
					String note1 = notes.get(0);
					note1 = note1.substring(1, note1.length()-1);
					String note2 = notes.get(1);
					note2 = note2.substring(1, note2.length());
					mNoticeOne.setText(note1);
					mNoticeTwo.setText(note2);
				}
			}

			@Override
			public void onFail(String message, int resultCode) {
				ToastUtil.show(getActivity(), message);
			}
		});
		mGetMyPromotionQRBiz.request();
	}
}
