/*
 * Declares the channel screen's three MVP roles: the Presenter's loadChannels, a Model that
 * fetches a flat list of ChannelBean through a ModelCallback, and a View that receives channel
 * sections flagged as cached or not.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.ChannelBean;
import com.zalbera.cycling.module.information.bean.ChannelSectionBean;

import java.util.List;

public interface ChannelContract {

    interface View extends BaseView {

        void onSuccess(List<ChannelSectionBean> list, boolean isCache);

        void onFailure(String msg);

    }

    interface Presenter extends BasePresenter {

        void loadChannels();

    }

    interface Model {

        void getChannels(ModelCallback<List<ChannelBean>> callback);

    }

}
