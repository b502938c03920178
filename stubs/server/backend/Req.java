// The backend stand-in: one request's JSON body, read by name, and the user it comes from.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Req {

    public final JsonObject body;

    Req(JsonObject body) {
        this.body = body;
    }

    /** The member, or null when absent or JSON null. */
    public JsonElement get(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e;
    }

    public String str(String name) {
        JsonElement e = get(name);
        return e == null ? null : e.getAsString();
    }

    /** A string that must be there and not empty, else the request fails with "-1". */
    public String need(String name) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.FAIL, "缺少" + name);
        }
        return value;
    }

    public int integer(String name, int absent) {
        JsonElement e = get(name);
        return e == null ? absent : e.getAsInt();
    }

    public long number(String name) {
        JsonElement e = get(name);
        if (e == null) {
            throw new ApiError(ApiError.FAIL, "缺少" + name);
        }
        return e.getAsLong();
    }

    /** An entity argument (usually "obj"), or null. */
    public JsonObject obj(String name) {
        JsonElement e = get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The logged-in user: the token must be a user's and match customerId; else status "2". */
    public User user() {
        User user = User.byToken(str("token"));
        if (user == null || (str("customerId") != null && !user.customerId.equals(str("customerId")))) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "请重新登录");
        }
        return user;
    }
}
