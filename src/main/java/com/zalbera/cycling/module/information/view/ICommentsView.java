/*
 * View callback that receives a list of comments together with a boolean flag.
 */
package com.zalbera.cycling.module.information.view;

import com.zalbera.cycling.module.find.leasebike.base.IBaseView;
import com.zalbera.cycling.module.information.bean.CommentModel;

import java.util.List;

public interface ICommentsView extends IBaseView {
    void onUpdate(List<CommentModel> d,boolean u);
}
