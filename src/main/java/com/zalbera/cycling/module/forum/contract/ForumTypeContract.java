/*
 * Contract for one board's threads filtered by type. The presenter loads a page from an action
 * type, board id, page number, a flag and a type id. The view receives sub-forums, threads with a
 * more-pages flag, updated board info, type ids, empty or no-more notices, or a failure.
 */
package com.zalbera.cycling.module.forum.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.forum.bean.ChildForum;
import com.zalbera.cycling.module.forum.bean.Forum;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.module.forum.bean.TypeId;

import java.util.List;

public interface ForumTypeContract {
    interface Presenter extends BasePresenter {
        void loadForumList(String actiontype, String fid, int page, boolean b, String typeId);
    }

    interface View extends BaseView {
        void onChildForums(List<ChildForum> list);

        void onSuccessList(List<ThreadItem> list, boolean haveMore);

        void onUpdateForum(Forum forum);

        void onTypeList(List<TypeId> list);

        void onListNone(String msg);

        void onFailure(String msg);

        void onMoreListNone(String msg);
    }
}
