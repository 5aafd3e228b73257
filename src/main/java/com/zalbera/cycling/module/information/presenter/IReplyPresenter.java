/*
 * Presenter contract for a reply box: checking typed text and sending content.
 */
package com.zalbera.cycling.module.information.presenter;

public interface IReplyPresenter {
    void checkText(CharSequence text);
    void doSend(String content);
}
