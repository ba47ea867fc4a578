/*
 * Executes a request described by a Response on a fresh Apache HttpClient and writes the outcome
 * back into the same object. request and requestUpload differ only in read timeout and in whether
 * a configured Content-Type header is passed on. Both go through execute, which builds the method
 * with createRequest, applies headers and timeouts from HttpConfig, sends the request, then stores
 * the status code and the body text. Each call creates and closes its own client, so no connection
 * is shared between calls.
 */
package com.app.library.http;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * 执行 HttpManager 构造的请求：按 HttpConfig 设置头信息与超时，发送后把
 * HTTP 状态码写入 statusCode，响应内容写入 data。
 * 客户端遵从 JVM 的代理设置（http.proxyHost / http.proxyPort）。
 * 应用的地址都是 http：客户端只登记 http，因为 Android 自带的旧版
 * org.apache.http.conn.ssl 类会遮住 httpclient 4.5 的 SSL 工厂所需的类。
 * */
public class Server {

	/**
	 * 普通请求，读取超时为 HttpConfig.getSoTimeout()
	 * */
	public static Response request(Response response, HttpConfig config) throws IOException {
		return execute(response, config, config.getSoTimeout(), false);
	}

	/**
	 * 文件上传请求，读取超时为 HttpConfig.getSoUploadTimeout()；
	 * Content-Type 取自上传内容本身（含 multipart 的 boundary）
	 * */
	public static Response requestUpload(Response response, HttpConfig config) throws IOException {
		return execute(response, config, config.getSoUploadTimeout(), true);
	}

	private static Response execute(Response response, HttpConfig config, int soTimeout,
			boolean upload) throws IOException {
		HttpRequestBase request = createRequest(response.httpMethod, response.requestUrl, response.entity);
		Map<String, String> headers = config.getHeader();
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				// Header names match case-insensitively here, so "content-type" is skipped as
				// well; setHeader replaces any earlier value with the same name.
				if (upload && "Content-Type".equalsIgnoreCase(header.getKey())) {
					continue;
				}
				request.setHeader(header.getKey(), header.getValue());
			}
		}
		// The connection timeout serves both for opening the socket and for waiting on a
		// connection from the manager.
		request.setConfig(RequestConfig.custom()
				.setConnectTimeout(config.getConnectionTimeout())
				.setConnectionRequestTimeout(config.getConnectionTimeout())
				.setSocketTimeout(soTimeout)
				.build());

		CloseableHttpClient client = HttpClientBuilder.create()
				.useSystemProperties()
				.setConnectionManager(new BasicHttpClientConnectionManager(
						RegistryBuilder.<ConnectionSocketFactory>create()
								.register("http", PlainConnectionSocketFactory.getSocketFactory())
								.build()))
				.build();
		try {
			// Any HTTP status, including 4xx and 5xx, returns normally with statusCode set; only
			// I/O failures throw, and then statusCode and data keep their earlier values.
			HttpResponse httpResponse = client.execute(request);
			response.statusCode = httpResponse.getStatusLine().getStatusCode();
			HttpEntity entity = httpResponse.getEntity();
			// The body is read completely before the client is closed; UTF-8 applies only when the
			// response declares no charset, and a response without an entity leaves data null.
			response.data = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
		} finally {
			client.close();
		}
		return response;
	}

	private static HttpRequestBase createRequest(int method, String url, HttpEntity entity) {
		HttpRequestBase request;
		// Only POST and PUT carry the entity; DELETE, HEAD and OPTIONS drop it, and any unknown
		// method code falls back to GET.
		switch (method) {
		case HttpMethod.POST:
			request = new HttpPost(url);
			break;
		case HttpMethod.PUT:
			request = new HttpPut(url);
			break;
		case HttpMethod.DELETE:
			return new HttpDelete(url);
		case HttpMethod.HEAD:
			return new HttpHead(url);
		case HttpMethod.OPTIONS:
			return new HttpOptions(url);
		default:
			return new HttpGet(url);
		}
		((HttpEntityEnclosingRequestBase) request).setEntity(entity);
		return request;
	}
}
