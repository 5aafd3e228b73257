/*
 * Presenter for the main list of this feature. It builds one mixed list of row beans from a single
 * response and caches that list as JSON in a LocalCache, so a later load can show the cached rows
 * before the network answers. The built list starts with a followed-articles row (type 0), or a
 * type 1 row when there is no follow data. Next come the article rows made by
 * QikeCombineBean.addTo. A recommended-authors row (type 3) is inserted at RECOMMEND_INDEX, or at
 * the end if the list is shorter. Further article pages are appended through getQikeArticle.
 */
package com.zalbera.cycling.module.information.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.QikeArticle;
import com.zalbera.cycling.module.information.bean.QikeCombineBean;
import com.zalbera.cycling.module.information.bean.QikeListBean;
import com.zalbera.cycling.module.information.contract.QikeListContract;
import com.zalbera.cycling.module.information.model.IQikeModel;
import com.zalbera.cycling.module.information.model.QikeModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱客
 */

public class QikeListPresenter implements QikeListContract.Presenter {

    /**
     * This is the insert position for the recommended-authors row, counted in rows of the built
     * list, including the leading follow row.
     */
    public static final int RECOMMEND_INDEX = 6;
    private QikeListContract.View view;

    private IQikeModel qikeModel;

    private LocalCache cache;

    public QikeListPresenter(QikeListContract.View view, LocalCache cache) {
        this.qikeModel = new QikeModel();
        this.cache = cache;
        this.view = view;
    }

    @Override
    public void getQikeList(boolean loadCache) {
        view.onShowLoading();
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // The cached list is shown first and the request still runs, so the view may receive
        // showQikeList twice. Parse errors are only printed, which leaves the network result to
        // fill the list.
        if (loadCache) {
            try {
                String jsonData = cache.getJsonData();
                if (!TextUtils.isEmpty(jsonData)) {
                    List<QikeCombineBean> list = JSON.parseArray(jsonData, QikeCombineBean.class);
                    view.showQikeList(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        qikeModel.getQikeList(access_token, new ModelCallback<QikeListBean>() {
            @Override
            public void onSuccess(QikeListBean qikeListBean, Object... args) {
                List<QikeCombineBean> list = new ArrayList<QikeCombineBean>();
                List<QikeArticle> my_follow_data = qikeListBean.getMy_follow_data();
                if (my_follow_data == null || my_follow_data.size() == 0) {
                    list.add(new QikeCombineBean(1));
                } else {
                    QikeCombineBean bean = new QikeCombineBean(0);
                    bean.my_follow_data = my_follow_data;
                    list.add(bean);
                }
                List<QikeArticle> qikeArticles = qikeListBean.getList();
                QikeCombineBean.addTo(qikeArticles, list);
                // Example: with the follow row and 3 article rows the list has 4 rows, so the
                // recommended row goes at index 4, the end. With 10 rows it goes at index 6, ahead
                // of the seventh row.
                int pos = list.size() <= RECOMMEND_INDEX ? list.size() : RECOMMEND_INDEX;
                QikeCombineBean bean = new QikeCombineBean(3);
                bean.horizAuthors = qikeListBean.getRecommend();
                list.add(pos, bean);

                //缓存
                cache.setJsonData(JSON.toJSONString(list));
                // The stored JSON includes the follow and recommended rows, so a cached load
                // restores the same layout.
                cache.saveCache();
                // Loading is hidden only after the network result, so a display from the cache
                // alone keeps the indicator up.
                view.showQikeList(list);
                view.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                view.onHideLoading();
                view.showFailure(msg);
            }
        });
    }

    @Override
    public void getQikeArticle(int page) {
        // Unlike the first load, this request sends no access token. It asks for 10 articles per
        // page, and an empty or null page ends paging with a fixed message.
        qikeModel.getMoreQikeArticle(page, 10, new ModelCallback<List<QikeArticle>>() {
            @Override
            public void onSuccess(List<QikeArticle> qikeArticles, Object... args) {
                if (qikeArticles != null && qikeArticles.size() > 0) {
                    List<QikeCombineBean> qikeCombineBeen = QikeCombineBean.addTo(qikeArticles, null);
                    view.showMoreArticle(qikeCombineBeen);
                } else
                    view.showNoMoreArticle("已显示全部");
            }

            @Override
            public void onFailure(String msg) {
                view.showFailure(msg);
            }
        });
    }

    @Override
    public void followQike(final long ugcId, final boolean isFollow) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        qikeModel.followQike(access_token, ugcId, isFollow, new ModelCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Object... args) {
                // On success the view is told directly, while the other presenters post a bus
                // event instead.
                view.onFollowSuccess(ugcId, isFollow);
            }

            @Override
            public void onFailure(String msg) {
                // Only a toast: showFailure would also end the list's load-more.
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(qikeModel);
    }

    @Override
    public void start() {

    }
}
