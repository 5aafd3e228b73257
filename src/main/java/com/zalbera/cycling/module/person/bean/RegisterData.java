package com.zalbera.cycling.module.person.bean;

/**
 * Answer of register and third party bind: token and user, or errors when refused.
 */
public class RegisterData {
    private Object errors;
    private Token token;
    private UserInfo user;

    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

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
