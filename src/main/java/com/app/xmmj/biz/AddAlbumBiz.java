/*
 * Creates an album by posting the session key, an image id and a name. The raw response text and
 * request code go to the listener unparsed.
 */
package com.app.xmmj.biz;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAlbumBiz extends HttpBiz{

	private OnGetListener mListener;
	
	public AddAlbumBiz(OnGetListener listener) {
		mListener = listener;
	}
	public void request(String imgId, String name) {
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("key", getCurrentTokenCode());
			jsonParam.put("img_id", imgId);
			jsonParam.put("name", name);
			// The post sits inside the try block, so if building the JSON fails, nothing is sent
			// and no listener callback ever runs.
			doOInPost("Communication/Album/addAlbum", jsonParam);
		} catch (JSONException e) {
			
		}
    }
	@Override
	public void onResponse(String result, int requestCode) {
		if (null != mListener) {
			// Passes the response text and request code through exactly as HttpBiz supplied them.
			mListener.onSuccess(result, requestCode);
		}
	}
	
	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if (null != mListener) {
			mListener.onFail(msg, code);
		}
	}
	
	public interface OnGetListener{
		public void onSuccess(String result, int type);
		public void onFail(String msg, int code);
	}
}
