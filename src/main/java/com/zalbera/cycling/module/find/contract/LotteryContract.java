/*
 * Declares the lottery presenter's three calls, for the switch, click counting and chance
 * requests, and a view with a single no-argument callback, on. Only cumulateClick and
 * acquireChance need a Context.
 */
package com.zalbera.cycling.module.find.contract;

import android.content.Context;

import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;

public interface LotteryContract {

    interface View extends BaseView{
        void on();
    }
    interface Presenter extends BasePresenter{
        /**
         * 抽奖开关
         */
        void lotterySwitch();

        /**
         * 累计点击
         */
        void cumulateClick(Context context);

        /**
         * 获得抽奖次数
         * @param type 类型
         * @param id   ID
         */
        void acquireChance(Context context, LotteryType type, String id);
    }
}
