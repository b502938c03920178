/*
 * Covers forum posts through the app's screens. publish walks 生活百科, the forum, my posts and the
 * form, filling the content through its editor screen and the pictures through the picker; read
 * opens a post's detail from the forum list. Each test logs in a new customer first, so posts
 * belong to that user, and stored posts are checked through PostApi.byTitle, which gives null for
 * a title not stored.
 */
package com.fy.aixuewen.shbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.ShbkMainActivity;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.PostApi;

public class PostTest extends ShbkTestBase {

    /**
     * The forum, my posts, 发表帖子, the form (content through its editor, n pictures through the picker);
     * publish, or keep a draft.
     */
    private static void publish(String title, String content, int pictures, boolean draft) {
        ShbkMainActivity shbk = shbk();
        shbk.findViewById(R.id.btn_dhxy).performClick();
        FragmentContentActivity forum = page(shbk);
        forum.findViewById(R.id.common_head_right).performClick();
        FragmentContentActivity mine = page(forum);
        mine.findViewById(R.id.answer).performClick();
        FragmentContentActivity form = page(mine);
        type(form, R.id.et_title, title);
        forResult(form, form.findViewById(R.id.et_jieshao), editor -> {
            type(editor, R.id.et_content, content);
            editor.findViewById(R.id.common_head_right).performClick();
        });
        // With no pictures the picker is skipped, which the refused-post test uses to reach the
        // 请上传图片 check.
        if (pictures > 0) {
            pickPictures(form, pictures);
            // Submitting only after the uploads end makes the stored imageList a web address.
            waitUntil("the uploads", () -> !uploading(form));
        }
        // btn_purchase keeps the post as a draft, btn_submit publishes it.
        form.findViewById(draft ? R.id.btn_purchase : R.id.btn_submit).performClick();
    }

    /** 生活百科, the forum, the post's row: its detail. */
    private static FragmentContentActivity read(String title) {
        ShbkMainActivity shbk = shbk();
        shbk.findViewById(R.id.btn_dhxy).performClick();
        FragmentContentActivity forum = page(shbk);
        clickRow(root(forum), title);
        return page(forum);
    }

    /** The detail's list (a picture tall at its head) scrolled to its end, once that shows the text. */
    private static void scrolledTo(FragmentContentActivity detail, String text) {
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.listview)).getRefreshableView();
        waitUntil(text, () -> {
            // The scroll is repeated on every poll because the list's count grows as comments
            // load; a single scroll before they arrive would stop short.
            list.setSelection(list.getCount() - 1);
            return screen(detail).contains(text);
        });
    }

    @Before
    public void pictures() {
        device();
    }

    @Test
    public void postIsPublishedFoundUpvotedAndCommented() {
        customer("发帖人", 0);
        publish("周末去哪里玩", "推荐几个适合带孩子去的公园吧", 1, false);
        toast("发布成功");
        assertTrue(((String) PostApi.byTitle("周末去哪里玩").get("imageList")).startsWith("http"));

        customer("读者", 0);
        FragmentContentActivity detail = read("周末去哪里玩");
        assertTrue(screen(detail), screen(detail).contains("周末去哪里玩 | 发帖人") && screen(detail).contains("推荐几个适合带孩子去的公园吧"));
        TextView zan = (TextView) detail.findViewById(R.id.tv_zan);
        // Scrolling to the empty-comments line first makes sure the comment area has loaded; the
        // upvote then reads 1, and the comment goes into the detail's et_title field.
        scrolledTo(detail, "暂无评论,赶快评论吧");
        ((View) zan.getParent()).performClick();
        assertEquals("1", zan.getText().toString());
        type(detail, R.id.et_title, "我推荐植物园");
        detail.findViewById(R.id.answer).performClick();
        // The reopened detail below reads what is stored, so the comment must be saved first.
        waitUntil("the comment stored", () -> !((List<?>) PostApi.byTitle("周末去哪里玩").get("comments")).isEmpty());

        // opened again: the upvote and the comment as stored
        FragmentContentActivity again = read("周末去哪里玩");
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_zan)).getText().toString());
        scrolledTo(again, "我推荐植物园");
        assertTrue(screen(again).contains("读者"));
    }

    @Test
    public void draftStaysOutOfTheForumUntilPublishedAndIsDeleted() {
        customer("草稿作者", 0);
        // Kept as a draft, the toast still reads 发布成功, but the forum list must not show the post.
        publish("还没写完的帖子", "这是一篇还没有写完的草稿内容", 1, true);
        toast("发布成功");
        ShbkMainActivity shbk = shbk();
        shbk.findViewById(R.id.btn_dhxy).performClick();
        assertFalse(rows(root(page(shbk))).contains("还没写完的帖子"));

        // mine tab, 我的帖子: the draft, opened as mine, published from there
        FragmentContentActivity mine = page(mine(R.id.view_student, R.id.my_diezi));
        // The draft's row is found by its 状态:草稿 label; its detail's btn_purchase publishes it.
        clickRow(root(mine), "状态:草稿");
        page(mine).findViewById(R.id.btn_purchase).performClick();
        toast("发布成功");
        // Published from the draft, the stored status is expected to be 2.
        assertEquals(2, PostApi.byTitle("还没写完的帖子").get("status"));

        // deleted from my posts: 编辑, tick it, 删除, confirm
        FragmentContentActivity again = page(mine(R.id.view_student, R.id.my_diezi));
        // The head's right button turns on editing; with the post ticked, answer deletes it once
        // the dialog's positive button is pressed.
        again.findViewById(R.id.common_head_right).performClick();
        clickRow(root(again), "还没写完的帖子");
        again.findViewById(R.id.answer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the post deleted", () -> PostApi.byTitle("还没写完的帖子") == null);
    }

    @Test
    public void shortPostAndPostWithoutAPictureAreRefusedByTheForm() {
        customer("短帖作者", 0);
        // 太短了 has 3 characters, below the form's minimum of 10; the second content has 12
        // characters but no picture, so it fails the picture check.
        publish("短帖", "太短了", 0, false);
        toast("帖子内容字数不能少于10个");
        assertNull(PostApi.byTitle("短帖"));
        publish("无图帖", "这一篇帖子没有配任何图片", 0, false);
        toast("请上传图片");
        assertNull(PostApi.byTitle("无图帖"));
    }
}
