/*
 * Lists the user's lease orders, cancels, deletes or complains about one, and fetches an order's
 * detail. Each method first checks LeaseUserUtils.isLogin. If the user is logged out, it calls
 * onFail straight away and makes no request. Otherwise it posts form fields with the stored access
 * token in the query string. Every reply is parsed into BaseLeaseDataResult, where status 0 means
 * success. The list and detail calls hand over parsed data, while cancel, delete and complain hand
 * over the server's message. Transport failures use the server's error text when it is present,
 * and an action-specific fallback otherwise.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.bean.AllOrderDataResult;
import com.zalbera.cycling.module.find.leasebike.bean.BaseLeaseDataResult;
import com.zalbera.cycling.module.find.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;

public class OrderModelImpl implements IOrderModel {


    /**
     * Requests one page of the logged-in user's orders. The page number is sent as given.
     */
    @Override
    public void getAllOrder(int page, final BaseGetListener<AllOrderDataResult> listener) {
        // The login check runs before the token is read, so getLoginResult is only reached once
        // the user is known to be logged in.
        if (!LeaseUserUtils.isLogin()) {
            // This failure is reported immediately, before the method returns. The other outcomes
            // arrive later through the HTTP callback.
            listener.onFail("当前用户未登录！");
        } else {
            RequestParams params = new RequestParams();
            params.put("page", page);
            HttpClient.post("http://rent.bikelease.example/api/order/list?access_token=" + LeaseUserUtils
                            .getLoginResult()
                            .getAccess_token()
                    , params, new BtHttpCallBack() {
                                @Override
                                public void onSucceed(String data) {
                                    super.onSucceed(data);

                                    try {
                                        BaseLeaseDataResult<AllOrderDataResult> result = JSON.parseObject(data, new
                                                TypeReference<BaseLeaseDataResult<AllOrderDataResult>>() {
                                                });
                                        // Status 0 delivers the parsed AllOrderDataResult. Any
                                        // other status delivers the server's message.
                                        if (result.getStatus() == 0) {
                                            listener.onSuccess(result.getData());
                                        } else {
                                            listener.onFail(result.getMessage());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A body that does not parse as BaseLeaseDataResult of
                                        // AllOrderDataResult ends here with a fixed retry message.
                                        listener.onFail("数据传输错误，请重试！");
                                    }
                                }

                                @Override
                                public void onFailed(Throwable error, String content) {
                                    super.onFailed(error, content);
                                    // A null or empty error body falls back to a fixed order-data
                                    // message.
                                    listener.onFail(TextUtils.isEmpty(content) ? "请求订单数据错误，请重试！" : content);
                                }
                            }

            );
        }
    }

    /**
     * Cancels the order identified by order_id. The reply carries no data, so success reports the
     * server's message text.
     */
    @Override
    public void cancelOrder(String order_id, final BaseGetListener<String> listener) {
        if (!LeaseUserUtils.isLogin()) {
            listener.onFail("当前用户未登录！");
        } else {
            RequestParams params = new RequestParams();
            params.put("order_id", order_id);
            HttpClient.post("http://rent.bikelease.example/api/order/cancel?access_token=" + LeaseUserUtils
                            .getLoginResult()
                            .getAccess_token()
                    , params, new BtHttpCallBack() {
                                @Override
                                public void onSucceed(String data) {
                                    super.onSucceed(data);

                                    try {
                                        // Parsed with Void because only status and message are
                                        // used.
                                        BaseLeaseDataResult<Void> result = JSON.parseObject(data, new
                                                TypeReference<BaseLeaseDataResult<Void>>() {
                                                });
                                        if (result.getStatus() == 0) {
                                            listener.onSuccess(result.getMessage());
                                        } else {
                                            listener.onFail(result.getMessage());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Parse errors use a fixed data-transfer message.
                                        listener.onFail("数据传输失败，请重试！");
                                    }
                                }

                                @Override
                                public void onFailed(Throwable error, String content) {
                                    super.onFailed(error, content);
                                    // An empty error body falls back to a fixed cancel-failed
                                    // message.
                                    listener.onFail(TextUtils.isEmpty(content) ? "取消订单失败，请重试！" : content);
                                }
                            }

            );
        }
    }

    /**
     * Deletes the order identified by order_id. It follows the same login check and reply handling
     * as cancelOrder, with only the endpoint and fallback text changed.
     */
    @Override
    public void deleteOrder(String order_id, final BaseGetListener<String> listener) {
        if (!LeaseUserUtils.isLogin()) {
            listener.onFail("当前用户未登录！");
        } else {
            RequestParams params = new RequestParams();
            params.put("order_id", order_id);
            HttpClient.post("http://rent.bikelease.example/api/order/delete?access_token=" + LeaseUserUtils
                            .getLoginResult()
                            .getAccess_token()
                    , params, new BtHttpCallBack() {
                                @Override
                                public void onSucceed(String data) {
                                    super.onSucceed(data);

                                    try {
                                        BaseLeaseDataResult<Void> result = JSON.parseObject(data, new
                                                TypeReference<BaseLeaseDataResult<Void>>() {
                                                });
                                        if (result.getStatus() == 0) {
                                            // Success passes the server's message text, not data.
                                            listener.onSuccess(result.getMessage());
                                        } else {
                                            listener.onFail(result.getMessage());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        listener.onFail("数据传输失败，请重试！");
                                    }
                                }

                                @Override
                                public void onFailed(Throwable error, String content) {
                                    super.onFailed(error, content);
                                    // An empty error body falls back to a fixed delete-failed
                                    // message.
                                    listener.onFail(TextUtils.isEmpty(content) ? "删除订单失败，请重试！" : content);
                                }
                            }

            );
        }
    }

    /**
     * Files a complaint about an order. order_id, content and mobile are all sent as given, with
     * no emptiness check here, unlike addComment, which drops an empty content.
     */
    @Override
    public void complainOrder(String order_id, String content, String mobile, final BaseGetListener<String>
            listener) {
        if (!LeaseUserUtils.isLogin()) {
            listener.onFail("当前用户未登录！");
        } else {
            RequestParams params = new RequestParams();
            params.put("order_id", order_id);
            params.put("content", content);
            params.put("mobile", mobile);
            HttpClient.post("http://rent.bikelease.example/api/order/complain?access_token=" + LeaseUserUtils
                            .getLoginResult()
                            .getAccess_token()
                    , params, new BtHttpCallBack() {
                                @Override
                                public void onSucceed(String data) {
                                    super.onSucceed(data);

                                    try {
                                        BaseLeaseDataResult<Void> result = JSON.parseObject(data, new
                                                TypeReference<BaseLeaseDataResult<Void>>() {
                                                });
                                        if (result.getStatus() == 0) {
                                            // Success passes the server's message text.
                                            listener.onSuccess(result.getMessage());
                                        } else {
                                            listener.onFail(result.getMessage());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        listener.onFail("数据传输失败，请重试！");
                                    }
                                }

                                @Override
                                public void onFailed(Throwable error, String content) {
                                    super.onFailed(error, content);
                                    // An empty error body falls back to a fixed complaint-failed
                                    // message.
                                    listener.onFail(TextUtils.isEmpty(content) ? "提交投诉失败，请重试！" : content);
                                }
                            }

            );
        }
    }

    /**
     * Fetches one order's detail by posting both order_id and notice_id as given.
     */
    @Override
    public void getOrderDetail(String order_id, String notice_id, final BaseGetListener<OrderDetailDataResult>
            listener) {
        if (!LeaseUserUtils.isLogin()) {
            listener.onFail("当前用户未登录！");
        } else {
            RequestParams params = new RequestParams();
            params.put("order_id", order_id);
            params.put("notice_id", notice_id);
            HttpClient.post("http://rent.bikelease.example/api/order/detail?access_token=" + LeaseUserUtils
                            .getLoginResult()
                            .getAccess_token()
                    , params, new BtHttpCallBack() {
                                @Override
                                public void onSucceed(String data) {
                                    super.onSucceed(data);

                                    try {
                                        BaseLeaseDataResult<OrderDetailDataResult> result = JSON.parseObject(data, new
                                                TypeReference<BaseLeaseDataResult<OrderDetailDataResult>>() {
                                                });
                                        if (result.getStatus() == 0) {
                                            // Status 0 delivers the parsed OrderDetailDataResult
                                            // to the listener.
                                            listener.onSuccess(result.getData());
                                        } else {
                                            listener.onFail(result.getMessage());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Parse errors use a fixed data-transfer message.
                                        listener.onFail("数据传输失败，请重试！");
                                    }
                                }

                                @Override
                                public void onFailed(Throwable error, String content) {
                                    super.onFailed(error, content);
                                    // An empty error body falls back to a fixed detail-failed
                                    // message.
                                    listener.onFail(TextUtils.isEmpty(content) ? "获取订单详情数据失败，请重试！" : content);
                                }
                            }

            );
        }
    }


}
