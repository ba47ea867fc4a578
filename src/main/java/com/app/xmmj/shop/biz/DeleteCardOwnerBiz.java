/*
 * Removes selected members from a card by posting the card id and, when any are selected, an array
 * of member ids. It then hands the raw success response to an OnListener. Failures pass the raw
 * response and error code.
 */
package com.app.xmmj.shop.biz;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCardOwnerBiz extends HttpBiz {


    private OnListener mListener;

    public DeleteCardOwnerBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * If selList is empty, member_id is omitted and the request carries only the token and card
     * id.
     */
    public void request(String id, List<String> selList) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenInfo());

            jsonData.put("card_id", id);


            if (!CollectionUtil.isEmpty(selList) && selList.size() > 0) {
                JSONArray dataArray = new JSONArray();
                for (int i = 0; i < selList.size(); i++) {
                    // Ids are appended in list order, so a selection of "12" and "15" becomes
                    // member_id ["12","15"].
                    dataArray.put(selList.get(i));
                }
                jsonData.put("member_id", dataArray);
            }


            doOInPost("Store/MyStoreCards/delcardinfo", jsonData);

        } catch (JSONException e) {
        }
    }

    /**
     * The raw response and requestCode are passed through unparsed for the caller to handle.
     */
    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            mListener.onSuccess(response, requestCode);
        }


    }

    /**
     * Only the error code goes along with the response here; requestCode is dropped, unlike in
     * onResponse.
     */
    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(response, errorCode);
    }

    public interface OnListener {

        void onSuccess(String response, int dataCode);

        void onFail(String errMsg, int dataCode);

    }


}
