/*
 * Helpers shared by the suites: a depth-first search for the first view of a type that matches a
 * predicate, a WebView that allows getUrl only on the main thread, and a runner that makes a
 * bridge call on a worker thread while idling the main looper. Together they reproduce the device
 * rule that page calls arrive off the UI thread and must hop back to it.
 */
package com.brateria.naara;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.function.Predicate;

/** Finds views in an activity's tree, and runs page calls as a device's WebView would. */
final class TestPages {

    private TestPages() {}

    static <T extends View> T find(View root, Class<T> type, Predicate<T> match) {
        // The root is tested before its children, so a match higher up wins; null means no view
        // matched.
        if (type.isInstance(root) && match.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An app page in a WebView that, as on a device, throws when its URL is read off the UI thread. */
    static WebView appPageOnUiThreadOnly(Context context) {
        WebView webView = new WebView(context) {
            @Override public String getUrl() {
                if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("WebView off its thread");
                return super.getUrl();
            }
        };
        // Loading the dashboard makes this WebView count as an app page.
        webView.loadUrl("https://naara.app/dashboard");
        return webView;
    }

    /** Runs a bridge call on its own thread, as a page's script does, while the UI thread runs. */
    static void onBridgeThread(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call);
        bridge.start();
        // Idling between short joins lets the worker finish even if it waits on work it posted to
        // the main thread, which would otherwise never run.
        while (bridge.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            bridge.join(10);
        }
        // A last idle runs anything the call posted just before its thread ended.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
