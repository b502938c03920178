/*
 * Response wrapper carrying one QuestionVo in obj on top of the BaseResp fields.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.QuestionVo;

/**
 * 问题对象
 */
public class RespQuestionVo extends BaseResp {
    private QuestionVo obj;

    public QuestionVo getObj() {
        return obj;
    }

    public void setObj(QuestionVo obj) {
        this.obj = obj;
    }
}
