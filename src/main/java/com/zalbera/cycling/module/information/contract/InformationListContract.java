/*
 * Declares the information list screen. The Presenter loads pages of items by column id, time and
 * op, along with topic lists, pick tags and race goods, and follows columns. The View receives
 * each result, or a none, no-more or failure message.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.InformationCombineItemBean;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.PickTag;
import com.zalbera.cycling.module.information.bean.RaceGoodBean;
import com.zalbera.cycling.module.information.bean.ZTItemBean;

import java.util.List;

public interface InformationListContract {

    interface View extends BaseView {

        void onSuccessList(List<InformationItemBean> list);

        void onGetZTList(List<ZTItemBean> list);

        void onListNone(String msg);

        void onListNoMore(String msg);

        void onFailureList(String msg);

        void showToast(String msg);

        void onSuccessPickTags(List<PickTag> lists);

        void followSuccess(InformationCombineItemBean item);

        void showRaceGoods(List<RaceGoodBean> raceGoodList);

    }

    interface Presenter extends BasePresenter {

        /**
         * Both prepare methods map a raw list to InformationCombineItemBean, the same type that
         * followColumn takes and the View's followSuccess receives.
         */
        List<InformationCombineItemBean> prepareZtData(List<ZTItemBean> list);

        List<InformationCombineItemBean> prepareListData(List<InformationItemBean> list);

        void loadInformationList(String id, String time, int op);

        void loadInformationListClear(String id, String time, int op);

        void init(String columnId);

        void followColumn(InformationCombineItemBean bean);

        void loadRaceGood(String columnId);

    }
}
