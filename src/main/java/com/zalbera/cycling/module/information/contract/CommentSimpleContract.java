/*
 * Declares a short comment list screen: the Presenter requests comments by id and the View
 * receives either the list or a failure message.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.CommentBean;

import java.util.List;

public interface CommentSimpleContract {

    interface View extends BaseView{

        void onSuccessComments(List<CommentBean> list);

        void onFailure(String msg);

    }

    interface Presenter extends BasePresenter{

        void doGetComments(String id);

    }

}
