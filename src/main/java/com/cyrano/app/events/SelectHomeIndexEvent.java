package com.cyrano.app.events;

/**
 * Asks the main screen to show the tab at index.
 */
public class SelectHomeIndexEvent {

    public final int index;

    public SelectHomeIndexEvent(int index) {
        this.index = index;
    }
}
