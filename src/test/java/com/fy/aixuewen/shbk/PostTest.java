package com.fy.aixuewen.shbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.ShbkMainActivity;

import org.junit.Test;

import java.util.Map;

import backend.PostApi;

public class PostTest extends ShbkTestBase {

    /** From the forum: my posts, 发表帖子, the form; status 2 publishes, 1 keeps a draft. */
    private static void publish(ShbkMainActivity shbk, String title, String content, boolean draft) {
        shbk.findViewById(R.id.btn_dhxy).performClick();
        FragmentContentActivity forum = page(shbk);
        forum.findViewById(R.id.common_head_right).performClick();
        FragmentContentActivity mine = page(forum);
        mine.findViewById(R.id.answer).performClick();
        FragmentContentActivity form = page(mine);
        type(form, R.id.et_title, title);
        edit(form, form.findViewById(R.id.et_jieshao), content);
        form.findViewById(draft ? R.id.btn_purchase : R.id.btn_submit).performClick();
    }

    @Test
    public void postIsPublishedFoundUpvotedAndCommented() {
        customer("发帖人", 0);
        ShbkMainActivity shbk = shbk();
        publish(shbk, "周末去哪里玩", "推荐几个适合带孩子去的公园吧", false);
        toast("发布成功");

        String reader = customer("读者", 0);
        shbk = shbk();
        shbk.findViewById(R.id.btn_dhxy).performClick();
        FragmentContentActivity forum = page(shbk);
        clickRow(forum.getWindow().getDecorView(), "周末去哪里玩");
        FragmentContentActivity detail = page(forum);
        String screen = screen(detail);
        assertTrue(screen, screen.contains("推荐几个适合带孩子去的公园吧") && screen.contains("发帖人"));
        waitUntil("no comments yet", () -> screen(detail).contains("暂无评论"));

        TextView zan = (TextView) detail.findViewById(R.id.tv_zan);
        ((android.view.View) zan.getParent()).performClick();
        assertEquals("1", zan.getText().toString());
        ((EditText) detail.findViewById(R.id.et_title)).setText("我推荐植物园");
        detail.findViewById(R.id.answer).performClick();
        waitUntil("the comment stored", () -> {
            Map<String, Object> post = PostApi.byTitle("周末去哪里玩");
            return ((Number) post.get("ding")).intValue() == 1;
        });

        // opened again: the stand-in's count and comment
        shbk.findViewById(R.id.btn_dhxy).performClick();
        FragmentContentActivity again = page(shbk);
        clickRow(again.getWindow().getDecorView(), "周末去哪里玩");
        FragmentContentActivity detail2 = page(again);
        waitUntil("the comment", () -> screen(detail2).contains("我推荐植物园"));
        assertTrue(screen(detail2).contains("读者"));
        assertEquals("1", ((TextView) detail2.findViewById(R.id.tv_zan)).getText().toString());
    }

    @Test
    public void draftStaysOutOfTheForumUntilPublished() {
        customer("草稿作者", 0);
        ShbkMainActivity shbk = shbk();
        publish(shbk, "还没写完的帖子", "这是一篇还没有写完的草稿内容", true);
        toast("发布成功");

        shbk.findViewById(R.id.btn_dhxy).performClick();
        FragmentContentActivity forum = page(shbk);
        assertFalse(rows(forum.getWindow().getDecorView()).contains("还没写完的帖子"));

        // my posts: the draft, opened as mine, published from there
        forum.findViewById(R.id.common_head_right).performClick();
        FragmentContentActivity mine = page(forum);
        waitUntil("my draft", () -> rows(mine.getWindow().getDecorView()).contains("状态:草稿"));
        clickRow(mine.getWindow().getDecorView(), "还没写完的帖子");
        FragmentContentActivity detail = page(mine);
        detail.findViewById(R.id.btn_purchase).performClick();
        toast("发布成功");
        assertEquals(2, PostApi.byTitle("还没写完的帖子").get("status"));
    }

    @Test
    public void shortPostIsRefusedByTheForm() {
        customer("短帖作者", 0);
        ShbkMainActivity shbk = shbk();
        publish(shbk, "短帖", "太短了", false);
        toast("帖子内容字数不能少于10个");
        assertEquals(null, PostApi.byTitle("短帖"));
    }
}
