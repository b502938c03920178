/*
 * Outer part of a server response: the status code and message that every reply has, plus the
 * login token and ryToken that only some calls fill. Only getters are declared, and any field that
 * was not set stays null.
 */
package com.valsavel.chemistry.entry.resp;

import com.valsavel.libutils.entry.AutoType;

/**
 * 后台返回的外层：结果码和提示信息，子类再带上各自的obj。
 * 登录、注册和获取客户信息的返回还带着登录token和融云token
 */
public class BaseResp implements AutoType {

    private static final long serialVersionUID = 1L;

    /**
     * 结果码，"0"为成功（见ResultType），其它为错误码
     */
    private String status;

    /**
     * 提示信息
     */
    private String msg;

    /**
     * 登录token
     */
    private String token;

    /**
     * 融云token
     */
    private String ryToken;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * This is null on responses that do not set a login token.
     */
    public String getToken() {
        return token;
    }

    public String getRyToken() {
        return ryToken;
    }
}
