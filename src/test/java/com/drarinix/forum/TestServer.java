package com.drarinix.forum;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.function.BooleanSupplier;

import app.common.account.user.UserManager;
import stubserver.ForumServer;

/**
 * Starts the stand-in forum server once per JVM (fresh seed data for each test), points the app
 * at it, signs users in as LoginActivity would, and waits for answers on the main looper.
 */
public final class TestServer {
    /**
     * Both fields live for the whole JVM. After stop(), start(port) comes back on the same port,
     * which matches the base URL the app already uses.
     */
    private static ForumServer server;
    private static int port;

    public static ForumServer start() throws Exception {
        if (server == null) {
            // The first call passes 0, the field's default, and then records whatever port the
            // server reports.
            server = ForumServer.start(port);
            port = server.getPort();
            System.setProperty("forum.base_url", "http://localhost:" + port + "/");
        } else {
            // Later calls reset the data instead of restarting, so every test begins from the seed
            // data.
            server.reset();
        }
        return server;
    }

    /** Stops the server, so that requests fail until the next start(). */
    public static void stop() {
        // Only valid after start(); server is null otherwise.
        server.stop();
        server = null;
    }

    public static void signIn(int uid) {
        UserDataEntity user = new UserDataEntity();
        user.setUid(uid);
        // The username and token are read from the server's seed user, so the uid must exist
        // there.
        user.setUsername(server.user(uid).getString("username"));
        user.setToken(server.user(uid).getString("token"));
        UserManager.getInstance().setUserData(user);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view. ButterKnife's click debounce is re-armed first: its re-arming runnable goes to
     * the main looper of the test that last tapped, which Robolectric drops between tests.
     */
    public static void click(View view) throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null target.
        enabled.setBoolean(null, true);
        // Idling first runs posted work, and idling after the tap lets its effects run.
        idle();
        view.performClick();
        idle();
    }

    /** The texts of a view and of the views in it, a line each. */
    public static String texts(View view) {
        // A TextView's children are not visited. An empty text still adds a line.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Runs the main looper until the condition holds (fails after 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Uses wall-clock time, not looper time, because conditions often wait on network threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep lets background threads progress between idles.
            Thread.sleep(10);
        }
    }
}
