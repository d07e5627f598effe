package com.cyrano.app.ui.account.components.bean;

/**
 * One option from getInterestList. Gson fills id and title from matching keys.
 */
public class InterestBean {

    public String id;

    public String title;
}
