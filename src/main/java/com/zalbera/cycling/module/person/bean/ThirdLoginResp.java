package com.zalbera.cycling.module.person.bean;

/**
 * Answer of login and third party login: the user's token and the user.
 */
public class ThirdLoginResp {
    private Token token;
    private UserInfo user;

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
