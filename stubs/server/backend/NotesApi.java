// The backend stand-in's notes module (知识风采 笔记): each user's note directories, the notes in them (a picture
// and text), the public list of published notes filtered by grade and subject, likes and comments.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.ArticleApi.PUBLISHED;
import static backend.ArticleApi.integer;
import static backend.ArticleApi.string;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.route;

public class NotesApi {

    private static final Map<String, Directory> DIRECTORIES = new LinkedHashMap<>();
    private static final Map<String, Note> NOTES = new LinkedHashMap<>();
    private static int notesMade, directoriesMade;

    static final class Directory {
        String directoriesId, customerId, directoriesName, createTime;
    }

    static final class Note {
        String notesId, customerId, directoriesId;
        String titleName, imageList, contentText, gradeList, subjectList;
        Integer source, status;
        long seq;
        final Set<String> likes = new LinkedHashSet<>();
        /** CommentVo rows, newest first */
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    static void register() {
        route("/api/notes/getMyDirectoriesList", NotesApi::directories);
        route("/api/notes/saveDirectoriesInfo", NotesApi::saveDirectory);
        route("/api/notes/releaseNotesInfo", NotesApi::release);
        route("/api/notes/getNotesList", NotesApi::list);
        route("/api/notes/getMyDirectoriesToNotesList", NotesApi::directoryNotes);
        route("/api/notes/deleteMyNotes", NotesApi::delete);
        route("/api/notes/zanNotes", req -> {
            ArticleApi.like(published(req.need("notesId")).likes, req.user());
            return ok(null);
        });
        route("/api/notes/getNotesCommentList", req -> page(note(req.need("notesId")).comments, req));
        route("/api/notes/releaseNotesComment", req -> {
            String id = req.need("notesId");
            published(id).comments.add(0, ArticleApi.comment(req, "notesId", id));
            return ok(null);
        });
    }

    /** The notes (NotesVo) a user has made, newest first: the stand-in's data, for tests to read. */
    public static List<Map<String, Object>> notesOf(String customerId) {
        synchronized (BackendServer.class) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Note n : NOTES.values()) {
                if (n.customerId.equals(customerId)) {
                    out.add(0, vo(n, null));
                }
            }
            return out;
        }
    }

    /** id 67: the user's directories (DirectoriesVo), in the order made */
    private static Map<String, Object> directories(Req req) {
        User user = req.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Directory d : DIRECTORIES.values()) {
            if (d.customerId.equals(user.customerId)) {
                rows.add(vo(d));
            }
        }
        return page(rows, req);
    }

    /** id 68: operate "add" or "edit" (rename), obj a DirectoriesVo */
    private static Map<String, Object> saveDirectory(Req req) {
        User user = req.user();
        String operate = req.need("operate");
        JsonObject obj = req.obj("obj");
        String name = obj == null ? null : string(obj, "directoriesName");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(ApiError.FAIL, "缺少目录名称");
        }
        Directory d;
        if ("add".equals(operate)) {
            d = new Directory();
            d.directoriesId = "D" + (++directoriesMade);
            d.customerId = user.customerId;
            d.createTime = BackendServer.now();
            DIRECTORIES.put(d.directoriesId, d);
        } else if ("edit".equals(operate)) {
            d = directory(string(obj, "directoriesId"), user.customerId);
        } else {
            throw new ApiError(ApiError.FAIL, "operate错误");
        }
        d.directoriesName = name.trim();
        return ok(null);
    }

    /** id 69: directoriesId (a directory of the user's), operate "add" or "edit", obj a NotesVo */
    private static Map<String, Object> release(Req req) {
        User user = req.user();
        Directory d = directory(req.need("directoriesId"), user.customerId);
        String operate = req.need("operate");
        JsonObject obj = req.obj("obj");
        String title = obj == null ? null : string(obj, "titleName");
        if (title == null || title.trim().isEmpty()) {
            throw new ApiError(ApiError.FAIL, "缺少标题");
        }
        Note n;
        if ("add".equals(operate)) {
            n = new Note();
            n.notesId = "N" + (++notesMade);
            n.customerId = user.customerId;
        } else if ("edit".equals(operate)) {
            n = NOTES.get(string(obj, "notesId"));
            if (n == null || !n.customerId.equals(user.customerId)) {
                throw new ApiError(ApiError.NONE, "笔记不存在");
            }
        } else {
            throw new ApiError(ApiError.FAIL, "operate错误");
        }
        n.directoriesId = d.directoriesId;
        n.titleName = title;
        n.imageList = string(obj, "imageList");
        n.contentText = string(obj, "contentText");
        n.gradeList = string(obj, "gradeList");
        n.subjectList = string(obj, "subjectList");
        n.source = integer(obj, "source");
        Integer status = integer(obj, "status");
        if (status != null && status == PUBLISHED && (n.status == null || n.status != PUBLISHED)) {
            n.seq = ++ArticleApi.published;
        }
        n.status = status;
        NOTES.put(n.notesId, n);
        return ok(null);
    }

    /** id 64: published notes; grade, subject: 0 or absent for any; order (zsfc_order) */
    private static Map<String, Object> list(Req req) {
        int grade = req.integer("grade", 0);
        int subject = req.integer("subject", 0);
        List<Note> rows = new ArrayList<>();
        for (Note n : NOTES.values()) {
            if (Integer.valueOf(PUBLISHED).equals(n.status) && (grade == 0 || has(n.gradeList, grade))
                    && (subject == 0 || has(n.subjectList, subject))) {
                rows.add(n);
            }
        }
        rows.sort(ArticleApi.order(req.integer("order", 0), n -> n.seq, n -> n.likes.size()));
        return page(vos(rows, ArticleApi.viewer(req)), req);
    }

    /**
     * id 70: the notes of a directory, newest first: toCustomerId absent for one's own directory (all its
     * notes), else that user's directory (its published notes)
     */
    private static Map<String, Object> directoryNotes(Req req) {
        String owner = req.str("toCustomerId");
        User viewer = owner == null ? req.user() : ArticleApi.viewer(req);
        Directory d = directory(req.need("directoriesId"), owner == null ? viewer.customerId : owner);
        List<Note> rows = new ArrayList<>();
        for (Note n : NOTES.values()) {
            if (n.directoriesId.equals(d.directoriesId) && (owner == null || Integer.valueOf(PUBLISHED).equals(n.status))) {
                rows.add(0, n);
            }
        }
        return page(vos(rows, viewer), req);
    }

    /** id 94: ids, each a note of the user's own */
    private static Map<String, Object> delete(Req req) {
        return ArticleApi.deleteOwn(req, NOTES, n -> n.customerId, "笔记不存在");
    }

    private static Directory directory(String id, String customerId) {
        Directory d = id == null ? null : DIRECTORIES.get(id);
        if (d == null || !d.customerId.equals(customerId)) {
            throw new ApiError(ApiError.NONE, "目录不存在");
        }
        return d;
    }

    private static Note note(String id) {
        Note n = NOTES.get(id);
        if (n == null) {
            throw new ApiError(ApiError.NONE, "笔记不存在");
        }
        return n;
    }

    private static Note published(String id) {
        Note n = note(id);
        if (!Integer.valueOf(PUBLISHED).equals(n.status)) {
            throw new ApiError(ApiError.NONE, "笔记未发表");
        }
        return n;
    }

    /** A comma-separated list of codes holds the code */
    private static boolean has(String list, int code) {
        return list != null && Arrays.asList(list.split(",")).contains(String.valueOf(code));
    }

    /** DirectoriesVo */
    private static Map<String, Object> vo(Directory d) {
        int amount = 0;
        for (Note n : NOTES.values()) {
            if (n.directoriesId.equals(d.directoriesId)) {
                amount++;
            }
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("directoriesId", d.directoriesId);
        vo.put("customerId", d.customerId);
        vo.put("directoriesName", d.directoriesName);
        vo.put("notesAmount", amount);
        vo.put("createTime", d.createTime);
        return vo;
    }

    private static List<Map<String, Object>> vos(List<Note> rows, User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Note n : rows) {
            out.add(vo(n, viewer));
        }
        return out;
    }

    /** NotesVo */
    private static Map<String, Object> vo(Note n, User viewer) {
        User author = User.byId(n.customerId);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("notesId", n.notesId);
        vo.put("customerId", n.customerId);
        vo.put("titleName", n.titleName);
        vo.put("source", n.source);
        vo.put("imageList", n.imageList);
        vo.put("contentText", n.contentText);
        vo.put("status", n.status);
        vo.put("zan", n.likes.size());
        vo.put("author", author.nickname);
        vo.put("authorAvatar", author.avatar);
        vo.put("gradeList", n.gradeList);
        vo.put("subjectList", n.subjectList);
        vo.put("directoriesId", n.directoriesId);
        vo.put("directoriesName", DIRECTORIES.get(n.directoriesId).directoriesName);
        vo.put("isZan", viewer != null && n.likes.contains(viewer.customerId));
        vo.put("commentCount", n.comments.size());
        return vo;
    }
}
