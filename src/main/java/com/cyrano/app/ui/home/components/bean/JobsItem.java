/*
 * Data holder for one job list entry: ids, company, salary, sign-up and picture.
 */
package com.cyrano.app.ui.home.components.bean;

public class JobsItem {

    public String id;
    public String rid;
    public String company_name;
    public String salary;
    public String sign_up;
    public String pic;
}
