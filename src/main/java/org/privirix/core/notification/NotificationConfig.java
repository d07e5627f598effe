/*
 * Defines the IDs, display names, notify ID and importance that NotificationHelper uses to
 * register the notification group and channel.
 */
package org.privirix.core.notification;

/**
 * All notification configurations here
 */
public class NotificationConfig {

    public static enum Group {
        SERVICE("10001", "服务通知组");

        /**
         * Unlike the Channel fields, these public fields are not final, so any code can reassign
         * them.
         */
        public String groupID;
        public String groupName;

        Group(String id, String name) {
            this.groupID = id;
            this.groupName = name;
        }
    }

    public static enum Channel {
        /**
         * The channel gets default importance, and its numeric notifyID matches its string channel
         * ID.
         */
        LOCATION_SERVICE("20001", "定位服务", 20001, android.app.NotificationManager.IMPORTANCE_DEFAULT);

        public final String channelID;
        public final String channelName;
        public final int notifyID;
        public final int importance;

        Channel(String id, String name, int notifyID, int importance) {
            this.channelID = id;
            this.channelName = name;
            this.notifyID = notifyID;
            this.importance = importance;
        }
    }
}
