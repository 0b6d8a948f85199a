package com.belvodex.fengdream_teacher.home.bean;

/**
 * The data of a successful Teacher/Auth/register: the new account's token (RegisterActivity).
 */
public class RegisterResultBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
