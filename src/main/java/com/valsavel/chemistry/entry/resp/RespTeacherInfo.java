/*
 * Response wrapper carrying one TeacherVo in obj beside the inherited BaseResp fields.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.TeacherVo;

/**
 * 老师信息返回实体类
 */
public class RespTeacherInfo extends BaseResp {

    private TeacherVo obj;

    public TeacherVo getObj() {
        return obj;
    }

    public void setObj(TeacherVo obj) {
        this.obj = obj;
    }
}
