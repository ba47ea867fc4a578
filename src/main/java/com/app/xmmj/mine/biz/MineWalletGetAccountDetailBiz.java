/*
 * Requests one page of wallet cash-log entries, optionally filtered by type. The response is
 * parsed as a JSON list of WalletAccountDetailBean and passed to the listener, and failures arrive
 * as error text and code.
 */
package com.app.xmmj.mine.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.WalletAccountDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineWalletGetAccountDetailBiz extends HttpBiz{

    private OnListener mListener;

    public MineWalletGetAccountDetailBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    public void request(int pageNum,String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // pageNum is turned into a string before sending; for example, 2 becomes "2".
            params.put("pagenum", pageNum+"");
            // A null or empty type leaves the "type" key out entirely, so the request goes
            // unfiltered instead of carrying an empty filter value.
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            doOInPost("Member/MemberWallet/cashLog", params);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List<WalletAccountDetailBean>
            // type at runtime for parseList, which a plain class literal cannot express.
            List<WalletAccountDetailBean> data = parseList(result,
                    new TypeToken<List<WalletAccountDetailBean>>() {
                    }.getType());
            mListener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<WalletAccountDetailBean> data);

        void onFail(String error, int id);
    }
}
