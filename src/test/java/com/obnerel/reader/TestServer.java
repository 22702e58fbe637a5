package com.obnerel.reader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnerel.commonsurport.http.HttpDoRequest;
import com.obnerel.stubserver.StubServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.Callable;

/**
 * Test glue: starts the replacement server (stubs/server) on the loopback port that -Dhost.new1 names,
 * resets its data and the app's response cache, and waits for the app's background threads by idling
 * the main looper.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() throws IOException {
        // Only the port is taken from the URL; without the property the default port is used.
        String host = System.getProperty("host.new1", "http://127.0.0.1:" + StubServer.DEFAULT_PORT);
        StubServer server = StubServer.start(URI.create(host).getPort());
        // Each test starts from the same server data.
        server.reset();
        try {
            // HttpDoRequest keeps the first Context it gets, and with it the cache dir of cached GETs,
            // for the whole JVM: dropped here, each test caches in its own fresh app data dir.
            Field instance = HttpDoRequest.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Idles the main looper until the condition holds; false after ten seconds. */
    public static boolean waitFor(Callable<Boolean> condition) {
        // The wait lasts ten seconds.
        long end = System.currentTimeMillis() + 10000;
        try {
            do {
                // Idles before each check, so work posted to the main thread by background threads
                // has run.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                // Gives background threads time between checks.
                Thread.sleep(20);
            } while (System.currentTimeMillis() < end);
        } catch (Exception e) {
            // An exception from the condition fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        // Timing out gives false; the caller decides whether that fails.
        return false;
    }
}
