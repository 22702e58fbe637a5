/*
 * Exercises DownLoadMng against the test server. A fresh download lands in the cache-image folder
 * under a name built from the URL plus the extension, shows a toast and a notification, and then
 * fires an install intent. An existing file or an installed package changes that path, and a
 * missing URL gives a failure toast and notification. Each test first clears the manager's static
 * singleton. A last test drives AndroidDownloadTestActivity against Robolectric's DownloadManager
 * shadow and the saved id preference.
 */
package com.sybera.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.commonsurport.util.StringUtil;
import com.obnerel.reader.TestServer;
import com.sybera.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 3: downloads into the app's folder, notified, then the installer. Job 5: AndroidDownloadTestActivity. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Exact text expected from the server's /files/app.apk. The skip test writes a file of the
     * same length with different bytes, derived from it.
     */
    private static final String APK = "StubServer placeholder package /files/app.apk\n";
    private String base;
    private Activity act;
    private ShadowApplication app;

    /** DownLoadMng keeps its first context and tasks for the process: start afresh. */
    public static void resetMng() throws Exception {
        // Clears the private static mDownLoadMng by reflection, so the next instance(...) builds a
        // manager bound to the current activity. Renaming that field breaks every caller, MyAdTest
        // included.
        java.lang.reflect.Field f = DownLoadMng.class.getDeclaredField("mDownLoadMng");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        base = TestServer.start().baseUrl();
        resetMng();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Mirrors the download target path. The directory string, the URL-derived name and ".apk" are
     * joined with no separator inserted between them.
     */
    private File target(String url) {
        return new File(MyFilesManager.getCacheImgDir(act) + StringUtil.urlToFileName(url) + ".apk");
    }

    private Uri installed() {
        // The download finishes on another thread, so the queue is peeked until an intent arrives
        // and only then consumed.
        assertTrue(TestServer.waitFor(() -> app.peekNextStartedActivity() != null));
        Intent install = app.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install.getData();
    }

    /** The last notification's name and text, as the user sees them. */
    private String notified() {
        NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        // Rebuilds the first posted notification's RemoteViews inside a throwaway FrameLayout, so
        // its name and text views can be read as displayed.
        View v = shadowOf(nm).getAllNotifications().get(0).contentView.apply(act, new FrameLayout(act));
        return ((TextView) v.findViewById(R.id.noti_name_TV)).getText() + ":" + ((TextView) v.findViewById(R.id.noti_text)).getText();
    }

    @Test
    public void apkLinkIsFetchedIntoTheAppFolderNotifiedThenInstalled() throws Exception {
        String url = base + "/files/app.apk";
        DownLoadMng.instance(act).startDownload(url, ".apk", "新版客户端", null);
        assertEquals(Uri.fromFile(target(url)), installed());
        // The saved file must hold exactly the server's bytes.
        assertEquals(APK, new String(Files.readAllBytes(target(url).toPath()), StandardCharsets.UTF_8));
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        assertEquals("新版客户端:完成", notified());
    }

    @Test
    public void completeFileOrInstalledAppIsNotFetchedAgain() throws Exception {
        String url = base + "/files/app.apk";
        File apk = target(url);
        apk.getParentFile().mkdirs();
        // The regex "." matches every character except the trailing newline, so all other ASCII
        // characters become x and the byte length stays equal to APK. The content check after the
        // call shows the file was not fetched again.
        String sameSize = APK.replaceAll(".", "x");
        Files.write(apk.toPath(), sameSize.getBytes(StandardCharsets.UTF_8));
        DownLoadMng.instance(act).startDownload(url, ".apk", "新版客户端", null);
        assertEquals(Uri.fromFile(apk), installed());
        assertEquals(sameSize, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // The test app's own package is installed, so no install intent is started.
        DownLoadMng.instance(act).showInstallApp(url, ".apk", act.getPackageName()); // installed: left alone
        assertNull(app.getNextStartedActivity());
        // With a package that is not installed and the file already present, the installer is
        // offered without a new download.
        DownLoadMng.instance(act).showInstallApp(url, ".apk", "com.example.absent"); // its file is here
        assertEquals(Uri.fromFile(apk), installed());
    }

    @Test
    public void failedDownloadSaysSoInItsNotification() {
        DownLoadMng.instance(act).startDownload(base + "/missing/app.apk", ".apk", "新版客户端", null);
        // Failure is reported asynchronously, so the toast text is polled.
        assertTrue(TestServer.waitFor(() -> "新版客户端下载失败!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("新版客户端:失败", notified());
        assertNull(app.getNextStartedActivity());
    }

    /** By explicit intent: it queues its download once (Robolectric's DownloadManager fetches nothing). */
    @Test
    public void downloadTestActivityQueuesItsRequestAndReportsCompletion() {
        // pause().resume() imitates coming back from the background. The count check below expects
        // that this still leaves one request.
        Robolectric.buildActivity(AndroidDownloadTestActivity.class,
                new Intent(act, AndroidDownloadTestActivity.class)).setup().pause().resume();
        ShadowDownloadManager dm = shadowOf((DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount()); // back from the background: no second download
        // The activity keeps its queued id under this key. The read default of 0 means no id is
        // stored.
        long id = PreferenceManager.getDefaultSharedPreferences(act).getLong("dowload_id", 0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(id));
        assertEquals("egogo_wifi下载", request.getTitle());
        // Each status is set on the same request and a completion broadcast is sent, then the
        // looper is idled so the receiver runs before the next status. Success is expected to log,
        // and failure to remove the request and its saved id.
        for (int status : new int[] {DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED}) {
            request.setStatus(status);
            act.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowLog.getLogsForTag("down").stream().anyMatch(l -> "下载完成".equals(l.msg)));
        assertEquals(0, dm.getRequestCount()); // the failed one is removed and forgotten
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(act).getLong("dowload_id", 0));
    }
}
