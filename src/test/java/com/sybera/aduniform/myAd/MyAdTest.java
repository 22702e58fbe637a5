/*
 * Runs the real startup flow against the test server. ActMain is built, the test waits for the
 * screen it starts, and ActSearch is then opened through StartActMng, so the server's ad config is
 * already saved. The checks cover the banner's width and its tap leading to an APK install intent,
 * and a noShow key turning off both ad kinds. They also cover the pop-up MyAdAct: its picture
 * width, Back, the tap that opens a link, and its close button. DownLoadMng's singleton is reset
 * before each test.
 */
package com.sybera.aduniform.myAd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bi.qu.yd.R;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.ui.ActMain;
import com.obnerel.reader.ui.ActSearch;
import com.obnerel.reader.util.StartActMng;
import com.obnerel.reader.util.UiHelper;
import com.obnerel.stubserver.StubServer;
import com.sybera.download.DownloadTest;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowApplication;

/** Jobs 1 and 2: the banner ad as the screens add it, and the pop-up ad as the reader asks for it. */
@RunWith(RobolectricTestRunner.class)
public class MyAdTest {
    private StubServer server;
    /**
     * Shadow of the shared application, used to read started intents in the order they were sent.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        DownloadTest.resetMng();
    }

    /** The splash saves the server's config, then search opens as the shelf opens it. */
    private ActSearch startAndOpenSearch() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        // The splash's next screen is taken off the queue here, so later reads see only intents
        // the test causes.
        assertTrue(TestServer.waitFor(() -> app.getNextStartedActivity() != null));
        StartActMng.startActSearch(main);
        return Robolectric.buildActivity(ActSearch.class, app.getNextStartedActivity()).setup().get();
    }

    /**
     * True only after a bitmap has loaded with the given width. Width tells the banner (480) apart
     * from the pop-up picture (300).
     */
    private static boolean shows(ImageView img, int width) {
        return img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == width;
    }

    @Test
    public void bannerFromServerShowsAndItsApkLinkIsDownloadedAndInstalled() {
        LinearLayout adLayout = startAndOpenSearch().findViewById(R.id.uniAdLayout);
        assertTrue(TestServer.waitFor(() -> adLayout.getChildCount() == 1 && shows((ImageView) adLayout.getChildAt(0), 480)));
        adLayout.getChildAt(0).performClick();
        assertTrue(TestServer.waitFor(() -> app.peekNextStartedActivity() != null));
        Intent install = app.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(".apk"));
    }

    @Test
    public void withNoShowNoBannerAndNoPopUp() {
        // Set before startup so the config saved by the splash turns ads off.
        server.set("key", "noShow");
        ActSearch act = startAndOpenSearch();
        UiHelper.getIUniAdShower(act).showChaPinAd(act);
        // No event signals that nothing will appear, so the test waits a fixed 1.5 s before
        // asserting absence.
        long end = System.currentTimeMillis() + 1500;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, ((LinearLayout) act.findViewById(R.id.uniAdLayout)).getChildCount());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void popUpShowsServerPictureIgnoresBackAndTapOrCloseEndsIt() {
        ActSearch act = startAndOpenSearch();
        UiHelper.getIUniAdShower(act).showChaPinAd(act);
        Intent popIntent = app.getNextStartedActivity();
        assertEquals(MyAdAct.class.getName(), popIntent.getComponent().getClassName());
        MyAdAct pop = Robolectric.buildActivity(MyAdAct.class, popIntent).setup().get();
        ImageView img = pop.findViewById(R.id.game_img);
        assertTrue(TestServer.waitFor(() -> shows(img, 300)));
        assertFalse(pop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        img.performClick();
        // Tapping the picture starts an intent whose data is the server's pop1 page, and the
        // pop-up finishes.
        assertEquals(server.baseUrl() + "/web/pop1.html", app.getNextStartedActivity().getDataString());
        assertTrue(pop.isFinishing());
        // A second instance is built from the same intent to test the close button, since the
        // first is already finishing.
        MyAdAct closed = Robolectric.buildActivity(MyAdAct.class, popIntent).setup().get();
        closed.findViewById(R.id.close_btn).performClick();
        assertTrue(closed.isFinishing());
    }
}
