/*
 * Loads the item list for a subject by GETting Url.INFO_SUBJECT_SUBLIST with ztid and/or ztpath,
 * and parses the raw JSON with fastjson instead of a ResultBean wrapper. No token and no status
 * check are used: onFailure fires only on a transport error or a null response.
 */
package com.zalbera.cycling.module.live.model.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.live.model.ISubjectDetailModel;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectDetailModelImpl implements ISubjectDetailModel {

    @Override
    public void getSubjectDetail(String ztid, String ztpath, final ModelCallback<List<InformationItemBean>> listener) {
        Map<String, String> map = new HashMap<>();
        // Null or empty ids are left out of the query, so either one can select the subject; if
        // both are empty, the request carries no parameters.
        if (!TextUtils.isEmpty(ztid)) {
            map.put("ztid", ztid);
        }
        if (!TextUtils.isEmpty(ztpath)) {
            map.put("ztpath", ztpath);
        }
        OkHttpUtils.get().url(Url.INFO_SUBJECT_SUBLIST).params(map)
                .tag(this).build().execute(new GeneralCallback<JSONObject>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    listener.onFailure("获取数据出错");
                    return;
                }
                String jsonList = response.getString("list");
                if (!TextUtils.isEmpty(jsonList)) {
                    // The "list" field is parsed into InformationItemBean objects; a missing field
                    // or a null or empty result gives a new empty list, so onSuccess never
                    // receives null.
                    List<InformationItemBean> detailList = JSON.parseArray(jsonList, InformationItemBean.class);
                    if (detailList != null && detailList.size() > 0) {
                        listener.onSuccess(detailList);
                    } else {
                        listener.onSuccess(new ArrayList<InformationItemBean>());
                    }
                } else {
                    listener.onSuccess(new ArrayList<InformationItemBean>());
                }
            }
        });
    }
}
