/*
 * View contract for a video screen that receives one item and, separately, its list of comments.
 */
package com.zalbera.cycling.module.information.view;

import com.zalbera.cycling.module.find.leasebike.base.IBaseView;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.module.information.bean.InformationItem;

import java.util.List;

public interface IVideoView extends IBaseView{
    void onSuccessVideo(InformationItem p);
    void onSuccessComments(List<CommentModel> m);
}
