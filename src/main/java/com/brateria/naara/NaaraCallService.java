/*
 * Foreground service that shows one ongoing, low-importance call notification titled from the
 * "title" extra while a call runs. On Android 8 and later it creates its channel on first use. It
 * refuses binding, and it is not recreated if the system kills it.
 */
package com.brateria.naara;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the app in the foreground while a call runs: NaaraCall.start starts it with the call's
 * title (already cut to 60 chars) and NaaraCall.end stops it.
 */
public final class NaaraCallService extends Service {

    static final String CHANNEL = "naara_call_active";
    // Ringing notifications use the call id; this one is never a call id the server sends.
    static final int NOTIFICATION_ID = -1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts a service, so a missing title becomes an
        // empty one.
        String title = intent == null ? null : intent.getStringExtra("title");
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel is created only when absent, so later starts reuse the existing one.
            if (nm.getNotificationChannel(CHANNEL) == null) {
                nm.createNotificationChannel(ChannelFactory.create(
                        CHANNEL, "Ongoing call", NotificationManager.IMPORTANCE_LOW));
            }
            b = BuilderFactory.create(this, CHANNEL);
        } else {
            b = new Notification.Builder(this);
        }
        startForeground(NOTIFICATION_ID, b.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(title == null ? "" : title)
                .setCategory(Notification.CATEGORY_CALL)
                .setOngoing(true)
                .build());
        // START_NOT_STICKY means a killed service stays stopped instead of coming back with a null
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }
}
