/*
 * Request body for looking up a learning detail. It carries ids for a special course, a topic
 * classroom and a subject tutoring item, order ids for the first two, and a call id. Setters store
 * values unchanged and no field is checked, so which ids are filled is up to the caller.
 */
package com.valsavel.chemistry.entry.req;

public class ReqDetail extends BaseReqModel {

	/**
	 * 专项课程id
	 */
	private String languageCoursesId;
	/**
	 * 专项课程订单id
	 */
	private String languageCoursesOrdersId;
	/**
	 * 主题课堂id
	 */
	private String topicClassroomId;
	/**
	 * 主题课堂订单id
	 */
	private String topicClassroomOrdersId;
	/**
	 * 学科辅导id
	 */
	private String subjectGuidanceId;
	

	/**
	 * 学习详情id
	 */
	private String callId;
	
	public String getLanguageCoursesId() {
		return languageCoursesId;
	}
	public void setLanguageCoursesId(String languageCoursesId) {
		this.languageCoursesId = languageCoursesId;
	}
	public String getTopicClassroomId() {
		return topicClassroomId;
	}
	public void setTopicClassroomId(String topicClassroomId) {
		this.topicClassroomId = topicClassroomId;
	}
	public String getSubjectGuidanceId() {
		return subjectGuidanceId;
	}
	public void setSubjectGuidanceId(String subjectGuidanceId) {
		this.subjectGuidanceId = subjectGuidanceId;
	}
	
	public String getCallId() {
		return callId;
	}
	public void setCallId(String callId) {
		this.callId = callId;
	}

	/**
	 * Order ids exist only for the special course and the topic classroom; there is no subject
	 * tutoring order id here.
	 */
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
}
