/*
 * Posts a red packet acceptance with the session key and an optional id. The successful response
 * is parsed into a RedPacket for the listener, while failures pass on the message and code.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.bean.RedPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptRedPacketBiz extends HttpBiz{
	
	private OnAcceptListener mListener;
	
	public AcceptRedPacketBiz(OnAcceptListener listener) {
		mListener = listener;
	}

	public void request(String id) {
		
        JSONObject jsonObject = new JSONObject();
        try {

            // The id key is left out when id is null or empty; key is still added.
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
			}

            jsonObject.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(AcceptRedPacketBiz.class, e.getMessage());
        }

        // This is reached even after a JSONException, so a partially built body can still be sent.
        doOInPost("Communication/RedPacket/rpAccept", jsonObject);
    }
	
	@Override
	public void onResponse(String result, int requestCode) {
		if (null != mListener) {
			if (null != mListener) {
				// HttpBiz.parse turns the response text into a RedPacket, and the listener
				// receives whatever parse returns.
				RedPacket redPacket = parse(result, RedPacket.class);
				mListener.onAcceptSuccess(redPacket);
			}
		}
	}
	
	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if (null != mListener) {
			mListener.onAcceptFail(msg, code);
		}
	}
	
	public interface OnAcceptListener{
		public void onAcceptSuccess(RedPacket redPacket);
		public void onAcceptFail(String msg, int code);
	}
}
