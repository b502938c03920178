/*
 * Request body for a paged account-detail query, carrying a page number and an income-or-spending
 * selector on top of the fields inherited from BaseReqModel.
 */
package com.valsavel.chemistry.entry.req;

public class ReqAccountDetail extends BaseReqModel {

	/**
	 * 当前第几页
	 */
	private Integer currentPage;

	/**
	 * 收入 或者 支出
	 */
	private Integer incomeSpending;

	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getIncomeSpending() {
		return incomeSpending;
	}

	public void setIncomeSpending(Integer incomeSpending) {
		this.incomeSpending = incomeSpending;
	}
}
