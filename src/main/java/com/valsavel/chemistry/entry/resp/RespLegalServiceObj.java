/*
 * Response wrapper whose obj field holds one LegalServiceVo on top of the BaseResp fields.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.LegalServiceVo;

public class RespLegalServiceObj  extends BaseResp{

    private LegalServiceVo obj;

    public LegalServiceVo getObj() {
        return obj;
    }

    public void setObj(LegalServiceVo obj) {
        this.obj = obj;
    }
}
