/*
 * Shows a paged list of subjects and keeps it in a local cache. loadData asks the model for one
 * page and merges the result into mData. Page 1 results go to the front of the list and later
 * pages go to the end. After each non-empty merge, the whole list is sent to the view and written
 * to the cache as JSON. start() only shows what the cache holds. It does not fill mData, so the
 * first merge after start begins from an empty list.
 */
package com.zalbera.cycling.module.information.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.SubjectBean;
import com.zalbera.cycling.module.information.contract.SubjectListContract;
import com.zalbera.cycling.module.information.model.IInformationListModel;
import com.zalbera.cycling.module.information.model.InformationListModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectListPresenter implements SubjectListContract.Presenter {
    private SubjectListContract.View subjectListView;
    private IInformationListModel informationListModel;
    /**
     * Holds the merged list in display order; it lives for the whole presenter and every loaded
     * page is merged into it.
     */
    private List<SubjectBean> mData;
    private LocalCache subjectsCache;

    public SubjectListPresenter(SubjectListContract.View view, LocalCache subjectsCache) {
        this.subjectListView = view;
        this.informationListModel = new InformationListModelImpl();
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.subjectsCache = subjectsCache;
    }

    @Override
    public void loadData(final int page) {
        subjectListView.onShowLoading();
        // The loading indicator is shown before the request and hidden in both callbacks. An empty
        // or null result is reported as no more items on pages after 1, and as no items at all on
        // page 1.
        informationListModel.getSubjectList(page, new ModelCallback<List<SubjectBean>>() {
            @Override
            public void onSuccess(List<SubjectBean> subjectBeen, Object... extras) {
                subjectListView.onHideLoading();
                if (subjectBeen != null && !subjectBeen.isEmpty()) {
                    updateList(subjectBeen, page == 1 ? true : false);
                } else {
                    if (page != 1) {
                        subjectListView.onListNoMore("已显示全部");
                    } else {
                        subjectListView.onListNone("没有相关专题");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                subjectListView.onHideLoading();
                subjectListView.onFailure(msg);
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels the OkHttpUtils requests tagged with the model instance.
        OkHttpUtils.getInstance().cancelTag(informationListModel);
    }

    @Override
    public void start() {
        String json = subjectsCache.getJsonData();
        // An empty or null cache string shows nothing. A parse failure is only logged, and the
        // view gets no call.
        if (!TextUtils.isEmpty(json)) {
            try {
                List<SubjectBean> list = JSON.parseArray(json, SubjectBean.class);
                subjectListView.onSuccessList(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Duplicates are found with contains/remove, which use SubjectBean.equals, so a repeated
     * subject is moved, never doubled.
     */
    private void updateList(List<SubjectBean> list, boolean isFirst) {
        if (list != null && list.size() != 0) {
            if (!isFirst) {
                for (SubjectBean subject : list) {
                    if (mData.contains(subject)) {
                        mData.remove(subject);
                    }
                    mData.add(subject);
                }
            } else {
                // Walks the new page backwards and inserts each item at index 0, which keeps the
                // page's own order at the top. With mData [A,B,C] and page [D,A], A moves to the
                // front, giving [A,B,C], and then D goes in front of it, giving [D,A,B,C].
                for (int i = list.size() - 1; i >= 0; i--) {
                    SubjectBean subject = list.get(i);
                    if (mData.contains(subject)) {
                        mData.remove(subject);
                    }
                    mData.add(0, subject);
                }
            }
            // The view and the cache both get the full merged list, not just the new page, so the
            // cache always mirrors mData.
            subjectListView.onSuccessList(mData);
            subjectsCache.setJsonData(JSON.toJSONString(mData));
            subjectsCache.saveCache();
        }
    }
}
