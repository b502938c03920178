/*
 * Response wrapper whose obj field holds one LanguageCoursesVo on top of the fields BaseResp
 * provides.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.LanguageCoursesVo;

/**
 * 语文科目详情
 */
public class RespLanguageDetail extends BaseResp {
    private LanguageCoursesVo obj;

    public LanguageCoursesVo getObj() {
        return obj;
    }

    public void setObj(LanguageCoursesVo obj) {
        this.obj = obj;
    }
}
