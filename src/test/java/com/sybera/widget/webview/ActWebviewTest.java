/*
 * Starts ActWebview through StartActMng with a notice page URL from the test server and builds the
 * screen from the queued intent. It then checks through the WebView shadow that this exact URL was
 * the last one loaded.
 */
package com.sybera.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.obnerel.reader.TestServer;
import com.obnerel.reader.util.StartActMng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActWebviewTest {

	@Test
	public void loadsThePageANoticeLinkGives() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String url = TestServer.start().baseUrl() + "/web/notice1.html";
		// Started from the application context, so the intent is read from the application's
		// started-activity queue.
		StartActMng.startActWebView(app, url);
		ActWebview act = Robolectric.buildActivity(ActWebview.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		WebView web = (WebView) act.findViewById(com.sybera.R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}
}
