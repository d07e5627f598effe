/*
 * Registers a notification channel and its channel group with the system NotificationManager,
 * using the entries in NotificationConfig. createNotificationChannel first registers the group,
 * then sets the channel's group to that group's ID before registering the channel itself.
 */
package org.privirix.core.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationHelper {
    /**
     * TargetApi only silences lint. These classes exist from Android O onward, so callers must
     * check the SDK level themselves before calling.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationChannelGroup createNotificationChannelGroup(Context context, NotificationConfig.Group group) {
        NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(
                group.groupID, group.groupName);
        getNotificationManager(context).createNotificationChannelGroup(notificationChannelGroup);
        return notificationChannelGroup;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationChannel createNotificationChannel(Context context,
                                                                NotificationConfig.Group groupNotificationConfig,
                                                                NotificationConfig.Channel channelNotificationConfig) {
        NotificationChannel channel = new NotificationChannel(channelNotificationConfig.channelID,
                channelNotificationConfig.channelName, channelNotificationConfig.importance);
        // The group is registered again on every channel call, so the group always exists before
        // the channel that refers to it.
        channel.setGroup(createNotificationChannelGroup(context, groupNotificationConfig).getId());

        getNotificationManager(context).createNotificationChannel(channel);
        return channel;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
