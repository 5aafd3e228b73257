/*
 * Declares a video screen: the Presenter fetches a video by id, and the View receives it as an
 * InformationItemBean and, through a separate callback, its comments.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.InformationItemBean;

import java.util.List;

public interface VideoContract {

    interface View extends BaseView{

        void onSuccessVideo(InformationItemBean informationItemBean);

        void onSuccessComments(List<CommentBean> list);

    }

    interface Presenter extends BasePresenter{

        void doGetVideo(String id);

    }

}
