/*
 * Serializable question category with an id and a display name.
 */
package com.cyrano.app.ui.home.components.bean;

import java.io.Serializable;

public class QuestionCategory implements Serializable {

    public String id;
    public String name;

    /**
     * Builds the catch-all category with id "0"; each call returns a new instance.
     */
    public static QuestionCategory all() {
        QuestionCategory category = new QuestionCategory();
        category.name = "全部";
        category.id = "0";
        return category;
    }
}
