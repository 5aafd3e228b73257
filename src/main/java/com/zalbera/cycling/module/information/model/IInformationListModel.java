/*
 * Defines the data contract for information lists: channel article lists, subjects and their
 * sub-lists, banners, author pages and article lists, search, the user's comments, info messages,
 * tag and guide-tag lists, news flashes and race goods. Every method is asynchronous. All but two
 * report through a ModelCallback; getNewsFlashList and getRaceGoods take a ResultBeanCallback
 * directly.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.information.bean.AuthorBean;
import com.zalbera.cycling.module.information.bean.AuthorInfoBean;
import com.zalbera.cycling.module.information.bean.AuthorInforBean;
import com.zalbera.cycling.module.information.bean.BannerListBean;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.InfoMessageModel;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.InformationListBean;
import com.zalbera.cycling.module.information.bean.RaceGoodBean;
import com.zalbera.cycling.module.information.bean.SubjectBean;
import com.zalbera.cycling.module.information.bean.SubjectDetailBean;
import com.zalbera.cycling.module.newsflash.bean.NewsFlashListResponse;

import java.util.List;

public interface IInformationListModel {

    /**
     * pageSize sets how many items are requested; chnid and typeid pick the list.
     */
    void getInformationList(String chnid, String token, int pageSize, String typeid, ModelCallback<InformationListBean> listener);

    void getSubjectList(int bizId, ModelCallback<List<SubjectBean>> listener);

    void getBannerList(ModelCallback<BannerListBean> listener);

    /**
     * Returns the author's profile with one page of content; getAuthorInfoList returns only the
     * article items for a page.
     */
    void getAuthorInfo(String aid, int page, ModelCallback<AuthorInfoBean> listener);

    void getAuthorInfoList(String aid, int page, final ModelCallback<List<InformationItemBean>> listener);

    @Deprecated
    void getAuthorList(ModelCallback<List<AuthorBean>> listener);

    void getSubjectSubList(String typeId, String token, ModelCallback<SubjectDetailBean> callback);

    void postSearch(final String key, int flag, final ModelCallback<List<InformationItemBean>> callback);

    /**
     * Returns the comments tied to the token's user as a flat list of CommentBean.
     */
    void getUserComment(String token, ModelCallback<List<CommentBean>> callback);

    @Deprecated
    void getAuthorInfoUrl(String url, ModelCallback<AuthorInforBean> callback);

    void getInfoMessage(boolean commit, String token, ModelCallback<InfoMessageModel> callback);

    void getTagList(String tag, final ModelCallback<SubjectDetailBean> callback);

    /**
     * Takes a ResultBeanCallback, so on failure the caller also gets the status code through
     * onError(int, String), not only a message.
     */
    void getNewsFlashList(int pageSize, int page, int type, ResultBeanCallback<NewsFlashListResponse> callback);

    /**
     * Like getNewsFlashList, this takes a ResultBeanCallback rather than a ModelCallback.
     */
    void getRaceGoods(ResultBeanCallback<List<RaceGoodBean>> callback);

    void getUgcAuthorArticleList(String authorId, int page, final ModelCallback<List<InformationItemBean>> listener);

    /**
     * guideTagId is an int, while getTagList takes its tag as a String.
     */
    void getGuideTagInfoList(int guideTagId, String token, final ModelCallback<List<InformationItemBean>> listener);
}
