/*
 * An event bus message that carries one MessageCount, set once in the constructor.
 */
package com.cyrano.app.events;

import com.cyrano.app.ui.home.components.bean.MessageCount;

/**
 * The user's unread messages.
 */
public class MessageCountEvent {

    public final MessageCount messageCount;

    public MessageCountEvent(MessageCount messageCount) {
        this.messageCount = messageCount;
    }
}
