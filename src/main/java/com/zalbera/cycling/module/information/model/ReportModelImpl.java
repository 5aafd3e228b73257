/*
 * Files a complaint about an item by posting its related type, related id and complaint type as a
 * form, using the current user's token read from the application at call time. The caller gets the
 * whole ResultBean through ModelCallback, or only the error message on failure.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReportModelImpl implements IReportModel {

    /**
     * The empty injectable constructor lets Dagger create the model, and since the class holds no
     * fields a single shared instance is enough.
     */
    @Inject
    public ReportModelImpl() {
    }

    @Override
    public void complaint(String relatetype, String relateid, int type, final ModelCallback<ResultBean<ArrayList<String>>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("relatetype", relatetype);
        params.put("relateid", relateid);
        params.put("type", type+"");
        // Read from the signed-in user each time, so the complaint is sent under whoever is logged
        // in at that moment.
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        PostFormBuilder builder = OkHttpUtils.post().url(Url.COMPLAINT + access_token).params(params);
        builder.tag(this).build().execute(new GeneralCallback<ResultBean<ArrayList<String>>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean response) {
                listener.onSuccess(response);
            }
        });

    }
}
