/*
 * Runs blocking HTTP requests through the Apache HttpClient and returns the response body as text.
 * getJsonByPost sends a UTF-8 string body and keeps the reply only on status 200. getJsonByGet
 * sets 20-second timeouts and decodes the body with the charset the response declares, or UTF-8.
 * When given a file, such as one from AndroidCacheUtils.getCacheFile, it also writes the text
 * there, which gives isCacheValid a fresh modification time. Request and read failures go to
 * AndroidExceptionUtils.change2HttpException, and cache write failures are thrown as
 * AndroidCacheException.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;

import com.obnerel.commonsurport.MyException.AndroidCacheException;
import com.obnerel.commonsurport.MyException.AndroidExceptionUtils;
import com.obnerel.commonsurport.MyException.AndroidHttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AndroidHttpUtils {

    /**
     * 8 KB socket buffer, applied only in getJsonByGet.
     */
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8 * 1024;

    /**
     * HttpPost请求方式
     *
     * @param url
     * @param content
     * @return
     * @throws AndroidHttpException
     */
    public static String getJsonByPost(String url, String content) throws AndroidHttpException {

        HttpPost httpRequest = new HttpPost(url);
        HttpEntity httpEntity = null;
        try {
            // The body is encoded as UTF-8 and the charset is declared in its Content-Type.
            httpEntity = new StringEntity(content, HTTP.UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AndroidExceptionUtils.change2HttpException(e);
        }
        httpRequest.setEntity(httpEntity);
        // 获取HttpClient对象
        HttpClient httpClient = new DefaultHttpClient();
        String result = null;
        try {
            // 获取HttpResponse实例
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            // 判断是够请求成功
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 获取返回的字符串
                result = EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            AndroidExceptionUtils.change2HttpException(e);
        } catch (IOException e) {
            e.printStackTrace();
            AndroidExceptionUtils.change2HttpException(e);
        } catch (Exception e) {
            e.printStackTrace();
            AndroidExceptionUtils.change2HttpException(e);
        }

        return result;
    }

    /**
     * HttpGet请求方式 同时保存Json
     *
     * @param context
     * @param url
     * @param cacheFile 空则不保存Json
     * @return
     * @throws AndroidHttpException
     * @throws AndroidCacheException
     */
    public static String getJsonByGet(final Context context, String url, File cacheFile) throws AndroidHttpException, AndroidCacheException {

        String result = null;

        URI mUri = null;
        try {
            // java.net.URI expects an already-encoded URL; for example, a raw space makes it throw
            // URISyntaxException.
            mUri = new URI(url);
        } catch (URISyntaxException e) {

            AndroidExceptionUtils.change2HttpException(e);
        }

        HttpGet httpRequest = new HttpGet(mUri);

        /* 请求超时 */
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setSoTimeout(httpParameters, 20000);
        HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
        // Disables Nagle's algorithm, so small request packets are sent without delay.
        HttpConnectionParams.setTcpNoDelay(httpParameters, true);
        HttpConnectionParams.setSocketBufferSize(httpParameters, DEFAULT_SOCKET_BUFFER_SIZE);

        // 获取HttpClient对象
        HttpClient httpClient = new DefaultHttpClient(httpParameters);

        /** 获取HttpResponse实例 */
        HttpResponse httpResponse = null;
        try {
            httpResponse = httpClient.execute(httpRequest);
        } catch (ClientProtocolException e) {
            AndroidExceptionUtils.change2HttpException(e);
        } catch (IOException e) {
            AndroidExceptionUtils.change2HttpException(e);
        } catch (Exception e) {
            AndroidExceptionUtils.change2HttpException(e);
        }

        HttpEntity mHttpEntity = null;
        try {
            // No status code is checked here: the body of any response, such as an error page, is
            // returned and cached.
            if (null != httpResponse) mHttpEntity = httpResponse.getEntity();
            if (null == mHttpEntity) {
                // Aborting releases the connection when there is no body to read; result is still
                // null at this point.
                if (null != httpRequest) httpRequest.abort();
                return result;
            }
            // Example: "application/json; charset=GBK" decodes as GBK, and a Content-Type without
            // a charset decodes as UTF-8.
            final String charset = EntityUtils.getContentCharSet(mHttpEntity) == null ? HTTP.UTF_8 : EntityUtils.getContentCharSet(mHttpEntity);
            try {
                result = EntityUtils.toString(mHttpEntity, charset);
            } catch (ParseException e) {
                AndroidExceptionUtils.change2HttpException(e);
            } catch (IOException e) {
                AndroidExceptionUtils.change2HttpException(e);
            } catch (Exception e) {
                AndroidExceptionUtils.change2HttpException(e);
            }

            /** 保存缓存 */
            if (null != cacheFile) {
                InputStream inputStream = IOUtils.toInputStream(result);
                FileOutputStream output = null;
                try {
                    // openOutputStream creates missing parent folders and truncates the file, so
                    // the new text replaces the old and updates lastModified.
                    output = FileUtils.openOutputStream(cacheFile);
                    IOUtils.copy(inputStream, output);
                } catch (IOException e) {
                    throw new AndroidCacheException(e);
                } catch (Exception e) {
                    throw new AndroidCacheException(e);
                } finally {
                    IOUtils.closeQuietly(inputStream);
                    IOUtils.closeQuietly(output);
                }
            }

        } finally {
            // Runs on every exit, including the early return and a thrown AndroidCacheException.
            // The body has already been read into a String, so aborting loses nothing.
            if (null != httpRequest) httpRequest.abort();
        }

        return result;
    }

}
