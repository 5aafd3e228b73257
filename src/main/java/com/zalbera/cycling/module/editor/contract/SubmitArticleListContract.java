/*
 * Contract for a paged list of submitted articles. The presenter loads a page of a given size,
 * saves an item as a draft, or deletes it. The view gets each page with its isReflash flag, the
 * empty, no-more and failure signals, and a callback naming the item each successful action
 * affected.
 */
package com.zalbera.cycling.module.editor.contract;

import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticleList;

public interface SubmitArticleListContract {

    interface View extends BaseView {
        void showError(String err);

        void showSubmitArticleList(QikeSubmitArticleList articleList, boolean isReflash);

        void onListNone();

        void onListNoMore();

        void onListFailure(String msg);

        void saveAsDraftSuccessfully(QikeSubmitArticleList.Item item);

        void deleteArticleSuccessfully(QikeSubmitArticleList.Item item);
    }

    interface Presenter {

        void getSubmitArticleList(int page, int pageSize);

        void saveAsDraft(QikeSubmitArticleList.Item item);

        void deleteArticle(QikeSubmitArticleList.Item item);
    }
}
