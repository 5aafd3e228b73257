/*
 * Requests a forum's thread list page by page and its list of thread types, given the forum id.
 */
package com.zalbera.cycling.module.forum;

public interface IForumPresenter {

    void getPostListByPageNum(String fid, String filter, String orderby, int page, String digest, String typeid);

    void getTypeIds(String fid);

}
