/*
 * Declares the full comments screen. The Presenter fetches plain or grouped comments by id, op and
 * type, and files reports. The View gets list updates flagged as load-more or not, plus report
 * confirmations.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.CommentBean;

import java.util.List;

public interface CommentsContract {

    interface View extends BaseView{

        void onUpdate(List<CommentBean> list, boolean isLoadMore);

        void onReportSucceed(String msg);

    }

    interface Presenter extends  BasePresenter{

        void doGetComments(String id, String op, int type);

        void doReport(String id, String why, int tousername);

        void doGetCommentsGroup(String id, String op, int type);

    }

}
