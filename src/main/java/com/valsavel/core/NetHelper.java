/*
 * Turns numbered request ids into HTTP calls. A static table maps each id to a Row; reqNet builds
 * the JSON body from that Row's parameter names, runs the post off the main thread through
 * TaskManager, and calls success or fail on the NetCallBack on the main thread. request does the
 * network and parsing work both for the async reqNet and for the blocking reqNet, which uses its
 * own SYNC_ROWS table. mRunning keeps the key of each live async task, in the form id_n, and
 * cacelTask uses these keys to stop every task of one id.
 */
package com.valsavel.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valsavel.chemistry.entry.resp.RespMapInfo;
import com.valsavel.core.task.AsynTaskListener;
import com.valsavel.core.task.BaseTask;
import com.valsavel.core.task.TaskManager;
import com.valsavel.core.utils.MD5SHA256;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.entry.AutoType;
import com.valsavel.libutils.http.HttpApi;
import com.valsavel.libutils.user.AccountVo;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libutils.user.UserManager;
import com.welnorio.aixuexi.entry.AccountDetailVo;
import com.welnorio.aixuexi.entry.ArticleVo;
import com.welnorio.aixuexi.entry.CommentVo;
import com.welnorio.aixuexi.entry.DirectoriesVo;
import com.welnorio.aixuexi.entry.HumanTranslateInfo;
import com.welnorio.aixuexi.entry.HumanTranslateOrderInfo;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.welnorio.aixuexi.entry.LawyerVo;
import com.welnorio.aixuexi.entry.LegalServiceOrdersVo;
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.welnorio.aixuexi.entry.MessageVo;
import com.welnorio.aixuexi.entry.NotesVo;
import com.welnorio.aixuexi.entry.PayDetailVo;
import com.welnorio.aixuexi.entry.PostVo;
import com.welnorio.aixuexi.entry.ProvideTranslateVo;
import com.welnorio.aixuexi.entry.PsychologicalCounselingOrdersVo;
import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;
import com.welnorio.aixuexi.entry.PsychologistVo;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.welnorio.aixuexi.entry.StudentTopicClassroomVo;
import com.welnorio.aixuexi.entry.StudentVo;
import com.welnorio.aixuexi.entry.SubjectGuidanceOrdersVo;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.welnorio.aixuexi.entry.TeacherVo;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.welnorio.aixuexi.entry.TransResult;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.valsavel.chemistry.config.UrlConstant.*;

/**
 * 网络请求。ROWS 一张表：请求 id -> 地址、success 收到的形式、obj 的类型、按位置的请求参数在 JSON 里的名字。
 * <p>
 * 请求：POST JSON {customerId, token, device:{imei,model,version}, 各参数...}。参数名后的 "#" 表示发送它的 MD5
 * （密码、支付密码），"*" 表示把该参数（请求实体）的字段并入请求体，"|" 分开按参数个数选用的几种写法。
 * <p>
 * 返回：{status:"0" 成功，否则为错误码, msg, obj, totalPage（分页）, token, ryToken（登录）}。
 * success 收到：OBJ -> (obj)；PAGE -> (Integer totalPage, List&lt;类型&gt; obj)；LOGIN -> (obj, token, ryToken)；
 * RESP -> (整个返回，如 RespMapInfo)。status 不为 "0" 时 fail(status)；连不上或 HTTP 出错 fail("-1000")；
 * 返回无法解析或 id 不在表里 fail("-1")。
 */
public class NetHelper implements com.valsavel.libutils.http.NetHelper {

    private static final String TAG = "NetHelper";

    /**
     * These response forms decide what request puts into datas, and whether Row wraps the type in
     * a List.
     */
    private static final int OBJ = 0, PAGE = 1, LOGIN = 2, RESP = 3;

    /** 机器翻译（同步的 reqNet）由后台转译，返回的 obj 是 TransResult */
    private static final String URL_MACHINE_TRANSLATE = URL_SERVER + "/system/translate";

    /**
     * Keyed by request id. It is filled once in the static block and only read afterwards.
     */
    private static final Map<Integer, Row> ROWS = new HashMap<Integer, Row>();

    /** 同步 reqNet(id, objs...) 的表 */
    private static final Map<Integer, Row> SYNC_ROWS = new HashMap<Integer, Row>();

    static {
        // 用户
        row(1, URL_USER_LOGIN, LOGIN, UserInfo.class, "mobile,password#");
        row(2, URL_USER_GET_CAPTCHA, OBJ, Object.class, "mobile");
        row(3, URL_USER_RESET_PASSWORD, OBJ, Object.class, "captcha,mobile,newPassword#");
        // Arguments map to names by position: reqNet(4, cb, captcha, mobile, password, nickname,
        // avatar) sends the password as its MD5 under the key password and the other four values
        // as given.
        row(4, URL_USER_RIGISTER, LOGIN, UserInfo.class, "captcha,mobile,password#,nickname,avatar");
        row(26, URL_UPLOAD_AVATAR, OBJ, String.class, "img");
        // With an empty name list every argument is ignored, so the body carries only customerId,
        // token and device, and that is how this token login identifies the user.
        row(31, URL_USER_LOGIN_TOKEN, LOGIN, UserInfo.class, "");
        // Both names end in #, so the old and the new password are each sent hashed, under the
        // keys oldPassword and newPassword.
        row(102, URL_USER_MODIFY_PASSWORD, OBJ, Object.class, "oldPassword#,newPassword#");
        // 角色：保存后返回新的用户资料
        row(5, URL_ROLE_STUDENT_EDIT, OBJ, UserInfo.class, "operate,obj");
        // With operate,obj the second argument is serialized as a nested JSON value under the key
        // obj rather than merged, and success receives the UserInfo parsed from the response obj.
        row(7, URL_ROLE_TEACHER_SAVE, OBJ, UserInfo.class, "operate,obj");
        row(8, URL_ROLE_LAWYER_SAVE, OBJ, UserInfo.class, "operate,obj");
        row(9, URL_ROLE_PSYCHOLOGIST_SAVE, OBJ, UserInfo.class, "operate,obj");
        row(27, URL_GET_STUDENT_INFO, OBJ, StudentVo.class, "");
        row(28, URL_GET_TEACHER_INFO, OBJ, TeacherVo.class, "");
        row(29, URL_GET_LAWYER_INFO, OBJ, LawyerVo.class, "");
        row(30, URL_GET_XLYS_INFO, OBJ, PsychologistVo.class, "");
        // 账户和充值
        row(32, URL_GET_ACCOUNT_INFO, OBJ, AccountVo.class, "");
        row(33, URL_SET_ACCOUNT_PASSWORD, OBJ, Object.class, "password#,captcha");
        row(101, URL_MODIFY_ACCOUNT_PASSWORD, OBJ, Object.class, "password#,newpassword#");
        // For a PAGE row, success gets totalPage first and then a List of AccountDetailVo; the
        // caller chooses the page by passing currentPage.
        row(123, URL_GET_ACCOUNT_DETAIL, PAGE, AccountDetailVo.class, "currentPage,incomeSpending");
        row(92, URL_APLI_ZHIFUBAO_PAY, OBJ, PayDetailVo.class, "amount");
        row(93, URL_APLI_WEIXIN_PAY, OBJ, PayDetailVo.class, "amount,ip,obj");
        // 系统
        row(115, URL_CHECK_VERSION, RESP, RespMapInfo.class, "*");
        // 有问必答
        row(6, URL_QUESTION_EDIT_ADD, OBJ, Object.class, "payPassword#,price,obj");
        row(10, URL_QUESTION_ANSWER_LIST, PAGE, QuestionVo.class, "currentPage");
        row(11, URL_SHARE_QUESTION_ANSWER_LIST, PAGE, QuestionVo.class, "currentPage");
        row(12, URL_QD_QUESTION, OBJ, Object.class, "questionId");
        row(15, URL_MY_QUESTION_LIST, PAGE, QuestionVo.class, "currentPage");
        row(16, URL_MY_OTHER_QUESTION, PAGE, QuestionVo.class, "currentPage");
        row(17, URL_MY_ANSWER_LIST, PAGE, QuestionVo.class, "currentPage");
        // Two names take two arguments in order: reqNet(49, cb, 2, questionId) asks for page 2 of
        // the answer messages.
        row(49, URL_QUESTION_GET_ANSWERCONTENT, PAGE, MessageVo.class, "currentPage,questionId");
        row(50, URL_QUESTION_SAVEANSWERCONTENT, OBJ, Object.class, "questionId,toCustomerId,obj");
        row(51, URL_QUESTION_ANSWER_EVALUATE, OBJ, Object.class, "questionId,toCustomerId,obj");
        row(52, URL_QUESTION_DETAIL, OBJ, QuestionVo.class, "questionId");
        row(53, URL_QUESTION_SHARE, OBJ, Object.class, "questionId");
        row(54, URL_QUESTION_DELETE, OBJ, Object.class, "ids");
        row(63, URL_QUESTION_GETPAYANSWERCONTENT, OBJ, Object.class, "price,payPassword#,questionId");
        row(122, URL_END_ANSWER_QUESTION, OBJ, Object.class, "questionId");
        // 在线课堂：外语培训、学科辅导、专题课堂
        row(13, URL_GET_LANGUAGE_TRAIN_LIST, PAGE, LanguageCoursesVo.class, "currentPage");
        row(14, URL_GET_SUBJECT_GUIDANCE_LIST, PAGE, SubjectGuidanceVo.class, "currentPage");
        row(19, URL_GET_TOPIC_LIST, PAGE, TopicClassroomVo.class, "currentPage");
        row(23, URL_GET_SUBJECTG_DETAIL, OBJ, SubjectGuidanceVo.class, "subjectGuidanceId");
        row(24, URL_GET_LANGUAGE_DETAIL, OBJ, LanguageCoursesVo.class, "languageCoursesId");
        row(25, URL_GET_TOPIC_DETAIL, OBJ, TopicClassroomVo.class, "topicClassroomId");
        row(34, URL_TEACHER_GET_XKPD_INFO, OBJ, SubjectGuidanceVo.class, "");
        row(35, URL_TEACHER_SAVE_XKPD_INFO, OBJ, Object.class, "operate,obj");
        row(36, URL_TEACHER_UPDATE_XKPD_STATUS, OBJ, Object.class, "status,obj");
        row(37, URL_TEACHER_GET_TOPICCLASS, PAGE, TopicClassroomVo.class, "currentPage");
        row(38, URL_TEACHER_EDIT_TOPICCLASS, OBJ, Object.class, "operate,obj");
        row(39, URL_TEACHER_GET_LANGUAGECLASS, PAGE, LanguageCoursesVo.class, "currentPage");
        row(40, URL_TEACHER_RELEASE_LANGUAGECLASS, OBJ, Object.class, "operate,obj");
        row(41, URL_TEACHER_GET_STUDENT, PAGE, SubjectGuidanceOrdersVo.class, "currentPage");
        row(42, URL_ORDER_STUDENT_GUIDANCE, OBJ, Object.class, "price,payPassword#,obj");
        row(43, URL_GET_TEACHER, PAGE, SubjectGuidanceOrdersVo.class, "currentPage");
        row(44, URL_ORDER_LANGUAGE_COURSE, OBJ, Object.class, "price,payPassword#,obj");
        row(45, URL_ORDER_TOPIC_CLASSROOM, OBJ, Object.class, "price,payPassword#,obj");
        row(46, URL_GET_MY_TOPIC_CLASSROOM, PAGE, StudentTopicClassroomVo.class, "currentPage");
        row(47, URL_GET_MY_LANGUAGE_COURSE, PAGE, LanguageCoursesVo.class, "currentPage");
        // A lone * puts every field of the single argument at the top level of the body. Success
        // gets only the obj value, which is parsed as a plain Object.
        row(110, URL_EVALUATE_SUBJECT_TEACHER, OBJ, Object.class, "*");
        row(111, URL_TEVALUATE_TOPICCLASS, OBJ, Object.class, "*");
        row(112, URL_EVALUATE_LANGUAGECLASS, OBJ, Object.class, "*");
        row(113, URL_UPDATE_MY_LANGUAGE_COURSE_STATUS, OBJ, Object.class, "status,obj");
        row(114, URL_UPDATE_MY_TOPIC_COURSE_STATUS, OBJ, Object.class, "status,obj");
        // RESP with RespMapInfo means success receives the whole parsed reply, so fields sent
        // beside status, such as live_url, can be read.
        row(116, URL_SUBMITLANGEAGE__CALLID, RESP, RespMapInfo.class, "languageCoursesId,callId");
        row(117, URL_SUBMITTOPIC__CALLID, RESP, RespMapInfo.class, "topicClassroomId,callId");
        row(118, URL_STUDENT_CLASS_ENTER, RESP, RespMapInfo.class, "languageCoursesId,languageCoursesOrdersId");
        row(119, URL_TOPIC_STUDENT_CLASS_ENTER, RESP, RespMapInfo.class, "topicClassroomId,topicClassroomOrdersId");
        row(120, URL_SUBMIT_CLASSOVER, OBJ, Object.class, "languageCoursesId,callId");
        row(121, URL_SUBMIT_TOPIC_CLASSOVER, OBJ, Object.class, "topicClassroomId,callId");
        // 翻译
        row(18, URL_GET_TRANSLATETEACHER_LIST, PAGE, ProvideTranslateVo.class, "currentPage");
        row(48, URL_RELEASE_HUMAN_TRANSLATEINFO, OBJ, Object.class, "price,payPassword#,obj");
        row(55, URL_TRANSLATE_TEACHER_GET_MYTRANSLATE, PAGE, ProvideTranslateVo.class, "currentPage");
        row(56, URL_TRANSLATE_RELEASE_INFO, OBJ, Object.class, "operate,obj");
        row(104, URL_TRANSLATE_TEACHER_GET_TRANSLATE, PAGE, HumanTranslateInfo.class, "currentPage");
        row(105, URL_TRANSLATE_SUBMIT_TRANSLATEINFO, OBJ, Object.class, "operate,obj");
        row(106, URL_TRANSLATE_GET_MY_TRANSLATE_ORDER_LIST, PAGE, HumanTranslateOrderInfo.class, "currentPage");
        row(107, URL_TRANSLATE_UPDATE_TRANSLATE_ORDER_INFO, OBJ, Object.class, "obj");
        row(108, URL_TRANSLATE_PIZHUN_TRANSLATE_ORDER_INFO, OBJ, Object.class, "obj");
        row(109, URL_TRANSLATE_EVALUATE_TRANSLATE_ORDER_INFO, OBJ, Object.class, "*");
        // 知识风采：文章、笔记
        row(20, URL_GET_ARTICLE_LIST, PAGE, ArticleVo.class, "currentPage,*");
        row(57, URL_ARTICLE_GET_MYARTICLE_LIST, PAGE, ArticleVo.class, "currentPage");
        row(58, URL_ARTICLE_RELEASE_INFO, OBJ, Object.class, "operate,obj");
        row(59, URL_ARTICLE_DELETE_INFO, OBJ, Object.class, "ids");
        row(60, URL_ARTICLE_ZAN, OBJ, Object.class, "articleId");
        row(61, URL_ARTICLE_INFO_PINGLUN_LIST, PAGE, CommentVo.class, "currentPage,articleId");
        row(62, URL_ARTICLE_RELEASE_ARTICLE_COMMENT, OBJ, Object.class, "articleId,obj");
        // The page number goes into currentPage and the filter object's fields are merged beside
        // it. Gson leaves null fields out of toJsonTree by default, which is how a null filter is
        // not sent.
        row(64, URL_NOTES_GETNOTESLIST, PAGE, NotesVo.class, "currentPage,*");
        row(65, URL_NOTES_RELEASENOTESCOMMENT, OBJ, Object.class, "notesId,obj");
        row(66, URL_NOTES_GETNOTESCOMMENTLIST, PAGE, CommentVo.class, "currentPage,notesId");
        row(67, URL_NOTES_GETMYDIRECTORIESLIST, PAGE, DirectoriesVo.class, "currentPage");
        row(68, URL_NOTES_SAVEDIRECTORIESINFO, OBJ, Object.class, "operate,obj");
        row(69, URL_NOTES_RELEASENOTESINFO, OBJ, Object.class, "directoriesId,operate,obj");
        row(70, URL_NOTES_GETMYDIRNOTESLIST, PAGE, NotesVo.class, "currentPage,toCustomerId,directoriesId");
        row(71, URL_NOTES_ZAN, OBJ, Object.class, "notesId");
        row(94, URL_NOTES_DELETENOTES, OBJ, Object.class, "ids");
        // 社会百科：帖子、法律服务、心理咨询
        row(21, URL_GET_POST_LIST, PAGE, PostVo.class, "currentPage,order");
        row(103, URL_GET_STUDENT_POST_LIST, PAGE, PostVo.class, "currentPage,order");
        row(72, URL_POSTS_GETPOST_COMMENTLIST, PAGE, CommentVo.class, "currentPage,postId");
        row(73, URL_POSTS_DING, OBJ, Object.class, "postId");
        row(74, URL_RELEASE_POST_COMMENT, OBJ, Object.class, "postId,obj");
        row(75, URL_POSTS_GET_MY_LIST, PAGE, PostVo.class, "currentPage");
        row(76, URL_POSTS_DELETE_MY_LIST, OBJ, Object.class, "ids");
        row(77, URL_POSTS_RELEASE_POST_INFO, OBJ, Object.class, "operate,obj");
        // Two variants separated by |: with three arguments the first is used and with four the
        // second, so order is sent only when the caller passes it.
        row(22, URL_GET_LEGALSERVICE_LIST, PAGE, LegalServiceVo.class, "currentPage,mode,type|currentPage,mode,order,type");
        row(78, URL_LAYWER_SENDMESSAGE, OBJ, Object.class, "legalServiceId,legalServiceOrdersId,type,obj");
        row(79, URL_LAYWER_ORDER, OBJ, Object.class, "price,payPassword#,obj");
        row(80, URL_GET_MY_LEGALSERVICEINFO, OBJ, LegalServiceVo.class, "");
        row(81, URL_UPDATE_LEGALSERVICE_INFO_STATUS, OBJ, Object.class, "status,obj");
        row(82, URL_RELEASE_LEGAL_SERVICEINFO, OBJ, Object.class, "type,operate,obj");
        row(83, URL_GET_MYLEGALSERVICE_ORDERS, PAGE, LegalServiceOrdersVo.class, "currentPage");
        row(91, URL_GET_MYCONSULTATION_ORDERS, PAGE, LegalServiceOrdersVo.class, "currentPage");
        row(97, URL_LAWYER_CONFIRM_ORDER, OBJ, Object.class, "legalServiceOrderId");
        row(98, URL_EVALUATE_LAVWER, OBJ, Object.class, "legalServiceOrderId,toCustomerId,obj");
        row(100, URL_GET_LEGALSERVICE_IFO, OBJ, LegalServiceVo.class, "legalServiceId");
        row(84, URL_GET_MY_COUNSELING_INFO, OBJ, PsychologicalCounselingVo.class, "");
        row(85, URL_RELEASE_COUNSELING_INFO, OBJ, Object.class, "type,operate,obj");
        row(86, URL_GET_MY_COUNSELING_ORDERS, PAGE, PsychologicalCounselingOrdersVo.class, "currentPage");
        row(87, URL_COUNSELING_SENDMESSAGE, OBJ, Object.class, "counselingId,counselingOrderId,type,obj");
        row(88, URL_GET_COUNSELINGINFO_LIST, PAGE, PsychologicalCounselingVo.class, "currentPage,mode,type|currentPage,mode,order,type");
        row(89, URL_ORDER_PSYCHOLOGICAL_COUNSELING, OBJ, Object.class, "price,payPassword#,obj");
        row(90, URL_GET_MY_COUNSULTATION_ORDERS, PAGE, PsychologicalCounselingOrdersVo.class, "currentPage");
        row(95, URL_CONFIRM_MY_COUNSELING_ORDERS, OBJ, Object.class, "counselingOrderId");
        row(96, URL_EVALUATE_PSYCHOLOGIST, OBJ, Object.class, "counselingOrderId,toCustomerId,obj");
        row(99, URL_GET_COUNSELING_IFO, OBJ, PsychologicalCounselingVo.class, "counselingId");

        // The blocking table has its own id space, so id 1 here is machine translation, not login:
        // reqNet(1, text, lang) sends q and to and returns a one-element array holding a
        // TransResult.
        SYNC_ROWS.put(1, new Row(URL_MACHINE_TRANSLATE, OBJ, TransResult.class, "q,to"));
    }

    /**
     * put replaces any earlier entry, so if an id were repeated only its last Row would be kept.
     */
    private static void row(int id, String url, int form, Type type, String names) {
        ROWS.put(id, new Row(url, form, type, names));
    }

    /**
     * One table entry; its fields are final and are set only in the constructor.
     */
    private static final class Row {
        final String url;
        final int form;
        final Type type;
        final String[] names;

        Row(String url, int form, Type type, String names) {
            this.url = url;
            this.form = form;
            // For PAGE the element class is wrapped as a List of that class, so QuestionVo becomes
            // List<QuestionVo> and Gson parses obj as a list; other forms keep the class as given.
            this.type = form == PAGE ? TypeToken.getParameterized(List.class, type).getType() : type;
            // "a,b|a,b,c" becomes two variants; a string without | gives one variant, and "" gives
            // a single empty variant.
            this.names = names.split("\\|");
        }
    }

    /** 一次请求的结果：error 不为 null 时是给 fail 的错误码 */
    private static final class Result {
        String error;
        Object[] datas;
    }

    private final Gson mGson = new Gson();

    private final TaskManager mTaskManager = new TaskManager();

    /** 正在执行的任务的 key（"id_序号"），同一 id 可同时有几个 */
    private final Set<String> mRunning = new HashSet<String>();

    /**
     * Used to re-post reqNet calls that are made off the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by init. While it is null, request bodies leave out customerId, token and device.
     */
    private UserManager mUserManager;

    @Override
    public void init(Context context, UserManager userManager) {
        mUserManager = userManager;
    }

    @Override
    public void reqNet(final int netType, final NetCallBack callBack, final Object... objs) {
        // 任务在主线程启动，回调都在主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The original call returns before the request starts, and the posted Runnable repeats
            // it on the main thread with the same arguments.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    reqNet(netType, callBack, objs);
                }
            });
            return;
        }
        final String key;
        // This picks the lowest free suffix: with 5_0 and 5_2 running, a new id-5 request gets the
        // key 5_1. The key names the task in TaskManager, and cacelTask uses it to find the task.
        synchronized (mRunning) {
            int n = 0;
            while (mRunning.contains(netType + "_" + n)) {
                n++;
            }
            key = netType + "_" + n;
            mRunning.add(key);
        }
        mTaskManager.startTask(new AsynTaskListener<Result>() {
            @Override
            public boolean preExecute(BaseTask<Result> task, Integer taskKey, String keyStr) {
                // If the callback returns false, the request stops before any network work, and
                // the key is released so later requests of this id can reuse the suffix.
                boolean go = callBack.preExecute();
                if (!go) {
                    mTaskManager.cancelTask(keyStr);
                    done(keyStr);
                }
                return go;
            }

            @Override
            public Result doTaskInBackground(Integer taskKey, String keyStr) {
                // This runs off the main thread. An id missing from ROWS gives a null Row, which
                // request turns into the error "-1".
                return request(ROWS.get(netType), objs);
            }

            @Override
            public void onResult(Integer taskKey, Result result, String keyStr) {
                // 回调里再发同一 id 的请求时，这个 key 仍被占着（任务还在收尾），新请求用下一个序号
                if (result.error != null) {
                    callBack.fail(result.error);
                } else {
                    callBack.success(result.datas);
                }
                done(keyStr);
            }
        }, netType, key);
    }

    /**
     * Releases a key. It is called when a task finishes or when preExecute vetoes it.
     */
    private void done(String key) {
        synchronized (mRunning) {
            mRunning.remove(key);
        }
    }

    /**
     * Runs request on the calling thread and waits for it. It returns the same datas array as a
     * successful async call, or null on any error, so the error code is not passed back.
     */
    @Override
    public Object[] reqNet(int netType, Object... objs) {
        Result result = request(SYNC_ROWS.get(netType), objs);
        return result.error == null ? result.datas : null;
    }

    /**
     * 按表的一行发出请求并解析返回
     */
    private Result request(Row row, Object[] objs) {
        Result result = new Result();
        // An unknown id never reaches the network.
        if (row == null) {
            result.error = "-1";
            return result;
        }
        String resp;
        try {
            // Any exception while building or sending the body, including a * argument that is not
            // a JSON object, is logged and handled like having no response.
            byte[] body = mGson.toJson(buildBody(row, objs)).getBytes(StandardCharsets.UTF_8);
            resp = HttpApi.post_string(row.url, body, 20);
        } catch (Exception e) {
            DebugTool.error(TAG, row.url + ": " + e.getMessage(), e);
            resp = null;
        }
        // A null here means there is no usable response, so the error is "-1000" rather than a
        // server status.
        if (resp == null) {
            result.error = "-1000";
            return result;
        }
        try {
            // A body that is not a JSON object throws here and ends in the catch with "-1".
            JsonObject json = JsonParser.parseString(resp).getAsJsonObject();
            String status = string(json, "status");
            // status must be exactly the string "0". A missing status gives "-1", and any other
            // value is passed on unchanged, so a status of "3" reaches fail("3").
            if (!"0".equals(status)) {
                DebugTool.info(TAG, row.url + ": " + status + " " + string(json, "msg"));
                result.error = status == null ? "-1" : status;
                return result;
            }
            // RESP parses the whole object into row.type. The other forms parse only obj, which
            // can be absent and then gives null.
            Object obj = mGson.fromJson(row.form == RESP ? json : json.get("obj"), row.type);
            if (row.form == PAGE) {
                // A missing totalPage counts as 0 and a missing obj as an empty list, so
                // {status:"0"} gives (0, []) for a PAGE row. A totalPage of JSON null throws
                // instead and ends with "-1".
                Integer totalPage = json.has("totalPage") ? json.get("totalPage").getAsInt() : 0;
                result.datas = new Object[]{totalPage, obj == null ? new ArrayList<Object>() : obj};
            } else if (row.form == LOGIN) {
                // The tokens are read from the top level of the reply, beside obj, and may be
                // null.
                result.datas = new Object[]{obj, string(json, "token"), string(json, "ryToken")};
            } else {
                result.datas = new Object[]{obj};
            }
        } catch (Exception e) {
            DebugTool.error(TAG, row.url + ": " + resp, e);
            result.error = "-1";
        }
        return result;
    }

    /**
     * 请求体：客户id、token、设备，再按行里的名字放入各参数
     */
    private JsonObject buildBody(Row row, Object[] objs) {
        JsonObject body = new JsonObject();
        if (mUserManager != null) {
            body.addProperty("customerId", mUserManager.getCustomerId());
            body.addProperty("token", mUserManager.getToken());
            body.add("device", mGson.toJsonTree(mUserManager.getDeviceVo()));
        }
        if (objs == null) {
            return body;
        }
        // The first variant is the default. The loop takes the last variant whose name count
        // equals the number of arguments; with no match the first variant is used, and the extra
        // arguments are dropped by the bound below.
        String[] names = row.names[0].split(",");
        for (String variant : row.names) {
            if (variant.split(",").length == objs.length) {
                names = variant.split(",");
            }
        }
        for (int i = 0; i < objs.length && i < names.length; i++) {
            String name = names[i];
            // Null arguments and empty names are skipped, so passing null leaves that key out of
            // the body instead of sending JSON null.
            if (objs[i] == null || name.isEmpty()) {
                continue;
            }
            if (name.equals("*")) {
                // Merged fields are added after customerId, token and device, and JsonObject.add
                // replaces existing keys, so an entity field with one of those names overwrites
                // them.
                for (Map.Entry<String, JsonElement> e : mGson.toJsonTree(objs[i]).getAsJsonObject().entrySet()) {
                    body.add(e.getKey(), e.getValue());
                }
            } else if (name.endsWith("#")) {
                // String.valueOf is hashed, so a number is hashed as its decimal text. The key
                // drops the #, so password# becomes password.
                body.addProperty(name.substring(0, name.length() - 1), MD5SHA256.md5(String.valueOf(objs[i])));
            } else {
                // Other values keep their JSON type: an Integer stays a number and an entity
                // becomes a nested object.
                body.add(name, mGson.toJsonTree(objs[i]));
            }
        }
        return body;
    }

    /**
     * Returns null for a missing key or for JSON null. Other values are read as strings, so a
     * numeric status 0 still equals "0".
     */
    private static String string(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Override
    public <T extends AutoType> T uploadFile(Class<T> cType, byte[] data) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-type", "application/json");
        return HttpApi.getObject(URL_UPLOAD_FILES, cType, data, headers);
    }

    @Override
    public long getCurrentDate() {
        // This is the device clock, not server time.
        return System.currentTimeMillis();
    }

    @Override
    public String getUrl(int type) {
        // Looks only in ROWS, so an id that exists only in SYNC_ROWS gives null.
        Row row = ROWS.get(type);
        return row == null ? null : row.url;
    }

    @Override
    public void cacelTask(int type) {
        // Matches the prefix id_, so cancelling 1 hits 1_0 and 1_1 but not 12_0 or 10_0. It
        // iterates over a copy so keys can be removed during the loop.
        synchronized (mRunning) {
            for (String key : new ArrayList<String>(mRunning)) {
                if (key.startsWith(type + "_")) {
                    mTaskManager.cancelTask(key);
                    mRunning.remove(key);
                }
            }
        }
    }
}
