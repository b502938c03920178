/*
 * Request body for a translation order, carrying the order id, the id of the customer who took it,
 * and two Double ratings for difficulty and speed.
 */
package com.valsavel.chemistry.entry.req;

/**
 * 翻译
 */
public class ReqTranslate extends BaseReqModel {

	/**
	 * 翻译订单id
	 */
	private String translateOrdersId;

	/**
	 * 接单者id
	 */
	private String toCustomerId;

	/**
	 * 翻译难度
	 */
	private Double translateHard;

	/**
	 * 翻译速度
	 */
	private Double translateSpeed;

	public String getTranslateOrdersId() {
		return translateOrdersId;
	}

	public void setTranslateOrdersId(String translateOrdersId) {
		this.translateOrdersId = translateOrdersId;
	}

	public String getToCustomerId() {
		return toCustomerId;
	}

	public void setToCustomerId(String toCustomerId) {
		this.toCustomerId = toCustomerId;
	}

	public Double getTranslateHard() {
		return translateHard;
	}

	/**
	 * Stored as a boxed Double, so null means no rating was given, and unboxing a null would
	 * throw.
	 */
	public void setTranslateHard(Double translateHard) {
		this.translateHard = translateHard;
	}

	public Double getTranslateSpeed() {
		return translateSpeed;
	}

	public void setTranslateSpeed(Double translateSpeed) {
		this.translateSpeed = translateSpeed;
	}
}
