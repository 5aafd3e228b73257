/*
 * Presenter contract for an article detail screen: loading the article, acting on payloads passed
 * in as JSON strings, and opening the comments or the more-options dialog.
 */
package com.zalbera.cycling.module.information.presenter;

import androidx.fragment.app.FragmentManager;

public interface IInformationPresenter {
    void doGetInformation(String id, String type);

    void openImage(String imgUrl);

    void openUrl(String json);

    void openADUrl(String json);

    void refreshWebViewHeight(String json);

    void clickFavored(String aid, String classid);

    void openTag(String json);

    void openAuthor(String json);

    void openImageList(String json);

    void openComment();

    void openMore(FragmentManager fragmentManager);
}
