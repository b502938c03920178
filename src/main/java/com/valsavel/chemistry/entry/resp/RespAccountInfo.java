/*
 * Response wrapper that adds a single AccountVo payload, held in obj, to the fields of BaseResp.
 */
package com.valsavel.chemistry.entry.resp;

import com.valsavel.libutils.user.AccountVo;

/**
 * 获取用户账户信息
 */
public class RespAccountInfo extends BaseResp {
    private AccountVo obj;

    public AccountVo getObj() {
        return obj;
    }

    public void setObj(AccountVo obj) {
        this.obj = obj;
    }
}
