/*
 * Drives the offers screen under Robolectric against a local stub server. Each test serves a
 * temporary folder through OffersServer, or opens a bare socket, and routes the app's HTTP traffic
 * there by setting the JVM proxy properties, so the app's URLs stay as they are. stopServer
 * removes the server and both properties after every test, so a route doesn't leak into the next
 * test. Because loading happens off the main thread, checks go through waitFor, which alternates
 * real sleeps with advancing the main looper. The tests cover a filled list with images, an empty
 * folder, a missing server, and leaving the screen while it still loads.
 */
package com.zalmedor.m20.zalmedor.activity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.zalmedor.m20.zalmedor.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubs.OffersServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OffersActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void showsTheOffersTheServerHolds() throws Exception {
        // The two images differ in width, so the width check at the end can tell that row 0 shows
        // autumn.png, which is first because the stub sorts names.
        ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "autumn.png"));
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "winter.png"));
        serve(folder.getRoot());

        OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
        // The loading dialog must already exist right after setup, and it must be gone once both
        // rows have arrived.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(loading).getTitle().toString());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.offerList);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        assertFalse(loading.isShowing());
        Object adapter = list.getAdapter();
        // The adapter's private field named list is read by reflection, so the test fails with
        // NoSuchFieldException if that field is renamed.
        Field names = adapter.getClass().getDeclaredField("list");
        names.setAccessible(true);
        assertEquals(Arrays.asList("autumn.png", "winter.png"), names.get(adapter));

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Row 0 may not be bound yet, or its image may still be downloading, so both are
                // polled together.
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
                return row != null && ((ImageView) row.itemView.findViewById(R.id.offerImg)).getDrawable() != null;
            }
        });
        ImageView first = (ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.offerImg);
        assertEquals(3, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tellsWhenThereAreNoOffersOrNoServer() throws Exception {
        serve(folder.getRoot());
        assertToastAfterStart("Sorry no offers now.");

        // Stopping the stub and nulling the field keeps stopServer from stopping it a second time.
        server.stop(0);
        server = null;
        int closed;
        // Port 0 lets the system pick a free port; the socket closes when the try ends, leaving a
        // port nothing is expected to listen on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        proxyTo(closed);
        assertToastAfterStart("Please check your internet connection.!");
    }

    @Test
    public void leavingWhileLoadingClosesTheDialog() throws Exception {
        // The socket stays open but never accepts or answers, so the request hangs and the screen
        // is still loading when it is destroyed.
        try (ServerSocket silent = new ServerSocket(0)) {
            proxyTo(silent.getLocalPort());
            ActivityController<OffersActivity> screen = Robolectric.buildActivity(OffersActivity.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Walking the lifecycle to destroy must dismiss the dialog even though no response
            // ever came.
            screen.pause().stop().destroy();
            assertFalse(loading.isShowing());
        }
    }

    private void serve(File root) throws Exception {
        server = OffersServer.start(root, 0);
        // The stub was started on port 0, so its real port is read back from the server's address
        // for the proxy.
        proxyTo(server.getAddress().getPort());
    }

    /** Points the app's own URLs at a port on this machine. */
    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static void assertToastAfterStart(final String text) throws Exception {
        // Clearing earlier toasts makes the wait below end only on a toast shown after this start.
        ShadowToast.reset();
        Robolectric.buildActivity(OffersActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Lets background work and the main looper run until the condition holds, for 10 s at most. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 50 ms real sleep give background work about 10 s. Each round also
        // advances the main looper's clock by 100 ms, so results posted to it and delayed tasks
        // run.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checking once more after the loop fails the test when the condition never held within
        // the limit.
        assertTrue(condition.call());
    }
}
