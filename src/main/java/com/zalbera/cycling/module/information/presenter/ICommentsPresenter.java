/*
 * Presenter contract for loading one page of an item's comments.
 */
package com.zalbera.cycling.module.information.presenter;

public interface ICommentsPresenter {
    void doGetComments(String id,String type,int page);
}
