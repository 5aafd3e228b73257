/*
 * Builds and sends HTTP requests for the points store through OkHttpUtils and hands each response
 * to the caller's callback without processing it. Every request is tagged with this model
 * instance, so a presenter can cancel all of its pending calls with cancelTag on the model. The
 * token reaches the server in three ways: signed into the URL by createSignUrl, sent as an
 * access_token parameter, or appended as raw text to the update URL. getProductList and
 * getJfProductDetail read the token from the application's current user instead of taking it as an
 * argument.
 */
package com.zalbera.cycling.module.integral.model;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.common.mvp.netparam.ParamTable;
import com.zalbera.cycling.module.integral.bean.AddressBean;
import com.zalbera.cycling.module.integral.bean.BanananRecordList;
import com.zalbera.cycling.module.integral.bean.ProductBean;
import com.zalbera.cycling.module.integral.bean.UserBanana;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductModel {

    /**
     * 获得我的积分、香蕉
     *
     * @param accessToken
     * @param callback
     */
    public void getBananaInfo(String accessToken, GeneralCallback<ResultBean<UserBanana>> callback) {
        String url = ZalbeRaUtil.createSignUrl(Url.XJ_USER_INFO,accessToken);
        // The tag(this) lets callers such as BananaDetailListPresenter.onDestroy cancel this
        // request by passing the model to cancelTag.
        OkHttpUtils.get().url(url).tag(this).build().execute(callback);
    }

    /***
     * 获得 积分、香蕉  明细记录
     *
     * @param accessToken
     * @param index
     * @param num
     * @param callback
     */
    public void getIntegralList(String accessToken, int index, int num, GeneralCallback<ResultBean<BanananRecordList>> callback) {
        String url = ZalbeRaUtil.createSignUrl(Url.XJ_USER_INTEGRAL_LIST,accessToken);
        // index and num go out as form fields in decimal text; BananaDetailListPresenter passes
        // its running count of received records as index.
        OkHttpUtils.post()
                .addParams("index", String.valueOf(index))
                .addParams("num", String.valueOf(num))
                .url(url)
                .tag(this)
                .build()
                .execute(callback);
    }

    /**
     * 获取我的地址
     *
     * @param access_token
     * @param callback
     */
    public void getMyAddress(String access_token, GeneralCallback<ResultBean<AddressBean>> callback) {
        Map<String, String> map = new HashMap<>();
        // A null or empty token is left out of the map rather than sent as an empty parameter.
        if (!TextUtils.isEmpty(access_token))
            map.put("access_token", access_token);
        GetBuilder builder = OkHttpUtils.get().url(Url.JF_GET_ADDRESS);
        builder.params(map).tag(this).build().execute(callback);
    }

    /**
     * 更新地址
     *
     * @param addressBean
     * @param callback
     */
    public void updateMyAddress(String access_token, AddressBean addressBean, GeneralCallback<ResultBean<AddressBean>> callback) {
        Map<String, String> map = new HashMap<>();
        // ParamTable copies the bean's fields into the map as form parameters; a null addressBean
        // throws NullPointerException at getClass().
        ParamTable.get(addressBean.getClass()).fullUpParam(map, addressBean);
        // Here the token is concatenated directly onto the URL text instead of being signed or
        // sent as a parameter.
        PostFormBuilder builder = OkHttpUtils.post().url(Url.JF_UPDATE_ADDRESS + access_token);
        builder.params(map).tag(this).build().execute(callback);
    }


    /**
     * 获取 兑换商品列表 以下参数是必须的，这里省略校验步骤
     *
     * @param offset
     * @param limit
     */
    public void getProductList(int offset, int limit, GeneralCallback<ResultBean<List<ProductBean>>> callback) {
        // The token comes from the current user at call time, not from the caller.
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        GetBuilder builder = OkHttpUtils.get().url(Url.JF_PRODUCT_LIST);
        builder.params(map).tag(this).build().execute(callback);
    }

    /**
     * 商品兑换详情
     *
     * @param pid
     * @param callback
     */
    public void getJfProductDetail(String pid, ResultBeanCallback<ProductBean> callback) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        // pid fills the {id} placeholder in the URL template; a null pid makes String.replace
        // throw NullPointerException.
        GetBuilder builder = OkHttpUtils.get().url(Url.JF_PRODUCT_DETAIL.replace("{id}", pid));
        builder.params(map).tag(this).build().execute(callback);
    }
}
