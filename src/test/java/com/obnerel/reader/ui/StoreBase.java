package com.obnerel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.RWebSite;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.stubserver.StubServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What the start leaves for the store: ActMain's host and store name (M1 through HostUtil) and the
 * shelf's notices and site list (M6, kept by RequestNoticeTask in MyApplication).
 */
public abstract class StoreBase {
	protected StubServer server;
	protected Application app;

	@Before
	public void startState() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// Same order as the app's start: constants first, then the default site, its host and
		// name, then the notices and site list.
		HostUtil.initConstans(app);
		// Fetched from the stub server, so the saved host and store name are whatever it serves.
		RWebSite site = NetDataUtil.getDefaultUrl(app);
		HostUtil.setUrlHost(app, site.resultData.web_site, site.resultData.name);
		((MyApplication) app).setNoticeHelper(NetDataUtil.getNoticeAndWebSites(app));
	}

	/** Builds the screen from the Intent the app's starter just sent. */
	protected <T extends Activity> T open(Class<T> screen) {
		// Consumes the started intent, so each open() needs a new start. A different screen fails
		// here instead of being built.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static void idle(long millis) {
		// Steps of 50 ms let posts and animations due within the span run in order. The span
		// rounds up: idle(120) runs three steps, 150 ms.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The user flings the list to its end (the footer). */
	protected static void scrollToFooter(ListView list) {
		// The footer is the last position. The 1500 ms of idling lets the smooth scroll reach it.
		list.smoothScrollToPosition(list.getCount() - 1);
		idle(1500);
	}

	/** The book page was opened with this book, on this site's host. */
	protected void assertBookPage(String name, String site) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ActChapter.class.getName(), intent.getComponent().getClassName());
		BookWeb book = ((MyApplication) app).getCurrentBook();
		assertEquals(name, book.articlename);
		assertEquals(server.baseUrl() + "/" + site, book.bookStoreHost);
		// Opening the book also switches the global host to the book's site, not only the current
		// book.
		assertEquals(book.bookStoreHost, NetWorkSetting.URL_HOST);
	}

	protected static int visibility(Activity act, int id) {
		return act.findViewById(id).getVisibility();
	}

	/** The user presses and releases Back; true when the screen closes. */
	protected static boolean back(Activity act) {
		// Down and up are both sent, as for a real press. isFinishing is read at once, without
		// idling the looper.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return act.isFinishing();
	}

	static final int ROW_NAME = R.id.book_name_tv;
}
