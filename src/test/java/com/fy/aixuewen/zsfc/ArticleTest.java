/*
 * Drives the article screens end to end: each test logs in new users, publishes through the app's
 * own editor, then checks both what the screens show and what the backend stored, read back with
 * ArticleApi.byTitle. Each screen opens the next, and next() picks up the started activity; detail
 * and editor screens are both FragmentContentActivity. Lists and saves answer asynchronously, so
 * any check on loaded or saved data polls with waitUntil instead of asserting at once. Tests that
 * change users call login or loginNew before opening screens, so the next screen loads as that
 * user.
 */
package com.fy.aixuewen.zsfc;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.fy.aixuewen.activity.MyFengcaiActivity;
import com.fy.aixuewen.activity.ZhisfcMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Map;

import backend.ArticleApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Articles: publish (text, pictures), find with the filter, read, like, comment, drafts, delete. */
public class ArticleTest extends ZsfcTestBase {

    /**
     * Used for the editor's grade, category and source fields, which show the picker's chosen
     * label as plain text.
     */
    private static String text(FragmentContentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void publishedArticlesAreFoundWithTheFilterAndShowTheirPictures() {
        loginNew("甲");
        MyFengcaiActivity mine = myShowcase();
        String text = unique("学习方法谈"), pictures = unique("考场图记");
        // Text-only article in the first grade, category and source, published rather than kept as
        // a draft.
        publish(mine, text, 0, 0, 0, 0, false);
        // Two pictures, with category picker row 1 (考试经验), so it is the one the filter below
        // keeps.
        publish(mine, pictures, 2, 0, 1, 0, false);

        loginNew("乙");
        ZhisfcMainActivity showcase = showcase();
        // the first page is in before the filter, or its late answer would join the filtered list
        waitUntil("the list", () -> screen(showcase).contains(text));
        filter(showcase, 0, 2, 0); // 类别: 考试经验
        waitUntil("the filtered list", () -> screen(showcase).contains(pictures));
        // The text article sits in category row 0, so the 考试经验 filter leaves it out.
        assertFalse(screen(showcase).contains(text));
        filter(showcase, 0, 0, 0);
        waitUntil("the whole list", () -> screen(showcase).contains(text));

        clickRow(list(showcase, 0), pictures);
        FragmentContentActivity info = next(showcase, FragmentContentActivity.class);
        waitUntil("the article", () -> screen(info).contains("作者:甲"));
        ViewPager pager = (ViewPager) info.findViewById(R.id.viewpager);
        // Both pictures published at 531 reach the detail pager, and the full-screen viewer opened
        // from the first page pages through the same two.
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        ImageViewActivity full = next(info, ImageViewActivity.class);
        assertEquals(2, ((ViewPager) full.findViewById(R.id.viewpager_content)).getAdapter().getCount());
    }

    @Test
    public void readerLikesAndCommentsAndTheAuthorSeesBoth() {
        String author = loginNew("丙");
        String title = unique("错题本用法");
        publish(myShowcase(), title, 0, 0, 0, 0, false);

        String reader = loginNew("丁");
        ZhisfcMainActivity showcase = showcase();
        clickRow(list(showcase, 0), title);
        FragmentContentActivity info = next(showcase, FragmentContentActivity.class);
        TextView zan = (TextView) info.findViewById(R.id.tv_zan);
        ((View) zan.getParent()).performClick();
        // The count changes on screen at once, before the backend has stored the like.
        assertEquals("1", zan.getText().toString());
        ((EditText) info.findViewById(R.id.et_title)).setText("很有用");
        info.findViewById(R.id.answer).performClick();
        // The backend map holds counts as integers, so equals(1) matches only once both the like
        // and the comment are stored.
        waitUntil("the like and the comment", () -> ArticleApi.byTitle(title, null).get("zan").equals(1)
                && ArticleApi.byTitle(title, null).get("commentCount").equals(1));

        login(author, PW);
        MyFengcaiActivity mine = myShowcase();
        // A row's texts end with its like count, the 评论 label and its comment count, so "1 | 评论 |
        // 1" means one of each.
        assertTrue(String.join(" | ", texts(row(list(mine, 0), title))).endsWith("1 | 评论 | 1"));
        clickRow(list(mine, 0), title);
        FragmentContentActivity mineInfo = next(mine, FragmentContentActivity.class);
        // Each comment shows the commenter's nickname, its floor number and its text, joined here
        // with " | ".
        waitUntil("the comment", () -> screen(mineInfo).contains("丁 | 1楼 | 很有用"));

        // the reader's list shows the article liked: a tap there takes the like back
        login(reader, PW);
        ListView list = list(showcase(), 0);
        ((View) row(list, title).findViewById(R.id.tv_zan).getParent()).performClick();
        // As with the first like, the screen drops to 0 before the backend does, hence the wait
        // that follows.
        assertTrue(String.join(" | ", texts(row(list, title))).endsWith("0 | 评论 | 1"));
        waitUntil("the like taken back", () -> ArticleApi.byTitle(title, null).get("zan").equals(0));
    }

    @Test
    public void draftStaysOutOfTheListUntilPutOnline() {
        loginNew("戊");
        MyFengcaiActivity mine = myShowcase();
        String draft = unique("草稿一篇"), other = unique("已发一篇");
        publish(mine, draft, 2, 4, 1, 1, true); // two pictures; 五年级, 考试经验, 原创
        publish(mine, other, 0, 0, 0, 0, false);
        ZhisfcMainActivity showcase = showcase();
        waitUntil("the list", () -> screen(showcase).contains(other));
        assertFalse(screen(showcase).contains(draft));

        // the showcase's 我的风采: the draft, edited as a draft still, its grade, category, source and pictures kept
        Map<String, Object> saved = ArticleApi.byTitle(draft, null);
        // Picker row 1 for category and for source is stored as 2, so stored codes run one above
        // the picker rows.
        assertEquals(Arrays.asList(2, 2), Arrays.asList(saved.get("category"), saved.get("source")));
        showcase.findViewById(R.id.common_head_right1).performClick();
        MyFengcaiActivity mine2 = next(showcase, MyFengcaiActivity.class);
        assertTrue(texts(row(list(mine2, 0), draft)).contains("状态:草稿"));
        clickRow(list(mine2, 0), draft);
        FragmentContentActivity info = next(mine2, FragmentContentActivity.class);
        // On a draft's detail screen this button opens the editor loaded with the draft's fields.
        info.findViewById(R.id.btn_submit).performClick();
        FragmentContentActivity editor = next(info, FragmentContentActivity.class);
        EditText title = (EditText) editor.findViewById(R.id.et_title);
        assertEquals(draft, title.getText().toString());
        assertEquals("[五年级, 考试经验, 原创]", Arrays.asList(text(editor, R.id.et_grade), text(editor, R.id.et_type), text(editor, R.id.et_address)).toString());
        title.setText(draft + "改");
        // Saving keeps the article a draft and closes the editor; only the title changed.
        editor.findViewById(R.id.btn_purchase).performClick();
        waitUntil("the edit saved", editor::isFinishing);
        Map<String, Object> edited = ArticleApi.byTitle(draft + "改", null);
        // Compared against the map read before the edit, so grade, category, source and pictures
        // must survive a title-only edit unchanged.
        for (String field : new String[]{"grade", "category", "source", "imageList"}) {
            assertEquals(field, saved.get(field), edited.get(field));
        }

        MyFengcaiActivity mine3 = myShowcase();
        clickRow(list(mine3, 0), draft + "改");
        FragmentContentActivity info2 = next(mine3, FragmentContentActivity.class);
        // While the article is a draft this button reads 上线; once it is online the same button
        // turns into 删除.
        Button online = (Button) info2.findViewById(R.id.btn_purchase);
        assertEquals("上线", online.getText().toString());
        online.performClick();
        waitUntil("put online", () -> online.getText().toString().equals("删除"));
        ZhisfcMainActivity showcase2 = showcase();
        waitUntil("the draft in the list", () -> screen(showcase2).contains(draft + "改"));
    }

    @Test
    public void deletedArticlesAreGone() {
        loginNew("己");
        MyFengcaiActivity mine = myShowcase();
        String first = unique("要删的"), kept = unique("留下的");
        publish(mine, first, 0, 0, 0, 0, false);
        publish(mine, kept, 0, 0, 0, 0, false);
        MyFengcaiActivity mine2 = myShowcase();
        ListView list = list(mine2, 0);
        // Waits for the list to load, so that edit mode applies to rows that already exist.
        row(list, kept);
        TextView edit = (TextView) mine2.findViewById(R.id.common_head_right);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        // In edit mode a row tap selects the row instead of opening it, and the delete button
        // counts the selected rows.
        clickRow(list, first);
        Button delete = (Button) mine2.findViewById(R.id.answer);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The removed article must be gone from the author's list and from the public showcase
        // list, while the kept one stays.
        waitUntil("the list without it", () -> screen(mine2).contains(kept) && !screen(mine2).contains(first));
        ZhisfcMainActivity showcase = showcase();
        waitUntil("the list", () -> screen(showcase).contains(kept));
        assertFalse(screen(showcase).contains(first));
    }
}
