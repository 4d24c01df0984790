/*
 * Wraps the channel-taking Notification.Builder constructor, which exists only from Android O, in
 * one static call.
 */
package com.brateria.naara;

import android.app.Notification;
import android.content.Context;

public abstract class BuilderFactory {
    public static Notification.Builder create(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
