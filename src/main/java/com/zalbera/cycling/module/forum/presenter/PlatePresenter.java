/*
 * Loads a forum section's child-plate data through the post model. If the forum reports ispostnew
 * of 0, the view is told there is no permission. Otherwise the section's thread types are mapped
 * and shown, or onSuccessNone is called when there are none. Failures only hide the loading
 * indicator. destroy cancels requests tagged with the post model.
 */
package com.zalbera.cycling.module.forum.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.bean.ForumVariables;
import com.zalbera.cycling.module.forum.bean.TypeId;
import com.zalbera.cycling.module.forum.contract.PlateContract;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.utils.BeanUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PlatePresenter implements PlateContract.Presenter {

    private PlateContract.View plateChildView;
    private IPostModel postModel;

    public PlatePresenter(PlateContract.View view){
        plateChildView = view;
        postModel = new PostModelImpl();
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(postModel);
    }

    @Override
    public void loadData(String fid) {
        plateChildView.onShowLoading();
        postModel.getForumChildPlates(fid, new ModelCallback<ForumVariables>() {
            @Override
            public void onSuccess(ForumVariables data, Object... params) {
                plateChildView.onHideLoading();

                // Only exactly 0 leads to onNoPermission; any other value, such as 1, goes on to
                // the type check.
                if(data.getForum().getIspostnew() == 0){
                    plateChildView.onNoPermission();
                }else{
                    // 子版块类型
                    if(null != data.getThreadtypes() && !data.getThreadtypes().getTypes().isEmpty()){
                        // Reached only when the type map exists and is non-empty; the mapped list
                        // goes to the view without a further emptiness check.
                        List<TypeId> typeIds = BeanUtil.mapToTypeIds(data.getThreadtypes().getTypes());
                        plateChildView.onSuccessData(typeIds);
                    }else{
                        plateChildView.onSuccessNone();
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                // No error text reaches the view on failure; only the loading indicator is hidden.
                plateChildView.onHideLoading();
            }
        });
    }

    @Override
    public void start() {

    }
}
