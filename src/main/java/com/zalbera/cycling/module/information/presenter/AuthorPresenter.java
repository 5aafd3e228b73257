/*
 * Loads an author's profile and that author's article pages, and hands the results to an
 * AuthorContract view. Both requests go through one InformationListModelImpl created in the
 * constructor. destroy cancels pending OkHttp calls using that model object as the tag, so it
 * belongs at view teardown. Profile loading wraps the request in show and hide loading calls,
 * while paging never touches the loading indicator.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.AuthorInfoBean;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.contract.AuthorContract;
import com.zalbera.cycling.module.information.model.IInformationListModel;
import com.zalbera.cycling.module.information.model.InformationListModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class AuthorPresenter implements AuthorContract.Presenter {
    private AuthorContract.View authorView;
    private IInformationListModel informationListModel;

    public AuthorPresenter(AuthorContract.View authorView) {
        this.authorView = authorView;
        this.informationListModel = new InformationListModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadAuthorInfo(String id, final int type) {
        // The loader is shown before the request and hidden in both callbacks, so every completed
        // response clears it.
        authorView.onShowLoading();
        informationListModel.getAuthorInfo(id, type, new ModelCallback<AuthorInfoBean>() {
            @Override
            public void onSuccess(AuthorInfoBean authorInfoBean, Object... args) {
                authorView.onHideLoading();
                if (authorInfoBean != null) {
                    authorView.onSuccessAuthor(authorInfoBean);
                } else {
                    // A null profile is not treated as a failure: the view gets neither
                    // onSuccessAuthor nor onFailure, only a toast saying the author has no
                    // information.
                    ToastUtils.showShort("没有该作者信息");
                }
            }

            @Override
            public void onFailure(String msg) {
                authorView.onHideLoading();
                authorView.onFailure(msg);
            }
        });
    }

    @Override
    public void loadInfoMore(String id, final int page, int type) {
        ModelCallback callback = new ModelCallback<List<InformationItemBean>>() {
            @Override
            public void onSuccess(List<InformationItemBean> itemBeenList, Object... args) {
                // Null and empty pages both mean the list has ended, so the view gets a fixed "all
                // shown" message instead of an empty list.
                if (itemBeenList == null || itemBeenList.isEmpty()) {
                    authorView.onSuccessInfoNoMore("已显示全部");
                } else {
                    authorView.onSuccessInfoList(itemBeenList);
                }
            }

            @Override
            public void onFailure(String msg) {
                authorView.onFailureLoadInfoMore(msg);
            }
        };
        // type 1 selects the regular author article list; any other value, such as 0 or 2, uses
        // the UGC author list with the same callback.
        if (type == 1) {
            informationListModel.getAuthorInfoList(id, page, callback);
        } else {
            informationListModel.getUgcAuthorArticleList(id, page, callback);
        }
    }

    @Override
    public void destroy() {
        // Both load methods share this one model instance, so cancelling by its tag covers profile
        // and paging requests alike.
        OkHttpUtils.getInstance().cancelTag(informationListModel);
    }
}
