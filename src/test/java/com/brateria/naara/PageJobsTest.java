/*
 * Drives every bridge the page can reach through MainActivity's WebView: call audio and its
 * foreground service, status bar colour, the native tab bar, back handling and contact-change
 * events. Each test gets a freshly resumed activity from launch(), looks bridges up by their
 * JavaScript names and calls them as page script would. Call bridge effects show only after the
 * main looper is idled, so those steps are posted to the UI thread rather than run inline.
 */
package com.brateria.naara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.WindowInsetsControllerCompat;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;

/** The jobs that the page starts through the bridges MainActivity attaches. */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    private ShadowWebView page;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so the bridges are attached and resume-time work
        // such as the contacts observer has run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = MainActivityTest.webView(activity);
        page = shadowOf(webView);
    }

    private <T> T bridge(String name, Class<T> type) {
        // This is the same object the page sees under that name, cast to its bridge class.
        return type.cast(page.getJavascriptInterface(name));
    }

    private static void idle() {
        // Runs every task already queued on the main looper, which is where the bridges post their
        // UI work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ── Call audio ──────────────────────────────────────────────────────

    @Test
    public void callAudioStartsSpeakerAndServiceAndEndUndoesAll() {
        WebBridge.CallBridge call = bridge("NaaraCall", WebBridge.CallBridge.class);
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());

        // With the speaker flag true, start must set communication mode, request audio focus, turn
        // the speaker on, keep the screen on and start NaaraCallService.
        call.start("Alice", true);
        idle();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
        assertNotNull(shadowOf(am).getLastAudioFocusRequest());
        assertTrue(am.isSpeakerphoneOn());
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        Intent started = app.getNextStartedService();
        assertEquals(NaaraCallService.class.getName(), started.getComponent().getClassName());

        // Robolectric records the start intent without running the service, so the test builds the
        // service from that intent to inspect its notification.
        ServiceController<NaaraCallService> service =
                Robolectric.buildService(NaaraCallService.class, started).create().startCommand(0, 1);
        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Alice", ongoing.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        call.speaker(false);
        idle();
        assertFalse(am.isSpeakerphoneOn());

        // The speaker goes back on first so that the checks below prove end itself turns it off.
        call.speaker(true);
        call.end();
        idle();
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());
        assertFalse(am.isSpeakerphoneOn());
        assertNotNull(shadowOf(am).getLastAbandonedAudioFocusRequest());
        assertFalse(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertEquals(NaaraCallService.class.getName(),
                app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void callTitleIsCutTo60AndOffHostStartChangesNothing() {
        WebBridge.CallBridge call = bridge("NaaraCall", WebBridge.CallBridge.class);
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // Seven repeats of ten digits plus five letters make 75 characters; start must pass on
        // only the first 60.
        String title = "0123456789".repeat(7) + "abcde";

        call.start(title, false);
        idle();
        assertEquals(title.substring(0, 60), app.getNextStartedService().getStringExtra("title"));
        call.end();
        idle();

        // A host whose name merely ends with the app's domain is not an app page, so start must
        // leave audio alone and start no service.
        webView.loadUrl("https://evilnaara.app/");
        call.start("Alice", true);
        idle();
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());
        assertFalse(am.isSpeakerphoneOn());
        assertNull(app.getNextStartedService());
    }

    // ── Status bar colour ───────────────────────────────────────────────

    @Test
    public void statusBarColourFollowsSixDigitHexOnly() throws Exception {
        WebBridge.ChromeBridge chrome = bridge("NaaraChrome", WebBridge.ChromeBridge.class);
        WindowInsetsControllerCompat insets = new WindowInsetsControllerCompat(
                activity.getWindow(), activity.getWindow().getDecorView());

        // Six-digit hex gains a full alpha byte, so the dark value becomes opaque and keeps light
        // status bar icons off.
        chrome.setColor("#1a2b3c");
        assertEquals(0xFF1A2B3C, activity.getWindow().getStatusBarColor());
        assertFalse(insets.isAppearanceLightStatusBars());

        // A light colour switches the status bar to dark icons.
        chrome.setColor("#f5f5f5");
        assertEquals(0xFFF5F5F5, activity.getWindow().getStatusBarColor());
        assertTrue(insets.isAppearanceLightStatusBars());

        // Three-digit shorthand, colour names and null are all ignored, so the last valid colour
        // stays.
        for (String ignored : new String[] {"#fff", "red", null}) {
            chrome.setColor(ignored);
            assertEquals(0xFFF5F5F5, activity.getWindow().getStatusBarColor());
        }

        // This WebView throws if its URL is read off the main thread, so the call from a worker
        // thread passes only if the bridge does its page check and window change on the UI thread.
        WebBridge.ChromeBridge fromPage = new WebBridge.ChromeBridge(activity, TestPages.appPageOnUiThreadOnly(activity));
        TestPages.onBridgeThread(() -> fromPage.setColor("#1a2b3c"));
        assertEquals(0xFF1A2B3C, activity.getWindow().getStatusBarColor());
    }

    // ── Native tab bar ──────────────────────────────────────────────────

    private static final String TABS = "{\"fg\":\"#112233\",\"active\":\"#445566\",\"tabs\":["
            + "{\"label\":\"Home\",\"path\":\"/dashboard\",\"active\":true,\"icon\":\"M3 12h18M12 3v18\"},"
            + "{\"label\":\"More\",\"more\":true,\"icon\":\"M4 6h16M4 12h16M4 18h16\"}]}";

    @Test
    public void tabBarShowsTabsUnderWebViewAndNavigates() throws Exception {
        NativeNavBar.NavBridge nav = bridge("NaaraNav", NativeNavBar.NavBridge.class);
        // The JSON gives the idle and active label colours and two tabs, one active with a path
        // and one marked more.
        nav.set(TABS);

        LinearLayout bar = NativeNavBar.tabBar();
        ViewGroup container = (ViewGroup) webView.getParent();
        assertSame(container, bar.getParent());
        // The bar is added to the WebView's own parent right after it, at index 1, so it sits
        // under the page.
        assertEquals(1, container.indexOfChild(bar));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(2, bar.getChildCount());
        // Each tab is a group holding the icon view first and the label second.
        TextView home = (TextView) ((ViewGroup) bar.getChildAt(0)).getChildAt(1);
        TextView more = (TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(1);
        assertEquals("Home", home.getText().toString());
        // The tab flagged active gets the active colour; the other gets the plain fg colour.
        assertEquals(0xFF445566, home.getCurrentTextColor());
        assertEquals("More", more.getText().toString());
        assertEquals(0xFF112233, more.getCurrentTextColor());
        View icon = ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
        // Reflection reads the icon's path field; null there would mean its SVG path data did not
        // parse.
        Field path = icon.getClass().getDeclaredField("path");
        path.setAccessible(true);
        assertNotNull("icon parsed from its SVG path data", path.get(icon));

        // A path tab navigates in page through Livewire, passing the absolute URL built from the
        // site origin and the path, JSON-quoted.
        bar.getChildAt(0).performClick();
        assertTrue(page.getLastEvaluatedJavascript().contains("Livewire.navigate(u)"));
        assertTrue(page.getLastEvaluatedJavascript().endsWith("(" + JSONObject.quote("https://naara.app/dashboard") + ")"));

        // The more tab dispatches a page event instead of navigating.
        bar.getChildAt(1).performClick();
        assertTrue(page.getLastEvaluatedJavascript().contains("nx-native-nav-open-more"));
    }

    @Test
    public void tabBarRefusesOffSitePathsAndHidesOnBadInput() {
        NativeNavBar.NavBridge nav = bridge("NaaraNav", NativeNavBar.NavBridge.class);
        // A path beginning with a double slash would leave the site, so its click must evaluate no
        // script at all.
        nav.set("{\"tabs\":[{\"label\":\"Out\",\"path\":\"//evil.example/x\"}]}");
        NativeNavBar.tabBar().getChildAt(0).performClick();
        assertNull(page.getLastEvaluatedJavascript());

        // Six full tabs plus one make seven, which must be refused.
        String seven = "{\"tabs\":[" + "{\"label\":\"t\",\"path\":\"/t\"},".repeat(6) + "{\"label\":\"t\"}]}";
        for (String bad : new String[] {"not json", "{\"tabs\":[]}", seven}) {
            // Each bad input starts from a visible bar, so GONE afterwards shows that this input
            // hid it.
            nav.set(TABS);
            assertEquals(View.VISIBLE, NativeNavBar.tabBar().getVisibility());
            nav.set(bad);
            assertEquals(bad, View.GONE, NativeNavBar.tabBar().getVisibility());
        }
    }

    // ── Back ────────────────────────────────────────────────────────────

    private void back() {
        // Goes through the dispatcher, as system back does, so the bridges' registered callback
        // handles it.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Test
    public void backAsksPageFirstThenHistory() {
        webView.loadUrl("https://naara.app/calls/7");
        page.setCanGoBack(true);
        back();
        // Back first asks the page through nxHandleBack; a "true" reply means the page handled it,
        // so no history step is taken.
        assertTrue(page.getLastEvaluatedJavascript().contains("nxHandleBack"));
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertEquals(0, page.getGoBackInvocations());

        back();
        // A "false" reply falls back to WebView history, and the task stays in front.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backWithoutHistoryFallsBackByPath() {
        page.setCanGoBack(false);
        webView.loadUrl("https://naara.app/calls/7");
        back();
        // Without history, a "null" reply counts as not handled; on the call page the fallback
        // loads the dashboard.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals("https://naara.app/dashboard", webView.getUrl());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        back();
        // On the dashboard with nothing left, the task moves to the back.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backOffHostWithoutHistorySendsTaskToBack() {
        page.setCanGoBack(false);
        // On another host the page is not asked, and with no history the task goes straight to the
        // back.
        webView.loadUrl("https://example.org/page");
        back();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    // ── Contacts ────────────────────────────────────────────────────────

    @Test
    public void contactsChangesGiveOneDebouncedEventWhileResumed() {
        android.content.ContentResolver resolver = activity.getContentResolver();
        // Before READ_CONTACTS is granted no observer is registered.
        assertTrue(shadowOf(resolver).getContentObservers(ContactsContract.Contacts.CONTENT_URI).isEmpty());

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Permission is checked on resume, so pausing and resuming after the grant registers
        // exactly one observer.
        controller.pause().resume();
        assertEquals(1, shadowOf(resolver).getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());

        // Changes 1 s apart keep restarting the delay: the last change at 2000 ms yields nothing
        // at 3000 ms but the single event by 3500 ms, so the debounce is over 1 s and at most 1.5
        // s.
        for (int i = 0; i < 3; i++) {
            resolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertNull(page.getLastEvaluatedJavascript());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("window.dispatchEvent(new CustomEvent('nx-contacts-changed'))",
                page.getLastEvaluatedJavascript());

        // A marker script becomes the last evaluated one, so any later event would replace it.
        webView.evaluateJavascript("mark", null);
        resolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        idle();
        // Pausing inside the debounce window drops the pending event and removes the observer.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("mark", page.getLastEvaluatedJavascript());
        assertTrue(shadowOf(resolver).getContentObservers(ContactsContract.Contacts.CONTENT_URI).isEmpty());
    }
}
