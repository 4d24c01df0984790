/*
 * Drives call pushes through NaaraPush into NaaraRing and checks ringing, push validation, silence
 * while MainActivity is resumed, Decline, the full-screen ringing screen, Answer and token access.
 * A JVM-wide stream handler serves every https request in process, records it as method plus URL
 * and replies 204, so Decline's network call is seen without a network. Decline runs on its own
 * thread, so its tests poll for the STOP broadcast while idling the main looper.
 */
package com.brateria.naara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The jobs that a call push starts: ringing, Decline, the ringing screen, Answer, and the token. */
@RunWith(RobolectricTestRunner.class)
public class RingJobsTest {

    private static final String DECLINE = "https://api.naara.app/calls/42/decline";

    /** Every https request the app makes is answered here, on this machine, and recorded. */
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    static {
        try {
            // The factory can be set only once per JVM and a second call throws Error, hence the
            // catch; non-https protocols get null, which keeps their default handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) {
                    return new HttpURLConnection(u) {
                        @Override public void connect() {}
                        @Override public void disconnect() {}
                        @Override public boolean usingProxy() { return false; }
                        // Any request body is written into a buffer and discarded.
                        @Override public OutputStream getOutputStream() { return new ByteArrayOutputStream(); }
                        @Override public int getResponseCode() {
                            // A request is recorded only when the caller reads the status code.
                            REQUESTS.add(method + " " + url);
                            return 204;
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
            // Set by an earlier load of this class.
        }
    }

    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        REQUESTS.clear();
        // The flag is static and MainActivity launches in other tests can leave it set, which
        // would silence every push here.
        NaaraRing.foreground = false;
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A call push for call 42; each pair overrides a field, and a null value leaves it out. */
    private static Map<String, String> push(String... pairs) {
        Map<String, String> data = new HashMap<>();
        data.put("call_id", "42");
        data.put("name", "Bob");
        data.put("open", "/calls/42");
        data.put("decline", DECLINE);
        // Arguments are read as key, value pairs, so an odd count throws; for example a null value
        // for call_id removes that key.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] == null) data.remove(pairs[i]);
            else data.put(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    /** Hands the data to the app's messaging service as Firebase would. */
    private static void deliver(Map<String, String> data) {
        // A fresh service per delivery, called directly as Firebase would call it.
        NaaraPush service = Robolectric.buildService(NaaraPush.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("naara@fcm.googleapis.com").setData(data).build());
    }

    private Notification ringing() {
        deliver(push());
        // The ringing notification's id is the numeric call id.
        Notification n = shadowOf(nm).getNotification(42);
        assertNotNull(n);
        return n;
    }

    private static Intent savedIntent(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Decline runs on its own thread; waits (at most 5 s) for its last step, the STOP broadcast. */
    private void awaitStop() throws InterruptedException {
        // 500 rounds of 10 ms sleep give the 5 s limit; each round idles so Decline's main-thread
        // steps can run.
        for (int i = 0; i < 500 && !stopSent(42); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("STOP for call 42", stopSent(42));
    }

    private boolean stopSent(int id) {
        // A copy, as Decline's thread may add to the list meanwhile.
        for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (NaaraRing.ACTION_STOP.equals(i.getAction()) && i.getIntExtra("id", 0) == id) return true;
        }
        return false;
    }

    @Test
    public void callPushRingsWithActionsAndFullScreenIntent() {
        Notification n = ringing();
        // The ringing channel must exist after the first push.
        assertEquals(NaaraRing.CHANNEL, n.getChannelId());
        assertNotNull(nm.getNotificationChannel(NaaraRing.CHANNEL));
        assertEquals("Bob", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Naara call", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Decline", n.actions[0].title.toString());
        assertEquals("Answer", n.actions[1].title.toString());
        assertEquals(NaaraRing.Screen.class.getName(),
                savedIntent(n.fullScreenIntent).getComponent().getClassName());
        // With no ring_s the ring lasts 30 s.
        assertEquals(30_000, n.getTimeoutAfter());

        // A video value of 1 changes only the text line.
        deliver(push("call_id", "43", "video", "1"));
        assertEquals("Naara video call", shadowOf(nm).getNotification(43).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void ringTimeoutIsClampedTo10To60Seconds() {
        // 5 s is raised to 10 s and 90 s lowered to 60 s.
        deliver(push("call_id", "1", "ring_s", "5"));
        deliver(push("call_id", "2", "ring_s", "90"));
        assertEquals(10_000, shadowOf(nm).getNotification(1).getTimeoutAfter());
        assertEquals(60_000, shadowOf(nm).getNotification(2).getTimeoutAfter());
    }

    @Test
    public void badPushesPostNothing() {
        List<Map<String, String>> bad = new ArrayList<>();
        // Each case breaks one rule: no or non-numeric call id, no or relative open path, open
        // leaving the site, decline over http, or decline on a host that only looks like the
        // app's.
        bad.add(push("call_id", null));
        bad.add(push("call_id", "abc"));
        bad.add(push("open", null));
        bad.add(push("open", "calls/42"));
        bad.add(push("open", "//evil.example/calls/42"));
        bad.add(push("decline", "http://naara.app/decline"));
        bad.add(push("decline", "https://evilnaara.app/decline"));
        bad.add(push("decline", "https://naara.app.x/decline"));
        for (Map<String, String> data : bad) {
            deliver(data);
            // Nothing has posted yet, so an empty list after each delivery shows that each case
            // alone posted nothing.
            assertTrue(data.toString(), shadowOf(nm).getAllNotifications().isEmpty());
        }
    }

    @Test
    public void nothingRingsWhileMainActivityIsResumed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        deliver(push());
        // A resumed MainActivity suppresses ringing; after pause the same push rings.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        main.pause();
        deliver(push());
        assertNotNull(shadowOf(nm).getNotification(42));
    }

    @Test
    public void declineActionPostsThenCancelsAndStops() throws Exception {
        // The first action is Decline; it must make exactly one POST to the decline URL and remove
        // the notification.
        ringing().actions[0].actionIntent.send();
        awaitStop();
        assertEquals(List.of("POST " + DECLINE), REQUESTS);
        assertNull(shadowOf(nm).getNotification(42));
    }

    private static TextView withText(View root, String text) {
        // contentEquals compares the CharSequence label with the plain string.
        return TestPages.find(root, TextView.class, view -> text.contentEquals(view.getText()));
    }

    private NaaraRing.Screen screen(Notification n) {
        // Launches the screen exactly as the notification's full-screen intent would.
        return Robolectric.buildActivity(NaaraRing.Screen.class, savedIntent(n.fullScreenIntent)).setup().get();
    }

    @Test
    public void ringingScreenShowsCallerAndAnswers() {
        NaaraRing.Screen screen = screen(ringing());
        View root = screen.getWindow().getDecorView();
        for (String shown : new String[] {"Naara call", "Bob", "is calling you"}) {
            assertNotNull(shown, withText(root, shown));
        }

        // Back is swallowed, so the ringing screen can only be left through its buttons or a stop.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Answer cancels the notification, opens MainActivity on the absolute call URL and
        // finishes the screen.
        withText(root, "Answer").performClick();
        assertNull(shadowOf(nm).getNotification(42));
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("https://naara.app/calls/42", answer.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ringingScreenClosesOnlyOnItsOwnStop() {
        NaaraRing.Screen screen = screen(ringing());
        // Cancelling another call broadcasts a stop for id 7, which this screen ignores.
        NaaraRing.cancel(app, 7);
        idle();
        assertFalse(screen.isFinishing());
        NaaraRing.cancel(app, 42);
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ringingScreenClosesWhenTheRingWindowEnds() {
        NaaraRing.Screen screen = screen(ringing());
        // The screen stays through 29 s; at 30 s the ring window ends, STOP for 42 goes out and
        // the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        assertTrue(stopSent(42));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ringingScreenDeclineGoesThroughAction() throws Exception {
        NaaraRing.Screen screen = screen(ringing());
        // The screen's Decline closes it at once and reuses the notification action, so the same
        // single POST follows.
        withText(screen.getWindow().getDecorView(), "Decline").performClick();
        assertTrue(screen.isFinishing());
        awaitStop();
        assertEquals(List.of("POST " + DECLINE), REQUESTS);
    }

    @Test
    public void answerActionOpensCallPageAsAppPage() throws Exception {
        ringing().actions[1].actionIntent.send();
        Intent answer = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, answer).setup().get();
        WebView webView = MainActivityTest.webView(main);
        assertEquals("https://naara.app/calls/42", webView.getUrl());
        assertTrue(WebBridge.isNaaraPage(webView));
    }

    @Test
    public void newTokenIsGivenToAppPagesOnly() throws Exception {
        // The token is stored before any activity starts; token() must return it on an app page
        // and an empty string on another host.
        Robolectric.buildService(NaaraPush.class).create().get().onNewToken("tok-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = MainActivityTest.webView(main);
        WebBridge.PushBridge bridge = (WebBridge.PushBridge) shadowOf(webView).getJavascriptInterface("NaaraPush");
        assertEquals("tok-1", bridge.token());
        webView.loadUrl("https://example.org/");
        assertEquals("", bridge.token());

        // The same read from a worker thread, against a WebView that allows URL reads only on the
        // main thread.
        WebBridge.PushBridge fromPage = new WebBridge.PushBridge(main, TestPages.appPageOnUiThreadOnly(main));
        String[] token = new String[1];
        TestPages.onBridgeThread(() -> token[0] = fromPage.token());
        assertEquals("tok-1", token[0]);
    }
}
