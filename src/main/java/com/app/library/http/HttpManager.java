/*
 * Sends GET, POST, PUT and multipart upload requests in the background and reports each outcome to
 * an OnHttpListener. The do* methods build a Response holding the method code, the URL, an
 * optional body entity and the current request code, then run it on a new HttpTask. The task calls
 * Server with this instance's HttpConfig and hands status-200 results to the subclass's
 * parseResponse. It turns exceptions into fixed error texts, then calls onResponse or onFailure
 * depending on isResponseOk.
 */
package com.app.library.http;

import com.app.library.utils.AesUtil;
import com.app.library.utils.AsyncTaskEx;
import com.app.library.utils.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本的HTTP操作类，支持Get，POST，PUT，以及文件上传。
 * 在操作完成后只会将回调信息告诉注册了本类的监听，要想得到回调的具体
 * 数据，必须实现本类之后重写parseResponse(Response)方法。
 *</br>
 * 本类为抽象类，进行具体操作时必须要采用实现本类的方法进行操作。
 * */
public abstract class HttpManager {
	private static final String ERROR_PARSE = "无法解析数据";
	private static final String ERROR_NOT_NETWORK = "无法连接到网络";
	private static final String ERROR_FAIL_CONNECTION = "连接超时";
	private static final String ERROR_OTHER = "出现错误了";

	/**
	 * Shared by all requests from this instance: executeAsync sets starttime and onPostExecute
	 * sets endtime, and their difference is logged as the duration, so overlapping requests
	 * measure from the latest dispatch.
	 */
	private long starttime = 0;
	private long endtime = 0;
	// 网络访问配置对象
	private HttpConfig mHttpConfig = HttpConfig.getDefault();
	// 请求码，做以区分方法
	private int requestCode = -8802712;
	// 回调监听
	private OnHttpListener listener;

	public HttpManager() {
	}

	public HttpManager(OnHttpListener listener) {
		this.listener = listener;
	}

	/**
	 * Calling with no uriVal passes an empty array, not null, so buildURL still expands the
	 * template; the GET carries no body.
	 */
	public final void doGet(String uri, Object... uriVal) {
		String rawPath = buildURL(uri, uriVal);
		executeAsync(HttpMethod.GET, rawPath, null);
	}

	/**
	 * Map形式上传数据
	 * @param url 路径
	 * @param params 数据
	 * */
	public final void doPost(String url, List<NameValuePair> params) {
		execute(HttpMethod.POST, url, params);
	}

	public final void doPost(String url, JSONObject params,boolean sign) {
		// With sign true the JSON text is encrypted by AesUtil and sent as a single "data" field;
		// if encryption or put throws, the stack trace is printed, nothing is sent and the
		// listener gets no callback.
		if(sign){
			JSONObject signParams = new JSONObject();
			try {
				signParams.put("data", AesUtil.encrypt(params.toString()));
				execute(HttpMethod.POST, url, signParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			
			execute(HttpMethod.POST, url, params);
		}

	}
	public final void doPost(String url, JSONObject params) {
		doPost(url, params, false);
	}
	/**
	 * Map形式put数据
	 * @param url 路径
	 * @param params 数据
	 * */
	public final void doPut(String url, List<NameValuePair> params) {
		execute(HttpMethod.PUT, url, params);
	}

	public final void doPut(String url, JSONObject params) {
		execute(HttpMethod.PUT, url, params);
	}

	/**
	 * 构造基本请求must do
	 * */
	private void execute(final int method, final String url,
			final List<NameValuePair> params) {
		HttpEntity entity = null;
		// A null list sends the request with no body; if the encoding is rejected, entity also
		// stays null and the request still goes out.
		if (params != null) {
			LogUtil.info(getClass(), "params:" + params.toString());
			try {
				entity = new UrlEncodedFormEntity(params, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}

		executeAsync(method, url, entity);
	}

	private void execute(final int method, final String url, final JSONObject params) {
		HttpEntity entity = null;
		// Sends the JSON's toString text as a UTF-8 string body, or no body when params is null.
		if (params != null) {
			LogUtil.error(getClass(), "params---" + params.toString());
			try {
				entity = new StringEntity(params.toString(), "UTF-8");
			} catch (java.nio.charset.UnsupportedCharsetException e) {
			}
		}

		executeAsync(method, url, entity);
	}

	/**
	 * 执行文件上传操作
	 * @param url 文件上传地址
	 * */
	public final void doUpload(String url,MultipartEntity entity) {

		// Builds the Response directly instead of through executeAsync, so starttime is not
		// updated and requestCode is not reset here.
		Response response = new Response();
		response.httpMethod = HttpMethod.POST;
		response.requestCode = requestCode;
		response.requestUrl = url;
		response.entity = entity;
		// 1 表示文件上传请求
		response.requestType = 1;
		new HttpTask().execute(response);
	}

	/**
	 * 构造本次请求的response对象
	 * */
	private void executeAsync(final int method, String rawpath,
			final HttpEntity entity) {
		starttime = System.currentTimeMillis();
		LogUtil.error(getClass(), "rawPath---" + rawpath);

		Response response = new Response();
		response.httpMethod = method;
		response.requestCode = requestCode;
		response.requestUrl = rawpath;
		response.entity = entity;

		new HttpTask().execute(response);
		// The Response already holds its own copy, so resetting afterwards makes a code from
		// addRequestCode tag just this one request.
		requestCode = -8802712;
	}

	/**
	 * 路径
	 * */
	public String buildURL(String url, Object... params) {
		// Only an explicit null skips UriTemplate expansion; an empty varargs array still goes
		// through it.
		if (params != null) {
			UriTemplate uri = new UriTemplate(url);
			return uri.expand(params).toString();
		} else {
			return url;
		}
	}

	/**
	 * A new task is created for each request, and its background step reads mHttpConfig when it
	 * runs.
	 */
	private class HttpTask extends AsyncTaskEx<Response, Void, Response> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response doInBackground(Response... params) {
			// 获取请求参数
			Response response = params[0];

			try {
				// 0 为普通请求，1 为文件上传请求
				switch (response.requestType) {
				// A requestType other than 0 or 1 matches neither case, and the original Response
				// goes on to the status check unchanged.
				case 0:
					response = Server.request(response, mHttpConfig);
					break;
				case 1:
					response = Server.requestUpload(response, mHttpConfig);
					break;
				}

				LogUtil.error(getClass(), "response---" + response.requestUrl + "\n" + response.data);
				// Only status 200 reaches parseResponse; other statuses pass through as Server
				// returned them. Success is later decided by isResponseOk, which this class never
				// assigns.
				if (response.statusCode == 200) {
					response = parseResponse(response);
				}
			} catch (JSONException e) {
				// If Server or parseResponse throws, response still refers to the last object
				// assigned, and only its error text is added.
				response.error = ERROR_PARSE;
			} catch (HttpHostConnectException e) {
				// This catch must stay above the IOException one, because HttpHostConnectException
				// is a subclass of it.
				response.error = ERROR_NOT_NETWORK;
			} catch (IOException e) {
				response.error = ERROR_FAIL_CONNECTION;
			} catch (final RuntimeException e) {
				response.error = ERROR_OTHER;
			} catch (Exception e) {
				response.error = ERROR_OTHER;
			}
			
			return response;
		}

		@Override
		protected void onPostExecute(Response result) {
			super.onPostExecute(result);

			// With no listener the result is dropped and endtime is not updated.
			if (listener != null) {
				endtime = System.currentTimeMillis();
				LogUtil.error(getClass(), "请求总共用时---" + (endtime - starttime) + " start--" + starttime + "  end--" + endtime);

				if (result.isResponseOk) {
					listener.onResponse(result.data,
							result.responseCode, result.requestCode);
				} else {
					if (result.error != null) {
						LogUtil.error(getClass(), result.error + "---"
								+ "response error---" + result.requestUrl
								+ "\n" + result.data);
					}

					LogUtil.error(getClass(), "请求总共用时---" + (endtime - starttime) + " start--" + starttime + "  end--" + endtime);
					listener.onFailure(result.error,
							result.responseCode, result.requestCode);
				}
			}
		}
	}

	/**
	 * 添加头信息
	 * */
	public void addHeader(String name, String value) {
		// Headers are stored in this instance's HttpConfig, so they stay in effect for every later
		// request it sends.
		mHttpConfig.addHeader(name, value);
	}

	/**
	 * 自定义请求编码，用于区分请求。
	 * */
	public void addRequestCode(int code) {
		// The code is copied into the next Response that executeAsync builds, and executeAsync
		// then restores -8802712.
		this.requestCode = code;
	}

	/**
	 * 设置超时时间， 类型为毫秒
	 * */
	public void setConnectionTime(int time) {
		// Changes the socket and upload timeouts too, since HttpConfig derives them as multiples
		// of this value.
		mHttpConfig.setConnectionTime(time);
	}

	/**
	 * 设定动作回调回调监听
	 * */
	public void setListener(OnHttpListener listener) {
		this.listener = listener;
	}

	/**
	 * 子类重写，并在本类中调用后可获得请求响应的response对象
	 * */
	public abstract Response parseResponse(Response response)
			throws JSONException, Exception;
}
