/*
 * Posts a card ID and a list of member IDs to the add-card-info endpoint, with the current token
 * as "key", and reports the outcome to the one listener given at construction. A success reply is
 * passed back as raw text, and a failure passes on the message and the error code.
 */
package com.app.xmmj.shop.biz;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加一个或多个用户到卡包的网络请求操作类
 * 
 */
public class AddCardOwnerBiz extends HttpBiz {

	private OnListener mListener;

	public AddCardOwnerBiz(OnListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 添加一个或多个用户到卡包
	 * 
	 * @param cardId
	 *            卡ID
	 * @param memberIds
	 *            用户ID列表
	 */
	public void request(String cardId, List<String> memberIds) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			jsonObj.put("card_id", cardId);
			// When the list has no entries, the "member_id" key is left out of the body entirely
			// rather than sent as an empty array.
			if (!CollectionUtil.isEmpty(memberIds) && memberIds.size() > 0) {
				JSONArray memberList = new JSONArray();
				// IDs are copied in list order, so ["5","9"] is sent as "member_id":["5","9"].
				for (int i = 0; i < memberIds.size(); i++) {
					memberList.put(memberIds.get(i));
				}
				jsonObj.put("member_id", memberList);
			}
			doOInPost("Store/MyStoreCards/addcardinfo", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The request code arrives in the listener parameter named status; on failure the
			// request code is dropped instead.
			mListener.onSuccess(response, requestCode);
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(errorMsg, errorCode);
		}
	}

	public interface OnListener {
		public void onSuccess(String response, int status);

		public void onFail(String errorMsg, int status);
	}
}
