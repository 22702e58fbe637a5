/*
 * Builds one HttpClient on first use and hands the same instance to every caller. Its connection
 * manager is thread-safe and pooled, so several threads can run requests at once, each borrowing a
 * connection from the shared pool. Requests use HTTP/1.1 with UTF-8 content. Plain http goes to
 * port 80 and https to port 443.
 */
package com.obnerel.commonsurport.http;

import android.content.Context;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 全局共用一个线程安全的HttpClient（多个线程同时请求）
 */
public class HttpClientManager {

	private static final int TIME_OUT = 20000;// 连接、读取超时
	private static final int POOL_TIME_OUT = 10000;// 从连接池取连接的超时
	/**
	 * At most 20 pooled connections overall and 10 to any one host; an eleventh concurrent request
	 * to the same host waits up to POOL_TIME_OUT (10 s) for a free connection before it fails.
	 */
	private static final int MAX_TOTAL_CONNECTIONS = 20;
	private static final int MAX_ROUTE_CONNECTIONS = 10;
	private static final int SOCKET_BUFFER_SIZE = 8 * 1024;

	private static HttpClientManager instance = null;
	private HttpClient mHttpClient;

	private HttpClientManager(Context context) {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_ROUTE_CONNECTIONS));
		ConnManagerParams.setTimeout(params, POOL_TIME_OUT);
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
		// The socket timeout bounds each wait for data while reading, not the time for the whole
		// response.
		HttpConnectionParams.setSoTimeout(params, TIME_OUT);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, SOCKET_BUFFER_SIZE);

		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		// The pool and the client read the same params, so the limits above apply to every
		// request.
		ClientConnectionManager connManager = new ThreadSafeClientConnManager(params, registry);
		mHttpClient = new DefaultHttpClient(connManager, params);
	}

	public static synchronized HttpClientManager getInstance(Context context) {
		if (instance == null) {
			instance = new HttpClientManager(context);
		}
		return instance;
	}

	public HttpClient getHttpClient() {
		return mHttpClient;
	}
}
