/*
 * Sends the newer points-store requests: product list and detail, order list, detail, submission
 * and cancellation, payment info, and the address read and write. Each method fills a parameter
 * map that always includes client_id set to Url.CLIENT_ID_CENTER. It signs the endpoint with the
 * token through createSignUrl and tags the request with this instance so callers can cancel it by
 * tag. The response goes straight to the callback. getJfProductDetail is the only method that
 * reads the token from the current user instead of taking it as an argument.
 */
package com.zalbera.cycling.module.integral.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.common.mvp.netparam.ParamTable;
import com.zalbera.cycling.module.integral.bean.AddressBean;
import com.zalbera.cycling.module.integral.bean.v2.JfOrderBeanV2;
import com.zalbera.cycling.module.integral.bean.v2.JfPayBean;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新积分商城
 */
public class ProductModelV2 {

    /**
     * 获取 兑换商品列表 以下参数是必须的，这里省略校验步骤
     *
     * @param offset
     * @param limit
     */
    public void getProductList(int offset, int limit, String token, ResultBeanCallback<List<JfProductBeanV2>> callback) {
        // offset and limit are sent as decimal text with no range checks, so zero or negative
        // values reach the server unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        map.put("client_id", Url.CLIENT_ID_CENTER);
        // The token is folded into the signed URL rather than added to the map; the map entries
        // are added by the GET builder as query parameters.
        GetBuilder builder = OkHttpUtils.get().url(ZalbeRaUtil.createSignUrl(Url.JF_PRODUCT_LIST_NEW, token));
        builder.params(map).tag(this).build().execute(callback);
    }

    /**
     * 兑换记录
     */
    public void getOrderList(final int offset, int limit, String token, final ResultBeanCallback<List<JfOrderBeanV2>> callback) {
        // Uses the same paging parameters as getProductList against the order-list endpoint;
        // JfExchangedProductListPresenter flattens the returned orders into products.
        Map<String, String> map = new HashMap<>();
        map.put("client_id", Url.CLIENT_ID_CENTER);
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        GetBuilder getBuilder = OkHttpUtils.get().url(ZalbeRaUtil.createSignUrl(Url.JF_ORDER_LIST_NEW, token));
        getBuilder.params(map).tag(this).build().execute(callback);
    }


    /**
     * 提交订单，完成兑换
     */
    public void postOrder(AddressBean addressBean, String pid, String token, final ResultBeanCallback<JfOrderBeanV2> callback) {
        Map<String, String> map = new HashMap<>();
        // The address fields go in first, so pid and client_id, written afterwards, replace any
        // keys of the same name that the address produced.
        ParamTable.get(addressBean.getClass()).fullUpParam(map, addressBean);
        map.put("pid", pid);
        map.put("client_id", Url.CLIENT_ID_CENTER);
        PostFormBuilder postBuilder = OkHttpUtils.post().url(ZalbeRaUtil.createSignUrl(Url.JF_ORDER_POST_NEW, token));
        postBuilder.params(map).tag(this).build().execute(callback);
    }


    /**
     * 点击 支付
     */
    public void getPayInfo(String out_trade_no, int payType, String token, ResultBeanCallback<JfPayBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);
        // payType is turned into text by concatenation, so 2 becomes "2", and is sent as pay_id.
        map.put("pay_id", payType + "");
        map.put("client_id", Url.CLIENT_ID_CENTER);
        PostFormBuilder postBuilder = OkHttpUtils.post().url(ZalbeRaUtil.createSignUrl(Url.JF_PAY_NEW, token));
        postBuilder.params(map).tag(this).build().execute(callback);
    }


    /**
     * 商品兑换详情
     *
     * @param pid
     */
    public void getJfProductDetail(String pid, ResultBeanCallback<JfProductBeanV2> callback) {
        // Unlike the other methods in this class, the token is read from the current user rather
        // than passed in.
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        Map<String, String> map = new HashMap<>();
        map.put("client_id", Url.CLIENT_ID_CENTER);
        // pid is put into the {id} placeholder before the URL is passed to createSignUrl.
        OkHttpUtils.get().params(map).url(ZalbeRaUtil.createSignUrl(Url.JF_PRODUCT_DETAIL_NEW.replace("{id}", pid),access_token)).tag(this).build().execute(callback);
    }

    /**
     * 订单详情
     *
     * @param orderid
     */
    public void getJfOrderDetail(long orderid, String token, ResultBeanCallback<JfOrderBeanV2> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("client_id", Url.CLIENT_ID_CENTER);
        // orderid + "" turns the long into text for the {orderid} path placeholder, so 1024
        // becomes "1024".
        GetBuilder builder = OkHttpUtils.get().url(ZalbeRaUtil.createSignUrl(Url.JF_ORDER_DETAIL_V2.replace("{orderid}", orderid + ""), token));
        builder.params(map).tag(this).build().execute(callback);

    }

    /**
     * 取消订单
     * @param orderid
     */
    public void cancelJfOrder(long orderid,String token,ResultBeanCallback<Void[]> callback) {
        Map<String, String> map = new HashMap<>();
        // Cancelling sends the order id as a form field, while getJfOrderDetail puts it in the
        // path.
        map.put("order_id", orderid + "");
        map.put("client_id", Url.CLIENT_ID_CENTER);
        OkHttpUtils.post().params(map).url(ZalbeRaUtil.createSignUrl(Url.JF_ORDER_CANCEL,token)).tag(this).build().execute(callback);
    }

    /**
     * 获取我的地址
     *
     * @param access_token
     */
    public void getMyAddress(String access_token, ResultBeanCallback<AddressBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("client_id", Url.CLIENT_ID_CENTER);
        // Same endpoint as updateMyAddress, requested with GET instead of POST.
        GetBuilder builder = OkHttpUtils.get().url(ZalbeRaUtil.createSignUrl(Url.JF_ADDRESS_V2,access_token));
        builder.params(map).tag(this).build().execute(callback);
    }

    /**
     * 更新地址
     *
     * @param addressBean
     */
    public void updateMyAddress(String access_token, AddressBean addressBean, GeneralCallback<ResultBean<AddressBean>> callback) {
        Map<String, String> map = new HashMap<>();
        // Address fields are copied first and client_id is added after them; a null addressBean
        // fails at getClass().
        ParamTable.get(addressBean.getClass()).fullUpParam(map, addressBean);
        map.put("client_id", Url.CLIENT_ID_CENTER);
        PostFormBuilder builder = OkHttpUtils.post().url(ZalbeRaUtil.createSignUrl(Url.JF_ADDRESS_V2,access_token));
        builder.params(map).tag(this).build().execute(callback);
    }

}
