package com.zalbera.cycling.module.community.contract;

import android.view.ViewGroup;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.forum.bean.ImgAttach;

import java.util.List;

/**
 * Contract for composing a new thread or a reply, including drafts, inline image uploads and the
 * plate/type choice.
 */
public interface ForumPublishContract {
    /**
     * This View does not extend BaseView, so loading, toast and tip feedback are declared here.
     */
    interface View {
        /**
         * 成功回复
         *
         * @param pid
         */
        void onSuccessReply(String pid);

        /**
         * 成功发表
         *
         * @param tid
         */
        void onSuccessPublish(String tid);

        /**
         * 保存草稿成功
         */
        void onSuccessSaveDraft();

        void onShowLoadDialog();

        void onHideLoadDialog();

        void onToast(String msg);

        /**
         * @param show 避免误触 加一个发表专区提醒
         */
        void onShowTips(boolean show);

        /**
         * 显示图钉提醒
         */
        void onShowImageGuide(String versionCode);

        /**
         * 标题错误提示
         */
        void onTipsText(String error, boolean isError);

        /**
         * 底部添加插入图片控件
         *
         * @param aid       上传成功后 添加的图片结构
         * @param localPath
         */
        void onAddPicView(String aid, String url, String localPath);

        /**
         * @param content
         * @param isReplace true 文本为替换类（正在上传...）  false 追回类型(用于覆盖，避免意外删除)
         */
        void onAddMessageView(String content, boolean isReplace);

        /**
         * @param title
         */
        void onAddTitleView(String title);

        /**
         * 改变PlateBean
         *
         * @param plateBean
         * @param typeId    保留前一个typeId
         */
        void onAddPlate(PlateBean plateBean, String typeId);

    }

    /**
     * Reply and publish both take the image attachments as a list of ImgAttach. The text content
     * carries no type.
     */
    interface Presenter extends BasePresenter {
        /**
         * 回复 楼层(默认主楼回复) 没有引用 则 quote 为主楼的 message 或 图片附件
         * 如果已引用，分两类
         * 回复图片：pid=parentPid quote = 实际引用图片地址
         * 回复文字：pid=parentPid quote = 实际引用文字
         *
         * @param tid
         * @param pid
         * @param content 内容文本 无分类
         * @param quote   引用 PostBean 的message
         */
        void doReplyFloor(String tid, String pid, String content, String quote, List<ImgAttach> attaches);

        /**
         * 发表帖子
         *
         * @param plateBean
         * @param title
         * @param content
         * @param typeId
         * @param attaches
         */
        void doPublishPost(PlateBean plateBean, String title, String content, String typeId, List<ImgAttach> attaches);

        /**
         * 加载草稿
         *
         * @param plateId
         */
        void loadDraft(String plateId);

        /**
         * 保存草稿 分三类
         * 1 有分类 有内容
         * 2 无分类 只有标题
         * 3 无标题 无内容(及有内容 无标题亦不保存)
         *
         * @param title
         * @param plateBean
         * @param content
         * @param container 内容为空，判定是否无图片内容 ---所以 草稿保存不删除文本标签
         */
        void saveDraft(String title, PlateBean plateBean, String content, ViewGroup container);

        /**
         * 清除草稿（登录信息验证错误 及成功发表或回复）
         */
        void clearDraft();

        /**
         * 显示图钉提醒
         */
        void doShowImageGuide();

        /**
         * 确认文件名称是否包含非法字符
         *
         * @param text
         */
        void checkInputTitle(CharSequence text);
    }
}
