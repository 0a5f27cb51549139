package com.garritia.musictube;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garritia.musictube.utils.Utils;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: Robolectric hosts the app, and the stub API server, started once, is its proxy.
 * Also waits for the app's background work and reads what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public abstract class AppHarness {
    /**
     * Static, so the server starts once, when the first test class loads, and every later test
     * shares it. A start failure surfaces during class initialisation and fails every test built
     * on this class.
     */
    public static final StubApiServer SERVER = startServer();

    private static StubApiServer startServer() {
        try {
            StubApiServer server = StubApiServer.start();
            server.useAsProxy();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and the clock) until the condition holds; the app's requests run on other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // At most 500 rounds, each advancing the main looper 20 ms and then sleeping 20 ms. The
        // wait gives up after 10 s of looper time and at least 10 s of real time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked only after the looper has run, so even one that already
            // holds lets posted main-thread work run once.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives the app's worker threads time to finish; idling only runs
                // what is already posted to the main thread.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the given view in the list's laid-out rows, top to bottom. */
    public static List<String> rowTexts(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        // Only laid-out rows count, so a list longer than the screen yields just its visible rows;
        // the 6000dp-tall screen leaves room for many.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(textViewId);
            // Rows without such a view, a footer for instance, are skipped, so the result can be
            // shorter than the child count.
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Scrolls the list to its last row and drags it once more, as a user's finger does, till it comes to rest. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The jump is laid out before the drag, whose coordinates use the list's size.
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 100-pixel upward drag spread over 5 s, about 20 px/s, so the release carries little
        // speed.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 5000, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 5000, MotionEvent.ACTION_UP, x, y - 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type among the activity's support fragments; if there
        // is none, this throws AssertionError.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        // Takes the intent off the queue, so consecutive calls check consecutive starts in order;
        // if nothing started, the test fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** Points the app's requests at a closed port, as when the network is down. */
    static void cutNetwork() throws IOException {
        // Binding port 0 takes a free port, and closing it leaves a port nothing listens on, so
        // proxied connections are refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
        // Otherwise pooled connections to the stub server would be reused, bypassing the new proxy
        // port.
        Utils.sOkHttpClient.connectionPool().evictAll();
    }

    /**
     * This must follow every cutNetwork, in a finally block, since the proxy settings outlive the
     * test.
     */
    static void restoreNetwork() {
        SERVER.useAsProxy();
    }
}
