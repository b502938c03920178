/*
 * Response wrapper whose obj field holds one SubjectGuidanceVo, added to the fields inherited from
 * BaseResp.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.SubjectGuidanceVo;

/**
 * 学科辅导对象详情
 */
public class RespSubjectGuidanceDetail extends BaseResp {

    private SubjectGuidanceVo obj;

    public SubjectGuidanceVo getObj() {
        return obj;
    }

    public void setObj(SubjectGuidanceVo obj) {
        this.obj = obj;
    }
}
