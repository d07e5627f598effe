/*
 * Data holder for one job posting's details, with two derived checks: whether it is followed and
 * whether a phone number is present.
 */
package com.cyrano.app.ui.home.components.bean;

import org.privirix.core.tools.TextHelper;

public class JobDetails {

    public String id;
    public String status;
    public String company_name;
    public int is_follow;
    public String sign_up;
    public String pic;
    public String salary;
    public String traffic_cost;
    public String life_cost;
    public String physical_cost;
    public String recommend_cost;
    public String tel;

    public String enterprise_info;
    public String work_info;
    public String salary_info;

    /**
     * Only the value 1 counts as followed; 0 or any other number reads as not followed.
     */
    public boolean isFollowed() {
        return is_follow == 1;
    }

    /**
     * A tel that is empty after trimming gives false.
     */
    public boolean hasTelephone() {
        return !TextHelper.isEmptyAfterTrim(tel);
    }

}
