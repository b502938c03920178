/*
 * Names each kind of request task the app performs, such as login, captcha, registration, question
 * and answer lists, teacher, lawyer and order details, avatar upload, and account and payment
 * details, with its own int code. The codes run from 1000 through 1046 with no gaps and no
 * repeats. Declaration order is not numeric order: the captcha key comes first with 1001, and the
 * login key, declared second, holds 1000.
 */
package com.valsavel.chemistry.config;

/**
 * Every field here is implicitly public, static and final, so a class that implements this
 * interface can use the keys without qualifying them. Each key is a compile-time constant, so it
 * can serve as a switch case label. The compiler also copies its value into the code that uses it,
 * which means any class using a key must be recompiled after that key's value changes. A new key
 * should take 1047 or higher to stay unique. A reused value would be rejected as a duplicate case
 * label in any switch that lists both keys.
 */
public interface TaskKey {
	/**
	 * 请求验证码
	 */
	public static final int KEY_GET_CAPTCHA = 1001;

	/**
	 * 用户登录
	 */
	public static final int KEY_USER_LOGIN = 1000;

	/**
	 * 用户注册
	 */
	public static final int KEY_USER_REGISTER = 1002;

	/**
	 * 重置密码
	 */
	public static final int KEY_USER_RESETPASSWORD = 1003;

	/**
	 * 修改信息
	 */
	public static final int KEY_USER_MODIFY_INFO = 1004;

	/**
	 * 修改密码
	 */
	public static final int KEY_USER_MOFIFY_PASS = 1005;

	/**
	 * 角色编辑
	 */
	public static final int KEY_ROLE_EDIT = 1006;

	/**
	 * 编辑添加问题
	 */
	public static final int KEY_EDIT_ADD_QUESTION = 1007;

	/**
	 * 获取我的问题列表
	 */
	public static final int KEY_GET_QUESTION_LIST = 1008;

	/**
	 * 获取分享问题列表
	 */
	public static final int KEY_GET_SHARE_QUESTION_LIST = 1009;

	/**
	 * 抢答问题
	 */
	public static final int KEY_QD_QUESTION = 1010;

	/**
	 * 获取外语培训课列表
	 */
	public static final int KEY_LANGUAGE_TRAIN_LIST = 1011;

	/**
	 * 学科指导
	 */
	public static final int KEY_SUBJECTGUIDANCE_LIST = 1012;

	/**
	 * 我的问题
	 */
	public static final int KEY_MY_QUESTION_LIST = 1013;

	/**
	 * 别人的问题列表
	 */
	public static final int KEY_MY_OTHER_QUESTION_LIST = 1014;

	/**
	 * 我的回答列表
	 */
	public static final int KEY_MY_ANSWER_LIST = 1015;

	/**
	 * 同声翻译老师列表
	 */
	public static final int KEY_TRANSLATETEACHER_LIST = 1016;
	/**
	 * 课题课程列表
	 */
	public static final int KEY_GET_TOPIC_LIST = 1017;
	/**
	 * 文章列表
	 */
	public static final int KEY_GET_ARTICLE_LIST = 1018;
	/**
	 * 文案列表
	 */
	public static final int KEY_GET_POST_LIST = 1019;
	/**
	 * 法律服务列表
	 */
	public static final int KEY_GET_LEGAL_SERVICE_LIST = 1020;
	/**
	 * 获取学科指导详情
	 */
	public static final int KEY_GET_SUBJECT_DETAIL = 1021;
	/**
	 * 获取外语培训详情
	 */
	public static final int KEY_GET_LANGUAGE_DETAIL = 1022;
	/**
	 * 课题课程详情
	 */
	public static final int KEY_GET_TOPIC_DETAIL = 1023;
	/**
	 * 上传头像
	 */
	public static final int KEY_UPLOAD_AVATAR = 1024;
	/**
	 * 获取我的学生端信息
	 */
	public static final int KEY_GET_STUDENT = 1025;
	/**
	 * 获取我的老师端信息
	 */
	public static final int KEY_GET_TEACHER = 1026;
	/**
	 * 获取我的律师信息
	 */
	public static final int KEY_GET_LAYWER = 1027;
	/**
	 * 获取我的心理咨询信息
	 */
	public static final int KEY_GET_XLYS = 1028;
	/**
	 * 获取账户信息
	 */
	public static final int KEY_GET_ACCOUNT_INFO = 1029;
	/**
	 * 获取学科指导老师
	 */
	public static final int KEY_GET_STUDENT_TEACHER = 1030;
	/**
	 * 获取学科指导老师详情
	 */
	public static final int KEY_GET_STUDENT_TOPIC_DETAIL = 1031;
	/**
	 * 获取文案评论列表
	 */
	public static final int KEY_GET_ARTICLE_PINGLUN_LIST = 1032;
	/**
	 * 获取笔记目录列表
	 */
	public static final int KEY_NOTES_DIRECTORIES_LIST = 1033;
	/**
	 * 笔记的笔记列表
	 */
	public static final int KEY_NOTES_LIST = 1034;
	/**
	 * 法律服务咨询的老师的详情
	 */
	public static final int KEY_LEGALSERVICE_INFO = 1035;
	/**
	 * 法律服务订单详情
	 */
	public static final int KEY_LEGALSERVICE_ORDER_INFO = 1036;
	/**
	 * 获取老师详情
	 */
	public static final int KEY_PSYCHOLOGICAL_INFO = 1037;
	/**
	 * 老师的订单详情
	 */
	public static final int KEY_PSYCHOLOGICAL_ORDER_INFO = 1038;
	/**
	 * 老师订单列表
	 */
	public static final int KEY_PSYCHOLOGICAL_LIST = 1039;
	/**
	 * 我回答问题的详情
	 */
	public static final int KEY_MY_ANSWER_CONTENT_LIST = 1040;
	/**
	 * 问题详情
	 */
	public static final int KEY_GET_QUESTION_DETAIL_LIST = 1041;
	/**
	 * 获取同声翻译老师信息
	 */
	public static final int KEY_TRANSLATE_LIST = 1042;
	/**
	 * 获取同声翻译订单信息
	 */
	public static final int KEY_TRANSLATE_ORDER_LIST = 1043;
	/**
	 * 获取地图信息
	 */
	public static final int KEY_MAP_INFO = 1044;
	/**
	 * 获取账户详情
	 */
	public static final int KEY_ACCOUNT_DETAIL_LIST = 1045;
	/**
	 * 获取充值详情
	 */
	public static final int KEY_PAY_DETAIL_OBJ = 1046;
}
