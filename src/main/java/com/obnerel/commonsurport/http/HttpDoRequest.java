/*
 * Sends GET, DELETE, PUT and POST requests through Apache HttpClient, using the client from
 * HttpClientManager, and returns the response body or a success flag. The public methods check
 * their inputs and build a query string or body, often through getUrlParams. They then hand off to
 * postExcecute, putExecute or postExcuteNameValuePair, which set headers through addHeaders,
 * attach a UTF-8 body and execute the request. Most failures are logged and turned into an empty
 * string, null or false instead of being thrown; the two upload methods let IOException reach the
 * caller. The cached GET reads from and falls back to AndroidCacheUtils around the network call.
 */
package com.obnerel.commonsurport.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.MyException.AndroidCacheException;
import com.obnerel.commonsurport.MyException.AndroidHttpException;
import com.obnerel.commonsurport.util.AndroidCacheUtils;
import com.obnerel.commonsurport.util.AndroidHttpUtils;
import com.obnerel.commonsurport.util.NullUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpDoRequest {

	/**
	 * Body type codes that the public methods pass down; addHeaders turns each into a
	 * content-type, and any other value gets only the charset and User-Agent headers.
	 */
	private static final int BODY_TYPE_JSON = 0;
	private static final int BODY_TYPE_SOAP = 1;
	private static final int BODY_TYPE_FORM = 2;
	private static final int BODY_TYPE_DEFAULT = 3;
	private static final int BODY_TYPE_UPLOAD_FILE = 4;
	private static final String TAG = HttpDoRequest.class.getSimpleName();
	/**
	 * Context from the first getInstance call, used to reach HttpClientManager and the cache
	 * helpers.
	 */
	private Context mContext;
	private static HttpDoRequest instance = null;

	private HttpDoRequest(Context context) {
		this.mContext = context;
	}

	/**
	 * Created on the first call; the context passed on any later call is ignored, because the
	 * first instance is kept.
	 */
	public static HttpDoRequest getInstance(Context context) {
		if (instance == null) {
			instance = new HttpDoRequest(context);
		}
		return instance;
	}

	/**
	 * Returns the body decoded as UTF-8, or "" when urlHost is empty or the request throws. The
	 * status code is not checked, so an error page's body comes back like any other. Example: a
	 * map of {q: "a b"} gives "host?q=a%20b".
	 */
	public String doGetRequest(String urlHost, HashMap<String, String> paramsMap) {
		String response = "";
		String url = paramsMap == null ? urlHost : urlHost + "?"
				+ getUrlParams(paramsMap).toString();
		MLog.d(TAG, "doGetRequest url = " + url);
		// Tests urlHost rather than url, because concatenation would turn a null host into
		// non-null text such as "null?q=1".
		if (!NullUtil.isNull(urlHost)) {
			HttpClient httpClient = HttpClientManager
					.getInstance(mContext).getHttpClient();
			HttpGet httpGet = new HttpGet(url);
			try {
				HttpResponse httpResponse = httpClient
						.execute(httpGet);
				response = EntityUtils
						.toString(httpResponse.getEntity(), "utf-8");
			} catch (Exception e) {
				MLog.e(TAG, "", e);
			}
			MLog.i(TAG, "doGetRequest url=" + url + "\t result=" + response);
		}
		return response;
	}

	/**
	 * Delete 请求
	 * 
	 * @param urlHost
	 *            地址
	 * @param paramsMap
	 *            参数
	 * @return 请求是否成功（状态码200）
	 */
	public boolean doDeleteRequest(String urlHost,
			HashMap<String, String> paramsMap) {
		// Stays false when the request throws, so a network error and a non-200 reply look the
		// same to the caller.
		boolean bRes = false;
		String url = paramsMap == null ? urlHost : urlHost + "?"
				+ getUrlParams(paramsMap).toString();
		MLog.d(TAG, "httpDelete url = " + url);
		if (NullUtil.isNull(urlHost)) {
			bRes = false;
		} else {
			HttpClient httpClient = HttpClientManager
					.getInstance(mContext).getHttpClient();
			HttpDelete httpDelete = new HttpDelete(url);
			try {
				HttpResponse httpResponse = httpClient
						.execute(httpDelete);
				int responseCode = httpResponse.getStatusLine().getStatusCode();
				// Only 200 counts as success; a 204 or other 2xx reply returns false.
				if (HttpStatus.SC_OK == responseCode) {
					bRes = true;
				} else {
					bRes = false;
				}
			} catch (Exception e) {
				MLog.e(TAG, "", e);
			}
			MLog.i(TAG, "doDeleteRequest url=" + url + "\t result=" + bRes);
		}
		return bRes;
	}

	/**
	 * Returns unexpired cached content without touching the network when useCache is set and
	 * isCacheValid accepts the file for validTime. Otherwise it fetches through getJsonByGet and
	 * falls back to the cache if that throws AndroidHttpException. It returns null when the fetch
	 * throws AndroidCacheException, or when both the fetch and the cache read fail.
	 */
	public String doGetRequest(String urlHost,
			HashMap<String, String> paramsMap, boolean useCache, long validTime) {
		String response = null;
		// Declared outside the first try so the fallback can reuse it; it stays null if
		// getCacheFile threw, and that turns the fallback off.
		File cacheFile = null;
		String url = paramsMap == null ? urlHost : urlHost + "?"
				+ getUrlParams(paramsMap).toString();
		MLog.d(TAG, "doGetRequest url = " + url);
		if (NullUtil.isNull(url)) {
			response = "";
		} else {
			// 从缓存获取非过期的数据，useCache控制是否使用缓存
			try {
				cacheFile = AndroidCacheUtils
						.getCacheFile(mContext, url);

				if (useCache
						&& AndroidCacheUtils.isCacheValid(cacheFile,
								validTime)) {
					response = AndroidCacheUtils.getCacheContent(mContext,
							cacheFile);
					MLog.d(TAG, "doGetRequest useCache = " + useCache);
					// Returns early, so the request and its log lines below are skipped.
					return response;
				}
			} catch (Exception e) {
				MLog.e("", "", e);
			}
			// 尝试Http Get请求获取服务器数据，请求异常时读取之前缓存的内容
			try {
				response = AndroidHttpUtils.getJsonByGet(
						mContext, url, cacheFile);
				MLog.d(TAG, "doGetRequest getJsonByGet () success ");
			} catch (AndroidHttpException e) {
				// The fallback neither checks validTime nor useCache, so stale content is returned
				// even when the caller asked not to use the cache.
				if (cacheFile != null && TextUtils.isEmpty(response)) {
					try {
						response = AndroidCacheUtils
								.getCacheContent(mContext, cacheFile);
					} catch (AndroidCacheException ace) {
						MLog.e("", "", ace);
					}
				}
				MLog.e(TAG, "doGetRequest getJsonByGet () AndroidHttpException e ",
						e);
			} catch (AndroidCacheException e) {
				MLog.e("", "", e);
			}

			MLog.d(TAG, "doGetRequest url=" + url + "\t result=" + response);
		}
		return response;
	}

	/**
	 * Put MAP Json
	 * 
	 * @param urlHost
	 * @param bodyMap
	 * @return
	 */
	public boolean doPutRequest(String urlHost, HashMap<String, String> bodyMap) {
		// Serializes the map into a JSON object and sends it with the JSON content type; returns
		// false without sending when the host or the map is empty.
		boolean bRes = false;
		if (NullUtil.isNull(urlHost)) {
			return bRes;
		}
		if (NullUtil.isNull(bodyMap)) {
			MLog.d(TAG, "doPutMap   bodyMap== null ");
			return bRes;
		}
		// Example: {"id": "7"} becomes the body {"id":"7"}.
		JSONObject jsonObj = new JSONObject(bodyMap);
		MLog.d(TAG, "doPutRequest() url = " + urlHost + " bodyMap="
				+ jsonObj.toString());
		bRes = putExecute(urlHost, jsonObj.toString(), BODY_TYPE_JSON);
		MLog.i(TAG, "doPutRequest() result=" + bRes);
		return bRes;
	}

	/**
	 * Put String Json
	 * 
	 * @param urlHost
	 * @param putBodyStr
	 * @return
	 */
	public boolean doPutRequest(String urlHost, String putBodyStr) {
		// The string is sent unchanged with the JSON content type and is not checked to be valid
		// JSON.
		boolean bRes = false;
		if (NullUtil.isNull(urlHost)) {
			return bRes;
		}
		if (NullUtil.isNull(putBodyStr)) {
			MLog.d(TAG, "doPutRequest   putBodyStr== null ");
			return bRes;
		}
		MLog.d(TAG, "doPutRequest() url = " + urlHost + " putBodyStr="
				+ putBodyStr);
		bRes = putExecute(urlHost, putBodyStr, BODY_TYPE_JSON);
		MLog.i(TAG, "doPutRequest() url=" + urlHost + "\t bRes=" + bRes);
		return bRes;
	}

	public String doPostSoap(String urlHost, String postBody) {
		// Stays "" when the inputs are rejected, but postExcecute returns null when the request
		// throws, so callers can see either.
		String result = "";
		MLog.d(TAG, "doPostRequest url = " + urlHost + " postBody=" + postBody);
		if (!NullUtil.isNull(urlHost)
				&& !"null".equals(postBody)
				&& !NullUtil.isNull(postBody)) {
			result = postExcecute(urlHost, postBody, BODY_TYPE_SOAP);
			MLog.i(TAG, "doPostRequest url=" + urlHost + "\t result=" + result);
		}
		return result;
	}

	/**
	 * 用Post方法，以Form方式传递参数
	 * 
	 * @param urlHost
	 * @param paramsMap
	 * @return
	 */
	public String doPostForm(String urlHost, HashMap<String, String> paramsMap) {
		MLog.i(TAG, "doPostForm() urlHost=" + urlHost);
		String result = "";
		if (!NullUtil.isNull(urlHost)
				&& !NullUtil.isNull(paramsMap)) {
			// Example: {a: "1", b: "x y"} becomes "a=1&b=x%20y", in the map's iteration order.
			String urlBodyStr = getUrlParams(paramsMap).toString();
			MLog.i(TAG, "doPostForm() body=" + urlBodyStr);
			result = postExcecute(urlHost, urlBodyStr,
					BODY_TYPE_FORM);
			MLog.i(TAG, "doPostForm() url=" + urlHost + "\t result=" + result);
		}
		return result;
	}

	/**
	 * Post By ParamsMap
	 * 
	 * @param urlHost
	 * @param paramsMap
	 * @return
	 */
	public String doPostRequest(String urlHost,
			HashMap<String, String> paramsMap) {
		String result = "";
		// Runs before any check, so a null paramsMap makes getUrlParams throw NullPointerException
		// instead of returning "".
		String urlBodyStr = getUrlParams(paramsMap).toString();
		MLog.d(TAG, "doPostRequest url = " + urlHost + " urlBodyStr="
				+ urlBodyStr);
		if (!NullUtil.isNull(urlHost)
				&& !"null".equals(urlBodyStr)
				&& !NullUtil.isNull(urlBodyStr)) {
			result = postExcecute(urlHost, urlBodyStr,
					BODY_TYPE_FORM);
			MLog.i(TAG, "doPostRequest url=" + urlHost + "\t result=" + result);
		}
		return result;
	}

	/**
	 * Post By GetParamsMap And postParamsMap
	 * 
	 * @param urlHost
	 * @param getParamsMap
	 * @param postParamsMap
	 * @return
	 */
	public String doPostRequest(String urlHost,
			HashMap<String, String> getParamsMap,
			HashMap<String, String> postParamsMap) {
		String result = "";
		// Always appends "?" and the query, even for an empty getParamsMap; after this the check
		// on urlHost can no longer see a null host, since the concatenated string is never null.
		urlHost = urlHost + "?" + getUrlParams(getParamsMap).toString();
		String urlBodyStr = getUrlParams(postParamsMap).toString();
		MLog.d(TAG, "doPostRequest url = " + urlHost + " urlBodyStr="
				+ urlBodyStr);
		if (!NullUtil.isNull(urlHost)
				&& !"null".equals(urlBodyStr)
				&& !NullUtil.isNull(urlBodyStr)) {
			result = postExcecute(urlHost, urlBodyStr,
					BODY_TYPE_FORM);
			MLog.i(TAG, "doPostRequest url=" + urlHost + "\t result=" + result);
		}
		return result;
	}

	/**
	 * Post By GetParamsMap And StringBody
	 * 
	 * @param urlHost
	 * @param getParamsMap
	 * @param postBody
	 * @return
	 */
	public String doPostRequest(String urlHost,
			HashMap<String, String> getParamsMap, String postBody) {
		String result = "";
		// A null getParamsMap throws NullPointerException in getUrlParams here, before the body is
		// checked.
		urlHost = urlHost + "?" + getUrlParams(getParamsMap).toString();
		MLog.d(TAG, "doPostRequest url = " + urlHost + " postBody=" + postBody);
		if (!NullUtil.isNull(urlHost)
				&& !"null".equals(postBody)
				&& !NullUtil.isNull(postBody)) {
			// The body is sent as given, so "a=1&b=2" reaches the server as its two fields.
			result = postExcecute(urlHost, postBody, BODY_TYPE_FORM);
			MLog.i(TAG, "doPostRequest url=" + urlHost + "\t result=" + result);
		}
		return result;
	}

	/**
	 * Post By StringBody
	 * 
	 * @param urlHost
	 * @param postBody
	 * @return
	 */
	public String doPostRequest(String urlHost, String postBody) {
		String result = "";
		MLog.d(TAG, "doPostRequest url = " + urlHost + " postBody=" + postBody);
		if (!NullUtil.isNull(urlHost)
				&& !"null".equals(postBody)
				&& !NullUtil.isNull(postBody)) {
			// Uses the form content type, so the caller must pass an already encoded body such as
			// one built by getUrlParams.
			result = postExcecute(urlHost, postBody, BODY_TYPE_FORM);
			MLog.i(TAG, "doPostRequest url=" + urlHost + "\t result=" + result);
		}
		return result;
	}

	/**
	 * Post By JsonStringBody
	 * 
	 * @param urlHost
	 * @param postBody
	 * @return
	 */
	public String doPostJsonRequest(String urlHost, String postBody) {
		String result = "";
		MLog.d(TAG, "doPostRequest url = " + urlHost + " postBody=" + postBody);
		if (!NullUtil.isNull(urlHost)
				&& !"null".equals(postBody)
				&& !NullUtil.isNull(postBody)) {
			// Same checks as doPostRequest(String, String), but sent with the JSON content type.
			result = postExcecute(urlHost, postBody, BODY_TYPE_JSON);
			MLog.i(TAG, "doPostRequest url=" + urlHost + "\t result=" + result);
		}
		return result;
	}

	/**
	 * Post By MapJsonBody
	 * 
	 * @param urlHost
	 * @param paramsMap
	 * @return
	 */
	public String doPostMapInJson(String urlHost,
			HashMap<String, String> paramsMap) {
		MLog.i(TAG, "doPostMap() urlHost=" + urlHost);
		String result = "";
		if (!NullUtil.isNull(urlHost)
				&& !NullUtil.isNull(paramsMap)) {
			// Uses JSONObject's own serialization, unlike doPostJson, which runs the object
			// through Gson.
			JSONObject jsonObj = new JSONObject(paramsMap);
			String body = jsonObj.toString();
			MLog.i(TAG, "doPostMapInJson() body=" + body);
			result = postExcecute(urlHost, body, BODY_TYPE_JSON);
			MLog.i(TAG, "doPostMapInJson() url=" + urlHost + "\t result="
					+ result);
		}
		return result;
	}

	/**
	 * Post By JsonBody
	 * 
	 * @param urlHost
	 * @param jsonObj
	 * @return
	 */
	public String doPostJson(String urlHost, JSONObject jsonObj) {
		MLog.i(TAG, "doPostJson() urlHost=" + urlHost);
		String result = "";
		// A null jsonObj is not rejected here; it goes to Gson as it is.
		if (!NullUtil.isNull(urlHost)) {
			Gson gson = new Gson();
			String body = gson.toJson(jsonObj);
			MLog.i(TAG, "doPostJson() body=" + body);
			result = postExcecute(urlHost, body, BODY_TYPE_JSON);
			MLog.i(TAG, "doPostJson() url=" + urlHost + "\t result=" + result);
		}
		return result;
	}

	/**
	 * 用Post方法，以Form方式传递参数
	 * 
	 * @param urlHost
	 * @param nameValues
	 * @return
	 */
	public String doPostNameValuePair(String urlHost, List<NameValuePair> nameValues) {
		MLog.i(TAG, "doPostNameValuePair() urlHost=" + urlHost);
		String result = "";
		if (!NullUtil.isNull(urlHost)) {
			// Iterated before the request, so a null list throws NullPointerException instead of
			// returning "".
			for (NameValuePair nameValuePair : nameValues) {
				MLog.d(TAG, nameValuePair.getName()+" \t "+nameValuePair.getValue());
			}
			result = postExcuteNameValuePair(urlHost, nameValues,
					BODY_TYPE_FORM);
			MLog.i(TAG, "doPostNameValuePair() url=" + urlHost + "\t result=" + result);
		}
		return result;
	}

	/**
	 * Post
	 * 
	 * @param urlHost
	 *            地址
	 * @param urlBodyStr
	 *            参数
	 * @param postBodyType
	 *            一些类型
	 * @return 请求结果
	 */
	private String postExcecute(String urlHost, String urlBodyStr,
			int postBodyType) {
		// Stays null when anything throws, including header or entity setup, and callers pass that
		// null straight through.
		String result = null;
		HttpClient httpClient = HttpClientManager
				.getInstance(mContext).getHttpClient();
		HttpPost httpPost = new HttpPost(urlHost);
		try {
			// Headers are added before the entity is set and before execute, so every request
			// carries the type chosen by the caller.
			addHeaders(httpPost, postBodyType);
			// The body is encoded as UTF-8, as the charset header says.
			StringEntity stringEntity = new StringEntity(urlBodyStr, "UTF-8");
			httpPost.setEntity(stringEntity);
			HttpResponse httpResponse = httpClient
					.execute(httpPost);
			// The status code is not checked; the body is returned for any reply.
			result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
		} catch (Exception e) {
			MLog.e(TAG, "", e);
		}
		return result;
	}

	/**
	 * Post
	 * 
	 * @param url
	 *            地址
	 * @param pairList
	 *            参数
	 * @param postBodyType
	 *            一些类型
	 * @return 请求结果
	 */
	public String postExcuteNameValuePair(String url,
			List<NameValuePair> pairList, int postBodyType) {
		String result = null;
		HttpClient httpClient = HttpClientManager
				.getInstance(mContext).getHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			addHeaders(httpPost, postBodyType);
			// The values are URL-encoded as UTF-8, like the string entities.
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(pairList, "UTF-8");
			httpPost.setEntity(requestHttpEntity);
			HttpResponse response = httpClient.execute(httpPost);
			result = EntityUtils.toString(response.getEntity(), "utf-8");
		} catch (Exception e) {
			MLog.e(TAG, "", e);
		}
		return result;
	}

	private boolean putExecute(String urlHost, String putBodyStr, int bodyType) {
		// Returns true only for a 200 reply; an exception at any step leaves it false.
		boolean bRes = false;
		HttpClient httpClient = HttpClientManager
				.getInstance(mContext).getHttpClient();
		HttpPut httpPut = new HttpPut(urlHost);
		try {
			addHeaders(httpPut, bodyType);
			StringEntity stringEntity = new StringEntity(putBodyStr, "UTF-8");
			httpPut.setEntity(stringEntity);
			HttpResponse httpResponse = httpClient
					.execute(httpPut);
			// Decoded without a charset argument, unlike the POST helpers that pass utf-8; the
			// text is only logged, and the status decides the result.
			String result = EntityUtils.toString(httpResponse.getEntity());

			int responseCode = httpResponse.getStatusLine().getStatusCode();
			if (responseCode == HttpStatus.SC_OK) {
				bRes = true;
			} else {
				bRes = false;
			}
			MLog.i(TAG, "putMapExcute() responseCode=" + responseCode
					+ " result=" + result);
		} catch (Exception e) {
			MLog.e(TAG, "", e);
		}
		return bRes;
	}

	/**
	 * Builds "k1=v1&k2=v2" in HashMap key order, which is not the insertion order. Keys are not
	 * encoded. A null value is written as the text "null". An empty map gives an empty buffer, and
	 * a null map throws NullPointerException at keySet.
	 */
	private StringBuffer getUrlParams(HashMap<String, String> paramsMap) {
		StringBuffer body = new StringBuffer();
		Set<String> keyset = paramsMap.keySet();
		ArrayList<String> keyList = new ArrayList<String>(keyset);
		try {
			for (int i = 0, size = keyList.size(); i < size; i++) {
				String value = paramsMap.get(keyList.get(i));
				if (value != null) {
					// Changes URLEncoder's form encoding to percent-encoding: space becomes %20
					// instead of +, * becomes %2A, and ~ is left plain. Example: "a b*~" encodes
					// to "a+b*%7E" and then becomes "a%20b%2A~".
					value = URLEncoder.encode(value, "UTF-8")
							.replace("+", "%20").replace("*", "%2A")
							.replace("%7E", "~");
				}
				body.append(keyList.get(i) + "=" + value);
				// Puts a separator between pairs but not after the last one, so a single pair
				// gives "k=v".
				if (i != keyList.size() - 1) {
					body.append("&");
				}
			}
		} catch (UnsupportedEncodingException e) {
			// A failure part way through leaves the pairs already appended in the returned buffer.
			MLog.e(TAG, "getUrlBody()", e);
		}
		return body;
	}

	/** 用传入的实体上传文件 **/
	public String upLoadFileByHttpClient4(String url, final MultipartEntity entity)
			throws ClientProtocolException, IOException {
		MLog.i(TAG, "upLoadFileByHttpClient4() url= " + url);
		// A fresh client is made for each upload and shut down once the upload ends, failed or not,
		// instead of the shared client from HttpClientManager.
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		HttpPost httppost = new HttpPost(url);
		httppost.setEntity(entity);
		try {
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String result = EntityUtils.toString(resEntity, "utf-8");
			MLog.i(TAG, "upLoadFileByHttpClient4() url=" + url + "\t result="
					+ response);
			if (resEntity != null) {
				resEntity.consumeContent();
			}
			return result;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Builds a two-part multipart body with the file under "file" and the number under
	 * "phoneNumber". It sends the body on its own HTTP/1.1 client and returns the response body
	 * whatever the status is. I/O errors reach the caller.
	 */
	public String upLoadFileByHttpClient4(String url, File uploadFile, String phoneNumber)
			throws ClientProtocolException, IOException {
		MLog.i(TAG, "upLoadFileByHttpClient4() url= " + url);
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		HttpPost httppost = new HttpPost(url);
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("file", new FileBody(uploadFile));
		entity.addPart("phoneNumber", new StringBody(phoneNumber));
		httppost.setEntity(entity);
		try {
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String result = EntityUtils.toString(resEntity, "utf-8");
			MLog.i(TAG, "upLoadFileByHttpClient4() result= " + result);
			if (resEntity != null) {
				resEntity.consumeContent();
			}
			return result;
		} finally {
			// Releases that client's connections once the request has finished, whether it
			// succeeded or failed.
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Adds headers with addHeader, which appends, so calling it twice on one request would repeat
	 * them; each helper calls it once.
	 */
	private void addHeaders(HttpRequest request, int postBodyType) {
		if (postBodyType == BODY_TYPE_FORM) {
			request.addHeader("content-type",
					"application/x-www-form-urlencoded");
		} else if (postBodyType == BODY_TYPE_JSON) {
			request.addHeader("content-type", "application/json");
		} else if (postBodyType == BODY_TYPE_SOAP) {
			request.addHeader("content-type", "application/soap+xml");
		} else if (postBodyType == BODY_TYPE_DEFAULT) {
			request.addHeader("content-type", "text/plain");
		} else if (postBodyType == BODY_TYPE_UPLOAD_FILE) {
			request.addHeader("content-type", "multipart/form-data");
		}
		// Sent as a separate "charset" header, not as a parameter of content-type, and added for
		// every body type.
		request.addHeader("charset", "utf-8");
		request.addHeader("User-Agent", "Android/1.0");
	}
}
