/*
 * Response wrapper carrying one LawyerVo in obj beside the inherited BaseResp fields.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.LawyerVo;

public class RespLaywerInfo extends BaseResp {
    private LawyerVo obj;

    public LawyerVo getObj() {
        return obj;
    }

    public void setObj(LawyerVo obj) {
        this.obj = obj;
    }
}
