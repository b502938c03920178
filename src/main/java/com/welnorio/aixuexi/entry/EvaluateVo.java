/*
 * Write-only: content, score and type are set, then the object is sent; this class has no getters.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 评价：内容、分数和类型
 */
public class EvaluateVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 评价内容
    private String content;
    // 评分
    private Float score;
    // 评价类型
    private Integer type;

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * No range check is made on the score, and null is accepted.
     */
    public void setScore(Float score) {
        this.score = score;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
