/*
 * Holds a user's account data: amounts such as balance, frozen amount and pending income, a flag
 * for whether a pay password is set, and an id, name and head image for each of the qq, wx and zfb
 * accounts. It implements AutoType, and each field has a plain getter and setter with no checks or
 * conversions.
 */
package com.valsavel.libutils.user;

import com.valsavel.libutils.entry.AutoType;

public class AccountVo implements AutoType{
		
	private String accountId;
	
	/**
	 * The amounts are boxed Longs, so a value that was never set stays null instead of defaulting
	 * to zero; callers must check for null before unboxing.
	 */
	private Long balance;
	
	private Long freezeAmount;
	
	private Long waitIncome;
	
	/**
	 * Boxed Boolean that is null until set, so it has three states. Its accessors are
	 * getSetPayPassword and setSetPayPassword, not names built from the field.
	 */
	private Boolean isSetPayPassword;
	
	private String qqId;
	
	private String wxId;
	
	private String zfbId;
	
	private String wxName;
	
	private String wxHeadImage;
	
	private String zfbName;
	
	private String zfbHeadImage;
	
	private String qqName;
	
	private String qqHeadImage;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public Long getBalance() {
		return balance;
	}

	public void setBalance(Long balance) {
		this.balance = balance;
	}

	public Long getFreezeAmount() {
		return freezeAmount;
	}

	public void setFreezeAmount(Long freezeAmount) {
		this.freezeAmount = freezeAmount;
	}

	public Long getWaitIncome() {
		return waitIncome;
	}

	public void setWaitIncome(Long waitIncome) {
		this.waitIncome = waitIncome;
	}

	/**
	 * Returns the Boolean as is; unboxing it straight into a boolean throws when it is null.
	 */
	public Boolean getSetPayPassword() {
		return isSetPayPassword;
	}

	public void setSetPayPassword(Boolean setPayPassword) {
		isSetPayPassword = setPayPassword;
	}

	public String getZfbId() {
		return zfbId;
	}

	public void setZfbId(String zfbId) {
		this.zfbId = zfbId;
	}

	public String getWxId() {
		return wxId;
	}

	public void setWxId(String wxId) {
		this.wxId = wxId;
	}

	public String getQqId() {
		return qqId;
	}

	public void setQqId(String qqId) {
		this.qqId = qqId;
	}

	public String getZfbName() {
		return zfbName;
	}

	public void setZfbName(String zfbName) {
		this.zfbName = zfbName;
	}

	public String getZfbHeadImage() {
		return zfbHeadImage;
	}

	public void setZfbHeadImage(String zfbHeadImage) {
		this.zfbHeadImage = zfbHeadImage;
	}

	public String getWxName() {
		return wxName;
	}

	public void setWxName(String wxName) {
		this.wxName = wxName;
	}

	public String getWxHeadImage() {
		return wxHeadImage;
	}

	public void setWxHeadImage(String wxHeadImage) {
		this.wxHeadImage = wxHeadImage;
	}

	public String getQqName() {
		return qqName;
	}

	public void setQqName(String qqName) {
		this.qqName = qqName;
	}

	public String getQqHeadImage() {
		return qqHeadImage;
	}

	public void setQqHeadImage(String qqHeadImage) {
		this.qqHeadImage = qqHeadImage;
	}

}
