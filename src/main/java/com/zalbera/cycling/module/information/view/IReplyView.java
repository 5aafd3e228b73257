/*
 * View contract for the reply box: tip visibility, tip text with a color resource id, and the sent
 * comment.
 */
package com.zalbera.cycling.module.information.view;

import com.zalbera.cycling.module.find.leasebike.base.IBaseView;
import com.zalbera.cycling.module.information.bean.CommentModel;

public interface IReplyView extends IBaseView{
    void onShowTips(boolean p);
    void onTipsText(String t,int rId);
    void onSendSuccess(CommentModel model);
}
