// The backend stand-in's article module (知识风采 文章): articles stored per user, as drafts (status 1) or
// published (status 2); the public list holds published ones only, filtered by grade and category and ordered
// newest first or by likes; likes (one per user, a second like takes it back) and comments.
// Also the helpers the notes module shares: the viewing user, a posted comment, a list of ids, the order.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.route;

public class ArticleApi {

    /** Status of an article or note: a draft, published, banned */
    static final int DRAFT = 1, PUBLISHED = 2, BANNED = 3;

    /** List order (zsfc_order): 0 default and 1 newest first, 2 most liked first */
    static final int HOTTEST = 2;

    private static final Map<String, Article> ARTICLES = new LinkedHashMap<>();

    /** Counts publications, so that a later one sorts as newer */
    static long published;

    private static int made;

    static final class Article {
        String articleId;
        String customerId;
        String titleName, abstractContent, contentText, imageList, publishDate;
        Integer status, type, source, grade, category;
        long seq;
        final Set<String> likes = new LinkedHashSet<>();
        /** CommentVo rows, newest first */
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    static void register() {
        route("/api/article/getArticleList", ArticleApi::list);
        route("/api/article/getMyArticleList", ArticleApi::myList);
        route("/api/article/releaseArticleInfo", ArticleApi::release);
        route("/api/article/deleteMyArticle", ArticleApi::delete);
        route("/api/article/zanArticle", req -> {
            like(published(req.need("articleId")).likes, req.user());
            return ok(null);
        });
        route("/api/article/getArticleCommentList", req -> page(article(req.need("articleId")).comments, req));
        route("/api/article/releaseArticleComment", req -> {
            String id = req.need("articleId");
            published(id).comments.add(0, comment(req, "articleId", id));
            return ok(null);
        });
    }

    /** A stored article (ArticleVo as that user sees it) by title, or null: the stand-in's data, for tests. */
    public static Map<String, Object> byTitle(String titleName, String viewerCustomerId) {
        synchronized (BackendServer.class) {
            for (Article a : ARTICLES.values()) {
                if (a.titleName.equals(titleName)) {
                    return vo(a, User.byId(viewerCustomerId));
                }
            }
            return null;
        }
    }

    /** id 20: published articles; grade, category: 0 or absent for any; order (zsfc_order) */
    private static Map<String, Object> list(Req req) {
        int grade = req.integer("grade", 0);
        int category = req.integer("category", 0);
        List<Article> rows = new ArrayList<>();
        for (Article a : ARTICLES.values()) {
            if (a.status == PUBLISHED && (grade == 0 || Integer.valueOf(grade).equals(a.grade))
                    && (category == 0 || Integer.valueOf(category).equals(a.category))) {
                rows.add(a);
            }
        }
        rows.sort(order(req.integer("order", 0), a -> a.seq, a -> a.likes.size()));
        return page(vos(rows, viewer(req)), req);
    }

    /** id 57: the user's own articles, drafts too, newest first */
    private static Map<String, Object> myList(Req req) {
        User user = req.user();
        List<Article> rows = new ArrayList<>();
        for (Article a : ARTICLES.values()) {
            if (a.customerId.equals(user.customerId)) {
                rows.add(0, a);
            }
        }
        return page(vos(rows, user), req);
    }

    /** id 58: operate "add" or "edit", obj an ArticleVo; its status 1 keeps it a draft, 2 publishes it */
    private static Map<String, Object> release(Req req) {
        User user = req.user();
        String operate = req.need("operate");
        JsonObject obj = req.obj("obj");
        if (obj == null) {
            throw new ApiError(ApiError.FAIL, "缺少obj");
        }
        Article a;
        if ("add".equals(operate)) {
            a = new Article();
            a.articleId = "A" + (++made);
            a.customerId = user.customerId;
        } else if ("edit".equals(operate)) {
            a = ARTICLES.get(string(obj, "articleId"));
            if (a == null || !a.customerId.equals(user.customerId)) {
                throw new ApiError(ApiError.NONE, "文章不存在");
            }
            if (a.status == BANNED) {
                throw new ApiError(ApiError.FAIL, "文章已被禁止");
            }
        } else {
            throw new ApiError(ApiError.FAIL, "operate错误");
        }
        String title = string(obj, "titleName");
        if (title == null || title.trim().isEmpty()) {
            throw new ApiError(ApiError.FAIL, "缺少标题");
        }
        int status = obj.has("status") ? obj.get("status").getAsInt() : DRAFT;
        if (status != DRAFT && status != PUBLISHED) {
            throw new ApiError(ApiError.FAIL, "状态错误");
        }
        a.titleName = title;
        a.abstractContent = string(obj, "abstractContent");
        a.contentText = string(obj, "contentText");
        a.imageList = string(obj, "imageList");
        a.type = integer(obj, "type");
        a.source = integer(obj, "source");
        a.grade = integer(obj, "grade");
        a.category = integer(obj, "category");
        if (status == PUBLISHED && (a.status == null || a.status != PUBLISHED)) {
            a.seq = ++published;
            a.publishDate = BackendServer.now();
        }
        a.status = status;
        ARTICLES.put(a.articleId, a);
        return ok(null);
    }

    /** id 59: ids, each an article of the user's own */
    private static Map<String, Object> delete(Req req) {
        return deleteOwn(req, ARTICLES, a -> a.customerId, "文章不存在");
    }

    private static Article article(String id) {
        Article a = ARTICLES.get(id);
        if (a == null) {
            throw new ApiError(ApiError.NONE, "文章不存在");
        }
        return a;
    }

    private static Article published(String id) {
        Article a = article(id);
        if (a.status != PUBLISHED) {
            throw new ApiError(ApiError.NONE, "文章未发表");
        }
        return a;
    }

    private static List<Map<String, Object>> vos(List<Article> rows, User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Article a : rows) {
            out.add(vo(a, viewer));
        }
        return out;
    }

    /** ArticleVo */
    private static Map<String, Object> vo(Article a, User viewer) {
        User author = User.byId(a.customerId);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("articleId", a.articleId);
        vo.put("customerId", a.customerId);
        vo.put("titleName", a.titleName);
        vo.put("abstractContent", a.abstractContent);
        vo.put("contentText", a.contentText);
        vo.put("imageList", a.imageList);
        vo.put("author", author.nickname);
        vo.put("authorAvatar", author.avatar);
        vo.put("zan", a.likes.size());
        vo.put("isZan", viewer != null && a.likes.contains(viewer.customerId));
        vo.put("commentCount", a.comments.size());
        vo.put("status", a.status);
        vo.put("type", a.type);
        vo.put("source", a.source);
        vo.put("grade", a.grade);
        vo.put("category", a.category);
        vo.put("publishDate", a.publishDate);
        return vo;
    }

    // ---- shared with NotesApi and PostApi ----

    /** The logged-in user if the request carries a valid token, else null (lists are open to all). */
    static User viewer(Req req) {
        return User.byToken(req.str("token"));
    }

    /** A like of the user's; a second like takes it back. */
    static void like(Set<String> likes, User user) {
        if (!likes.remove(user.customerId)) {
            likes.add(user.customerId);
        }
    }

    /** The posted comment (obj: CommentVo with content) as a CommentVo row by the logged-in user */
    static Map<String, Object> comment(Req req, String idName, String id) {
        User user = req.user();
        JsonObject obj = req.obj("obj");
        String content = obj == null ? null : string(obj, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.FAIL, "缺少评论内容");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("customerId", user.customerId);
        row.put("nickName", user.nickname);
        row.put("authorAvatar", user.avatar);
        row.put("content", content);
        row.put("publishDate", BackendServer.now());
        row.put(idName, id);
        return row;
    }

    /** The request's "ids": a JSON array of ids */
    static List<String> ids(Req req) {
        JsonElement e = req.get("ids");
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.FAIL, "缺少ids");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement id : (JsonArray) e) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    /** Deletes the request's ids from rows when each is the logged-in user's own, else none of them */
    static <T> Map<String, Object> deleteOwn(Req req, Map<String, T> rows, java.util.function.Function<T, String> owner,
                                             String missing) {
        User user = req.user();
        List<String> ids = ids(req);
        for (String id : ids) {
            T row = rows.get(id);
            if (row == null || !owner.apply(row).equals(user.customerId)) {
                throw new ApiError(ApiError.NONE, missing);
            }
        }
        rows.keySet().removeAll(ids);
        return ok(null);
    }

    /** Newest published first, or with order 2 most liked first (then newest) */
    static <T> Comparator<T> order(int order, java.util.function.ToLongFunction<T> seq,
                                   java.util.function.ToIntFunction<T> likes) {
        Comparator<T> newest = Comparator.comparingLong(seq).reversed();
        return order == HOTTEST ? Comparator.comparingInt(likes).reversed().thenComparing(newest) : newest;
    }

    static String string(JsonObject obj, String name) {
        JsonElement e = obj.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Integer integer(JsonObject obj, String name) {
        JsonElement e = obj.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }
}
