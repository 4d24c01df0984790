/*
 * Receives Firebase pushes and passes each message's data map to NaaraRing.incoming. It also
 * writes the push token to private prefs, both when Firebase issues a new one and when fetch
 * succeeds, so the latest write wins.
 */
package com.brateria.naara;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's Firebase messaging service: call pushes go to NaaraRing, and the push token is kept
 * in prefs naara_push/token, where the page reads it through NaaraPush.token().
 */
public class NaaraPush extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        NaaraRing.incoming(this, message.getData());
    }

    @Override
    public void onNewToken(String token) {
        store(this, token);
    }

    /** Asks Firebase for the current token; WebBridge calls this on every resume. */
    public static void fetch(Context context) {
        // The success listener runs later, so it holds the application context rather than the
        // caller's, which may be an activity.
        Context app = context.getApplicationContext();
        // Only success is handled, so a failed lookup leaves any stored token unchanged.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> store(app, token));
    }

    private static void store(Context context, String token) {
        context.getSharedPreferences("naara_push", Context.MODE_PRIVATE)
                .edit().putString("token", token).apply();
    }
}
