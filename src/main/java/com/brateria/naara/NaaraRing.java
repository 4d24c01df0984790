/*
 * Turns a call push, given as a string map, into a ringing incoming-call notification and a
 * full-screen ringing screen, and handles Decline and the end of the ring. incoming() checks the
 * call id, open path and decline URL and creates the ringing channel if it is absent. It then
 * posts an ongoing notification under the call id: tap and Answer open MainActivity, Decline goes
 * to Action, and the full-screen intent starts Screen. Action POSTs to the decline URL off the
 * main thread when ours() accepts it and then calls cancel(), which on O and later also runs when
 * the ring window ends. cancel() removes the notification, clears the static ringingId if it still
 * matches, and broadcasts STOP, which closes the Screen showing that id; the static foreground
 * flag suppresses posting while true.
 */
package com.brateria.naara;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

/**
 * Native ringing for Naara call pushes: posts the incoming-call notification,
 * shows the full-screen ringing screen and handles Decline.
 */
public final class NaaraRing {

    /**
     * incoming() creates this channel only when getNotificationChannel returns null for it, so its
     * sound and vibration settings are applied once.
     */
    static final String CHANNEL = "naara_calls";
    /**
     * Sent by cancel(); each open Screen finishes only when the broadcast's "id" extra equals its
     * own call id.
     */
    static final String ACTION_STOP = "com.brateria.naara.RING_STOP";
    /**
     * Set on both Decline paths, the notification button and the Screen's Decline pill, and both
     * are delivered to the Action receiver.
     */
    static final String ACTION_DECLINE = "com.brateria.naara.RING_DECLINE";
    static final String APEX = "naara.app";

    // Id of the call currently ringing, 0 when none.
    private static volatile int ringingId = 0;

    // While true, incoming() posts nothing.
    static volatile boolean foreground = false;

    private NaaraRing() {}

    /** Posts a ringing incoming-call notification. */
    public static void incoming(Context ctx, Map<String, String> data) {
        // Returns before anything is parsed, so no channel, notification, timer or ringingId
        // change happens for this push.
        if (foreground) return; // app is in the foreground

        final int id;
        try {
            // A missing or non-numeric call_id makes parseInt throw, and the push is dropped; the
            // id is also the notification id and the base of the three request codes.
            id = Integer.parseInt(data.get("call_id"));
        } catch (Exception e) {
            return;
        }

        String rawName = data.get("name");
        final String caller = (rawName != null) ? rawName : "Someone";
        final boolean video = "1".equals(data.get("video"));

        // Missing keys become "", and an empty open path then fails the leading-slash check below,
        // so a push without "open" is dropped.
        final String openPath = (data.get("open") != null) ? data.get("open") : "";
        final String declineUrl = (data.get("decline") != null) ? data.get("decline") : "";

        // Only site-relative paths are opened on Answer.
        if (!openPath.startsWith("/")
                || openPath.startsWith("//")) return;
        // The decline URL must be empty (decline then just cancels locally)
        // or point at our own https host.
        if (!declineUrl.isEmpty() && !ours(declineUrl)) return;

        // This default is used when ring_s is missing or not an integer; a parsed value is clamped
        // to 10..60, so "5" gives 10, "45" stays 45 and "300" gives 60.
        int ringSeconds = 30;
        try {
            ringSeconds = Math.max(10, Math.min(60, Integer.parseInt(data.get("ring_s"))));
        } catch (Exception ignore) {}

        // cancel() resets this to 0 only when the cancelled id still matches, so an earlier call's
        // timer does not clear a newer call.
        ringingId = id;

        NotificationManager nm =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below O there are no channels, so the ringtone is set on the builder instead, further
        // down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && nm.getNotificationChannel(CHANNEL) == null) {
            NotificationChannel ch = ChannelFactory.create(
                    CHANNEL, "Incoming calls", NotificationManager.IMPORTANCE_HIGH);
            ch.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build());
            ch.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds: no delay, then three
            // 800 ms buzzes separated by 600 ms pauses.
            ch.setVibrationPattern(new long[]{0, 800, 600, 800, 600, 800});
            ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            nm.createNotificationChannel(ch);
        }

        // Answer / tap: open the call page in MainActivity.
        final int imm = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent open = PendingIntent.getActivity(ctx, id,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + APEX + openPath))
                        .setComponent(new ComponentName(ctx, ctx.getPackageName() + ".MainActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK),
                imm);

        // The decline URL may be empty here; Action POSTs only when ours() accepts it and calls
        // cancel() in every case.
        PendingIntent decline = PendingIntent.getBroadcast(ctx, id + 1,
                new Intent(ctx, Action.class)
                        .setAction(ACTION_DECLINE)
                        .putExtra("id", id)
                        .putExtra("url", declineUrl),
                imm);

        // Full-screen ringing screen.
        PendingIntent full = PendingIntent.getActivity(ctx, id + 2,
                new Intent(ctx, Screen.class)
                        .putExtra("id", id)
                        .putExtra("name", caller)
                        .putExtra("video", video)
                        .putExtra("open", openPath)
                        .putExtra("decline", declineUrl)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION),
                imm);

        // On the channel-less path, PRIORITY_MAX and setSound below take the place of the
        // channel's importance and sound.
        Notification.Builder b = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? BuilderFactory.create(ctx, CHANNEL)
                : new Notification.Builder(ctx);
        // setOngoing keeps the notification from being swiped away. The full-screen intent targets
        // Screen, and the open intent serves both tap and Answer.
        b.setSmallIcon(ctx.getApplicationInfo().icon)
                .setContentTitle(caller)
                .setContentText(video ? "Naara video call" : "Naara call")
                .setCategory(Notification.CATEGORY_CALL)
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .setAutoCancel(false)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setFullScreenIntent(full, true)
                .setContentIntent(open)
                .addAction(new Notification.Action.Builder(null, "Decline", decline).build())
                .addAction(new Notification.Action.Builder(null, "Answer", open).build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Auto-dismiss after the ring window. The timeout only removes the notification, so
            // cancel() then also sends STOP to close the ringing Screen.
            b.setTimeoutAfter(ringSeconds * 1000L);
            // Uses the same delay as setTimeoutAfter, so ring_s "45" gives 45000 ms for both; the
            // lambda holds ctx and id until it runs.
            new Handler(Looper.getMainLooper()).postDelayed(() -> cancel(ctx, id), ringSeconds * 1000L);
        } else {
            // No timeout or delayed cancel() is scheduled on this path, so the notification stays
            // until cancel() removes it.
            b.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The setter and constant exist only from S, hence the separate version check.
            b.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
        }

        // Using the call id as the notification id means a repeat push for the same call replaces
        // the notification instead of adding a second one.
        nm.notify(id, b.build());
    }

    /** Cancels the ringing notification and closes any ringing Screen for this id. */
    public static void cancel(Context ctx, int id) {
        NotificationManager nm =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that is not posted does nothing, so a second cancel() for the same call
        // only repeats the STOP broadcast.
        nm.cancel(id);
        // Leaves ringingId alone when a newer call has replaced it.
        if (ringingId == id) ringingId = 0;
        // setPackage limits STOP to this app, and Screen compares the id extra, so only this
        // call's screen finishes.
        ctx.sendBroadcast(new Intent(ACTION_STOP)
                .setPackage(ctx.getPackageName())
                .putExtra("id", id));
    }

    static boolean ours(String url) {
        try {
            Uri u = Uri.parse(url);
            String host = (u.getHost() == null) ? "" : u.getHost().toLowerCase(Locale.ROOT);
            return "https".equals(u.getScheme())
                    && (host.equals(APEX) || host.endsWith("." + APEX));
        } catch (Exception e) {
            // Any parse failure counts as not ours, so incoming() drops the push and Action skips
            // the POST.
            return false;
        }
    }

    // ─── Decline / notification-button receiver ────────────────────────────

    public static final class Action extends BroadcastReceiver {
        /**
         * Handles Decline from both the notification action and the Screen's Decline pill; an
         * absent id extra becomes 0.
         */
        @Override public void onReceive(Context ctx, Intent intent) {
            final int id = intent.getIntExtra("id", 0);
            final String url = intent.getStringExtra("url");
            // goAsync lets onReceive return at once, and the broadcast stays open until
            // pr.finish(); the network call then runs on its own thread, not the main thread.
            final PendingResult pr = goAsync(); // keep the process alive for POST
            new Thread(() -> {
                try {
                    // A null URL, an empty URL or one that ours() rejects skips straight to
                    // cancel().
                    if (url != null && ours(url)) {
                        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                        c.setRequestMethod("POST");
                        c.setConnectTimeout(8000);
                        c.setReadTimeout(8000);
                        // Opening and closing the output stream sends a POST with an empty body;
                        // getResponseCode then waits for the reply, roughly 8 s to connect plus 8
                        // s to read at most.
                        c.setDoOutput(true);
                        c.getOutputStream().close();
                        c.getResponseCode();
                        c.disconnect();
                    }
                } catch (Exception ignore) {
                }
                // Runs whether the POST succeeded, failed or was skipped, so the ring always stops
                // locally.
                cancel(ctx, id);
                // Must come last: finishing earlier would end the broadcast while the thread is
                // still working.
                pr.finish();
            }).start();
        }
    }

    // ─── Ringing Screen (full-screen intent / lock-screen target) ──────────

    public static final class Screen extends Activity {
        /**
         * STOP receiver, registered in onCreate and unregistered in onDestroy.
         */
        private BroadcastReceiver stop;

        @Override protected void onCreate(Bundle b) {
            super.onCreate(b);
            // These activity methods exist from O_MR1; earlier releases use the matching window
            // flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            } else {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Read once; the click handlers and the STOP receiver capture these values.
            final int id = getIntent().getIntExtra("id", 0);
            final String openPath = getIntent().getStringExtra("open");
            // Action checks the decline URL with ours() before posting.
            final String declineUrl = getIntent().getStringExtra("decline");

            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setBackgroundColor(0xFF0D1B2A);
            root.setPadding(dp(24), dp(96), dp(24), dp(64));

            TextView kind = text(getIntent().getBooleanExtra("video", false)
                    ? "Naara video call" : "Naara call", 14, 0xFF94A3B8, false);
            // Untrusted from the wire; .setText never interprets markup.
            TextView who = text(getIntent().getStringExtra("name"), 30, 0xFFFFFFFF, true);
            who.setPadding(0, dp(12), 0, 0);
            TextView sub = text("is calling you", 16, 0xFFCBD5E1, false);

            root.addView(kind);
            root.addView(who);
            root.addView(sub);
            // This zero-size, weight-1 spacer takes up the free height and pushes the button row
            // to the bottom.
            root.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1f)); // spacer

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            // Decline goes through the same Action receiver as the notification button, so the
            // POST and cancel() happen there; finish() closes this screen without waiting for
            // them.
            row.addView(pill("Decline", 0xFFDC2626, v -> {
                sendBroadcast(new Intent(this, NaaraRing.Action.class)
                        .setAction(ACTION_DECLINE)
                        .putExtra("id", id)
                        .putExtra("url", declineUrl)
                        .setPackage(getPackageName()));
                finish();
            }), new LinearLayout.LayoutParams(0, dp(64), 1f));
            // Leaves a 20 dp gap between the two equal-weight pills.
            row.addView(new View(this), new LinearLayout.LayoutParams(dp(20), 1));
            row.addView(pill("Answer", 0xFF16A34A, v -> {
                // incoming() checked openPath before putting it in the extras; the URL is built
                // the same way as the notification's Answer intent.
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + APEX + openPath))
                        .setComponent(new ComponentName(this, getPackageName() + ".MainActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Removes only the notification; unlike cancel(), it sends no STOP, and this
                // screen finishes itself below.
                cancelNotification(id);
                KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                // requestDismissKeyguard exists from O and asks the system to dismiss the lock
                // screen, which may prompt for credentials.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && km != null && km.isKeyguardLocked()) {
                    km.requestDismissKeyguard(this, null);
                }
                startActivity(it);
                finish();
            }), new LinearLayout.LayoutParams(0, dp(64), 1f));
            root.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            setContentView(root);

            // Close when cancel() broadcasts STOP for this call id.
            stop = new BroadcastReceiver() {
                @Override public void onReceive(Context c, Intent i) {
                    // A STOP for another call id is ignored, so only this call's screen closes.
                    if (i.getIntExtra("id", 0) == id) finish();
                }
            };
            // The export-flag overload exists from Tiramisu; RECEIVER_NOT_EXPORTED accepts
            // broadcasts only from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(stop, new IntentFilter(ACTION_STOP), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(stop, new IntentFilter(ACTION_STOP));
            }
        }

        @Override public void onBackPressed() {} // back must not dismiss the ring
        @Override protected void onDestroy() {
            // Pairs with registerReceiver in onCreate; otherwise the receiver would stay
            // registered after the activity is gone.
            if (stop != null) unregisterReceiver(stop);
            super.onDestroy();
        }

        private void cancelNotification(int id) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);
        }

        /**
         * Multiplies by display density and rounds, so 24 dp at density 2.75 gives 66 px.
         */
        private int dp(int v) {
            return Math.round(v * getResources().getDisplayMetrics().density);
        }

        /**
         * setTextSize with a plain number is in sp, and setText shows the caller's name as plain
         * text.
         */
        private TextView text(String s, int sp, int color, boolean bold) {
            TextView t = new TextView(this);
            t.setText(s);
            t.setTextSize(sp);
            t.setTextColor(color);
            t.setGravity(Gravity.CENTER);
            if (bold) t.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            return t;
        }

        /**
         * A 32 dp corner radius on a 64 dp tall row gives fully round ends; the label doubles as
         * the content description.
         */
        private TextView pill(String label, int color, View.OnClickListener click) {
            TextView t = text(label, 18, 0xFFFFFFFF, true);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(color);
            bg.setCornerRadius(dp(32));
            t.setBackground(bg);
            t.setOnClickListener(click);
            t.setContentDescription(label);
            return t;
        }
    }
}
