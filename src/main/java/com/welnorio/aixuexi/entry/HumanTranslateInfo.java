/*
 * Holds one human translation request: its id, the creating user, the release date, the offered
 * amount, the source text and language, the target language id, the target text and a validity
 * status. It extends BaseModel and implements AutoType, adding only accessors. Its one rule is
 * that getTargetLanguage never returns null.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.databases.BaseModel;
import com.valsavel.libutils.entry.AutoType;

public class HumanTranslateInfo extends BaseModel implements AutoType {
    /**
     * Identifier of the request, a plain string with no default.
     */
    private String humanTranslateId;
    //内容创建人
    private String customerId;
    //翻译发布日期
    private String releaseDate;
    //翻译发布价格
    private Long amount;
    //译文目标的语言
    private Integer targetLanguage;
    //原文内容
    private String sourceContent;
    //原文语言
    private String sourceLanguage;
    // 数据的有效状态
    private Integer status;
    //译文内容
    private String targetContent;

    public String getHumanTranslateId() {
        return humanTranslateId;
    }

    public void setHumanTranslateId(String humanTranslateId) {
        this.humanTranslateId = humanTranslateId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * The amount is a boxed Long with no unit stated in this class, and it is null until set.
     */
    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    /**
     * Returns 0 for null, so unboxing the result cannot throw; for example, an item built without
     * a target language yields 0.
     */
    public Integer getTargetLanguage() {
        return targetLanguage==null?0:targetLanguage;
    }

    public void setTargetLanguage(Integer targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The source language is held as a string while the target language is an integer id, so the
     * two cannot be compared directly.
     */
    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }
}
