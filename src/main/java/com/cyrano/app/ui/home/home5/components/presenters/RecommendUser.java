/*
 * Plain record that Gson fills for each entry in MyRecommendPresenter's list.
 */
package com.cyrano.app.ui.home.home5.components.presenters;

public class RecommendUser {

    public String id;
    public String nickname;
    public String avatar;
    public String create_time;
}
