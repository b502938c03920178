// The backend stand-in's system module: the announced app version, picture uploads (UploadService's
// certificate pictures) and machine translation (a plain stand-in that gives back the text it was given).
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.BackendServer.route;

public class SystemApi {

    /** The app version the backend announces (id 115); tests may set another. */
    public static String version = "1.0.1";

    static void register() {
        route("/api/system/checkAndroidVersion", req -> {
            Map<String, Object> answer = ok(null);
            answer.put("version", version);
            answer.put("downUrl", BackendServer.baseUrl() + "/files/aixuewen-" + version + ".apk");
            answer.put("updateDesc", "新版本 " + version);
            return answer;
        });
        // UploadFileHelper reads RespUploadFiles {resultCode, url}
        route("/api/system/uploadImg", req -> {
            Map<String, Object> answer = ok(null);
            answer.put("resultCode", "0");
            answer.put("url", BackendServer.saveFile(req.obj("img")));
            return answer;
        });
        // TransResult {trans_result: [{src, dst}]}
        route("/api/system/translate", req -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("from", "auto");
            result.put("to", req.str("to"));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("src", req.need("q"));
            line.put("dst", req.need("q"));
            result.put("trans_result", Collections.singletonList(line));
            return ok(result);
        });
    }
}
