package com.obnerel.reader.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obnerel.reader.TestServer;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.stubserver.StubServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared fixture: the replacement server, and site1 saved as the current book site as ActMain saves it. */
public abstract class SiteTestBase {
	protected StubServer server;
	protected Application app;
	protected String site1;

	@Before
	public void startSite() throws Exception {
		// Each test starts the stub server, and site1 is built from its base URL, so the saved
		// host always points at that server.
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		site1 = server.baseUrl() + "/site1";
		// Saved in setup, before any screen is built, so every screen a test opens already finds
		// site1 as the current host.
		HostUtil.setUrlHost(app, site1, "青竹书城");
	}

	/** A plain screen to start others from, as the calling screens do. */
	protected Activity caller() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	protected Intent nextStarted() {
		// Consumes the intent: a second call returns the next one started, or null when none is
		// left.
		return shadowOf(app).getNextStartedActivity();
	}

	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
