/*
 * Data holder carrying a single integer message count.
 */
package com.cyrano.app.ui.home.components.bean;

public class MessageCount {

    public int count;
}
