package com.zalbera.cycling.module.topic.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.topic.bean.TopicBean;
import com.zalbera.cycling.module.topic.contract.TopicContract;
import com.zalbera.cycling.module.topic.model.ITopicModel;
import com.zalbera.cycling.module.topic.model.TopicModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 话题列表
 */
public class TopicPresenter implements TopicContract.Presenter {
    private TopicContract.View topicView;
    private ITopicModel topicModel;

    public TopicPresenter(TopicContract.View topicView) {
        this.topicView = topicView;
        topicModel = new TopicModelImpl();
    }

    @Override
    public void doLoadData(final int page) {
        topicView.onShowLoading();
        //加载数据
        topicModel.getTopicList(10, page, new ModelCallback<List<TopicBean>>() {
            @Override
            public void onSuccess(List<TopicBean> data, Object... objs) {
                topicView.onHideLoading();
                if(data == null || data.isEmpty()) {
                    // An empty result on page 1 means there are no topics at all. On any other
                    // page, including 0, it means everything is shown. For example, page 3
                    // returning an empty list leads to onMoreListNone.
                    if(page != 1) {
                        topicView.onMoreListNone("已显示全部");
                    } else {
                        topicView.onListNone("暂无话题");
                    }
                }else {
                    // The flag is true only for page 1, so page 2 data arrives with false.
                    topicView.onSuccessList(data, page == 1);
                }
            }

            @Override
            public void onFailure(String err) {
                topicView.onHideLoading();
                topicView.onFailure(err);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(topicModel);//取消网络请求
    }
}
