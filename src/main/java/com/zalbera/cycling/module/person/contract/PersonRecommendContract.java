/*
 * Pairs a view whose only callback is recommendSuccess with a presenter whose recommend takes a
 * mobile string; no failure callback is declared.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;

public interface PersonRecommendContract {
    interface View extends BaseView {
        void recommendSuccess();
    }

    interface Presenter extends BasePresenter {
        void recommend(String mobile);
    }
}
