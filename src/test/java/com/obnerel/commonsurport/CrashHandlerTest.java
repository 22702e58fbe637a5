/*
 * Tests the crash handler in two ways. The first test forks a JVM that runs the nested Crash test.
 * It then checks the child's exit code, the RESULT line printed by its shutdown hook, and the
 * crash log written under the temp dir. The second test calls the private counting step by
 * reflection and checks the count and the restart flag across three crashes and again after a day
 * has passed.
 */
package com.obnerel.commonsurport;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.obnerel.commonsurport.util.SPDataUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Job 4. The handler ends the process and its upload thread PUTs to a fixed internet host, so the crash
 * runs in a forked JVM whose host names resolve only from a hosts file naming localhost: the exit ends that
 * JVM only and the upload cannot leave the machine. The upload ends (failing there) before the process does.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsLoggedWithTheDeviceCountedAndARestartScheduled() throws Exception {
        Path dir = Files.createTempDirectory("crash");
        File out = dir.resolve("out.txt").toFile();
        // In the child, jdk.net.hosts.file makes name lookups use only this file, so any host
        // other than localhost fails to resolve.
        Path hosts = Files.write(dir.resolve("hosts"), "127.0.0.1 localhost\n".getBytes("UTF-8"));
        // The child uses Surefire's class path when run under Maven, and this JVM's own otherwise;
        // crash.dir both enables the Crash test and becomes its external storage root.
        Process p = new ProcessBuilder(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                "-Djdk.net.hosts.file=" + hosts, "-Drobolectric.usePreinstrumentedJars=false", "-Dcrash.dir=" + dir,
                "org.junit.runner.JUnitCore", Crash.class.getName())).redirectErrorStream(true).redirectOutput(out).start();
        // The child's output is passed as the assertion message, so a wrong exit value or a
        // missing RESULT line shows the child's log.
        assertTrue(p.waitFor(300, TimeUnit.SECONDS));
        String result = FileUtils.readFileToString(out, "UTF-8");
        assertEquals(result, 1, p.exitValue());
        assertTrue(result, result.contains("RESULT crashCount=1 timeSaved=true restart=com.obnerel.reader.ui.ActMain uploaded=true"));
        // The handler's log folder lies under the external storage root, which the child set to
        // dir; the first file found there is read.
        File[] logs = dir.resolve("com.bi.qu.yd/crash").toFile().listFiles();
        String log = FileUtils.readFileToString(logs[0], "UTF-8");
        assertTrue(log, log.contains("versionName=1.0") && log.contains("MODEL=") && log.contains("IllegalStateException: boom"));
        FileUtils.deleteDirectory(dir.toFile());
    }

    /** Only in the forked JVM: an app thread throws; the handler MyApplication installed ends the JVM. */
    @RunWith(RobolectricTestRunner.class)
    public static class Crash {
        @Test
        public void crash() throws Exception {
            // In an ordinary run crash.dir is unset, so the test is skipped instead of crashing
            // the test JVM.
            assumeTrue(System.getProperty("crash.dir") != null);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("crash.dir")).toPath());
            Application app = RuntimeEnvironment.getApplication();
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            SPDataUtil sp = new SPDataUtil(app);
            // The hook runs as the handler ends the JVM, after counting, saving and scheduling. It
            // reports the count, whether crashTime falls within the last minute, the class the
            // pending restart alarm would open, and whether the upload logged a result line, which
            // happens even when the request fails.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                ShadowAlarmManager.ScheduledAlarm a = alarms.peekNextScheduledAlarm();
                System.out.println("RESULT crashCount=" + sp.getIntValue("crashCount", 0)
                        + " timeSaved=" + (System.currentTimeMillis() - sp.getLongValue("crashTime") < 60000) + " restart="
                        + (a == null ? null : shadowOf(a.operation).getSavedIntent().getComponent().getClassName())
                        + " uploaded=" + ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("doPutRequest() result=")));
            }));
            new Thread(() -> {
                throw new IllegalStateException("boom");
            }).start();
            // The sleep only keeps this test running; the handler is expected to end the JVM
            // first.
            Thread.sleep(60000);
        }
    }

    /** The counting step alone (no upload, no exit): the third crash within a day schedules no restart. */
    @Test
    public void thirdCrashWithinADayIsNotRestartedAndADayLaterTheCountStartsAgain() throws Exception {
        CrashHandler handler = CrashHandler.getInstance();
        Method count = CrashHandler.class.getDeclaredMethod("saveRestartTimeAndCounts");
        Field restart = CrashHandler.class.getDeclaredField("isNeedRestart");
        count.setAccessible(true);
        restart.setAccessible(true);
        SPDataUtil sp = new SPDataUtil(RuntimeEnvironment.getApplication());
        // The first two calls leave the restart flag true; the third sets crashCount to 3 and the
        // flag to false.
        for (int i = 1; i <= 3; i++) {
            count.invoke(handler);
            assertEquals(i, sp.getIntValue("crashCount", 0));
            assertEquals(i < 3, restart.get(handler));
        }
        // Moving crashTime back 25 hours puts it more than a day ago, so the next call restarts
        // the count at 1 and allows a restart again.
        sp.saveLongValue("crashTime", System.currentTimeMillis() - 25 * 3600 * 1000L);
        count.invoke(handler);
        assertEquals(1, sp.getIntValue("crashCount", 0));
        assertEquals(true, restart.get(handler));
    }
}
