/*
 * Pairs an author page's View and Presenter. loadAuthorInfo requests the author's profile and a
 * page of items by id, and loadInfoMore loads further items by id, fid and op. Results come back
 * through the View's success, no-more and failure callbacks.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.AuthorInfoBean;
import com.zalbera.cycling.module.information.bean.InformationItemBean;

import java.util.List;

public interface AuthorContract {

    interface View extends BaseView{

        void onSuccessAuthor(AuthorInfoBean authorInfoBean);

        void onSuccessInfoList(List<InformationItemBean> list);

        void onSuccessInfoNoMore(String msg);

        void onFailure(String msg);

        void onFailureLoadInfoMore(String msg);

    }

    interface Presenter extends BasePresenter{

        void loadAuthorInfo(String id, int page);

        void loadInfoMore(String id, int fid, int op);

    }

}
