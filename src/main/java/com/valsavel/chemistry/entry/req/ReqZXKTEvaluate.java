/*
 * Request body for submitting an evaluation of a special course, a topic classroom or a subject
 * tutoring item. It holds an item id and an order id for each of the three kinds, the id of the
 * teacher who took the order, and an EvaluateVo with the evaluation itself. Setters store values
 * unchanged. Nothing here checks which kind is filled, so that choice rests with the caller.
 */
package com.valsavel.chemistry.entry.req;

import com.welnorio.aixuexi.entry.EvaluateVo;

public class ReqZXKTEvaluate extends BaseReqModel {

	//专项课程
	private String languageCoursesId;//专项课程id
	private String languageCoursesOrdersId;//专项课程订单id

	//主题课堂
	private String topicClassroomOrdersId;//订单id
	private String topicClassroomId;

	//学科辅导
	private String subjectGuidanceId;
	private String subjectGuidanceOrdersId;

	// 接收订单的老师
	private String toCustomerId;

	//评论实体参数
	private EvaluateVo obj;

	public String getSubjectGuidanceOrdersId() {
		return subjectGuidanceOrdersId;
	}

	public void setSubjectGuidanceOrdersId(String subjectGuidanceOrdersId) {
		this.subjectGuidanceOrdersId = subjectGuidanceOrdersId;
	}

	public String getSubjectGuidanceId() {
		return subjectGuidanceId;
	}

	public void setSubjectGuidanceId(String subjectGuidanceId) {
		this.subjectGuidanceId = subjectGuidanceId;
	}

	public String getLanguageCoursesId() {
		return languageCoursesId;
	}

	public void setLanguageCoursesId(String languageCoursesId) {
		this.languageCoursesId = languageCoursesId;
	}

	public String getLanguageCoursesOrdersId() {
		return languageCoursesOrdersId;
	}

	public void setLanguageCoursesOrdersId(String languageCoursesOrdersId) {
		this.languageCoursesOrdersId = languageCoursesOrdersId;
	}

	public String getTopicClassroomOrdersId() {
		return topicClassroomOrdersId;
	}

	public void setTopicClassroomOrdersId(String topicClassroomOrdersId) {
		this.topicClassroomOrdersId = topicClassroomOrdersId;
	}

	public String getTopicClassroomId() {
		return topicClassroomId;
	}

	public void setTopicClassroomId(String topicClassroomId) {
		this.topicClassroomId = topicClassroomId;
	}

	public String getToCustomerId() {
		return toCustomerId;
	}

	public void setToCustomerId(String toCustomerId) {
		this.toCustomerId = toCustomerId;
	}

	/**
	 * Unlike the Object payload in similar request classes, the evaluation is typed as EvaluateVo,
	 * so no cast is needed.
	 */
	public EvaluateVo getObj() {
		return obj;
	}

	public void setObj(EvaluateVo obj) {
		this.obj = obj;
	}
}
