/*
 * Loads one board's settings through the post model: posting permission, thread types, sub-boards
 * and a basic PlateBean for the board. A board without posting rights produces only
 * onNoPermission. Otherwise each part present in the response is reported on its own. The load
 * dialog is hidden on every path.
 */
package com.zalbera.cycling.module.community.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.ForumPlateListBean;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.bean.TypeBean;
import com.zalbera.cycling.module.community.bean.TypesBean;
import com.zalbera.cycling.module.community.contract.PlateTypeContract;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.utils.BeanUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PlateTypePresenter implements PlateTypeContract.Presenter {

    private PlateTypeContract.View plateTypeView;
    private IPostModel postModel;

    public PlateTypePresenter(PlateTypeContract.View plateTypeView) {
        this.plateTypeView = plateTypeView;
        postModel = new PostModelImpl();
    }

    @Override
    public void loadPlateTypeList(String fid) {
        plateTypeView.onShowLoadDialog();
        postModel.loadPlateTypeList(fid, new ModelCallback<ForumPlateListBean>() {
            @Override
            public void onSuccess(ForumPlateListBean data, Object... args) {
                if (data != null) {
                    // An ispostnew of 0 stops here, so no types, sub-boards or plate are sent to
                    // the view.
                    if (data.getForum() != null && data.getForum().getIspostnew() == 0) {//无权限
                        plateTypeView.onNoPermission();
                    } else {
                        TypesBean types = data.getThreadtypes();
                        if (types != null) {
                            // The raw types from the response are converted to a TypeBean list by
                            // BeanUtil before the view gets them.
                            List<TypeBean> typeList = BeanUtil.mapToTypes(types.getTypes());
                            plateTypeView.onSuccessTypeList(typeList);
                        }
                        if (data.getSublist() != null) {
                            plateTypeView.onSuccessSubPlateList(data.getSublist());
                        }
                        if (data.getForum() != null) {//当前板块信息
                            PlateBean b = new PlateBean();
                            b.setFid(data.getForum().getFid());
                            b.setName(data.getForum().getName());
                            // istypes is 1 whenever the response had a thread types block, even an
                            // empty one. checkValidPost then requires a type id for this board.
                            b.setIstypes(types == null ? 0 : 1);
                            plateTypeView.onSuccessPlate(b);
                        }
                    }
                } else {
                    // A null body counts as an error for the user but not as a model failure.
                    plateTypeView.onToast("获取数据出错");
                }
                plateTypeView.onHideLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                plateTypeView.onHideLoadDialog();
                plateTypeView.onToast(msg);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(postModel);
    }
}
