/*
 * Request body for legal-service and counseling order calls. It holds the service ids, their order
 * ids, the id of the customer taking the order, and a comment payload. Accessors store and return
 * values unchanged, with no checks.
 */
package com.valsavel.chemistry.entry.req;

public class ReqLegalOrder extends BaseReqModel {

	/* 法律服务id *子订单*/
	private String legalServiceId;

	/* 咨询id */
	private String counselingId;

	/* 接单者id */
	private String toCustomerId;

	/* 法律服务订单id */
	private String legalServiceOrderId;

	/* 咨询订单id */
	private String counselingOrderId;

	/*评论的实体*/
	private Object obj;
	
	public String getCounselingOrderId() {
		return counselingOrderId;
	}

	public void setCounselingOrderId(String counselingOrderId) {
		this.counselingOrderId = counselingOrderId;
	}

	public String getToCustomerId() {
		return toCustomerId;
	}

	public void setToCustomerId(String toCustomerId) {
		this.toCustomerId = toCustomerId;
	}

	/**
	 * Returns the comment payload as a plain Object; callers cast it to the type their call
	 * expects.
	 */
	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public String getLegalServiceOrderId() {
		return legalServiceOrderId;
	}

	public void setLegalServiceOrderId(String legalServiceOrderId) {
		this.legalServiceOrderId = legalServiceOrderId;
	}

	public String getCounselingId() {
		return counselingId;
	}

	public void setCounselingId(String counselingId) {
		this.counselingId = counselingId;
	}

	public String getLegalServiceId() {
		return legalServiceId;
	}

	public void setLegalServiceId(String legalServiceId) {
		this.legalServiceId = legalServiceId;
	}
}
