/*
 * Holds one message record; isRead turns the numeric is_read flag into a boolean, true only when
 * it equals 1.
 */
package com.cyrano.app.ui.home.home5.components.beans;

public class MessageBean {

    public String id;
    public String title;
    public String content;
    public int is_read;
    public String create_time;

    public boolean isRead() {
        return is_read == 1;
    }
}
