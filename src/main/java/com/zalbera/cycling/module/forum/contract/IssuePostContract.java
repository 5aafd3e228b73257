/*
 * Contract for writing posts. The presenter loads an existing post for editing, checks title
 * input, and sends thread replies, floor replies, new posts and edited posts, each with image
 * attachments. The view shows tips and failures, learns which action succeeded and whether it was
 * an edit, and receives a loaded post with its images.
 */
package com.zalbera.cycling.module.forum.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.forum.bean.ImgAttach;
import com.zalbera.cycling.module.forum.bean.PostInfo;

import java.util.List;

public interface IssuePostContract {
    interface Presenter extends BasePresenter {
        void loadEditPost(String fid, String tid, String pid);

        void checkInputTitle(CharSequence s);

        void replyPost(String tid,String fid,String msg,List<ImgAttach> imgAttachs);

        void replyFloor(String fid,String tid,String pid,String attach,String msg,String username,String noticeauthor,List<ImgAttach> imgAttachs);

        void issueNewPost(String fid,String typeId,String subject,String message,List<ImgAttach> imgAttachs);

        void issueEditPost(String fid,String tid,String pid,String subject,String message,String typeId,List<ImgAttach> imgAttachs);

    }

    interface View extends BaseView {
        void onShowTips(boolean isShow);

        void onSuccessPost(String action,boolean isEdit);

        void onSuccessGetEditPost(PostInfo editPostInfo, List<ImgAttach> preLoadImgs);

        void onTipsText(String s, boolean b);

        void onFailure(String msg);

    }
}
