/*
 * Runs NativeAgent.downloadApk against an HttpServer bound to a free local port. The server
 * returns 200,000 seeded random bytes for /game.apk and 404 for every other path. The tests then
 * check both outcomes of DownloadApk: the installer intent and the written file on success, and
 * the toast with no activity started on failure. Because the download runs on a real thread while
 * the dialog is closed on the Robolectric main looper, downloadUntilClosed alternates sleeping and
 * idling the looper.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.cocos2dx.lua.AppTestBase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DownloadApkTest extends AppTestBase {
    private final byte[] apk = new byte[200_000];
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // The fixed seed gives the same content every run; the saved file is compared byte for
        // byte.
        new Random(1).nextBytes(apk);
        // Port 0 takes any free port; its number is read back when building base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/game.apk");
            // The real length lets DownloadApk compute progress. For 404, -1 means no body is
            // sent.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? apk.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(apk);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void downloadUntilClosed(String url) throws Exception {
        NativeAgent.downloadApk(url);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // At most 500 rounds of 20 ms, about ten seconds, each idling the looper so posted
        // progress updates and the final dismissal run.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadedApkGoesToTheInstaller() throws Exception {
        downloadUntilClosed(base + "/game.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI authority is the package name plus .yz_file_provider, as built in
        // DownloadApk.installApk.
        assertEquals("com.elvano.sdk.platform.yz_file_provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getFilesDir(), "update.apk").toPath()));
    }

    @Test
    public void failedDownloadClosesWithoutInstalling() throws Exception {
        downloadUntilClosed(base + "/missing.apk");
        // A 404 starts no installer and shows the failure toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }
}
