/*
 * Write-only: only the course id is set before an order is sent.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 外语培训课程订单
 */
public class LanguageCoursesOrdersVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 课程id
    private String languageCoursesId;

    public void setLanguageCoursesId(String languageCoursesId) {
        this.languageCoursesId = languageCoursesId;
    }
}
