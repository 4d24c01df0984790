/*
 * Creates a NotificationChannel from an id, a display name and an importance in one static call;
 * the channel type exists only from Android O.
 */
package com.brateria.naara;

import android.app.NotificationChannel;

public abstract class ChannelFactory {
    public static NotificationChannel create(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }
}
