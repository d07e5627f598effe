package com.cyrano.app.bean.area;

/**
 * A province of getCityList, for the area survey.
 */
public class Province {

    public String id;
    public String name;
}
