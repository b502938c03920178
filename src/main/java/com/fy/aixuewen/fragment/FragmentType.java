/*
 * Lists each screen the app can switch to as an enum constant carrying a numeric code, a Chinese
 * display label and the BaseFragment subclass to show. Callers pick a constant, read its label
 * through getValue and its fragment class through getBaseFragmentClz. getCode returns the constant
 * itself. Codes run from 1 to 65 in declaration order, one higher on each line, so every code
 * equals the constant's ordinal plus one.
 */
package com.fy.aixuewen.fragment;

import com.fy.aixuewen.fragment.common.BigEditTextFragment;
import com.fy.aixuewen.fragment.role.RoleLaywerRegisterFragment;
import com.fy.aixuewen.fragment.role.RoleRegiterFragment;
import com.fy.aixuewen.fragment.role.RoleStudentRegisterFragment;
import com.fy.aixuewen.fragment.role.RoleTeacherRegisterFragment;
import com.fy.aixuewen.fragment.role.RoleXinliysRegisterFragment;
import com.fy.aixuewen.fragment.setting.IdentityAuthenticationfFragment;
import com.fy.aixuewen.fragment.setting.SettingsFragment;
import com.fy.aixuewen.fragment.shbk.AddPostFragment;
import com.fy.aixuewen.fragment.shbk.CounselingInfoList;
import com.fy.aixuewen.fragment.shbk.JiazhangQuanFragment;
import com.fy.aixuewen.fragment.shbk.LegalOrdersListFragment;
import com.fy.aixuewen.fragment.shbk.LegalServiceListFragment;
import com.fy.aixuewen.fragment.shbk.MyCounselingInfoList;
import com.fy.aixuewen.fragment.shbk.MyLegalServiceListFragment;
import com.fy.aixuewen.fragment.shbk.MyPostListFragment;
import com.fy.aixuewen.fragment.shbk.PingjiaOrderFragment;
import com.fy.aixuewen.fragment.shbk.PostDetalFragment;
import com.fy.aixuewen.fragment.shbk.PostListFragment;
import com.fy.aixuewen.fragment.shbk.PsychologicalOrdersListFragment;
import com.fy.aixuewen.fragment.shbk.PsychologicalPayOrderFragment;
import com.fy.aixuewen.fragment.shbk.ZixunDetailFragment;
import com.fy.aixuewen.fragment.shbk.ZixunLegalFragment;
import com.fy.aixuewen.fragment.shbk.ZixunPayOrderFragment;
import com.fy.aixuewen.fragment.translate.FYZQTranslateFragment;
import com.fy.aixuewen.fragment.translate.HumanTranslateFragment;
import com.fy.aixuewen.fragment.translate.HumanTranslateOrderFragment;
import com.fy.aixuewen.fragment.translate.MyTranslateOrdersFragment;
import com.fy.aixuewen.fragment.translate.TranslateLanguageSelectFragment;
import com.fy.aixuewen.fragment.translate.TranslateOrderPingjiaFragment;
import com.fy.aixuewen.fragment.translate.TranslateOrderPizhunFragment;
import com.fy.aixuewen.fragment.user.UserAccountDetailInfoFragment;
import com.fy.aixuewen.fragment.user.UserAccountFragment;
import com.fy.aixuewen.fragment.user.UserAccountPayManagerFragment;
import com.fy.aixuewen.fragment.user.UserAccountSafeSettingFragment;
import com.fy.aixuewen.fragment.user.UserAccountTixianFragment;
import com.fy.aixuewen.fragment.user.UserChongzhiFragment;
import com.fy.aixuewen.fragment.user.UserLoginFragment;
import com.fy.aixuewen.fragment.ystc.MainFragment;
import com.fy.aixuewen.fragment.ywbd.AnswerDetailFragment;
import com.fy.aixuewen.fragment.ywbd.AnswerFromQdFragment;
import com.fy.aixuewen.fragment.ywbd.AnswerPingjiaFragment;
import com.fy.aixuewen.fragment.ywbd.AsksOrderInfoFragment;
import com.fy.aixuewen.fragment.ywbd.RelaseAnswerDetailFragment;
import com.fy.aixuewen.fragment.zsfc.AddImageNotesFragment;
import com.fy.aixuewen.fragment.zsfc.ArticleInfoFragment;
import com.fy.aixuewen.fragment.zsfc.EditMyArticleInfoFragment;
import com.fy.aixuewen.fragment.zsfc.MyArticleListFragment;
import com.fy.aixuewen.fragment.zsfc.MyDirNotesListFragment;
import com.fy.aixuewen.fragment.zsfc.MyNotesListFragment;
import com.fy.aixuewen.fragment.zsfc.NotesDetailFragment;
import com.fy.aixuewen.fragment.zxkt.LanguageGuidanceDetailFragment;
import com.fy.aixuewen.fragment.zxkt.MyClassRoomDetailFragment;
import com.fy.aixuewen.fragment.zxkt.MyLanguageDetailFragment;
import com.fy.aixuewen.fragment.zxkt.MyTeacherFragment;
import com.fy.aixuewen.fragment.zxkt.StudentMyClassRoomFragment;
import com.fy.aixuewen.fragment.zxkt.SubjectGuidanceDetailFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherLanguageclassEditFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherMyStudentFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherMyTopicClassFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherTopicEditFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherXkfdEditFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherZxktListFragment;
import com.fy.aixuewen.fragment.zxkt.TopicDetailFragment;

public enum FragmentType {

    /**
     * The first constant holds code 1. A constant appended after code 65 would need 66 to keep
     * codes matching declaration order.
     */
    USERLOGIN(1,"用户登录",UserLoginFragment.class),//用户登录
    ROLE_REGISTER(2, "角色注册", RoleRegiterFragment.class),//角色注册界面
    POST_LIST(3, "大话西游",PostListFragment.class),//大话西游列表
    LEGAL_SERVICE(4,"法务服务",LegalServiceListFragment.class),//法务服务列表
    /**
     * Codes 5 through 8 each bind a separate role registration fragment, apart from the general
     * RoleRegiterFragment at code 2.
     */
    ROLE_STUDENT(5, "学生角色", RoleStudentRegisterFragment.class),//学生注册
    ROLE_TEACHER(6, "老师角色", RoleTeacherRegisterFragment.class),//老师注册
    ROLE_LVSHI(7, "律师角色", RoleLaywerRegisterFragment.class),//律师注册
    ROLE_XLYS(8,"心里医生角色",RoleXinliysRegisterFragment.class),//心里医生注册
    SUBJECT_DETAIL(9,"科目辅导详情",SubjectGuidanceDetailFragment.class),//科目辅导详情
    LANGUAGE_DETAIL(10,"语言详情",LanguageGuidanceDetailFragment.class),//语言详情
    TOPIC_DETAIL(11,"专题详细",TopicDetailFragment.class),//专题详情
    SETTING(12,"设置",SettingsFragment.class),//设置
    ASK_ORDER(13,"问题提交订单",AsksOrderInfoFragment.class),//问题提交订单
    /**
     * The label names pay-password setup, but the class bound here is
     * IdentityAuthenticationfFragment, and the class decides what is shown.
     */
    SET_PAY_PASSWORD(14,"设置支付密码",IdentityAuthenticationfFragment.class),//设置支付密码
    TRANSLATE_LANGUAGE_SELCET(15,"翻译语言选择",TranslateLanguageSelectFragment.class),//翻译语言选择
    TRANSLATE_HUMAN(16,"人工翻译",HumanTranslateFragment.class),//人工翻译
    TRANSLATE_HUMAN_ORDER_LIST(17,"赚钱翻译列表",HumanTranslateOrderFragment.class),//赚钱翻译列表
    TEACHER_JXKT_LIST(18,"在线课堂列表",TeacherZxktListFragment.class),//在线课堂列表
    /**
     * Shares the label 在线课堂列表 with TEACHER_JXKT_LIST, so a label cannot pick out one constant;
     * labels also repeat for codes 35 and 38 and for codes 27 and 61.
     */
    TEACHER_MY_TOPICCLASS(19,"在线课堂列表",TeacherMyTopicClassFragment.class),//教师专题课堂列表
    TEACHER_EDIT_TOPICCLASS(20,"在线课堂发布",TeacherTopicEditFragment.class),//教师专题课堂编辑
    /**
     * The only constant with no fragment class: getBaseFragmentClz returns null here, so any code
     * that instantiates the class from a constant must check for null first.
     */
    TEACHER_MY_LANGUAGELASS(21,"老师外语培训列表",null),//老师外语培训列表
    TEACHER_MY_STUDENT(22,"我的学生",TeacherMyStudentFragment.class),//老师的学生
    MY_TEACHER(23,"我的老师",MyTeacherFragment.class),//我的老师
    MY_CLASSROOM(24,"学习课堂",StudentMyClassRoomFragment.class),//我的课堂列表
    ANSWER_DETAIL(25,"题目详情",AnswerDetailFragment.class),//题目详情
    ANSWER_DATI(26,"题目答题",AnswerFromQdFragment.class),//题目答题
    ANSWER_PINGJIA(27,"评价",AnswerPingjiaFragment.class),//评价
    MY_CLASSROOM_DETAIL_ORDER(28,"我的课程订单详情",MyLanguageDetailFragment.class),//我的课程订单详情
    TRANSLATE_HUMAN_DETAIL(29,"翻译赚钱订单详情",FYZQTranslateFragment.class),//翻译赚钱订单详情
    TRANSLATE_MY_ORDERS_LIST(30,"我的翻译订单",MyTranslateOrdersFragment.class),//我的翻译订单
    TRANSLATE_MY_ORDERS_PIZHUN(31,"我的翻译订单批准",TranslateOrderPizhunFragment.class),//我的翻译订单批准
    TRANSLATE_MY_ORDERS_PINGJIA(32,"我的翻译订单评价",TranslateOrderPingjiaFragment.class),//我的翻译订单评价
    MY_ARTICLE_LIST(33,"我的风采列表",MyArticleListFragment.class),//我的风采列表
    EDIT_MY_ARTICLE_INFO(34,"发表我的风采",EditMyArticleInfoFragment.class),//发表我的风采
    ARTICLE_INFO(35,"文章详情",ArticleInfoFragment.class),//文章详情
    COUNSELING_INFO_LIST(36,"心理咨询列表",CounselingInfoList.class),//心理咨询列表
    ANSWER_PAY_INFO(37,"付费查看答案",RelaseAnswerDetailFragment.class),//付费查看答案的
    /**
     * Same label as ARTICLE_INFO at code 35, but bound to a different fragment class.
     */
    STUDENT_MY_TOPIC_DETAIL_INFO(38,"文章详情",MyClassRoomDetailFragment.class),//学生的文章详情
    NOTES_DETAIL_INFO(39,"笔记详情",NotesDetailFragment.class),//笔记详情
    MY_LEGALSERVICE_LIST(40,"我的法务服务",MyLegalServiceListFragment.class),//我的法务服务
    MY_COUNSELING_INFO_LIST(41,"我的心理咨询",MyCounselingInfoList.class),//我的心理咨询
    /**
     * Bound to MyNotesListFragment, while MyDirNotesListFragment sits under MY_NOTES_DETAIL_INFO
     * at code 44; choose a constant by the class it carries, not by its name.
     */
    MY_NOTES_DIRECTORIES_LIST(42,"我的笔记目录",MyNotesListFragment.class),//我的笔记目录
    MY_NOTES_ADDIMAGENOTES(43,"添加图片笔记",AddImageNotesFragment.class),//添加图片笔记
    MY_NOTES_DETAIL_INFO(44,"我的笔记详情",MyDirNotesListFragment.class),//我的笔记详情
    POST_DETAIL_INFO(45,"大话西游帖子详情",PostDetalFragment.class),//大话西游帖子详情
    POST_MY_LIST(46,"我的帖子列表",MyPostListFragment.class),//我的帖子列表
    POST_ADD(47,"发布我的帖子",AddPostFragment.class),//发布我的帖子
    BIGEDITTEXT(48,"大文本编辑框",BigEditTextFragment.class),//通用文本编辑框
    /**
     * The space before .class is legal Java and still gives the class literal; the next two
     * constants use the same form.
     */
    LEGAL_ORDER_PAY(49,"律师咨询订单购买",ZixunPayOrderFragment .class),//律师订单购买
    LEGAL_ZIXUN(50,"律师咨询",ZixunLegalFragment .class),// 律师咨询
    LEGAL_ORDERS_LIST(51,"律师咨询订单信息",LegalOrdersListFragment .class),//律师订单信息
    COUNSELING_ORDERS_LIST(52,"心理咨询订单信息",PsychologicalOrdersListFragment.class),//心理咨询订单信息
    COUNSELING_ORDERS_PAY(53,"心理咨询订单购买",PsychologicalPayOrderFragment.class),//心理咨询订单购买
    ZIXUN_DETAIL(54,"咨询详情介绍",ZixunDetailFragment.class),//咨询详情介绍
    /**
     * Codes 55 through 59, together with 62, all bind fragments from the user package's account
     * classes.
     */
    USER_ACCOUNT_DETAIL(55,"账户界面",UserAccountFragment.class),//账户界面
    USER_ACCOUNT_SAFE_DETAIL(56,"账户安全界面",UserAccountSafeSettingFragment.class),//账户安全界面
    USER_ACCOUNT_CHONGZHI(57,"账户充值界面",UserChongzhiFragment.class),//账户充值界面
    USER_ACCOUNT_TIXIAN(58,"账户提现界面",UserAccountTixianFragment.class),//账户提现界面
    USER_ACCOUNT_MANAGER(59,"账户管理界面",UserAccountPayManagerFragment.class),//账户管理界面
    POST_STUDENT_LIST(60,"家长圈",JiazhangQuanFragment.class),//家长圈
    /**
     * Reuses the label 评价 from ANSWER_PINGJIA at code 27, but opens PingjiaOrderFragment instead
     * of AnswerPingjiaFragment.
     */
    ZIXUN_ANSWER_PINGJIA(61,"评价",PingjiaOrderFragment.class),//评价
    ACCOUNT_DETAIL_INFO_FRAGMENT(62,"账户明细",UserAccountDetailInfoFragment.class),//账户明细
    YSTC_MAIN_FRAGMENT(63,"艺术特长首页",MainFragment.class),//艺术特长首页
    TEACHER_XKFD_EDIT_FRAGMENT(64,"教师学科辅导编辑界面",TeacherXkfdEditFragment.class),//教师学科辅导编辑界面
    /**
     * The semicolon closes the constant list, and code 65 here is the highest in use.
     */
    TEACHER_LANGUAGECLASS_EDIT_FRAGMENT(65,"教师外语辅导编辑界面",TeacherLanguageclassEditFragment.class);//教师外语辅导编辑界面

    /**
     * Set once in the constructor; getCode does not return this number.
     */
    private int code;

    /**
     * Display label returned by getValue; it is not unique across constants.
     */
    private String value;

    /**
     * Limited to BaseFragment subclasses; null only for TEACHER_MY_LANGUAGELASS.
     */
    private Class<? extends BaseFragment> baseFragmentClz;

    /**
     * The Integer argument is unboxed into the int field, so a null code would throw
     * NullPointerException; each constant passes a literal, so none does.
     */
    FragmentType(Integer code, String value, Class<? extends BaseFragment> baseFragmentClz) {
        this.code = code;
        this.value = value;
        this.baseFragmentClz = baseFragmentClz;
    }

    /**
     * Returns this constant itself rather than the stored number: USERLOGIN.getCode() yields
     * USERLOGIN, not 1, so callers compare or switch on the enum value.
     */
    public FragmentType getCode() {
        return this;
    }

    /**
     * Gives the second constructor argument, for example 设置 for SETTING.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns null for code 21; for every other constant it returns a concrete class a caller can
     * instantiate.
     */
    public Class<? extends BaseFragment> getBaseFragmentClz() {
        return baseFragmentClz;
    }
}
