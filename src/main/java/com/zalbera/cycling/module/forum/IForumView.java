/*
 * Callbacks a forum screen implements, so the presenter can push thread lists, child forums and
 * thread types to it, and switch its loading and error layouts.
 */
package com.zalbera.cycling.module.forum;

import com.zalbera.cycling.module.forum.bean.ChildForum;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.module.forum.bean.TypeId;

import java.util.List;

public interface IForumView {

    void onFailGetListData(String msg);

    /**
     * ForumPresenterImpl passes isFirstPage as true when the requested page is 1.
     */
    void addDataToUI(List<ThreadItem> list, boolean isFirstPage);

    void onGetNewPostPermission(boolean replycredit);

    void hideLoadLayout();

    void onGetChildForum(List<ChildForum> list);

    void onSuccessGetTypeIds(List<TypeId> typeIdList);

    /**
     * ForumPresenterImpl passes clickable as true only when the thread-type request fails.
     */
    void showErrorLayout(String Message,boolean clickable);

    void showLoadLayout();
}
