/*
 * Gives each Robolectric test its own newly started in-process StubServer on a free port,
 * publishes its URL and the member account as system properties, and stops it after the test.
 * answerEveryCallWith can redirect the server property to a second local HttpServer that returns
 * one fixed body; stopStub shuts that one down too. Tests then drive the screens with the static
 * helpers: waitFor drains the main looper until a condition holds, texts collects the visible
 * text, swipe sends a vertical drag, and screenshot renders a 480x800 PNG.
 */
package com.norsalia.users;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import stub.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in-process for each test (fresh state) and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class StubTestBase {

    /**
     * The account number every test runs as; MemberInfoTest expects this same number on the member
     * screen.
     */
    public static final String MEMBER = "13800000001";
    protected StubServer stub;
    /**
     * Only set by answerEveryCallWith, so it stays null in most tests and stopStub has to check
     * before stopping it.
     */
    private HttpServer plain;

    @Before
    public void startStub() throws Exception {
        // Port 0 lets the system pick a free port, and url() then reports the real one. A new
        // server per test means data changed by one test never reaches the next.
        stub = new StubServer().start(0);
        // These properties are set in @Before, so they are in place before any test builds an
        // activity.
        System.setProperty("norsalia.server", stub.url());
        System.setProperty("norsalia.account", MEMBER);
    }

    @After
    public void stopStub() {
        // The stub is stopped first. Tests that stop it themselves, or replace it with a new
        // instance, still leave a field that can be stopped here.
        stub.stop();
        if (plain != null) {
            plain.stop(0);
        }
    }

    /** Points the app at a server that answers every call with the text, as a broken gateway does. */
    protected void answerEveryCallWith(String text) throws Exception {
        // The stub keeps running, but only this server's address is published from here on, so the
        // app's later calls reach this server.
        plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as Content-Length, and every path gets status 200
            // whatever the request was.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plain.start();
        // This overwrites the property set in startStub; the stub itself is not stopped.
        System.setProperty("norsalia.server", "http://127.0.0.1:" + plain.getAddress().getPort());
    }

    /** Runs the main looper until the condition holds (network answers arrive through it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // There is a 10-second deadline. The condition is checked after every idle pass, so
        // waitFor(() -> true) just drains the looper once and returns.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here and the test fails.
                fail("timed out waiting");
            }
            // The short sleep gives background network threads time to post their answers before
            // the next idle pass.
            Thread.sleep(20);
        }
    }

    /** The texts of the visible text views under the view, in order. */
    public static void texts(View view, List<String> out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text add nothing, so out only holds non-empty strings, in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> out = new java.util.ArrayList<>();
        texts(view, out);
        return out;
    }

    /** A finger down at fromY, moved to toY and lifted (a pull down or up). */
    public static void swipe(View view, float fromY, float toY) {
        // All three events share one timestamp and x = 100; only y changes, from fromY to toY.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Lays the screen out at 480x800 and saves a picture of it. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force a 480x800 layout whatever the emulated device size is, so
        // screenshots have the same size every time.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The directory is created on first use; mkdirs does nothing when it already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
