/*
 * Declares a comment detail screen: the Presenter fetches one comment by id and the View receives
 * it as a single CommentBean.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.CommentBean;

public interface CommentDetailContract {

    interface View extends BaseView{

        void onSuccessCommentDetail(CommentBean commentBean);

    }

    interface Presenter extends BasePresenter{

        void doGetDetail(String id);

    }

}
