/*
 * Loads the club and area boards and flattens them into one sectioned list for the view. Each
 * group present adds a header entry named by the response, followed by one entry per board.
 */
package com.zalbera.cycling.module.community.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.bean.PlateSectionBean;
import com.zalbera.cycling.module.community.bean.PlateSubBean;
import com.zalbera.cycling.module.community.contract.PlateClubContract;
import com.zalbera.cycling.module.forum.model.ForumModelImpl;
import com.zalbera.cycling.module.forum.model.IForumModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PlateClubPresenter implements PlateClubContract.Presenter {

    private PlateClubContract.View plateClubView;
    private IForumModel forumModel;

    public PlateClubPresenter(PlateClubContract.View plateClubView) {
        this.plateClubView = plateClubView;
        forumModel = new ForumModelImpl();
    }

    @Override
    public void loadPlateClubList() {
        plateClubView.onShowLoading();
        forumModel.loadPlateClubList(new ModelCallback<PlateSubBean>() {
            @Override
            public void onSuccess(PlateSubBean plateSubBean, Object... args) {
                List<PlateBean> club = plateSubBean.getClub();
                List<PlateBean> area = plateSubBean.getArea();
                // Club section first, then area section. Example: two clubs and no areas give
                // [club header, club 1, club 2]. A group that is null or empty adds no header.
                List<PlateSectionBean> sectionBeans = new ArrayList<>();
                if (club != null && !club.isEmpty()) {
                    PlateSectionBean hard_header = new PlateSectionBean(true, plateSubBean.getClub_name());
                    sectionBeans.add(hard_header);
                    for (PlateBean plate : club) {
                        PlateSectionBean sectionBean = new PlateSectionBean(plate);
                        sectionBeans.add(sectionBean);
                    }
                }

                if (area != null && !area.isEmpty()) {
                    PlateSectionBean soft_header = new PlateSectionBean(true, plateSubBean.getArea_name());
                    sectionBeans.add(soft_header);
                    for (PlateBean plate : area) {
                        PlateSectionBean sectionBean = new PlateSectionBean(plate);
                        sectionBeans.add(sectionBean);
                    }
                }
                // The list is reported as empty only when both groups are missing or empty.
                if (sectionBeans.isEmpty()) {
                    plateClubView.onListNone("没有相关版块");
                } else {
                    plateClubView.onSuccessList(sectionBeans);
                }
                plateClubView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                plateClubView.onFailure(msg);
                plateClubView.onHideLoading();
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancels requests tagged with the forum model when the screen is destroyed.
        if (forumModel != null) {
            OkHttpUtils.getInstance().cancelTag(forumModel);
        }
    }
}
