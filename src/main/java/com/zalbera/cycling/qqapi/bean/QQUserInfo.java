package com.zalbera.cycling.qqapi.bean;

/**
 * The QQ profile returned by the QQ SDK's get_user_info: nickname and the 100x100 avatar
 * (figureurl_qq_2).
 */
public class QQUserInfo {
    private String nickname;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }
}
