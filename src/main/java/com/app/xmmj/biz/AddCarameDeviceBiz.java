/*
 * Registers a device with the server by serial number and validation code, taking the session key
 * and company id from DaoSharedPreferences. request sends the short form. commonrequest also sends
 * name, address, coordinates, label, type, share flag and source. Both show the loading indicator
 * before posting, and onResponse and onFailure hide it before notifying the listener.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AddCarameDeviceBiz
 * @Description:增加摄像头
 */
public class AddCarameDeviceBiz extends HttpBiz{

	private OnAddCarameListener mListener;
	
	public AddCarameDeviceBiz(OnAddCarameListener listener) {
		mListener = listener;
	}
	public void request(String deviceSerial, String validateCode) {
		JSONObject jsonParam = new JSONObject();
		isShowLoading(true);
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			// key and company_id are added only when the stored values are non-empty; otherwise
			// those keys are absent from the body.
			if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
				jsonParam.put("key", dao.getCurrentTokenInfo());
			}
			if (!TextUtils.isEmpty(dao.getCompanyId())) {
				jsonParam.put("company_id", dao.getCompanyId());
			}
			jsonParam.put("deviceserial", deviceSerial);
			jsonParam.put("validatecode", validateCode);
			// The post is inside the try block, so on a JSONException nothing is sent and neither
			// listener callback runs.
			doOInPost("YSY/MemberLapp/DeviceAdd", jsonParam);
		} catch (JSONException e) {

		}
    }

	public void commonrequest(String type,
							  String isShare,
							  String companyId,
							  String name,
							  String address,
							  String latitude,
							  String longitude,
							  String lable,
							  String deviceSerial,
							  String validateCode,
							  String from) {
		JSONObject jsonParam = new JSONObject();
		isShowLoading(true);
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
				jsonParam.put("key", dao.getCurrentTokenInfo());
			}

			// from 为 2 时使用店铺的公司id
			if(!TextUtils.isEmpty(from) && from.equals("2")){
				jsonParam.put("company_id", DaoSharedPreferences.getInstance().getShopcompanyId());
			}else{
				// For any other from value, including null or empty, the caller's companyId is
				// sent as given. For example, from "1" sends companyId, while "2" sends the stored
				// shop company id.
				jsonParam.put("company_id", companyId);
			}

			// Android's JSONObject.put with a null value removes the name, so any null argument
			// among these fields simply leaves that key out of the body.
			jsonParam.put("name", name);
			jsonParam.put("address", address);
			jsonParam.put("lable", lable);

			jsonParam.put("type", type);
			jsonParam.put("is_share", isShare);
			jsonParam.put("deviceserial", deviceSerial);

			jsonParam.put("latitude", latitude);
			jsonParam.put("longitude", longitude);
			jsonParam.put("validatecode", validateCode);
			jsonParam.put("from", from);
			doOInPost("YSY/MemberLapp/DeviceAdd",jsonParam);
		} catch (JSONException e) {

		}
	}
	@Override
	public void onResponse(String result, int requestCode) {
		// The indicator is hidden before the listener runs, so the listener's own UI work happens
		// with loading already off.
		isShowLoading(false);
		if (null != mListener) {
			mListener.onAddSuccess();
		}
	}
	
	@Override
	public void onFailure(String msg, int code, int requestCode) {
		isShowLoading(false);
		if (null != mListener) {
			mListener.onAddFail(msg, code);
		}
	}

	public interface OnAddCarameListener{
		public void onAddSuccess();
		public void onAddFail(String msg, int code);
	}
}
