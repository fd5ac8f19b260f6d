/*
 * Tests of DownloadTask against a local JDK HTTP server, with FileDownloader's service bound
 * inside the test. setUp starts the server and hands the download service's binder to
 * Robolectric's bind call. download() builds a task for a server path, attaches Recorder and
 * connects. It then waits until the expected final event has been recorded. The tests then check
 * the saved file and the install intent, or the failure path. tearDown unbinds the service and
 * stops the server.
 */
package download.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.synevik.caishen.AppTestRunner;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class DownloadTaskTest {

    /**
     * The bytes the server sends; the saved file must equal them.
     */
    private static final byte[] APK = "not really an apk".getBytes();

    /**
     * Static so the binder survives between test instances, since JUnit creates a new instance for
     * each test.
     */
    private static IBinder service;
    private HttpServer server;
    private Application app;
    private DownloadTask task;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which download() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            // The declared length equals the body, so the client receives a complete file.
            ex.sendResponseHeaders(200, APK.length);
            ex.getResponseBody().write(APK);
            ex.close();
        });
        server.start();

        app = RuntimeEnvironment.getApplication();
        // the phone runs FileDownloader's service on bind; here the test hands its binder over.
        // One service for all tests: a second one in this JVM would take over the library's static message flow.
        Class<FileDownloadService.SeparateProcessService> cls = FileDownloadService.SeparateProcessService.class;
        if (service == null) {
            service = Robolectric.setupService(cls).onBind(new Intent(app, cls));
        }
        // Binds for this component now get the saved binder instead of starting a service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service);
    }

    @After
    public void tearDown() {
        FileDownloader.getImpl().unBindService(); // its singletons outlive the test's application
        // Stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void downloadCompletesAndFiresInstallIntent() throws Exception {
        download("/app.apk", "completed");

        assertTrue(events.contains("completed"));
        assertArrayEquals(APK, Files.readAllBytes(new File(task.getFilePath()).toPath()));
        // The finished download starts a VIEW intent whose content URI comes from the app's file
        // provider.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.synevik.caishen.adFileProvider", install.getData().getAuthority());
        // the install intent a notification would carry can't be filled in by the app that sends it
        assertTrue(shadowOf(ApkInstallIntents.createInstallIntent(task)).isImmutable());
    }

    @Test
    public void missingFileReachesFailurePath() throws Exception {
        // No context matches /missing.apk, so the JDK server answers 404 and the task reaches
        // onFailed.
        download("/missing.apk", "failed");

        assertTrue(events.contains("failed"));
        assertTrue(task.isFailed());
        assertFalse(events.contains("completed"));
        // A failed download starts no install activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void download(String path, String end) {
        // The URL uses the port the server picked in setUp.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        task = new DownloadTask(new DownloadTask.Builder(url));
        task.addListener(new Recorder());
        task.connect();
        // FileDownloader posts its callbacks 10 ms apart: the main clock runs with the real one
        AppTestRunner.runUntil(() -> events.contains(end));
    }

    /**
     * Records the name of every callback in the shared events list; the tests only check whether a
     * name is present.
     */
    private class Recorder extends TaskListener {
        @Override public void onPrepared(DownloadTask t) { events.add("prepared"); }
        @Override public void onStarted(DownloadTask t, int soFar, int total) { events.add("started"); }
        @Override public void onConnected(DownloadTask t, String etag, boolean cont, int soFar, int total) { events.add("connected"); }
        @Override public void onFailed(DownloadTask t, Throwable e) { events.add("failed"); }
        @Override public void onCompleted(DownloadTask t) { events.add("completed"); }
        @Override public void onPaused(DownloadTask t, int soFar, int total) { events.add("paused"); }
        @Override public void onStopped(DownloadTask t) { events.add("stopped"); }
        @Override public void onResumed(DownloadTask t, int soFar, int total) { events.add("resumed"); }
        @Override public void onRestarted(DownloadTask t) { events.add("restarted"); }
        @Override public void onRetrying(DownloadTask t, int soFar, int total) { events.add("retrying"); }
        @Override public void onFinish(DownloadTask t) { events.add("finish"); }
        @Override public void onNoSpace(DownloadTask t) { events.add("nospace"); }
    }
}
