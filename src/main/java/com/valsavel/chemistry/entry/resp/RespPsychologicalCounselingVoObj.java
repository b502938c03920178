/*
 * Response wrapper that holds one PsychologicalCounselingVo in obj alongside whatever BaseResp
 * itself already provides.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;

public class RespPsychologicalCounselingVoObj extends BaseResp {

    private PsychologicalCounselingVo obj;

    public PsychologicalCounselingVo getObj() {
        return obj;
    }

    public void setObj(PsychologicalCounselingVo obj) {
        this.obj = obj;
    }
}
