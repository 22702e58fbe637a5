package com.obnerel.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.ui.ActChapter;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.StartActMng;
import com.obnerel.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the book page, reader and local book tests. */
public final class ReaderFixture {

    /**
     * Only static steps; never instantiated.
     */
    private ReaderFixture() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The prefs a real start leaves: ActMain's host (the server's default site) and its config (ads off). */
    public static StubServer start(int enterWebBook, String download) throws Exception {
        // Also resets the server data and the app's response cache.
        StubServer server = TestServer.start();
        HostUtil.initConstans(app());
        // site1 under the stub server's base URL becomes the current host.
        HostUtil.setUrlHost(app(), server.baseUrl() + "/site1", "青竹书城");
        SPDataUtil sp = new SPDataUtil(app());
        // The arguments are stored as given, under the keys the app reads.
        sp.saveIntValue("PRE_KEY_enter_web_book", enterWebBook);
        sp.saveStringValue("PRE_KEY_show_ad_percent", "10");
        sp.saveStringValue("PRE_KEY_is_show_ad", "noShow");
        sp.saveStringValue("not_download", download);
        return server;
    }

    /** A book as the store's lists hand it to StartActMng (site1's hot list, with the current site). */
    public static BookWeb storeBook(int articleId) {
        // Page 0 of the index list; an id missing there fails the test.
        for (BookWeb b : NetDataUtil.getIndexList(app(), NetWorkSetting.INDEX_PAGE_URL, 0)) {
            if (b.articleID == articleId) {
                // Store host and name come from the current host, as the store lists set them.
                b.bookStoreHost = HostUtil.getUrlHost(app()).web_site;
                b.bookStoreName = HostUtil.getUrlHost(app()).name;
                return b;
            }
        }
        throw new AssertionError("no book " + articleId);
    }

    /** The book page as a store list opens it, once its chapter list has loaded. */
    public static ActChapter openBook(BookWeb book) {
        StartActMng.startChapterActivity(app(), book);
        final ActChapter act = next(ActChapter.class);
        // The progress bar being gone marks the chapter list as loaded. After ten seconds the wait
        // gives false and the test fails.
        assertTrue(TestServer.waitFor(() -> act.findViewById(R.id.chapter_progressBar).getVisibility() == View.GONE));
        return act;
    }

    /** Waits for the next started activity and takes its Intent. */
    public static Intent started() {
        // Peeks while waiting so nothing is taken off the queue; the get below takes the intent.
        assertTrue(TestServer.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds and resumes the activity that the next started Intent names. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = started();
        // The intent is the failure message, so a wrong activity shows which one was started.
        assertTrue(intent.toString(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A touch near the bottom corner of the reader's page: the right half turns forward, the left half back. */
    public static void tap(Activity reader, boolean forward) {
        View page = reader.findViewById(R.id.pageWidget);
        // 20 px from the side and the bottom, inside the page.
        float x = forward ? page.getWidth() - 20 : 20, y = page.getHeight() - 20;
        // Down, then up 50 ms later at the same point: a tap, not a drag.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // The condition is already true, so this only idles the main looper once for the page
        // turn's posted work.
        TestServer.waitFor(() -> true);
    }

    public static void key(Activity act, int keyCode) {
        // Both down and up are sent, so handlers on either one run.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        TestServer.waitFor(() -> true);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
