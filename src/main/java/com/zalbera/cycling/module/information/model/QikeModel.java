/*
 * Fetches and updates qike lists, authors, follows and notification settings over HTTP through
 * OkHttpUtils, with one request per method. Each method builds a string map of parameters and
 * sends a GET or POST to a fixed endpoint. On success it hands the parsed body from
 * ResultBeanCallback to the caller's ModelCallback; on failure it passes only the error message.
 * The class keeps no state between calls, so paging depends entirely on the page numbers the
 * caller passes in. Every request is tagged with this model, so they can all be cancelled together
 * by tag.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.information.bean.QikeArticle;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeAuthorDetailBean;
import com.zalbera.cycling.module.information.bean.QikeAuthorList;
import com.zalbera.cycling.module.information.bean.QikeFollowList;
import com.zalbera.cycling.module.information.bean.QikeListBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QikeModel implements IQikeModel {

    /**
     * The author detail requests send these as the rank parameter, converted to text, so
     * SORT_HOTTEST goes out as "2".
     */
    public static final int SORT_LATEST = 1;//按最新排序
    public static final int SORT_HOTTEST = 2;//按最热排序

    @Override
    public void getQikeList(final String accessToken, final ModelCallback<QikeListBean> qikeListBeanModelCallback) {
        // No page parameter is sent here, unlike getMoreQikeArticle, which requests the following
        // pages by number.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        OkHttpUtils
                .get()
                .url(Url.INFO_QIKE)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<QikeListBean>() {
                    @Override
                    public void onResponse(QikeListBean response) {
                        qikeListBeanModelCallback.onSuccess(response);
                    }

                    // The HTTP status is dropped here, so callers only ever see the message.
                    @Override
                    public void onError(int status, String msg) {
                        qikeListBeanModelCallback.onFailure(msg);
                    }
                });
    }

    @Override
    public void getMoreQikeArticle(int pages,int line,ModelCallback<List<QikeArticle>> qikeArticleMoreCallback) {
        // The page number is sent as a decimal string, so page 2 becomes "2", and no access token
        // is added to this request.
        Map<String, String> params = new HashMap<>();
        params.put("page", pages + "");
        OkHttpUtils
                .get()
                .url(Url.INFO_QIKE_MORE)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<List<QikeArticle>>() {
                    @Override
                    public void onResponse(List<QikeArticle> response) {
                        qikeArticleMoreCallback.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        qikeArticleMoreCallback.onFailure(msg);
                    }
                });
    }

    @Override
    public void getAuthorList(final String token, final ModelCallback<QikeAuthorList> listener) {
        // Loads the first set of authors with just the token, and getAuthorListMore continues from
        // a page number.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        OkHttpUtils
                .get()
                .url(Url.QIKE_ALL_AUTHOR)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<QikeAuthorList>() {
                    @Override
                    public void onResponse(QikeAuthorList response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    @Override
    public void getAuthorListMore(String token, int page, ModelCallback<List<QikeAuthor>> callback) {
        // Both page and token are sent, so each following page carries the user's identity just as
        // the first load did.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("access_token", token);
        OkHttpUtils
                .get()
                .url(Url.QIKE_MORE_AUTHOR)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<List<QikeAuthor>>() {
                    @Override
                    public void onResponse(List<QikeAuthor> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void followQike(String accessToken, long ugcId, boolean isFollow, final ModelCallback<Void> callback) {
        // The same ugc_id form body is posted to either the follow or the unfollow endpoint, so
        // one method covers both directions of the toggle.
        String url = isFollow ? Url.QIKE_FOLLOW : Url.QIKE_UNFOLLOW;
        Map<String, String> params = new HashMap<>();
        params.put("ugc_id", ugcId + "");
        // For these POSTs the token is concatenated straight onto the end of the endpoint string
        // rather than sent as a form field, so the URL constant must end where the token belongs.
        OkHttpUtils.post()
                .url(url + accessToken)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<Void[]>() {
                    // The parsed array is ignored and the caller receives null, because success
                    // alone is the result of a follow change.
                    @Override
                    public void onResponse(Void[] response) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void getFollowQike(String accessToken, final ModelCallback<QikeFollowList> callback) {
        // Returns the user's followed data in one bean, and the methods below page through its
        // authors and articles separately.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        OkHttpUtils.get()
                .url(Url.QIKE_FOLLOW_LIST)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<QikeFollowList>() {
                    @Override
                    public void onResponse(QikeFollowList response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void getFollowQikeMoreAuthor(String accessToken, int page, int pageSize, final ModelCallback<List<QikeAuthor>> callback) {
        // This is the only paged call that sends a page size, under the name line, so page 2 with
        // pageSize 10 sends page=2 and line=10.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("page", page + "");
        params.put("line", pageSize + "");
        OkHttpUtils.get()
                .url(Url.QIKE_FOLLOW_AUTHOR_MORE)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<List<QikeAuthor>>() {
                    @Override
                    public void onResponse(List<QikeAuthor> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void getFollowQikeMoreArticle(String accessToken, int page, final ModelCallback<List<QikeArticle>> callback) {
        // Articles from followed authors are paged by page number alone, and no page size is sent.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("page", page + "");
        OkHttpUtils.get()
                .url(Url.QIKE_FOLLOW_ARTICLE_MORE)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<List<QikeArticle>>() {
                    @Override
                    public void onResponse(List<QikeArticle> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void getQikeAuthorDetail(String aid, String accessToken, int sortType, final ModelCallback<QikeAuthorDetailBean> callback) {
        // aid is sent unchanged as ugc_id and sortType as rank, so passing SORT_LATEST sends
        // rank=1 and SORT_HOTTEST sends rank=2.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("ugc_id", aid);
        params.put("rank", sortType + "");
        OkHttpUtils.get()
                .url(Url.QIKE_AUTHOR_DETAIL)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<QikeAuthorDetailBean>() {
                    @Override
                    public void onResponse(QikeAuthorDetailBean response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void getQikeAuthorMoreArticles(String aid, String accessToken, int page, int sortType, final ModelCallback<List<QikeArticle>> callback) {
        // Sends the same ugc_id and rank as getQikeAuthorDetail plus a page number, so a caller
        // continuing a list should pass the same aid and sortType it used for the detail.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("page", page+"");
        params.put("ugc_id", aid);
        params.put("rank", sortType + "");
        OkHttpUtils.get()
                .url(Url.QIKE_AUTHOR_DETAIL_MORE_ARTICLES)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<List<QikeArticle>>() {
                    @Override
                    public void onResponse(List<QikeArticle> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void setAuthorNotice(String aid, boolean isSwitchOpen, String accessToken, final ModelCallback<Void[]> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ugc_id", aid);
        // true posts type=push and false posts type=unpush, and the token again goes on the end of
        // the URL.
        params.put("type", isSwitchOpen ? "push" : "unpush");
        OkHttpUtils.post()
                .url(Url.AUTHOR_NOTICE_SWITCH + accessToken)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<Void[]>() {
                    @Override
                    public void onResponse(Void[] response) {
                        // Unlike followQike, this hands the parsed array itself on, matching the
                        // Void[] callback type.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }
}
