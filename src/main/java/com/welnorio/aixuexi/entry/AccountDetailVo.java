/*
 * Holds one entry of an account detail list: a module title and key, a creation date as text, an
 * amount, and several integer status and type codes. The class implements AutoType and has only
 * getters and setters, with no defaults and no checks, so every field stays null until it is set.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

public class AccountDetailVo implements AutoType{
    private String moduleTitle;
    private String module;
    private String createDate;
    /**
     * The amount is a boxed Long and this class states no unit for it; it is null until set, so
     * unboxing it needs a null check.
     */
    private Long amount;
    private Integer partnerStatus;
    private Integer incomeStatus;
    private Integer incomeSpending;
    private Integer partnerType;
    private Integer spendingStatus;

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    /**
     * The status and type accessors all return boxed Integers that may be null, so callers
     * comparing them as ints must check for null first.
     */
    public Integer getPartnerStatus() {
        return partnerStatus;
    }

    public void setPartnerStatus(Integer partnerStatus) {
        this.partnerStatus = partnerStatus;
    }

    public Integer getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(Integer incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public Integer getIncomeSpending() {
        return incomeSpending;
    }

    public void setIncomeSpending(Integer incomeSpending) {
        this.incomeSpending = incomeSpending;
    }

    public Integer getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(Integer partnerType) {
        this.partnerType = partnerType;
    }

    public Integer getSpendingStatus() {
        return spendingStatus;
    }

    public void setSpendingStatus(Integer spendingStatus) {
        this.spendingStatus = spendingStatus;
    }
}
