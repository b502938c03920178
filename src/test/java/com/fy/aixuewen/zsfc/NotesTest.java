/*
 * Drives the notes feature end to end on the app's screens and checks what the backend stored
 * through NotesApi. makeNote walks the logged-in user through adding a picture note: it creates a
 * directory in the directory screen (renamed by a long press when asked), then fills grade,
 * subject, title and body, takes an album picture through the crop screen, and saves. The first
 * test checks the note's directory count, row and stored fields. In the second test another user
 * filters the showcase, likes the note and comments on it, and then the author sees both and
 * deletes the note.
 */
package com.fy.aixuewen.zsfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MyFengcaiActivity;
import com.fy.aixuewen.activity.ZhisfcMainActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Map;

import backend.BackendServer;
import backend.NotesApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notes: a picture note in a new directory, found with the filter, liked, commented, deleted. */
public class NotesTest extends ZsfcTestBase {

    /**
     * Reads whoever is logged in at the moment, so it must run right after the login whose notes
     * NotesApi.notesOf should return.
     */
    static String customerId() {
        return BaseApplication.getInstance().getUserManager().getCustomerId();
    }

    /** 我的风采 -> 学习笔记 -> 添加笔记: a new directory (renamed if asked), 初一 数学, title, text, a picture from the album */
    static void makeNote(String dir, String renamed, String title) {
        MyFengcaiActivity mine = myShowcase();
        ((RadioButton) mine.findViewById(android.R.id.button2)).setChecked(true);
        byText(mine, "添加笔记").performClick();
        FragmentContentActivity add = next(mine, FragmentContentActivity.class);

        add.findViewById(R.id.et_address).performClick();
        // Peeked rather than taken, so next can still open the directory screen; the same intent
        // is handed to answer afterwards.
        Intent request = shadowOf(add).peekNextStartedActivity();
        FragmentContentActivity dirs = next(add, FragmentContentActivity.class);
        dirs.findViewById(R.id.answer).performClick();
        typeInDialog(dir);
        ListView list = list(dirs, 0);
        if (renamed != null) {
            View row = row(list, dir);
            // A long press on the row reopens a name dialog; dir then takes the new name, so the
            // row clicked below is the renamed one.
            list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
            typeInDialog(dir = renamed);
        }
        clickRow(list, dir);
        answer(add, dirs, request);

        add.findViewById(R.id.et_grade).performClick();
        // Six rows down the grade wheel and one down the subject wheel give 初一 and 数学, which the
        // first test finds in the note's row.
        pick(6);
        add.findViewById(R.id.et_subject).performClick();
        pick(1);
        ((EditText) add.findViewById(R.id.et_title)).setText(title);
        bigText(add, R.id.et_jieshao, "笔记正文");

        add.findViewById(R.id.iv_content).performClick();
        // The picture button opens a popup window; its btn_album starts the album request, whose
        // result is faked below with a green picture.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_album).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture(Color.GREEN)));
        // Receiving the album result starts the crop screen; its intent is peeked before next so
        // it can be passed to answer.
        Intent cropRequest = shadowOf(add).peekNextStartedActivity();
        UCropActivity crop = next(add, UCropActivity.class);
        byText(crop, "确定").performClick();
        answer(add, crop, cropRequest);

        add.findViewById(R.id.common_head_right).performClick();
        // Waits for the add screen to close after saving; the tests read lists and NotesApi only
        // after this.
        waitUntil("the note added", add::isFinishing);
    }

    @Test
    public void pictureNoteIsMadeInANewDirectory() {
        loginNew("庚");
        String dir = unique("数学"), title = unique("方程笔记");
        // The renamed name is what the checks below look up, so a note found there went into the
        // renamed directory.
        makeNote(dir, dir + "笔记", title);

        MyFengcaiActivity mine = myShowcase();
        ListView dirs = list(mine, 1);
        // Page 1 of 我的风采 holds the directories, and exactly one note must be counted under the
        // renamed one.
        assertTrue(texts(row(dirs, dir + "笔记")).contains("共1篇笔记"));
        clickRow(dirs, dir + "笔记");
        FragmentContentActivity notes = next(mine, FragmentContentActivity.class);
        assertTrue(texts(row(list(notes, 0), title)).containsAll(Arrays.asList("初一", "数学")));
        // get(0) is the only note this new user made; an imageList under the test backend's
        // /files/ path shows the cropped picture was uploaded.
        Map<String, Object> stored = NotesApi.notesOf(customerId()).get(0);
        assertEquals("笔记正文", stored.get("contentText"));
        assertTrue(((String) stored.get("imageList")).startsWith(BackendServer.baseUrl() + "/files/"));
    }

    @Test
    public void noteIsFoundLikedCommentedAndDeleted() {
        // The author's mobile is kept for logging back in; authorId is read now, before the next
        // login replaces the current user.
        String author = loginNew("辛");
        String authorId = customerId(), dir = unique("生物"), title = unique("细胞笔记");
        makeNote(dir, null, title);

        loginNew("壬");
        ZhisfcMainActivity showcase = showcase();
        ((RadioButton) showcase.findViewById(android.R.id.button2)).setChecked(true);
        // Lets the notes page load before its list and error view are read.
        settle();
        ListView notes = list(showcase, 1);
        // tv_error sits three parents above the list, in the container that shows it when nothing
        // matches.
        View none = ((View) notes.getParent().getParent().getParent()).findViewById(R.id.tv_error);
        filter(showcase, 7, 1, 0); // 初一, 语文: none
        waitUntil("no notes", () -> none.getVisibility() == View.VISIBLE);
        filter(showcase, 7, 2, 0); // 初一, 数学
        ((View) row(notes, title).findViewById(R.id.tv_zan).getParent()).performClick();
        clickRow(notes, title);
        FragmentContentActivity detail = next(showcase, FragmentContentActivity.class);
        ((EditText) detail.findViewById(R.id.et_title)).setText("图很清楚");
        detail.findViewById(R.id.answer).performClick();
        // Polls the backend counts rather than the screen: one like and one comment from this
        // user.
        waitUntil("the like and the comment", () -> NotesApi.notesOf(authorId).get(0).get("zan").equals(1)
                && NotesApi.notesOf(authorId).get(0).get("commentCount").equals(1));

        login(author, PW);
        MyFengcaiActivity mine = myShowcase();
        clickRow(list(mine, 1), dir);
        FragmentContentActivity dirNotes = next(mine, FragmentContentActivity.class);
        // The row's texts joined must end with the like count, 评论 and the comment count, each 1.
        assertTrue(String.join(" | ", texts(row(list(dirNotes, 0), title))).endsWith("1 | 评论 | 1"));
        clickRow(list(dirNotes, 0), title);
        FragmentContentActivity mineDetail = next(dirNotes, FragmentContentActivity.class);
        waitUntil("the comment", () -> screen(mineDetail).contains("壬 | 1楼 | 图很清楚"));
        mineDetail.findViewById(R.id.common_head_right).performClick();
        // common_head_right on the author's own note asks for confirmation; accepting deletes the
        // note and closes the detail screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the note deleted", mineDetail::isFinishing);
        assertTrue(NotesApi.notesOf(authorId).isEmpty());
    }
}
