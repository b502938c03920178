package com.fy.aixuewen.zsfc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.fy.aixuewen.activity.MyFengcaiActivity;
import com.fy.aixuewen.activity.ZhisfcMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

public class ShotZsfcTest extends ZsfcTestBase {

    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/zsfc-shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void shot(Activity a, String name) throws Exception {
        settle();
        shot(a.getWindow().getDecorView(), name);
    }

    @Test
    public void shots() throws Exception {
        loginNew("作者");
        MyFengcaiActivity mine = myShowcase();
        String t = unique("图文"), d = unique("草稿");
        publish(mine, t, 3, 0, 1, false);
        publish(mine, d, 0, 0, 0, true);
        MyFengcaiActivity mine2 = myShowcase();
        row(list(mine2, 0), d);
        shot(mine2, "myfengcai");
        mine2.findViewById(R.id.answer).performClick();
        FragmentContentActivity editor = next(mine2, FragmentContentActivity.class);
        ((RadioButton) editor.findViewById(R.id.rb_image)).setChecked(true);
        pickPictures(editor, 2);
        waitUntil("up", () -> !uploading(editor));
        shot(editor, "editor");
        String dir = unique("目录"), note = unique("笔记");
        NotesTest.makeNote(dir, null, note);
        MyFengcaiActivity m3 = myShowcase();
        ((RadioButton) m3.findViewById(android.R.id.button2)).setChecked(true);
        row(list(m3, 1), dir);
        shot(m3, "mynotes");
        byText(m3, "添加笔记").performClick();
        FragmentContentActivity add = next(m3, FragmentContentActivity.class);
        ((EditText) add.findViewById(R.id.et_title)).setText("标题");
        shot(add, "addnote");
        add.findViewById(R.id.et_address).performClick();
        FragmentContentActivity dirs = next(add, FragmentContentActivity.class);
        row(list(dirs, 0), dir);
        shot(dirs, "dirpicker");
        clickRow(list(m3, 1), dir);
        FragmentContentActivity dn = next(m3, FragmentContentActivity.class);
        row(list(dn, 0), note);
        shot(dn, "dirnotes");
        clickRow(list(dn, 0), note);
        FragmentContentActivity nd = next(dn, FragmentContentActivity.class);
        shot(nd, "notedetail");

        loginNew("读者");
        ZhisfcMainActivity z = showcase();
        row(list(z, 0), t);
        shot(z, "showcase");
        z.findViewById(R.id.common_head_right).performClick();
        settle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "filter");
        ShadowDialog.getLatestDialog().dismiss();
        clickRow(list(z, 0), t);
        FragmentContentActivity info = next(z, FragmentContentActivity.class);
        waitUntil("info", () -> screen(info).contains("作者:作者"));
        ((EditText) info.findViewById(R.id.et_title)).setText("好");
        info.findViewById(R.id.answer).performClick();
        shot(info, "info");
        ((android.support.v4.view.ViewPager) info.findViewById(R.id.viewpager)).getChildAt(0).performClick();
        ImageViewActivity full = next(info, ImageViewActivity.class);
        shot(full, "full");
        ((RadioButton) z.findViewById(android.R.id.button2)).setChecked(true);
        settle();
        shot(z, "notes");
        filter(z, 7, 0, 0);
        settle();
        shot(z, "notesfiltered");
    }
}
