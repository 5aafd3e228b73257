/*
 * Lists, views and changes a user's rental orders: paging through all orders, fetching one order's
 * details, and cancelling, closing, deleting or complaining about an order. Every method first
 * checks LeaseUserUtils.isLogin. With no user logged in, the listener gets a fixed failure message
 * at once, on the calling thread, and no request is sent. Otherwise the method posts a form to its
 * endpoint with the stored access token appended to the URL. Status 0 means success, any other
 * status hands the server's message to onFailure, and transport errors arrive through onError.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.AllOrderDataResult;
import com.zalbera.cycling.module.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class OrderModelImpl implements IOrderModel {

    /**
     * The page number is sent as decimal text, so page 3 is posted as "3". On status 0 the
     * listener receives the AllOrderDataResult for that page.
     */
    @Override
    public void getAllOrder(int page, final ModelCallback<AllOrderDataResult> listener) {
        // The login check comes first so that getLoginResult() is only read for a logged-in user;
        // the same guard opens each method below.
        if (!LeaseUserUtils.isLogin()) {
            listener.onFailure("当前用户未登录！");
        } else {
            OkHttpUtils.post()
                    .url(Url.LEASE_ALL_ORDER + LeaseUserUtils.getLoginResult().getAccess_token())
                    .addParams("page", page + "")
                    .build().execute(new GeneralCallback<ResultBean<AllOrderDataResult>>() {
                @Override
                public void onError(String msg) {
                    listener.onFailure(msg);
                }

                @Override
                public void onResponse(ResultBean<AllOrderDataResult> response) {
                    if (response.getStatus() == 0) {
                        listener.onSuccess(response.getData());
                    } else {
                        listener.onFailure(response.getMessage());
                    }
                }
            });
        }
    }

    /**
     * On status 0 the listener gets the server's message text, not data, because the reply is
     * typed ResultBean<Void>. The other action methods below report success the same way.
     */
    @Override
    public void cancelOrder(String order_id, final ModelCallback<String> listener) {
        if (!LeaseUserUtils.isLogin()) {
            listener.onFailure("当前用户未登录！");
        } else {
            OkHttpUtils.post()
                    .url(Url.LEASE_CANCEL_ORDER + LeaseUserUtils.getLoginResult().getAccess_token())
                    .addParams("order_id", order_id)
                    .build()
                    .execute(new GeneralCallback<ResultBean<Void>>("取消订单失败") {
                        @Override
                        public void onError(String msg) {
                            listener.onFailure(msg);
                        }

                        @Override
                        public void onResponse(ResultBean<Void> response) {
                            if (response.getStatus() == 0) {
                                listener.onSuccess(response.getMessage());
                            } else {
                                listener.onFailure(response.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Posts order_id to the close-order endpoint. Apart from the URL it is built like cancelOrder,
     * including the message passed to GeneralCallback's constructor.
     */
    @Override
    public void closeOrder(String order_id, final ModelCallback<String> listener) {
        if (!LeaseUserUtils.isLogin()) {
            listener.onFailure("当前用户未登录！");
        } else {
            OkHttpUtils.post()
                    .url(Url.LEASE_CLOSE_ORDER + LeaseUserUtils.getLoginResult().getAccess_token())
                    .addParams("order_id", order_id)
                    .build()
                    .execute(new GeneralCallback<ResultBean<Void>>("取消订单失败") {
                        @Override
                        public void onError(String msg) {
                            listener.onFailure(msg);
                        }

                        @Override
                        public void onResponse(ResultBean<Void> response) {
                            if (response.getStatus() == 0) {
                                listener.onSuccess(response.getMessage());
                            } else {
                                listener.onFailure(response.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Posts order_id to the delete endpoint and reports the server's message on either outcome,
     * with status 0 deciding which callback receives it.
     */
    @Override
    public void deleteOrder(String order_id, final ModelCallback<String> listener) {
        if (!LeaseUserUtils.isLogin()) {
            listener.onFailure("当前用户未登录！");
        } else {
            OkHttpUtils.post()
                    .url(Url.LEASE_DELETE_ORDER + LeaseUserUtils.getLoginResult().getAccess_token())
                    .addParams("order_id", order_id)
                    .build()
                    .execute(new GeneralCallback<ResultBean<Void>>("删除订单失败") {
                        @Override
                        public void onError(String msg) {
                            listener.onFailure(msg);
                        }

                        @Override
                        public void onResponse(ResultBean<Void> response) {
                            if (response.getStatus() == 0) {
                                listener.onSuccess(response.getMessage());
                            } else {
                                listener.onFailure(response.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * content and mobile are posted as given, with no emptiness check here, unlike the optional
     * fields in OrderCommentModelImpl.addComment.
     */
    @Override
    public void complainOrder(String order_id, String content, String mobile, final ModelCallback<String> listener) {
        if (!LeaseUserUtils.isLogin()) {
            listener.onFailure("当前用户未登录！");
        } else {
            OkHttpUtils.post()
                    .url(Url.LEASE_COMPLAIN_ORDER + LeaseUserUtils.getLoginResult().getAccess_token())
                    .addParams("order_id", order_id)
                    .addParams("content", content)
                    .addParams("mobile", mobile)
                    .build()
                    .execute(new GeneralCallback<ResultBean<Void>>("提交投诉失败") {
                        @Override
                        public void onError(String msg) {
                            listener.onFailure(msg);
                        }

                        @Override
                        public void onResponse(ResultBean<Void> response) {
                            if (response.getStatus() == 0) {
                                listener.onSuccess(response.getMessage());
                            } else {
                                listener.onFailure(response.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Both order_id and notice_id are always added to the form. On status 0 the listener receives
     * the parsed OrderDetailDataResult.
     */
    @Override
    public void getOrderDetail(String order_id, String notice_id, final ModelCallback<OrderDetailDataResult> listener) {
        if (!LeaseUserUtils.isLogin()) {
            listener.onFailure("当前用户未登录！");
        } else {
            OkHttpUtils.post()
                    .url(Url.LEASE_ORDER_DETAIL + LeaseUserUtils.getLoginResult().getAccess_token())
                    .addParams("order_id", order_id)
                    .addParams("notice_id", notice_id)
                    .build()
                    .execute(new GeneralCallback<ResultBean<OrderDetailDataResult>>() {
                        @Override
                        public void onError(String msg) {
                            listener.onFailure(msg);
                        }

                        @Override
                        public void onResponse(ResultBean<OrderDetailDataResult> response) {
                            if (response.getStatus() == 0) {
                                listener.onSuccess(response.getData());
                            } else {
                                listener.onFailure(response.getMessage());
                            }
                        }
                    });
        }
    }
}
