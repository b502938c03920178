// The backend stand-in: a refused request, answered {status: code, msg}. The app's NetHelper hands the
// status to fail(...); BaseActivity.handleException shows the codes it knows.
package backend;

public class ApiError extends RuntimeException {

    /** Bad or missing argument (handleException: common_error_tip). */
    public static final String FAIL = "-1";
    /** Not logged in or token no longer valid (the app then forgets the login); id 33: wrong SMS code. */
    public static final String NOT_LOGGED_IN = "2";
    /** Nothing there (the app's "no record yet"). */
    public static final String NONE = "6";
    /** Login: wrong password (user_login_error_1). */
    public static final String WRONG_PASSWORD = "7";
    /** No user with that mobile (user_error_1). */
    public static final String NO_USER = "CU_MSG_000002";
    /** Mobile already registered (user_re_error_1). */
    public static final String MOBILE_TAKEN = "CU_MSG_000003";
    /** Balance too low for the payment (user_login_error_4). */
    public static final String LOW_BALANCE = "CU_MSG_000004";
    /** Wrong pay password or wrong old password (user_login_error_2). */
    public static final String WRONG_PAY_PASSWORD = "CU_MSG_000005";
    /** Wrong or used SMS code (user_error_2). */
    public static final String WRONG_CODE = "CO_MSG_000004";

    public final String status;

    public ApiError(String status, String msg) {
        super(msg);
        this.status = status;
    }
}
