/*
 * View contract for a detail screen: loading dialog, error and message display, detail data, web
 * view height and script, image gallery opening, and favorite results.
 */
package com.zalbera.cycling.module.information.view;

import com.zalbera.cycling.module.find.leasebike.base.IBaseView;
import com.zalbera.cycling.module.information.bean.Detail;

public interface IInformationView extends IBaseView{
    void onShowLoadingDialog();
    void onHideLoadingDialog();
    void onShowErrorView(String error);
    void onShowMsg(String msg);
    void onUpdateUI(Detail detail);
    void onRefreshWebViewHeight(int height);
    void onOpenImageList(int position,String[] array);
    void onWebViewJavascript(String js);
    void onFavoredSuccess(String msg);
    void onFavoredFalse(String msg);
}
