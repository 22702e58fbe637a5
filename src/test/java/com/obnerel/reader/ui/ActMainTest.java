package com.obnerel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: ActMain asks the management server for the site and config, then opens the shelf. */
@RunWith(RobolectricTestRunner.class)
public class ActMainTest {
    private StubServer server;
    private Application app;

    /**
     * Every test gets a freshly started stub server.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the splash; returns the screen it started, or null when none came within 3.5 s. */
    private Intent splash() {
        long t0 = System.currentTimeMillis();
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Stops when a screen starts, or once the splash has finished with 3.5 s gone by, which is
        // when nothing is going to start.
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                || main.isFinishing() && System.currentTimeMillis() - t0 > 3500);
        assertTrue(main.isFinishing());
        return next[0];
    }

    // Job 1: site and name saved, three seconds waited out, the shelf opens with the site's name
    @Test
    public void startOpensShelfWithDefaultSite() {
        long t0 = System.currentTimeMillis();
        Intent shelf = splash();
        // The splash holds for at least 3 s before opening the shelf.
        assertTrue(System.currentTimeMillis() - t0 >= 3000);
        assertEquals(ActYsShelf.class.getName(), shelf.getComponent().getClassName());
        WebSite site = HostUtil.getUrlHost(app);
        assertEquals(server.baseUrl() + "/site1", site.web_site);
        // ActMain records 1 under this key on start.
        assertEquals(1, new SPDataUtil(app).getIntValue("PRE_KEY_enter_web_book", 0));
        ActYsShelf act = Robolectric.buildActivity(ActYsShelf.class, shelf).setup().get();
        assertEquals("青竹书城", ((TextView) act.findViewById(R.id.title_bar).findViewById(R.id.iv_title_name_main)).getText());
    }

    // When the default-site call fails: the built-in host and app name
    @Test
    public void failedDefaultSiteFallsBack() {
        // Makes the default-site call fail.
        server.set("default_site", "none");
        assertEquals(ActYsShelf.class.getName(), splash().getComponent().getClassName());
        WebSite site = HostUtil.getUrlHost(app);
        assertEquals(app.getString(R.string.default_url_host), site.web_site);
        assertEquals(app.getString(R.string.app_name), site.name);
    }

    // goout > 0 closes the app on a first launch only
    @Test
    public void gooutClosesFirstLaunchOnly() {
        server.set("goout", "1");
        assertNull(splash());
        // A launch closed by goout leaves first_enter unset, so it still reads as a first launch.
        assertTrue(new SPDataUtil(app).getBooleanValue("first_enter", true));
        // Once first_enter is false, goout no longer stops the shelf from opening.
        new SPDataUtil(app).saveBooleanValue("first_enter", false);
        assertEquals(ActYsShelf.class.getName(), splash().getComponent().getClassName());
    }
}
