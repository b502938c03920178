/*
 * Request body shared by several content and order calls. It holds ids for an article, courseware
 * notes, a post, a legal service and its order, a counseling service and its order, and a
 * receiving customer. It also carries a page number, a reply type and a free-form payload.
 * Accessors store and return values unchanged, with no checks, so any field left unset reads as
 * null.
 */
package com.valsavel.chemistry.entry.req;

public class ReqArticle extends BaseReqModel {

	/**
	 * 文章id
	 */
	public String articleId;
	
	 /**
	  * 第几页(分页用)
	  */
	protected Integer currentPage;
	
	/**
	 * 课件id
	 */
	private String notesId;

	/** * 帖子ID	 */
	private String postId;

	/**
	 * Typed as Object, so callers must cast it to whatever payload their call expects.
	 */
	private Object obj;

	private String legalServiceId;

	private String legalServiceOrdersId;

	private String toCustomerId;

	/**
	 * 回复类型
	 */
	private Integer type;

	//心理咨询订单
	private String counselingId;
	private String counselingOrderId;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public String getNotesId() {
		return notesId;
	}

	public void setNotesId(String notesId) {
		this.notesId = notesId;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getLegalServiceId() {
		return legalServiceId;
	}

	public void setLegalServiceId(String legalServiceId) {
		this.legalServiceId = legalServiceId;
	}

	public String getLegalServiceOrdersId() {
		return legalServiceOrdersId;
	}

	public void setLegalServiceOrdersId(String legalServiceOrdersId) {
		this.legalServiceOrdersId = legalServiceOrdersId;
	}

	public String getToCustomerId() {
		return toCustomerId;
	}

	public void setToCustomerId(String toCustomerId) {
		this.toCustomerId = toCustomerId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getCounselingId() {
		return counselingId;
	}

	public void setCounselingId(String counselingId) {
		this.counselingId = counselingId;
	}

	public String getCounselingOrderId() {
		return counselingOrderId;
	}

	public void setCounselingOrderId(String counselingOrderId) {
		this.counselingOrderId = counselingOrderId;
	}
}
