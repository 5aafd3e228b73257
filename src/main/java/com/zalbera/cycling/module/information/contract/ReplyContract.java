/*
 * Declares the reply editor. The Presenter checks the text as it changes and sends it with or
 * without image URLs. The View shows or hides tips, gets tip text with an edit count, and receives
 * the sent CommentBean with an id.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.CommentBean;

import java.util.List;

public interface ReplyContract {

    interface View extends BaseView{

        void onSendSuccess(CommentBean comment, String id);

        void onShowTips(boolean isShow);

        void onTipsText(String last, int editCount);

    }

    interface Presenter extends BasePresenter{

        void checkText(CharSequence charSequence);

        void doSend(String text);

        void doSendWithImages(String text, List<String> imgUrlList);

    }

}
