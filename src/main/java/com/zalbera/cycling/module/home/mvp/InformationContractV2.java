/*
 * Information screen contract, version two: the view shows banners with an ad, an insurance button
 * and a news-flash list, and reports failures. The presenter adds a single operation, loading
 * banners.
 */
package com.zalbera.cycling.module.home.mvp;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.information.bean.Banner;
import com.zalbera.cycling.module.newsflash.bean.NewsFlash;

import java.util.List;

public interface InformationContractV2 {

    interface View extends BaseView {
        void showBanner(List<Banner> list, ADBean adBean);


        void showInsuranceButton();

        void showNewsFlashList(List<NewsFlash> list);

        void onFailure(String message);

    }

    interface Presenter extends BasePresenter {
        void loadBanner();
    }
}
