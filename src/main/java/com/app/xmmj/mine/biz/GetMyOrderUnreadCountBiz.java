package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MineOrderUnreadBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的订单未读数
 */
public class GetMyOrderUnreadCountBiz extends HttpBiz{
	
	
	/**
	 * This class uses OnListener with onFail rather than Callback. On failure it passes the
	 * error code as the type, and the request code is dropped.
	 */
	private OnListener mListener;
	public interface OnListener{
		void onFail(String err_msg,int type);
		void onSuccess(MineOrderUnreadBean bean);
	}
	
	public GetMyOrderUnreadCountBiz(OnListener listener) {
		mListener = listener;
	}
	
	
	public void request(){
		
		JSONObject json = new JSONObject();
		try {
			json.put("key",  DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			doOInPost("Store/MemberOrder/getMyOrderMessageTotal", json);
		} catch (JSONException e) {
		}
	
	}
	
	
	/**
	 * Parsed into one unread bean. With a null listener, the response is ignored.
	 */
	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mListener) {
			MineOrderUnreadBean info = parse(response, MineOrderUnreadBean.class);
			mListener.onSuccess(info);
		}
	}
	
	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		if (null != mListener) {
			mListener.onFail(message, errorCode);
		}
	}
	
	
	
}
