/*
 * Declares the article detail screen, which renders content in a WebView. The View receives
 * scripts to run, height updates, the loaded Detail, loading-dialog toggles and the results of
 * favouring, following and collecting. The Presenter handles user actions such as opening
 * comments, authors, images, links, ads and tags, and following columns or authors.
 */
package com.zalbera.cycling.module.information.contract;

import androidx.fragment.app.FragmentManager;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.Detail;

import java.util.List;

public interface InformationContract {

    interface View extends BaseView{

        void onWebViewJavascript(String script);

        void onRefreshWebViewHeight(int height);

        void onShowErrorView(String errorMsg);

        void onShowGuide(String url);

        void onOpenImageList(int position, List<String> images);

        void onUpdateUI(Detail detail);

        void onShowLoadingDialog();

        void onHideLoadingDialog();

        void onShowMsg(String msg);

        void onFavoredSuccess(String favoId);

        void onFavoredFalse(String msg);

        void showFollowColumnSuccess();

        void showCollectSuccess(boolean hasCollected);

    }

    interface Presenter extends BasePresenter{
        void doDismissGuide();
        void doGetInformation(String id, String source);
        void openComment();
        void openAuthor(String id);
        void openImage(String url);
        void openImageList(String id);

        void openUrl(String url);

        void openADUrl(String url);
        void clickFavored(String articleId, String direct);

        void openTag(String tagId, String title);
        void followColumn(String columnId);
        void followQike(long qikeId, String source);

        /**
         * Marked deprecated, so callers get a compiler warning. It is the only member here that
         * takes an Android FragmentManager.
         */
        @Deprecated
        void openMore(FragmentManager fragmentManager);
        void collect(String newsId, String userId, boolean hasCollected);

        void clickRecommendListItem(String newsId);

        /**
         * Takes the height as a String, whereas the View's onRefreshWebViewHeight takes an int.
         */
        void refreshWebViewHeight(String height);
    }

}
