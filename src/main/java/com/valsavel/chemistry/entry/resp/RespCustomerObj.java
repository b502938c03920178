/*
 * Response wrapper carrying one UserInfo in obj beside the fields inherited from BaseResp.
 */
package com.valsavel.chemistry.entry.resp;

import com.valsavel.libutils.user.UserInfo;

/**
 * 客户信息返回实体类
 */
public class RespCustomerObj extends BaseResp {

    private UserInfo obj;

    public UserInfo getObj() {
        return obj;
    }

    public void setObj(UserInfo obj) {
        this.obj = obj;
    }
}
