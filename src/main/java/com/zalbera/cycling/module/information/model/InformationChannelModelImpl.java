/*
 * Fetches the information channel list with a GET to Url.INFO_MENU and unwraps the ResultBean
 * envelope. A status of 0 hands the data list to the caller's ModelCallback; any other status
 * sends the server message to onFailure, as does a transport error.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.information.bean.ChannelBean;
import com.zalbera.cycling.module.information.contract.ChannelContract;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class InformationChannelModelImpl implements ChannelContract.Model {

    @Override
    public void getChannels(final ModelCallback<List<ChannelBean>> listener) {
        OkHttpUtils.get()
                .url(Url.INFO_MENU)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<ChannelBean>>>() {
                    @Override
                    public void onResponse(ResultBean<List<ChannelBean>> response) {
                        // Only status 0 counts as success. For example, a status of 1 forwards
                        // getMessage() instead of data, so the caller gets no list in that case.
                        if (response.getStatus() == 0){
                            listener.onSuccess(response.getData());
                        }else {
                            listener.onFailure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }
}
