// The backend stand-in's account module: SMS codes, register, login (password or token), password reset
// and change, avatar, and the four role forms (student, teacher, lawyer, psychologist).
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.ok;
import static backend.BackendServer.route;

public class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The last SMS code sent to each mobile, until used */
    private static final Map<String, String> CODES = new HashMap<>();

    /** Role form paths: save (ids 5, 7, 8, 9) and read back (ids 27..30) */
    private static final String[][] ROLES = {
            {"student", "/api/role/saveStudentInfo", "/api/role/getStudentInfo"},
            {"teacher", "/api/role/saveTeacherInfo", "/api/role/getTeacherInfo"},
            {"lawyer", "/api/role/saveLawyerInfo", "/api/role/getLawyerInfo"},
            {"psychologist", "/api/role/savePsychologistInfo", "/api/role/getPsychologistInfo"},
    };

    static void register() {
        route("/api/customer/getCaptcha", AccountApi::captcha);
        route("/api/customer/register", AccountApi::registerUser);
        route("/api/customer/login", AccountApi::login);
        route("/api/customer/loginByToken", req -> loggedIn(req.user()));
        route("/api/customer/resetPassword", AccountApi::resetPassword);
        route("/api/customer/modifyPassword", AccountApi::modifyPassword);
        route("/api/customer/uploadImg", AccountApi::uploadAvatar);
        for (String[] role : ROLES) {
            route(role[1], req -> saveRole(req, role[0]));
            route(role[2], req -> readRole(req, role[0]));
        }
    }

    /** The last SMS code sent to this mobile and not yet used, or null (what a person reads in the log). */
    public static String lastCode(String mobile) {
        synchronized (BackendServer.class) {
            return CODES.get(mobile);
        }
    }

    /**
     * The reviewer's decision on a role form: certification 2 (certified) or 1 (refused, with comments).
     */
    public static void review(String mobile, String role, int certification, String comments) {
        synchronized (BackendServer.class) {
            JsonObject form = User.byMobile(mobile).roles.get(role);
            form.addProperty("certification", certification);
            form.addProperty("comments", comments);
        }
    }

    /** Takes the code sent to this mobile; a wrong or used one refuses the request with status. */
    static void useCode(String mobile, String code, String status) {
        if (code == null || !code.equals(CODES.get(mobile))) {
            throw new ApiError(status, "验证码错误");
        }
        CODES.remove(mobile);
    }

    private static Map<String, Object> captcha(Req req) {
        String mobile = req.need("mobile");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile, code);
        BackendServer.log("短信验证码 " + mobile + ": " + code);
        return ok(null);
    }

    private static Map<String, Object> registerUser(Req req) {
        String mobile = req.need("mobile");
        if (User.byMobile(mobile) != null) {
            throw new ApiError(ApiError.MOBILE_TAKEN, "该手机号已注册");
        }
        String password = req.need("password");
        String nickname = req.need("nickname");
        useCode(mobile, req.str("captcha"), ApiError.WRONG_CODE);
        User user = new User(mobile);
        user.password = password;
        user.nickname = nickname;
        if (req.obj("avatar") != null) {
            user.avatar = BackendServer.saveFile(req.obj("avatar"));
        }
        BackendServer.log("注册 " + mobile + " -> " + user.customerId);
        return loggedIn(user);
    }

    private static Map<String, Object> login(Req req) {
        User user = User.byMobile(req.need("mobile"));
        if (user == null) {
            throw new ApiError(ApiError.NO_USER, "用户不存在");
        }
        if (!user.password.equals(req.str("password"))) {
            throw new ApiError(ApiError.WRONG_PASSWORD, "密码错误");
        }
        user.token = UUID.randomUUID().toString();
        return loggedIn(user);
    }

    /** {obj: UserInfo, token, ryToken} */
    private static Map<String, Object> loggedIn(User user) {
        if (user.token == null) {
            user.token = UUID.randomUUID().toString();
        }
        Map<String, Object> answer = ok(user.info());
        answer.put("token", user.token);
        answer.put("ryToken", user.ryToken());
        return answer;
    }

    private static Map<String, Object> resetPassword(Req req) {
        String mobile = req.need("mobile");
        User user = User.byMobile(mobile);
        if (user == null) {
            throw new ApiError(ApiError.NO_USER, "用户不存在");
        }
        String password = req.need("newPassword");
        useCode(mobile, req.str("captcha"), ApiError.WRONG_CODE);
        user.password = password;
        return ok(null);
    }

    private static Map<String, Object> modifyPassword(Req req) {
        User user = req.user();
        if (!user.password.equals(req.str("oldPassword"))) {
            throw new ApiError(ApiError.WRONG_PAY_PASSWORD, "原密码错误");
        }
        user.password = req.need("newPassword");
        return ok(null);
    }

    private static Map<String, Object> uploadAvatar(Req req) {
        User user = req.user();
        user.avatar = BackendServer.saveFile(req.obj("img"));
        return ok(user.avatar);
    }

    /** Stores the form ("add" or "edit"); a student is certified at once, the others wait for review. */
    private static Map<String, Object> saveRole(Req req, String role) {
        User user = req.user();
        String operate = req.need("operate");
        JsonObject form = req.obj("obj");
        if (form == null || !("add".equals(operate) || "edit".equals(operate))) {
            throw new ApiError(ApiError.FAIL, "参数错误");
        }
        form.addProperty("certification", "student".equals(role) ? 2 : 0);
        user.roles.put(role, form);
        return ok(user.info());
    }

    private static Map<String, Object> readRole(Req req, String role) {
        JsonObject form = req.user().roles.get(role);
        if (form == null) {
            throw new ApiError(ApiError.NONE, "没有资料");
        }
        return ok(form);
    }
}
