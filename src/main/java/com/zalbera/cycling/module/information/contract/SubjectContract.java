/*
 * Declares the topic detail screen. The Presenter loads a topic by ztid and zt_type, passed here
 * as a String, or tag lists by id, including a guide variant with a load-more type. The View
 * receives the topic detail, tagged items, a share URL or a failure.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.SubjectDetailBean;

import java.util.List;

public interface SubjectContract {

    interface View extends BaseView{

        void onSuccessSubject(SubjectDetailBean subjectDetailBean);

        void onFailure(String msg);

        void onSuccessTag(List<InformationItemBean> list);

        void onUpdateShareUrl(String shareUrl);

    }

    interface Presenter extends BasePresenter{

        void loadSubjectDetail(String ztid, String zt_type);

        void loadTagDetail(String id);

        void loadGuideTagDetail(String id, int loadMoreType);

    }

}
