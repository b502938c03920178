package com.fy.aixuewen.zsfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.MyFengcaiActivity;
import com.fy.aixuewen.activity.ZhisfcMainActivity;
import com.valsavel.libutils.upload.UploadService;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;

import io.rong.imkit.activity.PictureSelectorActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The showcase screens as a user reaches them: home, "mine", lists, the editor, pickers. */
public abstract class ZsfcTestBase extends AppTestBase {

    /**
     * One password for every test user.
     */
    static final String PW = "pw1234";

    private static int made;

    static String unique(String title) {
        // The counter keeps titles apart within a run, and the nanoTime part apart across runs,
        // e.g. the first call gives "学习方法谈1-" plus up to five digits.
        return title + (++made) + "-" + (System.nanoTime() % 100000);
    }

    /** The device's part: it binds the manifest's UploadService, and permissions are granted. */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding UploadService yields a real service, so picture uploads actually run.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class),
                Robolectric.setupService(UploadService.class).onBind(null));
        // Granted up front, so the album and the picker read files without a prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static String loginNew(String nickname) {
        // Returns the mobile number, which later serves as the login name.
        String mobile = newUser(nickname, PW);
        login(mobile, PW);
        return mobile;
    }

    /** Home -> 知识风采 */
    static ZhisfcMainActivity showcase() {
        // Every call starts a fresh MainActivity.
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.btn_home_zsfc).performClick();
        return next(main, ZhisfcMainActivity.class);
    }

    /** Mine -> 我的风采 */
    static MyFengcaiActivity myShowcase() {
        MainActivity main = launch(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        // The mine tab fills in later, so my_fengcai is null until then.
        waitUntil("the mine tab", () -> main.findViewById(R.id.my_fengcai) != null);
        main.findViewById(R.id.my_fengcai).performClick();
        return next(main, MyFengcaiActivity.class);
    }

    /** The list of page i of a tabbed screen (the pages sit side by side) */
    static ListView list(Activity activity, int i) {
        // Counts PullToRefreshListViews depth first in view order, which works only because all
        // pages stay attached.
        return all(activity.getWindow().getDecorView(), PullToRefreshListView.class).get(i).getRefreshableView();
    }

    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        // A matching view's children are not searched.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The row showing the text, once it shows; the list scrolls to it */
    static View row(ListView list, String text) {
        View[] row = new View[1];
        waitUntil("a row " + text, () -> {
            // Lets the list's loading run between polls.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            for (int i = 0; i < list.getChildCount(); i++) {
                // row[0] keeps the last child checked, and it is the match only when this returns
                // true.
                if (texts(row[0] = list.getChildAt(i)).contains(text)) {
                    return true;
                }
            }
            // Not found: scroll one row down, or back to the top once the last row shows, so
            // polling keeps cycling through the list while data arrives.
            list.setSelection(list.getLastVisiblePosition() < list.getCount() - 1 ? list.getFirstVisiblePosition() + 1 : 0);
            return false;
        });
        return row[0];
    }

    static void clickRow(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        // Passes position and adapter id so the listener gets what a real tap gives it.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    static View byText(Activity activity, String text) {
        return all(activity.getWindow().getDecorView(), TextView.class).stream()
                .filter(v -> v.isShown() && text.equals(v.getText().toString())).findFirst().get();
    }

    /** Types into the latest alert dialog's field and confirms */
    static void typeInDialog(String text) {
        // Lets the dialog show before it is fetched.
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        all(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Lets posted and delayed work run */
    static void settle() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Hands what the finished screen set back to the one that started it */
    static void answer(Activity from, Activity finished, Intent request) {
        // The finished screen's result code and intent, as set before it finished.
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** The field opens BigEditTextFragment: typed into, closed with 完成 */
    static void bigText(Activity screen, int field, String text) {
        screen.findViewById(field).performClick();
        Intent request = shadowOf(screen).peekNextStartedActivity();
        FragmentContentActivity big = next(screen, FragmentContentActivity.class);
        ((EditText) big.findViewById(R.id.et_content)).setText(text);
        big.findViewById(R.id.common_head_right).performClick();
        answer(screen, big, request);
    }

    /** The latest wheel dialog: dragged up by rows, then 确定 */
    static void pick(int rows) {
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.PickerView1);
        // One wheel row is taken as a fifth of the picker's height: with height 500 and rows 6,
        // the drag goes from 250 to -350.
        float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f, to = y - rows * picker.getHeight() / 5f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, to, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, to, 0));
        dialog.findViewById(R.id.tv_select).performClick();
    }

    /** 筛选: in each row of the filter the cell at that index, then 确定 */
    static void filter(ZhisfcMainActivity showcase, int... cells) {
        showcase.findViewById(R.id.common_head_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) dialog.findViewById(R.id.listView);
        for (int r = 0; r < cells.length; r++) {
            // Scrolls row r into view; its child index is then r minus the first visible position.
            rows.setSelection(r);
            settle();
            all(rows.getChildAt(r - rows.getFirstVisiblePosition()), GridView.class).get(0).getChildAt(cells[r]).performClick();
        }
        dialog.findViewById(R.id.tv_select).performClick();
    }

    /** A picture file, as the album holds it */
    static Uri picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // IO failure surfaces unchecked.
            throw new IllegalStateException(e);
        }
        return Uri.fromFile(file);
    }

    /**
     * The editor's add cell opens the picture picker, which lists the device's media store (holding n new
     * picture files); each is marked there, then 确定.
     */
    static void pickPictures(Activity editor, int n) {
        settle();
        GridView grid = (GridView) editor.findViewById(R.id.gridview);
        // The last grid cell is the add cell.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imageView).performClick();
        Intent request = shadowOf(editor).peekNextStartedActivity();
        MatrixCursor media = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (int i = 0; i < n; i++) {
            // The green channel steps by 40 per picture; from i = 7 the value passes 255 and
            // carries into red.
            media.addRow(new Object[]{picture(0xff000000 | (i * 40) << 8).getPath()});
        }
        // Every media-store query gets this same cursor, whatever the uri or projection.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return media;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        PictureSelectorActivity picker = next(editor, PictureSelectorActivity.class);
        GridView pictures = (GridView) picker.findViewById(io.rong.imkit.R.id.rc_picsel_grid);
        for (int i = 0; i < n; i++) {
            // Marks the first n cells, so all n must be laid out as children.
            pictures.performItemClick(pictures.getChildAt(i), i, i);
        }
        picker.findViewById(io.rong.imkit.R.id.rc_picsel_ok).performClick();
        answer(editor, picker, request);
    }

    /** A picture still uploading shows its progress bar */
    static boolean uploading(Activity editor) {
        // Any shown progress bar means an upload is still running.
        return all(editor.findViewById(R.id.gridview), ProgressBar.class).stream().anyMatch(View::isShown);
    }

    /**
     * 我的风采 -> 发表文章: title, abstract, a text or n pictures, grade, category and source that many places
     * down their wheels; saved as a draft or published, once the editor closed.
     */
    static void publish(MyFengcaiActivity mine, String title, int pictures, int grade, int category, int source, boolean draft) {
        mine.findViewById(R.id.answer).performClick();
        FragmentContentActivity editor = next(mine, FragmentContentActivity.class);
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_content)).setText("摘要:" + title);
        // Zero leaves the wheel at its first entry untouched.
        if (grade > 0) {
            editor.findViewById(R.id.et_grade).performClick();
            pick(grade);
        }
        if (category > 0) {
            editor.findViewById(R.id.et_type).performClick();
            pick(category);
        }
        if (source > 0) {
            editor.findViewById(R.id.et_address).performClick();
            pick(source);
        }
        // Pictures take the place of the text body.
        if (pictures > 0) {
            ((RadioButton) editor.findViewById(R.id.rb_image)).setChecked(true);
            pickPictures(editor, pictures);
            waitUntil("the uploads", () -> !uploading(editor));
        } else {
            bigText(editor, R.id.et_jieshao, "正文:" + title);
        }
        // btn_purchase saves a draft; btn_submit publishes.
        editor.findViewById(draft ? R.id.btn_purchase : R.id.btn_submit).performClick();
        // Once the editor closes, the article is stored and can be looked for.
        waitUntil("the editor to close", editor::isFinishing);
    }
}
