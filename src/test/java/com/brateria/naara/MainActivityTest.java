/*
 * Robolectric tests that launch MainActivity and check its first page. A launch without data must
 * show the dashboard with JavaScript on, the four named bridges, an enabled back callback, and the
 * foreground flag set until pause. A launch with an https call URL must load that URL as an app
 * page.
 */
package com.brateria.naara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static WebView webView(MainActivity activity) {
        // The predicate accepts any WebView, so this returns the first one in a depth-first walk
        // of the decor tree.
        return TestPages.find(activity.getWindow().getDecorView(), WebView.class, view -> true);
    }

    @Test
    public void startShowsDashboardWithBridges() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebView webView = webView(controller.get());
        ShadowWebView shadow = shadowOf(webView);

        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://naara.app/dashboard", webView.getUrl());
        for (String name : new String[] {"NaaraCall", "NaaraPush", "NaaraChrome", "NaaraNav"}) {
            assertNotNull(name, shadow.getJavascriptInterface(name));
        }
        // An enabled callback means system back goes to the bridges' handler rather than straight
        // to the activity.
        assertTrue(controller.get().getOnBackPressedDispatcher().hasEnabledCallbacks());

        // setup() ends resumed, so the flag is set; pausing clears it, which is the state
        // RingJobsTest relies on to decide whether to ring.
        assertTrue(NaaraRing.foreground);
        controller.pause();
        assertFalse(NaaraRing.foreground);
    }

    @Test
    public void answerUrlOpensCallPageAsAppPage() {
        Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + NaaraRing.APEX + "/calls/7"));
        WebView webView = webView(Robolectric.buildActivity(MainActivity.class, answer).setup().get());

        assertEquals("https://naara.app/calls/7", webView.getUrl());
        assertTrue(WebBridge.isNaaraPage(webView));
    }
}
