package com.app.library.http;

import org.apache.http.HttpEntity;

/**
 * 一次请求与其响应：HttpManager 填写请求部分，Server 填写 statusCode 与 data，
 * parseResponse 再填写 responseCode、isResponseOk 与 error。
 * */
public class Response {
	// 请求方式，见 HttpMethod
	public int httpMethod = HttpMethod.GET;
	// 0 为普通请求，1 为文件上传请求
	public int requestType = 0;
	public int requestCode;
	public String requestUrl;
	/**
	 * The body for POST and PUT only; Server ignores it for every other method.
	 */
	public HttpEntity entity;

	// HTTP 状态码
	public int statusCode;
	// 响应内容
	public String data;
	public int responseCode;
	public boolean isResponseOk;
	public String error;
}
