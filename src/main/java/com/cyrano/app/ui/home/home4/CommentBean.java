/*
 * Empty item type for ForumCommentAdapter's list; it declares no fields.
 */
package com.cyrano.app.ui.home.home4;

public class CommentBean {
}
