/*
 * MVP contract for a board's thread list. The presenter fetches a page of threads by board, type,
 * source, page number, extra value and action type, and also fetches the board's type ids. The
 * view gets callbacks for loading and error layouts, list data or failure, type ids, child forums
 * and whether posting is allowed.
 */
package com.zalbera.cycling.module.forum.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.forum.bean.ChildForum;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.module.forum.bean.TypeId;

import java.util.List;

public interface ForumContract{
    interface Presenter extends BasePresenter {
        void getPostListByPageNum(String fid, String typeId, String from, int pageNum, String ext, String actionType);

        void getTypeIds(String fid);
    }

    interface View extends BaseView {
        void showErrorLayout(String msg, boolean showBtn);

        void showLoadLayout();

        void hideLoadLayout();


        void onFailGetListData(String msg);

        void addDataToUI(List<ThreadItem> list, boolean b);

        void onSuccessGetTypeIds(List<TypeId> list);

        void onGetChildForum(List<ChildForum> list);

        void onGetNewPostPermission(boolean isHasPer);
    }
}
