/*
 * One entry of the education list that the education presenter parses, holding an id and a title.
 */
package com.cyrano.app.ui.account.components.bean;

public class EducationBean {

    public String id;

    public String title;
}
