package com.brateria.naara;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.concurrent.FutureTask;

/**
 * Installs the native bridges for the Naara web app.
 *
 *  • window.NaaraCall      — call lifecycle (foreground service, audio mode,
 *                            screen-on).
 *  • window.NaaraPush      — stored push token.
 *  • window.NaaraChrome    — status bar colour.
 *  • Hardware/gesture back — history navigation inside Naara pages.
 */
public abstract class WebBridge {

    /**
     * Bound to the main looper, so posted work and contact-observer callbacks run on the UI
     * thread, where the WebView, window and audio calls are made.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so one focus request is shared by every CallBridge; startCall sets it on API 26+ and
     * endCall abandons and clears it.
     */
    private static AudioFocusRequest audioFocusRequest;
    /**
     * The one debounced contacts dispatch still waiting to run, or null.
     */
    private static Runnable pendingRunnable;
    /**
     * Set when the observer is created and cleared on pause; the null check on resume keeps a
     * second observer from being registered.
     */
    private static ContentObserver contactObserver;

    /**
     * A null webView installs nothing. The names given here become the window properties the page
     * script calls, so renaming one breaks the page side.
     */
    public static void attachBridges(Activity activity, WebView webView) {
        if (webView == null) return;
        webView.addJavascriptInterface(new CallBridge(activity, webView), "NaaraCall");
        webView.addJavascriptInterface(new PushBridge(activity, webView), "NaaraPush");
        webView.addJavascriptInterface(new ChromeBridge(activity, webView), "NaaraChrome");
        NativeNavBar.attachBridge(activity, webView);
        registerBackHandler(activity, webView);
    }

    private static void registerBackHandler(Activity activity, WebView webView) {
        // Only a ComponentActivity has an OnBackPressedDispatcher; other activities keep the
        // system's default back behaviour.
        if (!(activity instanceof ComponentActivity)) return;
        ((ComponentActivity) activity).getOnBackPressedDispatcher()
            .addCallback((ComponentActivity) activity, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // On app pages the page script gets the first chance, and native navigation
                    // runs only if it does not report the back as handled.
                    if (isNaaraPage(webView)) {
                        // The in-page back hook runs first.
                        webView.evaluateJavascript(
                            "(function(){try{return window.nxHandleBack?window.nxHandleBack(true):false}catch(e){return false}})()",
                            value -> {
                                // The callback gets the JSON-encoded result, so only a JS boolean
                                // true arrives as "true"; false, a missing nxHandleBack or a
                                // thrown error all fall back to native navigation.
                                if (!"true".equals(value)) navigateBack(activity, webView);
                            });
                        return;
                    }
                    navigateBack(activity, webView);
                }
            });
    }

    /** True when the WebView shows an https page on the app's own host. */
    static boolean isNaaraPage(WebView webView) {
        // A null webView or a page with no URL yet is never an app page.
        String pageUrl = webView == null ? null : webView.getUrl();
        if (pageUrl == null) return false;
        Uri uri = Uri.parse(pageUrl);
        // Locale.ROOT keeps lower-casing independent of the device language. A missing host
        // becomes empty and fails both host tests.
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(java.util.Locale.ROOT);
        // Matches NaaraRing.APEX and any subdomain such as a.naara.app; the leading dot keeps
        // xnaara.app out, and plain http is refused.
        return "https".equals(uri.getScheme()) && (host.equals(NaaraRing.APEX) || host.endsWith("." + NaaraRing.APEX));
    }

    private static void navigateBack(Activity activity, WebView webView) {
        // WebView history is used up before any app-level fallback.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (isNaaraPage(webView)) {
            // With no history left, the root paths send the task to the background and any other
            // app path loads the dashboard; a null path counts as root.
            String path = Uri.parse(webView.getUrl()).getPath();
            if (path == null || path.equals("/") || path.equals("/dashboard") || path.equals("/login")) {
                activity.moveTaskToBack(true); // app root → minimize, don't close
            } else {
                webView.loadUrl(MainActivity.DASHBOARD);
            }
            return;
        }
        // Non-app pages with no history also just background the task.
        activity.moveTaskToBack(true);
    }

    public static void onActivityResumed(Activity activity, WebView webView) {
        NaaraRing.foreground = true;
        // Runs on every resume; any failure is swallowed inside fetchPushToken.
        fetchPushToken(activity);

        // Observe contact changes and notify the watched WebView
        if (contactObserver == null && webView != null && activity.checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Created only when none exists, webView is non-null and READ_CONTACTS is granted; a
            // grant given later takes effect on the next resume.
            contactObserver = new ContentObserver(mainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    // Each change cancels the waiting dispatch and schedules a new one 1500 ms
                    // out. Changes at 0, 1000 and 2000 ms give one event at 3500 ms.
                    if (pendingRunnable != null) {
                        mainHandler.removeCallbacks(pendingRunnable);
                    }
                    pendingRunnable = () -> {
                        // Rechecked when the delayed dispatch fires, since the page may have
                        // navigated during the wait.
                        if (isNaaraPage(webView)) {
                            webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('nx-contacts-changed'))", null);
                        }
                    };
                    // Debounce so rapid changes only dispatch one event
                    mainHandler.postDelayed(pendingRunnable, 1500);
                }
            };
            // true also reports changes to URIs beneath the contacts URI.
            activity.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
        }
    }

    /**
     * Unregisters and cancels any waiting dispatch so nothing reaches the page while paused; the
     * next resume registers a new observer.
     */
    public static void onActivityPaused(Activity activity) {
        NaaraRing.foreground = false;
        if (contactObserver != null) {
            activity.getContentResolver().unregisterContentObserver(contactObserver);
            contactObserver = null;
        }
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /** Invokes NaaraPush.fetch reflectively when that class is present. */
    private static void fetchPushToken(Activity activity) {
        // Every failure is swallowed: a missing class or method, a non-static fetch, or an
        // exception thrown inside fetch.
        try {
            Class.forName("com.brateria.naara.NaaraPush")
                .getMethod("fetch", Context.class).invoke(null, activity);
        } catch (Throwable ignored) {
            // NaaraPush unavailable; nothing to fetch.
        }
    }

    /** Call audio and foreground-service control for the web app. */
    static final class CallBridge {
        private final Activity activity;
        private final WebView webView;

        CallBridge(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        /**
         * JavaScript interface methods are called on a WebView background thread, so each one
         * posts to the main handler, which keeps the calls in order.
         */
        @JavascriptInterface
        public void start(String title, boolean speaker) {
            mainHandler.post(() -> startCall(speaker, title));
        }

        @JavascriptInterface
        public void end() {
            mainHandler.post(this::endCall);
        }

        @JavascriptInterface
        public void speaker(boolean on) {
            mainHandler.post(() -> setSpeaker(on));
        }

        /**
         * The page check runs on the main thread when the post executes, before any audio state
         * changes.
         */
        private void startCall(boolean speakerOn, String title) {
            if (!isNaaraPage(webView)) return;
            AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

            // Voice-call audio mode.
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // AudioFocusRequest needs API 26; older versions use the stream-based request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest = AudioFocusBuilders.newFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                    .build();
                am.requestAudioFocus(audioFocusRequest);
            } else {
                am.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            am.setSpeakerphoneOn(speakerOn);

            // Keep the screen on during the call.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // A null title becomes empty, and a longer one is cut to 60 chars, so a 75-char title
            // keeps chars 0 to 59.
            Intent svc = new Intent(activity, NaaraCallService.class)
                .putExtra("title", title == null ? "" :
                    (title.length() > 60 ? title.substring(0, 60) : title));
            // A failed service start is ignored, so audio mode, focus and the screen-on flag stay
            // set until end() runs.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(svc);
                } else {
                    activity.startService(svc);
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Resets everything startCall set, whether or not a call was started; stopService on a
         * service that is not running has no effect.
         */
        private void endCall() {
            AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            am.setSpeakerphoneOn(false);
            // With no stored request, which includes every pre-26 device, the stream-based abandon
            // is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
                am.abandonAudioFocusRequest(audioFocusRequest);
                audioFocusRequest = null;
            } else {
                am.abandonAudioFocus(null);
            }
            am.setMode(AudioManager.MODE_NORMAL);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.stopService(new Intent(activity, NaaraCallService.class));
        }

        private void setSpeaker(boolean on) {
            if (!isNaaraPage(webView)) return;
            ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
        }
    }

    /** Exposes the stored push token to the web app. */
    static final class PushBridge {
        private final Activity activity;
        private final WebView webView;

        PushBridge(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @JavascriptInterface
        public String token() {
            // This runs on the bridge thread, and the WebView may only be read on the UI thread,
            // so the page check runs there while this thread waits. An empty string covers a
            // non-app page, a failed check and no stored token.
            FutureTask<Boolean> onAppPage = new FutureTask<>(() -> isNaaraPage(webView));
            activity.runOnUiThread(onAppPage);
            try {
                if (!onAppPage.get()) return "";
            } catch (Exception e) {
                return "";
            }
            return activity.getSharedPreferences("naara_push", Context.MODE_PRIVATE)
                .getString("token", "");
        }
    }

    /** Tints the Android status bar to match the app chrome in the WebView. */
    static final class ChromeBridge {
        private final Activity activity;
        private final WebView webView;

        ChromeBridge(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @JavascriptInterface
        public void setColor(String hex) {
            // Only # plus six hex digits pass, so parseColor gets a format it accepts and the
            // colour is opaque: "#1a2b3c" gives 0xFF1A2B3C. Shorthand and alpha forms are ignored.
            if (hex == null || !hex.matches("#[0-9a-fA-F]{6}")) return;
            int color = Color.parseColor(hex);
            // This method runs on the bridge thread, while the page check, which reads the
            // WebView, and window changes must run on the UI thread.
            activity.runOnUiThread(() -> {
                if (isNaaraPage(webView)) applyStatusBarColor(color);
            });
        }

        private void applyStatusBarColor(int color) {
            // Failures are swallowed, and the status bar colour may already be applied when a
            // later step throws.
            try {
                Window window = activity.getWindow();
                window.setStatusBarColor(color);
                window.getDecorView().setBackgroundColor(color);
                // Status bar appearance follows how bright the colour is.
                boolean lightBar = ColorUtils.calculateLuminance(color) > 0.55;
                new WindowInsetsControllerCompat(window, window.getDecorView())
                    .setAppearanceLightStatusBars(lightBar);
            } catch (Throwable ignored) {
                // Theming failures are ignored.
            }
        }
    }
}
