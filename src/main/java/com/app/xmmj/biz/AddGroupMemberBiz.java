/*
 * Adds users to a group by posting the session key, group id and group name, plus an items array
 * with each user's member_id and nickname. The outcome is relayed to the listener without any
 * response data.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupMemberBiz extends HttpBiz {

	private OnAddGroupMemberListener mListener;

	public AddGroupMemberBiz(OnAddGroupMemberListener listener) {
		mListener = listener;
	}

	public void request(String groupId, String groupName,
			List<CommunicationUser> userList) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			jsonObject.put("group_id", groupId);
			jsonObject.put("groupName", groupName);

			JSONArray jsonArray = new JSONArray();
			// userList must not be null, because iterating it would throw a NullPointerException
			// that escapes the JSONException catch. An empty list sends an empty items array, and
			// three users give three items.
			for (CommunicationUser user : userList) {
				JSONObject jsonItem = new JSONObject();
				jsonItem.put("member_id", user.getId());
				jsonItem.put("nickname", user.getNickname());

				jsonArray.put(jsonItem);
			}

			jsonObject.put("items", jsonArray);
			// Inside the try block, so a JSON error means nothing is posted and no callback fires.
			doOInPost("Communication/Group/addGroupMember", jsonObject);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		if (null != mListener) {
			mListener.onAddSuccess();
		}
	}

	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if (null != mListener) {
			mListener.onAddFail(msg, code);
		}
	}

	public interface OnAddGroupMemberListener {
		public void onAddSuccess();

		public void onAddFail(String msg, int code);
	}
}
