/*
 * Fetches one approval record and parses the JSON reply by hand into an OAApproveDetailsBean,
 * including nested checker and form-data lists. request builds a body from the stored token and
 * company id plus the record id, then posts it with code "1139". The HttpBiz base answers through
 * onResponse or onFailure, and both forward to the listener given at construction. Parsing copies
 * each non-null key one field at a time. A JSONException stops the parse where it happens, but the
 * partly filled bean is still passed to onSuccess.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAApproveDetailsBean;
import com.app.xmmj.oa.bean.OAApproveDetailsCheckerBean;
import com.app.xmmj.oa.bean.OAApproveDetailsDataBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveDetailsBiz extends HttpBiz {

	/**
	 * Receives the result. When it is null, both replies and failures are dropped without any
	 * other effect.
	 */
	private OnCallbackListener listener;
	
	public OAApproveDetailsBiz(OnCallbackListener listener) {
		this.listener = listener;
	}

	/**
	 * Each field is added only when it is non-empty, so an empty approveId sends a body with no
	 * "id". If building the body throws, doOAPost is never reached and no callback fires.
	 */
	public void request(String approveId) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
				object.put("key", preferences.getCurrentTokenInfo());// 登录成功之后才有的身份验证码
			}
			if (!TextUtils.isEmpty(preferences.getCompanyId())) {
				object.put("company_id", preferences.getCompanyId());//公司id
			}
			if (!TextUtils.isEmpty(approveId)) {
				object.put("id", approveId);//记录id
			}
			doOAPost("1139", object);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if(listener != null){
			// The bean is created before the try block so that a parse error partway through still
			// leaves an object to deliver.
			OAApproveDetailsBean bean = new OAApproveDetailsBean();
			try{
				JSONObject obj = new JSONObject(response);
				if(!obj.isNull("member_id")){
					bean.member_id = obj.getString("member_id");
				}
				if(!obj.isNull("friend")){
					bean.friend = obj.getString("friend");
				}
				if(!obj.isNull("avatar")){
					bean.avatar = obj.getString("avatar");
				}
				if(!obj.isNull("member_name")){
					bean.member_name = obj.getString("member_name");
				}
				if(!obj.isNull("phone")){
					bean.phone = obj.getString("phone");
				}
				if(!obj.isNull("department")){
					bean.department = obj.getString("department");
				}
				if(!obj.isNull("notice")){
					bean.notice = obj.getString("notice");
				}
				if(!obj.isNull("status")){
					// getInt throws on a non-numeric status, which ends the whole parse. The
					// optInt and optLong reads below return 0 in that case and carry on.
					bean.status = obj.getInt("status");
				}
				if(!obj.isNull("time")){
					bean.time = obj.getString("time");
				}
				if(!obj.isNull("new_read")){
					bean.new_read = obj.optInt("new_read");
				}
				if(!obj.isNull("is_back")){
					bean.is_back = obj.optInt("is_back");
				}
				if(!obj.isNull("level")){
					bean.level = obj.optInt("level");
				}
				if(!obj.isNull("level_status")){
					bean.level_status = obj.optInt("level_status");
				}
				if(!obj.isNull("update_time")){
					bean.update_time = obj.optLong("update_time");
				}
				if(!obj.isNull("id")){
					bean.id = obj.getString("id");
				}
				if(!obj.isNull("title")){
					bean.title = obj.optString("title");
				}
				if(!obj.isNull("type")){
					bean.type = obj.optInt("type");
				}
				// Each checker entry becomes one OAApproveDetailsCheckerBean, appended in array
				// order together with its files and pics.
				if(!obj.isNull("checker")){
					JSONArray array = obj.getJSONArray("checker");
					for(int i=0; i<array.length(); i++){
						OAApproveDetailsCheckerBean item = new OAApproveDetailsCheckerBean();
						JSONObject jsonObject = array.getJSONObject(i);
						if(!jsonObject.isNull("avatar")){
							item.avatar = jsonObject.getString("avatar");
						}
						if(!jsonObject.isNull("friend")){
							item.friend = jsonObject.getString("friend");
						}
						if(!jsonObject.isNull("member_name")){
							item.member_name = jsonObject.getString("member_name");
						}
						if(!jsonObject.isNull("member_id")){
							item.member_id = jsonObject.getString("member_id");
						}
						if(!jsonObject.isNull("phone")){
							item.phone = jsonObject.getString("phone");
						}
						if(!jsonObject.isNull("reason")){
							item.reason = jsonObject.getString("reason");
						}
						if(!jsonObject.isNull("status")){
							item.status = jsonObject.getInt("status");
						}
						if(!jsonObject.isNull("position")){
							item.position = jsonObject.getInt("position");
						}
						if(!jsonObject.isNull("time")){
							item.time = jsonObject.getString("time");
						}
						if(!jsonObject.isNull("files")){
							JSONArray jsonArray = jsonObject.getJSONArray("files");
							for(int j=0; j<jsonArray.length(); j++){
								JSONObject jsonObject2 = jsonArray.getJSONObject(j);
								OAAnnexBean annexBean = new OAAnnexBean();
								if(!jsonObject2.isNull("name")){
									annexBean.name = jsonObject2.getString("name");
								}
								if(!jsonObject2.isNull("url")){
									annexBean.url = jsonObject2.getString("url");
								}
								if(!jsonObject2.isNull("size")){
									annexBean.size = jsonObject2.getString("size");
								}
								// An annex is appended even when name, url and size are all
								// absent, leaving those fields unset.
								item.files.add(annexBean);
							}
						}
						if(!jsonObject.isNull("pics")){
							JSONArray jsonArray = jsonObject.getJSONArray("pics");
							for(int j=0; j<jsonArray.length(); j++){
								String str = jsonArray.getString(j);
								item.pics.add(str);
							}
						}
						bean.checker.add(item);
					}
				}
				// Each data entry is a form field whose "value" is read in a way chosen by the
				// field's type, which is parsed first.
				if(!obj.isNull("data")){
					JSONArray array = obj.getJSONArray("data");
					for(int i=0; i<array.length(); i++){
						OAApproveDetailsDataBean item = new OAApproveDetailsDataBean();
						JSONObject jsonObject = array.getJSONObject(i);
						if(!jsonObject.isNull("type")){
							item.type = jsonObject.getInt("type");
						}
						if(!jsonObject.isNull("title")){
							item.title = jsonObject.getString("title");
						}
						if(!jsonObject.isNull("check")){
							item.check = jsonObject.getString("check");
						}
						if(!jsonObject.isNull("prompt")){
							item.prompt = jsonObject.getString("prompt");
						}
						if(!jsonObject.isNull("unit")){
							item.unit = jsonObject.getString("unit");
						}
						if(!jsonObject.isNull("description")){
							item.description = jsonObject.getString("description");
						}
						if(!jsonObject.isNull("date_type")){
							item.date_type = jsonObject.getString("date_type");
						}
						if(!jsonObject.isNull("multi_check")){
							item.multi_check = jsonObject.getString("multi_check");
						}
						if(!jsonObject.isNull("options")){
							JSONArray jsonArray = jsonObject.getJSONArray("options");
							for(int j=0; j<jsonArray.length(); j++){
								item.options.add(jsonArray.getString(j));
							}
						}
						if(!jsonObject.isNull("value")){
							// Type 3 joins the array into a comma list. For example, ["A","B"]
							// builds "A,B," and cutting the last character leaves "A,B". An empty
							// array leaves name unset.
							if(item.type == 3){
								// This inner catch confines a malformed value to this one field,
								// so the outer parse and the rest of the data list continue.
								try{
									StringBuffer buffer = new StringBuffer();
									JSONArray jsonArray = jsonObject.getJSONArray("value");
									for(int j=0; j<jsonArray.length(); j++){
										buffer.append(jsonArray.getString(j));
										buffer.append(",");// 多个值以逗号隔开
									}
									if(buffer.length() > 0){
										String option = buffer.toString().trim().substring(0, buffer.length()-1);
										item.name = option;
									}
								}catch (Exception e){

								}
							}else if(item.type == 5){
								// Type 5 stores each array string as one image entry.
								try{
									JSONArray jsonArray = jsonObject.getJSONArray("value");
									for(int j=0; j<jsonArray.length(); j++){
										String str = jsonArray.getString(j);
										item.image.add(str);
									}
								}catch (Exception e){

								}
							}else if(item.type == 7){
								// Type 7 requires both name and url. A missing key throws and
								// stops this loop, keeping the annexes already added for this
								// field.
								try{
									JSONArray jsonArray = jsonObject.getJSONArray("value");
									for(int j=0; j<jsonArray.length(); j++){
										OAAnnexBean annexBean = new OAAnnexBean();
										JSONObject jsonObject2 = jsonArray.getJSONObject(j);
										annexBean.name = jsonObject2.getString("name");
										annexBean.url = jsonObject2.getString("url");
										item.annex.add(annexBean);
									}
								}catch (Exception e){

								}
							}else{
								// Any other type keeps the value as plain text in name.
								item.name = jsonObject.getString("value");
							}
						}

						// The item is added even when its value could not be read.
						bean.data.add(item);
					}
				}
			}catch (JSONException e){
				e.printStackTrace();
			}
			// onSuccess fires whether or not the parse finished.
			listener.onSuccess(bean);	
		}
	}

	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if(listener != null){
			listener.onFailure(msg, code);
		}
	}

	public interface OnCallbackListener{
		public void onSuccess(OAApproveDetailsBean bean);
		public void onFailure(String msg, int code);
	}
}
