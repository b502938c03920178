// The backend stand-in's post module (生活百科 论坛 and 家长圈): posts stored per user, as drafts (status 1) or
// published (status 2); the forum lists every published post, the parents' circle those whose author is a
// certified student, newest first or by upvotes; upvotes (one per user, a second takes it back) and comments.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.ArticleApi.string;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.route;

public class PostApi {

    private static final Map<String, Post> POSTS = new LinkedHashMap<>();

    /** Counts publications, so that a later one sorts as newer */
    private static long published;

    private static int made;

    private static final class Post {
        String postId;
        String customerId;
        String titleName, contentText, imageList, postTime;
        boolean anonymous;
        Integer status, source;
        long seq;
        final Set<String> dings = new LinkedHashSet<>();
        /** CommentVo rows, newest first */
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    static void register() {
        route("/api/post/getPostList", req -> list(req, false));
        route("/api/post/getStudentPostList", req -> list(req, true));
        route("/api/post/getMyPostList", PostApi::myList);
        route("/api/post/releasePostInfo", PostApi::release);
        route("/api/post/deleteMyPost", PostApi::delete);
        route("/api/post/dingPost", req -> {
            ArticleApi.like(published(req.need("postId")).dings, req.user());
            return ok(null);
        });
        route("/api/post/getPostCommentList", req -> page(post(req.need("postId")).comments, req));
        route("/api/post/releasePostComment", req -> {
            String id = req.need("postId");
            published(id).comments.add(0, ArticleApi.comment(req, "postId", id));
            return ok(null);
        });
    }

    /** A stored post's PostVo by title, with its comments under "comments"; null if there is none. */
    public static Map<String, Object> byTitle(String titleName) {
        synchronized (BackendServer.class) {
            for (Post p : POSTS.values()) {
                if (p.titleName.equals(titleName)) {
                    Map<String, Object> vo = vo(p);
                    vo.put("comments", new ArrayList<>(p.comments));
                    return vo;
                }
            }
            return null;
        }
    }

    /** ids 21 and 103: published posts (103: by certified students); order 1 newest, 2 most upvoted */
    private static Map<String, Object> list(Req req, boolean students) {
        List<Post> rows = new ArrayList<>();
        for (Post p : POSTS.values()) {
            if (p.status == ArticleApi.PUBLISHED
                    && (!students || User.byId(p.customerId).certification("student") == 2)) {
                rows.add(p);
            }
        }
        rows.sort(ArticleApi.order(req.integer("order", 1), p -> p.seq, p -> p.dings.size()));
        return page(vos(rows), req);
    }

    /** id 75: the user's own posts, drafts too, newest first */
    private static Map<String, Object> myList(Req req) {
        User user = req.user();
        List<Post> rows = new ArrayList<>();
        for (Post p : POSTS.values()) {
            if (p.customerId.equals(user.customerId)) {
                rows.add(0, p);
            }
        }
        return page(vos(rows), req);
    }

    /** id 77: operate "add" or "edit", obj a PostVo; its status 1 keeps it a draft, 2 publishes it */
    private static Map<String, Object> release(Req req) {
        User user = req.user();
        String operate = req.need("operate");
        JsonObject obj = req.obj("obj");
        if (obj == null) {
            throw new ApiError(ApiError.FAIL, "缺少obj");
        }
        Post p;
        if ("add".equals(operate)) {
            p = new Post();
            p.postId = "P" + (++made);
            p.customerId = user.customerId;
        } else if ("edit".equals(operate)) {
            p = POSTS.get(string(obj, "postId"));
            if (p == null || !p.customerId.equals(user.customerId)) {
                throw new ApiError(ApiError.NONE, "帖子不存在");
            }
            if (p.status == ArticleApi.BANNED) {
                throw new ApiError(ApiError.FAIL, "帖子已被禁止");
            }
        } else {
            throw new ApiError(ApiError.FAIL, "operate错误");
        }
        String title = string(obj, "titleName");
        String content = string(obj, "contentText");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.FAIL, "缺少标题或内容");
        }
        int status = obj.has("status") ? obj.get("status").getAsInt() : ArticleApi.DRAFT;
        if (status != ArticleApi.DRAFT && status != ArticleApi.PUBLISHED) {
            throw new ApiError(ApiError.FAIL, "状态错误");
        }
        p.titleName = title;
        p.contentText = content;
        String images = string(obj, "imageList");
        p.imageList = images == null || images.isEmpty() ? null : images;
        p.anonymous = obj.has("anonymous") && obj.get("anonymous").getAsBoolean();
        p.source = ArticleApi.integer(obj, "source");
        if (status == ArticleApi.PUBLISHED && (p.status == null || p.status != ArticleApi.PUBLISHED)) {
            p.seq = ++published;
        }
        p.status = status;
        p.postTime = BackendServer.now();
        POSTS.put(p.postId, p);
        return ok(null);
    }

    /** id 76: ids, each a post of the user's own */
    private static Map<String, Object> delete(Req req) {
        return ArticleApi.deleteOwn(req, POSTS, p -> p.customerId, "帖子不存在");
    }

    private static Post post(String id) {
        Post p = POSTS.get(id);
        if (p == null) {
            throw new ApiError(ApiError.NONE, "帖子不存在");
        }
        return p;
    }

    private static Post published(String id) {
        Post p = post(id);
        if (p.status != ArticleApi.PUBLISHED) {
            throw new ApiError(ApiError.NONE, "帖子未发表");
        }
        return p;
    }

    private static List<Map<String, Object>> vos(List<Post> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Post p : rows) {
            out.add(vo(p));
        }
        return out;
    }

    /** PostVo; an anonymous post shows no author */
    private static Map<String, Object> vo(Post p) {
        User author = User.byId(p.customerId);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("postId", p.postId);
        vo.put("customerId", p.customerId);
        vo.put("titleName", p.titleName);
        vo.put("contentText", p.contentText);
        vo.put("imageList", p.imageList);
        vo.put("author", p.anonymous ? null : author.nickname);
        vo.put("authorAvatar", p.anonymous ? null : author.avatar);
        vo.put("postTime", p.postTime);
        vo.put("ding", p.dings.size());
        vo.put("anonymous", p.anonymous);
        vo.put("status", p.status);
        vo.put("source", p.source);
        return vo;
    }
}
