// The backend stand-in: a registered user with login, roles and wallet, and the in-memory user table.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User {

    private static final Map<String, User> USERS = new LinkedHashMap<>();

    public final String customerId;
    public final String mobile;
    /** MD5 of the login password, as the app sends it */
    public String password;
    public String nickname;
    public String avatar = "";
    public String token;

    /** Role forms by role name (student, teacher, lawyer, psychologist), as posted, with certification */
    public final Map<String, JsonObject> roles = new HashMap<>();

    public long balance;
    public long freezeAmount;
    public long waitIncome;
    /** MD5 of the pay password; null until set */
    public String payPassword;
    /** Wallet history, newest first, in AccountDetailVo's shape */
    public final List<Map<String, Object>> history = new ArrayList<>();

    User(String mobile) {
        this.customerId = String.valueOf(10001 + USERS.size());
        this.mobile = mobile;
        USERS.put(customerId, this);
    }

    public static User byId(String customerId) {
        return customerId == null ? null : USERS.get(customerId);
    }

    public static User byMobile(String mobile) {
        for (User user : USERS.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public static User byToken(String token) {
        for (User user : USERS.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /** The IM token is the customer id: the IM replacement takes its token as the user id. */
    public String ryToken() {
        return customerId;
    }

    /** -1 not applied, 0 under review, 1 refused, 2 certified */
    public int certification(String role) {
        JsonObject form = roles.get(role);
        return form == null || !form.has("certification") ? -1 : form.get("certification").getAsInt();
    }

    /** The app's UserInfo */
    public Map<String, Object> info() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("customerId", customerId);
        info.put("nickname", nickname);
        info.put("mobile", mobile);
        info.put("avatar", avatar);
        info.put("studentCertification", certification("student"));
        info.put("teacherCertification", certification("teacher"));
        info.put("lawyerCertification", certification("lawyer"));
        info.put("psychologistCertification", certification("psychologist"));
        return info;
    }
}
