/*
 * Loads the three kinds of detail behind the subject screen: a subject by id and path, a tag, and
 * a paged guide tag list. Each request goes through one list model, and its callback reports to
 * the same view. A null result becomes a generic failure message. No method here calls
 * onShowLoading, and start() does nothing.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.SubjectDetailBean;
import com.zalbera.cycling.module.information.contract.SubjectContract;
import com.zalbera.cycling.module.information.model.IInformationListModel;
import com.zalbera.cycling.module.information.model.InformationListModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class SubjectPresenter implements SubjectContract.Presenter {
    private SubjectContract.View subjectView;
    /**
     * The model instance is also the tag that destroy() uses to cancel its requests.
     */
    private IInformationListModel informationListModel;

    public SubjectPresenter(SubjectContract.View view) {
        subjectView = view;
        informationListModel = new InformationListModelImpl();
    }

    @Override
    public void loadSubjectDetail(String zt_id, String zt_path) {
        // onHideLoading is called on both outcomes; a non-null bean is passed whole to
        // onSuccessSubject.
        informationListModel.getSubjectSubList( zt_id, zt_path,new ModelCallback<SubjectDetailBean>() {
            @Override
            public void onSuccess(SubjectDetailBean subjectDetailBean, Object... extras) {
                subjectView.onHideLoading();
                if (subjectDetailBean != null) {
                    subjectView.onSuccessSubject(subjectDetailBean);
                } else {
                    subjectView.onFailure("获取数据失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                subjectView.onHideLoading();
                subjectView.onFailure(msg);
            }
        });
    }

    @Override
    public void loadTagDetail(String tag_id) {
        informationListModel.getTagList(tag_id, new ModelCallback<SubjectDetailBean>() {
            @Override
            public void onSuccess(SubjectDetailBean subjectDetailBean, Object... extras) {
                subjectView.onHideLoading();
                if (subjectDetailBean != null) {
                    // A tag result is split in two: its item list goes to onSuccessTag, then its
                    // share URL goes to onUpdateShareUrl.
                    subjectView.onSuccessTag(subjectDetailBean.getList());
                    subjectView.onUpdateShareUrl(subjectDetailBean.getShare_url());
                } else {
                    subjectView.onFailure("获取数据失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                subjectView.onHideLoading();
                subjectView.onFailure(msg);
            }
        });
    }

    @Override
    public void loadGuideTagDetail(String id, int page) {
        // The model takes page before id. The results reuse onSuccessTag, and neither callback
        // touches the loading indicator. An empty non-null list still counts as success.
        informationListModel.getGuideTagInfoList(page, id, new ModelCallback<List<InformationItemBean>>() {
            @Override
            public void onSuccess(List<InformationItemBean> informationItemBeen, Object... extras) {
                if (informationItemBeen != null) {
                    subjectView.onSuccessTag(informationItemBeen);
                } else {
                    subjectView.onFailure("获取数据失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                subjectView.onFailure(msg);
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels the OkHttpUtils requests tagged with the list model. Calls made after this still
        // run their callbacks if any request was not cancelled.
        OkHttpUtils.getInstance().cancelTag(informationListModel);
    }

    @Override
    public void start() {

    }
}
