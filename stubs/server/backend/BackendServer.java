// The backend stand-in: a small in-memory replacement of the app's HTTP backend (UrlConstant.HOST), on the
// JDK's com.sun.net.httpserver and Gson. This file is its framework: paths -> handlers, JSON in and out,
// uploaded files served back by GET, the log. Each module file (AccountApi, WalletApi, SystemApi, ...) has a
// static register() that calls route(path, handler) for its paths; add that call to MODULES below.
//
// Requests: POST, a JSON object {customerId, token, device, ...the row's names in com.valsavel.core.NetHelper}.
// Answers: {status: "0" or an error code (ApiError), msg, obj, ...} - ok(obj), page(rows, req), or an ApiError.
// Handlers run one at a time (synchronized on BackendServer.class); static calls for tests lock the same.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** The module files; each registers its paths. */
    private static final Runnable[] MODULES = {
            AccountApi::register,
            WalletApi::register,
            SystemApi::register,
            ArticleApi::register, NotesApi::register,
            TranslateApi::register,
            ClassroomApi::register,
            PostApi::register, ConsultApi::register,
            QuestionApi::register,
            LiveApi::register,
    };

    /** Rows per page of every paged list. */
    public static final int PAGE_SIZE = 10;

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public interface Handler {
        Map<String, Object> handle(Req req);
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static HttpServer server;
    private static String baseUrl;

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /**
     * Starts the stand-in on 127.0.0.1 (port 0: any free port) and returns its base URL, e.g.
     * "http://127.0.0.1:38211". One server per process: a second call returns the running one's URL,
     * since the app reads its host setting once.
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        for (Runnable module : MODULES) {
            module.run();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::exchange);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        log("listening on " + baseUrl);
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18001);
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** The stand-in's log: standard output, each line marked [backend]. */
    public static void log(String msg) {
        System.out.println("[backend] " + msg);
    }

    private static void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                byte[] data;
                synchronized (BackendServer.class) {
                    data = FILES.get(path.substring("/files/".length()));
                }
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
                return;
            }
            Handler handler = ROUTES.get(path);
            if (handler == null || !"POST".equals(ex.getRequestMethod())) {
                log("no such path: " + ex.getRequestMethod() + " " + path);
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Map<String, Object> answer;
            synchronized (BackendServer.class) {
                try {
                    answer = handler.handle(new Req(body));
                } catch (ApiError e) {
                    answer = fail(e.status, e.getMessage());
                }
            }
            String json = GSON.toJson(answer);
            log(path + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            send(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            log(path + " failed: " + e);
            send(ex, 400, new byte[0], "text/plain");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** {status: "0", msg, obj} */
    public static Map<String, Object> ok(Object obj) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "0");
        answer.put("msg", "成功");
        answer.put("obj", obj);
        return answer;
    }

    public static Map<String, Object> fail(String status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        return answer;
    }

    /** The page req.currentPage (from 1) of rows: {status, msg, totalPage, obj: [rows of that page]} */
    public static Map<String, Object> page(List<?> rows, Req req) {
        int page = Math.max(1, req.integer("currentPage", 1));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> answer = ok(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
        answer.put("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return answer;
    }

    /**
     * Stores an uploaded file (the app's FileVo: {name, data: bytes as a number array or Base64}) and
     * returns the URL it is served back at.
     */
    public static String saveFile(JsonObject fileVo) {
        if (fileVo == null || !fileVo.has("data")) {
            throw new ApiError(ApiError.FAIL, "没有文件");
        }
        JsonElement data = fileVo.get("data");
        byte[] bytes;
        if (data.isJsonArray()) {
            JsonArray array = data.getAsJsonArray();
            bytes = new byte[array.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = array.get(i).getAsByte();
            }
        } else {
            bytes = Base64.getDecoder().decode(data.getAsString());
        }
        String name = fileVo.has("name") ? fileVo.get("name").getAsString() : "file";
        name = (FILES.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        FILES.put(name, bytes);
        return baseUrl + "/files/" + name;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
