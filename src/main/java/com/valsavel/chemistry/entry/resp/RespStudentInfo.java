/*
 * Response wrapper holding a single StudentVo in obj next to the BaseResp fields.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.StudentVo;

/**
 * 学生信息返回对象
 */
public class RespStudentInfo extends BaseResp {

    private StudentVo obj;

    public StudentVo getObj() {
        return obj;
    }

    public void setObj(StudentVo obj) {
        this.obj = obj;
    }
}
