/*
 * Holds the endpoint addresses a client uses to reach a remote HTTP API, grouped by feature area
 * through shared path prefixes. Every address is a static final string formed by appending a path
 * to one base address, and that base is built from a host read once from a JVM system property.
 * Because HOST comes from a method call rather than a literal, none of these fields are
 * compile-time constants, so their values are not copied into other classes. Instead, the first
 * use of any field from elsewhere initializes this class, and the property is read at that moment.
 * Callers pick a constant and send their request to it.
 */
package com.valsavel.chemistry.config;

/**
 * Only static fields are declared, so callers read the addresses through the class name and no
 * instance is needed. All fields are computed once during class initialization and cannot change
 * afterwards. Setting the host property after that point, for example through System.setProperty,
 * has no effect on any address here. The property must therefore be set before any code touches
 * this class, such as with a -D option at launch.
 */
public class UrlConstant {
	public static final String HOST = System.getProperty("aixuewen.host", "https://203.0.113.10:18001");
	/**
	 * This must stay declared below HOST, because static initializers run in textual order and
	 * this line reads HOST's value. Every endpoint that follows is this base plus a fixed path, so
	 * all of them share one host and the /api prefix. Tracing one case: with the default host,
	 * URL_USER_LOGIN is the default host followed by /api/customer/login. URL_UPLOAD_FILES is the
	 * same base followed by /system/uploadImg. Changing the prefix here moves every endpoint at
	 * once.
	 */
	public static final String URL_SERVER = HOST+"/api";
	/**
	 * [用户][获取验证码]
	 */
	public static final String URL_USER_GET_CAPTCHA = URL_SERVER+"/customer/getCaptcha";
	/**
	 * [用户][注册]
	 */
	public static final String URL_USER_RIGISTER = URL_SERVER+"/customer/register";
	/**
	 * [用户][登录]
	 */
	public static final String URL_USER_LOGIN = URL_SERVER+"/customer/login";
	/**
	 * [用户][Token登录]
	 */
	public static final String URL_USER_LOGIN_TOKEN = URL_SERVER+"/customer/loginByToken";
	/**
	 * [用户][重置密码]
	 */
	public static final String URL_USER_RESET_PASSWORD = URL_SERVER+"/customer/resetPassword";
	/**
	 * [用户][修改信息]
	 */
	public static final String URL_USER_MODIFY_INFO = URL_SERVER+"/customer/modifyInfo";
	/**
	 * [用户][修改密码]
	 */
	public static final String URL_USER_MODIFY_PASSWORD = URL_SERVER+"/customer/modifyPassword";
	/**
	 * [用户][获取用户信息]
	 */
	public static final String URL_USER_GET_INFO = URL_SERVER+"/customer/getInfo";
	
	/**
	 * [角色][保存学生角色信息]
	 */
	public static final String URL_ROLE_STUDENT_EDIT = URL_SERVER+"/role/saveStudentInfo";
	/**
	 * [角色][保存老师角色信息]
	 */
	public static final String URL_ROLE_TEACHER_SAVE = URL_SERVER+"/role/saveTeacherInfo";
	/**
	 * [角色][保存律师角色信息]
	 */
	public static final String URL_ROLE_LAWYER_SAVE = URL_SERVER+"/role/saveLawyerInfo";
	/**
	 * [角色][保存心理咨询角色信息]
	 */
	public static final String URL_ROLE_PSYCHOLOGIST_SAVE = URL_SERVER+"/role/savePsychologistInfo";
	/**
	 * [角色][获取学生信息]
	 */
	public static final String URL_GET_STUDENT_INFO = URL_SERVER+"/role/getStudentInfo";
	/**
	 * [角色][获取老师信息]
	 */
	public static final String URL_GET_TEACHER_INFO = URL_SERVER+"/role/getTeacherInfo";
	/**
	 * [角色][获取律师信息]
	 */
	public static final String URL_GET_LAWYER_INFO = URL_SERVER+"/role/getLawyerInfo";
	/**
	 * [角色][获取心理咨询信息]
	 */
	public static final String URL_GET_XLYS_INFO = URL_SERVER+"/role/getPsychologistInfo";
	
	
	/**
	 * [老师][发布课题课程]
	 */
	public static final String URL_TEACHER_EDIT_TOPICCLASS = URL_SERVER+"/topic/repleaseTopicClassroom";
	
	
	/**
	 * [老师][发布学科指导信息]
	 */
	public static final String URL_TEACHER_SAVE_XKPD_INFO = URL_SERVER+"/subject/repleaseSubjectGuidance";
	/**
	 * [老师][获取老师学科指导信息]
	 */
	public static final String URL_TEACHER_GET_XKPD_INFO = URL_SERVER+"/subject/getMySubjectGuidance";
	/**
	 * [老师][修改学科指导的状态]
	 */
	public static final String URL_TEACHER_UPDATE_XKPD_STATUS = URL_SERVER+"/subject/updateMySubjectGuidance";
	/**
	 * [老师][获取学生的列表]
	 */
	public static final String URL_TEACHER_GET_STUDENT = URL_SERVER+"/subject/getMySubjectGuidanceOrders";
	/**
	 * [老师][获取外语培训信息]
	 */
	public static final String URL_TEACHER_GET_LANGUAGECLASS = URL_SERVER+"/curriculum/getMyRepleaseLanguageCourses";
	/**
	 * [老师][添加][修改]老师外语培训课程信息
	 */
	public static final String URL_TEACHER_RELEASE_LANGUAGECLASS = URL_SERVER+"/curriculum/repleaseLanguageCourses";
	/**
	 * [老师][修改][上架，下架]老师外语培训信息
	 */
	public static final String URL_UPDATE_MY_LANGUAGE_COURSE_STATUS = URL_SERVER+"/curriculum/updateMyLanguageCoursesStatus";
	
	
	
	/**
	 * [老师][指导老师获取我的课题课程]
	 */
	public static final String URL_TEACHER_GET_TOPICCLASS = URL_SERVER+"/topic/getMyRepleaseTopicClassroom";
	/**
	 * [老师][上架下架][修改]老师课题课程信息
	 */
	public static final String URL_UPDATE_MY_TOPIC_COURSE_STATUS = URL_SERVER+"/topic/updateMyTopicClassroomStatus";
	
	
	
	/**
	 * [文案][获取文案评论列表]
	 */
	public static final String URL_ARTICLE_INFO_PINGLUN_LIST = URL_SERVER+"/article/getArticleCommentList";
	/**
	 * [文案][获取文案列表]
	 */
	public static final String URL_GET_ARTICLE_LIST = URL_SERVER+"/article/getArticleList";
	/**
	 * [文案][发表文案]
	 */
	public static final String URL_ARTICLE_RELEASE_INFO = URL_SERVER+"/article/releaseArticleInfo";
	/**
	 * [文案][点赞]
	 */
	public static final String URL_ARTICLE_ZAN = URL_SERVER+"/article/zanArticle";
	/**
	 * [文案][获取我的文案列表]
	 */
	public static final String URL_ARTICLE_GET_MYARTICLE_LIST = URL_SERVER+"/article/getMyArticleList";
	/**
	 * [文案][删除文案]
	 */
	public static final String URL_ARTICLE_DELETE_INFO = URL_SERVER+"/article/deleteMyArticle";
	/**
	 * [文案][发表文章评论]
	 */
	public static final String URL_ARTICLE_RELEASE_ARTICLE_COMMENT = URL_SERVER+"/article/releaseArticleComment";
	
	
	/**
	 * [文案][获取文案列表]
	 */
	public static final String URL_GET_POST_LIST = URL_SERVER+"/post/getPostList";
	/**
	 * [文案][获取学生的文案列表]
	 */
	public static final String URL_GET_STUDENT_POST_LIST = URL_SERVER+"/post/getStudentPostList";
	/**
	 * [文案][发表文案]
	 */
	public static final String URL_POSTS_RELEASE_POST_INFO = URL_SERVER+"/post/releasePostInfo";
	/**
	 * [文案][获取我的文案列表]
	 */
	public static final String URL_POSTS_GET_MY_LIST = URL_SERVER+"/post/getMyPostList";
	/**
	 * [文案][删除指定的文案]
	 */
	public static final String URL_POSTS_DELETE_MY_LIST = URL_SERVER+"/post/deleteMyPost";
	/**
	 * [文案][点赞（顶）]
	 */
	public static final String URL_POSTS_DING = URL_SERVER+"/post/dingPost";
	/**
	 * [文案][文案评论列表]
	 */
	public static final String URL_POSTS_GETPOST_COMMENTLIST = URL_SERVER+"/post/getPostCommentList";
	/**
	 * [文案][发表评论]
	 */
	public static final String URL_RELEASE_POST_COMMENT = URL_SERVER+"/post/releasePostComment";
	
	
	
	/**
	 * [笔记][我的笔记目录添加目录修改删除]
	 */
	public static final String URL_NOTES_SAVEDIRECTORIESINFO = URL_SERVER+"/notes/saveDirectoriesInfo";
	/**
	 * [笔记][我的笔记目录列表]
	 */
	public static final String URL_NOTES_GETMYDIRECTORIESLIST = URL_SERVER+"/notes/getMyDirectoriesList";
	/**
	 * [笔记][获取笔记列表]
	 */
	public static final String URL_NOTES_GETNOTESLIST = URL_SERVER+"/notes/getNotesList";
	/**
	 * [笔记][点赞]
	 */
	public static final String URL_NOTES_ZAN = URL_SERVER+"/notes/zanNotes";
	/**
	 * [笔记][删除笔记]
	 */
	public static final String URL_NOTES_DELETENOTES = URL_SERVER+"/notes/deleteMyNotes";
	
	/**
	 * [笔记][发表笔记]
	 */
	public static final String URL_NOTES_RELEASENOTESINFO = URL_SERVER+"/notes/releaseNotesInfo";
	/**
	 * [笔记][笔记评论详情]
	 */
	public static final String URL_NOTES_GETNOTESCOMMENTLIST = URL_SERVER+"/notes/getNotesCommentList";
	/**
	 * [笔记][发表评论]
	 */
	public static final String URL_NOTES_RELEASENOTESCOMMENT = URL_SERVER+"/notes/releaseNotesComment";
	/**
	 * [笔记][自己的所有的笔记]
	 */
	public static final String URL_NOTES_GETMYDIRNOTESLIST = URL_SERVER+"/notes/getMyDirectoriesToNotesList";
	
	
	
	/**
	 * [课题课程][课题课程列表]
	 */
	public static final String URL_GET_TOPIC_LIST = URL_SERVER+"/topic/getTopicClassroomList";
	/**
	 * [课题课程][课题课程详情]
	 */
	public static final String URL_GET_TOPIC_DETAIL = URL_SERVER+"/topic/getTopicClassroomInfo";
	/**
	 * [课题课程][订单课题课程]
	 */
	public static final String URL_ORDER_TOPIC_CLASSROOM = URL_SERVER+"/topic/orderTopicClassroom";
	/**
	 * [课题课程][我的课题课程列表]
	 */
	public static final String URL_GET_MY_TOPIC_CLASSROOM = URL_SERVER+"/topic/getMyTopicClassroom";
	/**
	 * [课题课程][课题课程详情]提交CallID
	 */
	public static final String URL_SUBMITTOPIC__CALLID = URL_SERVER+"/topic/submitCallId";
	/**
	 * [课题课程][课题课程提交授课结束]
	 */
	public static final String URL_SUBMIT_TOPIC_CLASSOVER = URL_SERVER+"/topic/submitClassOver";
	/**
	 * [课题课程][学生进入教室]
	 */
	public static final String URL_TOPIC_STUDENT_CLASS_ENTER = URL_SERVER+"/topic/studentClassEnter";
	/**
	 * [课题课程][课题课程订单评价]
	 */
	public static final String URL_TEVALUATE_TOPICCLASS = URL_SERVER+"/topic/evaluateTopicClassroom";

	
	
	/**
	 * [外语培训][外语培训课程列表]
	 */
	public static final String URL_GET_LANGUAGE_TRAIN_LIST = URL_SERVER+"/curriculum/getLanguageCoursesList";
	/**
	 * [外语培训][外语培训课程详情]
	 */
	public static final String URL_GET_LANGUAGE_DETAIL = URL_SERVER+"/curriculum/getLanguageCoursesInfo";
	/**
	 * [外语培训][订购外语培训课程]
	 */
	public static final String URL_ORDER_LANGUAGE_COURSE = URL_SERVER+"/curriculum/orderLanguageCourses";
	/**
	 * [外语培训][我的外语培训课程列表]
	 */
	public static final String URL_GET_MY_LANGUAGE_COURSE = URL_SERVER+"/curriculum/getMyLanguageCourses";
	/**
	 * [外语培训][提交CallID]
	 */
	public static final String URL_SUBMITLANGEAGE__CALLID = URL_SERVER+"/curriculum/submitCallId";
	/**
	 * [外语培训][学生进入教室]
	 */
	public static final String URL_STUDENT_CLASS_ENTER = URL_SERVER+"/curriculum/studentClassEnter";
	/**
	 * [外语培训][老师提交课程结束]
	 */
	public static final String URL_SUBMIT_CLASSOVER = URL_SERVER+"/curriculum/submitClassOver";
	/**
	 * [外语培训][评价外语培训老师]
	 */
	public static final String URL_EVALUATE_LANGUAGECLASS = URL_SERVER+"/curriculum/evaluateLanguageTeacher";
	
	
	
	
	
	
	
	
	/**
	 * [学科指导][获取学科指导课程列表]
	 */
	public static final String URL_GET_SUBJECT_GUIDANCE_LIST = URL_SERVER+"/subject/getSubjectGuidanceList";
	/**
	 * [学科指导][获取学科指导课程详情]
	 */
	public static final String URL_GET_SUBJECTG_DETAIL = URL_SERVER+"/subject/getSubjectGuidanceInfo";
	/**
	 * [学科指导][订购学科指导课程]
	 */
	public static final String URL_ORDER_STUDENT_GUIDANCE = URL_SERVER+"/subject/orderSubjectGuidance";
	/**
	 * [学科指导][获取我的学科指导课程]
	 */
	public static final String URL_GET_TEACHER = URL_SERVER+"/subject/getMySubjectTeacher";
	/**
	 * [学科指导][老师评价]
	 */
	public static final String URL_EVALUATE_SUBJECT_TEACHER = URL_SERVER+"/subject/evaluateSubjectTeacher";

	
	
	
	
	
	
	
	
	/**
	 * [法律服务][获取法律服务列表]
	 */
	public static final String URL_GET_LEGALSERVICE_LIST = URL_SERVER+"/lawyer/getLegalServiceInfoList";
	/**
	 * [法律服务][获取法律服务详情]
	 */
	public static final String URL_GET_LEGALSERVICE_IFO = URL_SERVER+"/lawyer/getLegalServiceInfo";
	/**
	 * [法律服务][法律服务提交咨询]
	 */
	public static final String URL_LAYWER_ORDER = URL_SERVER+"/laywer/orderLegalService";
	/**
	 * [法律服务][发送消息]
	 */
	public static final String URL_LAYWER_SENDMESSAGE = URL_SERVER+"/laywer/sendMessage";
	/**
	 * [法律服务][获取我的法律服务订单]
	 */
	public static final String URL_GET_MYLEGALSERVICE_ORDERS = URL_SERVER+"/lawyer/getMyLegalServiceOrders";
	/**
	 * [法律服务][获取我的法律服务信息]
	 */
	public static final String URL_GET_MY_LEGALSERVICEINFO = URL_SERVER+"/laywer/getMyLegalServiceInfo";
	/**
	 * [法律服务][修改法律服务状态]
	 */
	public static final String URL_UPDATE_LEGALSERVICE_INFO_STATUS = URL_SERVER+"/lawyer/updateLegalServiceInfoStatus";
	/**
	 * [法律服务][发布法律服务]
	 */
	public static final String URL_RELEASE_LEGAL_SERVICEINFO = URL_SERVER+"/lawyer/releaseLegalServiceInfo";
	/**
	 * [法律服务][老师确定订单]
	 */
	public static final String URL_LAWYER_CONFIRM_ORDER = URL_SERVER+"/lawyer/confirmOrder";
	/**
	 * [法律服务][评价律师]
	 */
	public static final String URL_EVALUATE_LAVWER = URL_SERVER+"/lawyer/evaluateLavwer";
	
	
	
	
	
	/**
	 * [心理咨询][获取心理咨询老师列表]
	 */
	public static final String URL_GET_COUNSELINGINFO_LIST = URL_SERVER+"/psychologist/getCounselingInfoList";
	/**
	 * [心理咨询][获取心理咨询详情]
	 */
	public static final String URL_GET_COUNSELING_IFO = URL_SERVER+"/psychologist/getCounselingInfo";
	/**
	 * [心理咨询][预约心理咨询]
	 */
	public static final String URL_ORDER_PSYCHOLOGICAL_COUNSELING = URL_SERVER+"/psychologist/orderPsychologicalCounseling";
	/**
	 * [心理咨询][获取我的咨询预约订单]
	 */
	public static final String URL_GET_MYCONSULTATION_ORDERS = URL_SERVER+"/laywer/getMyConsultationOrders";
	/**
	 * [心理咨询][获取我的心理咨询预约订单]
	 */
	public static final String URL_GET_MY_COUNSULTATION_ORDERS = URL_SERVER+"/psychologist/getMyConsultationOrders";
	/**
	 * [心理咨询][老师确认订单]
	 */
	public static final String URL_CONFIRM_MY_COUNSELING_ORDERS = URL_SERVER+"/psychologist/confirmOrder";
	/**
	 * [心理咨询][老师发布心理咨询信息]
	 */
	public static final String URL_RELEASE_COUNSELING_INFO = URL_SERVER+"/psychologist/releaseCounselingInfo";
	/**
	 * [心理咨询][获取我的心理咨询信息]
	 */
	public static final String URL_GET_MY_COUNSELING_INFO = URL_SERVER+"/psychologist/getMyCounselingInfo";
	/**
	 * [心理咨询][获取心理咨询老师的订单列表]
	 */
	public static final String URL_GET_MY_COUNSELING_ORDERS = URL_SERVER+"/psychologist/getMyCounselingOrders";
	/**
	 * [心理咨询][发送消息]
	 */
	public static final String URL_COUNSELING_SENDMESSAGE = URL_SERVER+"/psychologist/sendMessage";
	/**
	 * [心理咨询][订单完成，提交评价]
	 */
	public static final String URL_EVALUATE_PSYCHOLOGIST = URL_SERVER+"/psychologist/evaluatePsychologist";
	
	
	
	/**
	 * [问答][获取问答列表]
	 */
	public static final String URL_QUESTION_ANSWER_LIST = URL_SERVER+"/question/getQuestionList";
	/**
	 * [问答][获取我的问答列表]
	 */
	public static final String URL_MY_QUESTION_LIST = URL_SERVER+"/question/getMyQuestionList";
	/**
	 * [问答][获取别人的问答列表]
	 */
	public static final String URL_MY_OTHER_QUESTION = URL_SERVER+"/question/getMyQuestionAnswerList";
	/**
	 * [问答][获取我的回答列表]
	 */
	public static final String URL_MY_ANSWER_LIST = URL_SERVER+"/question/getMyAnswerList";
	/**
	 * [问答][获取分享问题列表]
	 */
	public static final String URL_SHARE_QUESTION_ANSWER_LIST = URL_SERVER+"/question/getSharedQuestionList";
	/**
	 * [问答][发表编辑问答]
	 */
	public static final String URL_QUESTION_EDIT_ADD = URL_SERVER+"/question/saveQuestionInfo";
	/**
	 * [问答][获取问题详情]
	 */
	public static final String URL_QUESTION_DETAIL = URL_SERVER+"/question/getQuestionDetail";
	/**
	 * [问答][分享我的问题]
	 */
	public static final String URL_QUESTION_SHARE = URL_SERVER+"/question/shareMyQuestion";
	/**
	 * [问答][删除指定问题]
	 */
	public static final String URL_QUESTION_DELETE = URL_SERVER+"/question/deleteQuestion";
	/**
	 * [问答][获取付费答案内容]
	 */
	public static final String URL_QUESTION_GETPAYANSWERCONTENT = URL_SERVER+"/question/getPayAnswerContent";
	/**
	 * [问答][获取回答内容]
	 */
	public static final String URL_QUESTION_GET_ANSWERCONTENT = URL_SERVER+"/question/getAnswerContent";
	/**
	 * [问答][抢答或回答问题]
	 */
	public static final String URL_QD_QUESTION = URL_SERVER+"/question/answerQuestion";
	/**
	 * [问答][保存回答]
	 */
	public static final String URL_QUESTION_SAVEANSWERCONTENT = URL_SERVER+"/question/saveAnserContent";
	/**
	 * [问答][评价回答]
	 */
	public static final String URL_QUESTION_ANSWER_EVALUATE = URL_SERVER+"/question/evaluateAnswerContent";
	/**
	 * [问答][结束问答]
	 */
	public static final String URL_END_ANSWER_QUESTION = URL_SERVER+"/question/endAnswerQuestion";

	
	/**
	 * [同声翻译][获取同声翻译老师列表]
	 */
	public static final String URL_GET_TRANSLATETEACHER_LIST = URL_SERVER+"/translate/getTranslateInfoList";
	/**
	 * [同声翻译][提交同声翻译信息]
	 */
	public static final String URL_TRANSLATE_SUBMIT_TRANSLATEINFO = URL_SERVER+"/translate/submitTranslateInfo";
	/**
	 * [同声翻译][发布同声翻译]
	 */
	public static final String URL_RELEASE_HUMAN_TRANSLATEINFO = URL_SERVER+"/translate/releaseHumanTranslateInfo";
	/**
	 * [同声翻译][老师获取我的翻译订单]
	 */
	public static final String URL_TRANSLATE_TEACHER_GET_MYTRANSLATE = URL_SERVER+"/translate/getMyTranslateOrders";
	/**
	 * [同声翻译][老师获取翻译列表]
	 */
	public static final String URL_TRANSLATE_TEACHER_GET_TRANSLATE = URL_SERVER+"/translate/getTranslateList";
	/**
	 * [同声翻译][发布同声翻译]
	 */
	public static final String URL_TRANSLATE_RELEASE_INFO = URL_SERVER+"/translate/releaseTranslateInfo";
	/**
	 * [同声翻译][修改同声翻译订单信息]
	 */
	public static final String URL_TRANSLATE_UPDATE_TRANSLATE_ORDER_INFO = URL_SERVER+"/translate/updateTranslateOrderInfo";
	/**
	 * [同声翻译][获取我的同声翻译订单列表]
	 */
	public static final String URL_TRANSLATE_GET_MY_TRANSLATE_ORDER_LIST = URL_SERVER+"/translate/getMyTranslateOrderList";
	/**
	 * [同声翻译][批准同声翻译订单]
	 */
	public static final String URL_TRANSLATE_PIZHUN_TRANSLATE_ORDER_INFO = URL_SERVER+"/translate/pizhunTranslateOrderInfo";
	/**
	 * [同声翻译][评价同声翻译]
	 */
	public static final String URL_TRANSLATE_EVALUATE_TRANSLATE_ORDER_INFO = URL_SERVER+"/translate/evaluateTranslateOrderInfo";
	
	
	
	
	
	
	/**
	 * [通用系统]检测版本提示更新
	 */
	public static final String URL_CHECK_VERSION = URL_SERVER+"/system/checkAndroidVersion";
	/**
	 * [通用系统]上传图片
	 */
	public static final String URL_UPLOAD_FILES = URL_SERVER+"/system/uploadImg";
	/**
	 * [通用系统]上传用户头像图片
	 */
	public static final String URL_UPLOAD_AVATAR = URL_SERVER+"/customer/uploadImg";
	

	
	
	
	/**
	 * [会员账户][获取会员账户]
	 */
	public static final String URL_GET_ACCOUNT_INFO = URL_SERVER+"/account/getAccountInfo";
	/**
	 * [会员账户][修改账户密码]
	 */
	public static final String URL_MODIFY_ACCOUNT_PASSWORD = URL_SERVER+"/account/modifyPassword";
	/**
	 * [会员账户][设置账户密码]
	 */
	public static final String URL_SET_ACCOUNT_PASSWORD = URL_SERVER+"/account/setPassword";
	/**
	 * [会员账户][获取账户详情列表]
	 */
	public static final String URL_GET_ACCOUNT_DETAIL = URL_SERVER+"/account/accountdetail";

	
	
	
	/**
	 * [充值][微信充值订单信息]
	 */
	public static final String URL_APLI_WEIXIN_PAY = URL_SERVER+"/recharge/getWeiXinRechargeOrderInfo";
	/**
	 * [充值][支付宝充值订单信息]
	 */
	public static final String URL_APLI_ZHIFUBAO_PAY = URL_SERVER+"/recharge/getAliRechargeOrderInfo";
}
