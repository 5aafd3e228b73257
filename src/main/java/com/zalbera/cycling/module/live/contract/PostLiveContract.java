package com.zalbera.cycling.module.live.contract;

import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;

import java.util.List;

public interface PostLiveContract {

    /**
     * onTipsText carries two kinds of message through one callback, so the view must branch on
     * type. Only 0 and 1 are described.
     */
    interface View extends BaseView {

        void onShowTips(boolean isShow);

        /**
         * 显示文本剩余文字,非法文字
         *
         * @param text 结果
         * @param type 0剩余字数，1是非法词汇
         */
        void onTipsText(String text, int type);

        /**
         * 发表成功
         */
        void onPostLiveSuccess();
    }

    /**
     * The content arrives as a JSON string, and the images are passed separately from it.
     */
    interface Presenter extends BasePresenter {

        /**
         * 评论内容文本变化 显示剩余文本
         *
         * @param s 内容
         */
        void checkText(CharSequence s);

        /**
         * 发表直播
         *
         * @param dataAsJson 内容
         * @param imageInfos 图片
         */
        void doPostLive(String dataAsJson, List<ImageInfo> imageInfos);
    }
}
