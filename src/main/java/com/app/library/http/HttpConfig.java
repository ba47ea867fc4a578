/*
 * Holds a connection timeout, from which socket and upload timeouts are derived, plus optional
 * request headers; new instances start at 20000 ms with no headers.
 */
package com.app.library.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 这是基本操作的http配置类
 * 配置类中提供了默认配置，即可以直接使用，
 * 也可以配置化操作如果，超时，请求头信息等
 * */
public class HttpConfig {
	private static final int CONNECTION_TIMEOUT = 20 * 1000;
	private int mConnectionTime = CONNECTION_TIMEOUT;
	
	private Map<String, String> mHeaders;

	public HttpConfig() {
		mHeaders = null;
	}

	/**
	 * 获得本类中提供的默认配置
	 * */
	public static HttpConfig getDefault() {
		return new HttpConfig();
	}

	public int getConnectionTimeout() {
		return mConnectionTime;
	}

	public int getSoTimeout() {
		// Twice the connection time, so 40000 ms with the default 20000.
		return mConnectionTime  * 2;
	}

	public void setConnectionTime(int connectionTime) {
		mConnectionTime = connectionTime;
	}
	
	/**
	 * Four times the connection time, so 80000 ms by default.
	 */
	public int getSoUploadTimeout() {
		return mConnectionTime  * 4;
	}
	
	public void addHeader(String name, String value) {
		// The map is created on the first add, so getHeader returns null until then; a repeated
		// name overwrites its earlier value.
		if (mHeaders == null) {
			mHeaders = new HashMap<String, String>();
		}

		mHeaders.put(name, value);
	}
	
	public Map<String, String> getHeader() {
		return mHeaders;
	}
}
