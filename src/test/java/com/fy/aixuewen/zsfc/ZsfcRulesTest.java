/*
 * Checks the article editor's refusals and its picture limit, and how the showcase filter and sort
 * choose articles, reading results through ArticleApi. refusal clicks an editor button and returns
 * the toast it leaves, asserting the editor stayed open. newEditor gives each test a new author at
 * the publish screen. titles reads the article titles from a showcase list.
 */
package com.fy.aixuewen.zsfc;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MyFengcaiActivity;
import com.fy.aixuewen.activity.ZhisfcMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.welnorio.aixuexi.entry.ArticleVo;

import backend.ArticleApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The editors' checks and limits, and what the showcase's filter codes select. */
public class ZsfcRulesTest extends ZsfcTestBase {

    /** Clicks the editor's button and returns the toast it shows */
    static String refusal(FragmentContentActivity editor, int button) {
        // Reset first, so a toast from an earlier click cannot be returned as this click's toast.
        ShadowToast.reset();
        editor.findViewById(button).performClick();
        settle();
        // The editor still being open shows the click was refused rather than submitted.
        assertFalse(editor.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new user's 我的风采 -> 发表文章 */
    static FragmentContentActivity newEditor() {
        loginNew("作者");
        MyFengcaiActivity mine = myShowcase();
        mine.findViewById(R.id.answer).performClick();
        return next(mine, FragmentContentActivity.class);
    }

    @Test
    public void articleEditorRequiresTitleAbstractAndText() {
        FragmentContentActivity editor = newEditor();
        assertEquals("请填写标题", refusal(editor, R.id.btn_submit));
        String title = unique("只有标题");
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        // btn_purchase, the draft button in publish, refuses a missing abstract once a title is
        // present.
        assertEquals("请填写摘要", refusal(editor, R.id.btn_purchase));
        ((EditText) editor.findViewById(R.id.et_content)).setText("摘要");
        assertEquals("请填写文章内容", refusal(editor, R.id.btn_submit));
        // None of the refused clicks created an article with that title.
        assertNull(ArticleApi.byTitle(title, null));
    }

    @Test
    public void articleTakesAtMostNinePictures() {
        FragmentContentActivity editor = newEditor();
        ((RadioButton) editor.findViewById(R.id.rb_image)).setChecked(true);
        GridView grid = (GridView) editor.findViewById(R.id.gridview);
        // Ten at once is refused as a whole: the grid still counts 1, the cell it shows with no
        // pictures.
        pickPictures(editor, 10);
        assertEquals("最多添加9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid.getAdapter().getCount());
        pickPictures(editor, 3);
        waitUntil("the uploads", () -> !uploading(editor));
        // With 3 pictures in, 7 more would make 10, so the grid stays at 4 cells (3 pictures plus
        // that one); the 6 added next bring the total to 9.
        pickPictures(editor, 7);
        assertEquals(4, grid.getAdapter().getCount());
        pickPictures(editor, 6);
        waitUntil("the uploads", () -> !uploading(editor));
        String title = unique("九张图");
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_content)).setText("摘要");
        editor.findViewById(R.id.btn_submit).performClick();
        waitUntil("published", editor::isFinishing);
        // The nine uploaded addresses are stored comma-joined in imageList.
        assertEquals(9, ((String) ArticleApi.byTitle(title, null).get("imageList")).split(",").length);
    }

    /** The titles of the list's rows, top to bottom */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Items that are not ArticleVo are skipped, so only article titles are listed.
            if (list.getItemAtPosition(i) instanceof ArticleVo) {
                titles.add(((ArticleVo) list.getItemAtPosition(i)).getTitleName());
            }
        }
        return titles;
    }

    @Test
    public void articleFilterSelectsGradeAndCategoryAndOrdersByLikes() {
        loginNew("寅");
        MyFengcaiActivity mine = myShowcase();
        String study = unique("六年级方法"), exam = unique("六年级考试"), later = unique("六年级再谈");
        // Published in the order study, exam, later, so newest first lists them reversed.
        publish(mine, study, 0, 5, 0, 0, false); // 六年级, 学习方法
        publish(mine, exam, 0, 5, 1, 0, false); // 六年级, 考试经验
        publish(mine, later, 0, 5, 0, 0, false);

        loginNew("卯");
        ZhisfcMainActivity showcase = showcase();
        ListView list = list(showcase, 0);
        filter(showcase, 6, 0, 0); // 六年级: newest first
        waitUntil("六年级 newest first", () -> titles(list).equals(Arrays.asList(later, exam, study)));
        filter(showcase, 6, 1, 0); // 六年级, 学习方法
        // exam, the only 考试经验 article, drops out.
        waitUntil("六年级 学习方法", () -> titles(list).equals(Arrays.asList(later, study)));

        ((View) row(list, study).findViewById(R.id.tv_zan).getParent()).performClick();
        waitUntil("the like", () -> ArticleApi.byTitle(study, null).get("zan").equals(1));
        filter(showcase, 6, 1, 2); // 最热
        // With one like, study now ranks ahead of the newer later.
        waitUntil("the order", () -> titles(list).equals(Arrays.asList(study, later)));
    }
}
