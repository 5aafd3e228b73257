/*
 * Holds two public lists: my_follow authors and my_follow_data articles.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.List;

public class QikeFollowList {
    public List<QikeAuthor> my_follow;
    public List<QikeArticle> my_follow_data;
}
