/*
 * Holds one question post as QuestionAdapter shows it: author, time, text, image URLs and reply.
 */
package com.cyrano.app.ui.home.home4;

import java.util.List;

public class QuestionBean {
    public String id;
    public String avatar;
    public String nickname;
    public String create_time;
    public String content;

    public List<String> images;

    public String reply;
    public String reply_time;
}
