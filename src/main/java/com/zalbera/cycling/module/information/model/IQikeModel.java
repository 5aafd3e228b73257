/*
 * Defines the data contract for authors, articles and following. It covers the first pages of
 * authors and articles, paged "more" loads, follow and notice toggles, and an author's detail
 * page. Every method answers asynchronously through a ModelCallback.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.QikeArticle;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeAuthorDetailBean;
import com.zalbera.cycling.module.information.bean.QikeAuthorList;
import com.zalbera.cycling.module.information.bean.QikeFollowList;
import com.zalbera.cycling.module.information.bean.QikeListBean;

import java.util.List;

public interface IQikeModel {
    void getAuthorList(String token, ModelCallback<QikeAuthorList> callback);

    /**
     * Takes the next page of authors after getAuthorList returns the first one.
     */
    void getAuthorListMore(String token, int curPage, ModelCallback<List<QikeAuthor>> callback);

    /**
     * Pages through the authors the user follows; the caller passes both the page and the page
     * size.
     */
    void getFollowQikeMoreAuthor(String token, int curAuthorPage, int pageSize, ModelCallback<List<QikeAuthor>> callback);

    /**
     * authorId is a long here but a String in setAuthorNotice and the detail calls, so callers
     * convert between the two.
     */
    void followQike(String token, long authorId, boolean follow, final ModelCallback<Void> callback);

    /**
     * Answers with Void[] rather than Void, unlike followQike.
     */
    void setAuthorNotice(String token, boolean notice, String authorId, ModelCallback<Void[]> callback);

    void getMoreQikeArticle(int pageIndex, int pageSize, ModelCallback<List<QikeArticle>> callback);

    void getFollowQike(String token, ModelCallback<QikeFollowList> callback);

    /**
     * Loads the next page of articles from followed authors; getFollowQike supplies the first
     * page.
     */
    void getFollowQikeMoreArticle(String token, int curAuthorPage, ModelCallback<List<QikeArticle>> callback);

    void getQikeList(String token, final ModelCallback<QikeListBean> callback);

    void getQikeAuthorDetail(String token, String authorId, int page, ModelCallback<QikeAuthorDetailBean> callback);

    /**
     * Gets further pages of one author's articles after getQikeAuthorDetail returns its first
     * page.
     */
    void getQikeAuthorMoreArticles(String token, String authorId, int pageIndex, int pageSize, ModelCallback<List<QikeArticle>> callback);
}
