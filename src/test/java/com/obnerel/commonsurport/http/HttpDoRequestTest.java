/*
 * Starts a loopback server on a free port that answers each request with the same body, typed as
 * JSON without a charset. The test then checks that each of the three POST helpers gets back
 * exactly what it sent. The Chinese text comes back intact only if the helpers both encode and
 * decode it as UTF-8.
 */
package com.obnerel.commonsurport.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The POST helpers against a loopback server that answers with the body it got, typed JSON without a charset. */
@RunWith(RobolectricTestRunner.class)
public class HttpDoRequestTest {

    @Test
    public void postsSendTheirFieldsAndReadUtf8Answers() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", ex -> {
            byte[] body = IOUtils.toByteArray(ex.getRequestBody());
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        echo.start();
        try {
            String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/echo";
            HttpDoRequest http = HttpDoRequest.getInstance(RuntimeEnvironment.getApplication());
            assertEquals("{\"book_name\":\"青石剑录\"}", http.doPostJsonRequest(url, "{\"book_name\":\"青石剑录\"}"));
            assertEquals("a=1&b=2", http.doPostRequest(url, new HashMap<String, String>(), "a=1&b=2"));
            List<NameValuePair> pairs = Arrays.<NameValuePair>asList(new BasicNameValuePair("name", "青石"));
            // The pair is form-encoded, so the echo returns the UTF-8 percent-encoding of the
            // value instead of the characters.
            assertEquals("name=%E9%9D%92%E7%9F%B3", http.doPostNameValuePair(url, pairs));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            echo.stop(0);
        }
    }
}
