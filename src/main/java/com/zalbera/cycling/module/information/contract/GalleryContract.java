/*
 * Declares a picture gallery screen. The Presenter fetches the gallery by id and its comments by
 * id and a count string. The View receives the gallery, the comments, an empty-result message or a
 * gallery failure.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.GalleryModel;

import java.util.List;

public interface GalleryContract {

    interface View extends BaseView {

        void onSuccessGallery(GalleryModel galleryModel);

        void onSuccessComments(List<CommentBean> list);

        void onSuccessNone(String msg);

        void onFailureGallery(String msg);

    }

    interface Presenter extends BasePresenter{

        void doGetGallery(String id);

        void getCommentsV1(String id, String num);

    }

}
