/*
 * Response wrapper whose obj field carries a single PsychologistVo in addition to the BaseResp
 * fields.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.PsychologistVo;

public class RespPsychologistInfo extends BaseResp {

    private PsychologistVo obj;

    public PsychologistVo getObj() {
        return obj;
    }

    public void setObj(PsychologistVo obj) {
        this.obj = obj;
    }
}
