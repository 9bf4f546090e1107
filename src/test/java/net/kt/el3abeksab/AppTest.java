package net.kt.el3abeksab;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.android.gms.ads.MobileAds;
import com.sun.net.httpserver.HttpServer;

import net.kt.el3abeksab.helper.SharedPref;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import quizserver.QuizServer;

/** Runs the app under Robolectric against the stand-in quiz server, started here on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static QuizServer server;
    static int port;
    private static int phones;

    static {
        try {
            server = new QuizServer(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        port = server.port();
        System.setProperty("el3abeksab.base_url", "http://127.0.0.1:" + port + "/");
    }

    Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://net.kt.el3abeksab/" + R.raw.paw)), new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    static <T extends Activity> T launch(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Runs the main looper until the condition holds, while Volley, Picasso and the ads work. */
    static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String newPhone() {
        return "0100" + System.nanoTime() % 10000000 + phones++;
    }

    /** Posts to the stand-in as the app does, for a test's own set-up. */
    static String post(String path, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers a new user named name on the stand-in and stores the session as the app does. */
    String session(String name) throws Exception {
        String phone = newPhone();
        JSONObject reply = new JSONObject(post("register", "name", name, "phone", phone, "password", "secret1"));
        SharedPref pref = new SharedPref(app);
        pref.setUserId(reply.getString("id"));
        pref.setApiToken(reply.getString("api_token"));
        pref.setUserName(phone);
        pref.setName(name);
        return phone;
    }

    SharedPref pref() {
        return new SharedPref(app);
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the app's own dialog (the support AlertDialog), past any loading dialog. */
    static void waitForDialog() {
        waitUntil(() -> dialog() instanceof android.support.v7.app.AlertDialog);
    }

    static String dialogText() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void clickDialog(int which) {
        Dialog d = dialog();
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the body with no server reachable, then brings a new, empty stand-in up on the same port. */
    static void withServerDown(Runnable body) throws IOException {
        server.stop();
        try {
            body.run();
        } finally {
            server = new QuizServer(port);
        }
    }

    /** Runs the body against a server that answers every request with reply, then brings a new, empty stand-in back. */
    static void withServerReplying(String reply, Runnable body) throws IOException {
        withServerDown(() -> {
            HttpServer other;
            try {
                other = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            other.createContext("/", exchange -> {
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            other.start();
            try {
                body.run();
            } finally {
                other.stop(0);
            }
        });
    }

    /** Runs the body with every ad load failing, as with no network. */
    static void withAdsFailing(Runnable body) {
        MobileAds.loadError = 2;
        try {
            body.run();
        } finally {
            MobileAds.loadError = -1;
        }
    }
}
