/*
 * Data holder for a page of job list items together with an integer count.
 */
package com.cyrano.app.ui.home.components.bean;

import java.util.List;

public class JobResult {

    public int count;
    public List<JobsItem> list;
}
