/*
 * Provides the account tests' device and gestures: a fresh install with the camera permission
 * before each test, startApp going through the splash to the main screen, and helpers that type,
 * click, pick, wait for toasts, windows and dialogs, and answer the album, camera and crop screens
 * the app opens. click and pick idle the main looper so work posted by a tap runs before the next
 * step, while anything asynchronous is awaited with waitUntil from the shared base. mainScreen
 * holds the controller from the latest startApp; backToMain and tests that call mainScreen.get()
 * depend on it, so startApp must run before them.
 */
package com.fy.aixuewen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.WelcomeActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.fragment.tab.TabMyFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsavel.libutils.user.UserManager;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.User;
import io.rong.imlib.RongIMClient;

/**
 * The account tests' device: each test is a fresh install, storage and camera are granted, the
 * upload service binds as Android binds it, and the system's album and camera are answered here.
 */
abstract class AccountTestBase extends AppTestBase {

    /**
     * Controller of the main screen from the latest startApp; it is null until startApp has run.
     */
    protected ActivityController<MainActivity> mainScreen;

    @Before
    public void freshInstall() {
        // device sets up the fresh install; the camera is granted here so the camera path runs
        // without a permission prompt.
        device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
    }

    static UserManager userManager() {
        return BaseApplication.getInstance().getUserManager();
    }

    /** Starts the app as the launcher does: the splash (logging in by token), then the main screen. */
    protected MainActivity startApp() {
        // Read before the splash runs, so it reflects a login made before this start.
        boolean loggedIn = userManager().getToken() != null;
        // Disconnecting first means the wait below can only be satisfied by a connection made
        // during this start.
        RongIMClient.getInstance().logout(); // a new process: not connected yet
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        // Advances the main looper's clock 2.5 seconds so any delay the splash waits on has
        // passed.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        waitUntil("the main screen", splash::isFinishing);
        // The main screen is built from the intent the splash started, and setup takes it through
        // to resumed and visible.
        mainScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        if (loggedIn) {
            waitUntil("the login by token", () -> RongIMClient.getInstance().getCurrentUserId() != null);
        }
        return mainScreen.get();
    }

    protected static MainActivity mine(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        // Checking the radio button switches tabs; the wait ends once TabMyFragment occupies the
        // content view.
        waitUntil("the mine tab", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content_view) instanceof TabMyFragment);
        return main;
    }

    protected void backToMain() {
        // Pause followed by resume gives the main screen the lifecycle it sees when a screen above
        // it closes.
        mainScreen.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void click(Activity screen, int id) {
        // Idling runs the work the click posts to the main looper before the next step.
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void toast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text still matches
        // unless ShadowToast was reset.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The latest shown window (popup, dialog, screen) holding this view. */
    protected static View window(int id) {
        // One-element array so the lambda can hand its result out.
        View[] found = new View[1];
        waitUntil("a window with " + id, () -> {
            List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
            // Walks from the newest window to the oldest and stops at the first whose view with
            // this id is shown; windows where the view is missing or hidden leave found empty.
            for (int i = views.size() - 1; i >= 0 && found[0] == null; i--) {
                View view = views.get(i).findViewById(id);
                found[0] = view != null && view.isShown() ? views.get(i) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static Dialog dialog(int id) {
        // Waits until the latest dialog is showing and contains the id; an older dialog is never
        // returned.
        waitUntil("a dialog with " + id, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Focuses a picker field and confirms what its selector offers first. */
    protected static void pick(Activity screen, int id) {
        // Focus, not a click, is what opens the picker's selector dialog.
        screen.findViewById(id).requestFocus();
        // tv_select comes from the view library's resources, not the app's.
        dialog(com.valsavel.libview.R.id.tv_select).findViewById(com.valsavel.libview.R.id.tv_select).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static File pictureFile(int color) throws IOException {
        // A 160×120 picture of a single colour, so whatever part the crop keeps has that colour.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // nanoTime keeps the file names apart when one test makes several pictures.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "DCIM_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The album the screen opened gives a picture; then the crop screen crops it. */
    protected static void answerAlbum(Activity screen, int color) throws IOException {
        // The screen must have started the album for a result; the answer is a file Uri pointing
        // to a new picture.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pictureFile(color))));
        answerCrop(screen);
    }

    /** The camera the screen opened writes its photo where it was asked to; then the crop. */
    protected static void answerCamera(Activity screen, int color) throws IOException {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is moved to the EXTRA_OUTPUT path the app requested, and the result carries no
        // data, as when a camera app writes to the given output.
        assertTrue(pictureFile(color).renameTo(new File(output.getPath())));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        answerCrop(screen);
    }

    /** The crop screen the app opened, confirmed as it comes (the whole picture). */
    private static void answerCrop(Activity screen) {
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // Runs UCropActivity with the app's own intent, then clicks every touchable text reading
        // 确定 to accept the default crop.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        for (View view : cropper.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        // Passes the cropper's result code and intent back to the screen, as the system would.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Logs in a new user, opens the role chooser from the "mine" tab, then this role's form. */
    protected FragmentContentActivity roleForm(String nickname, int role) {
        login(newUser(nickname, "abc123"), "abc123");
        MainActivity main = mine(startApp());
        click(main, R.id.tv_jihuo_role);
        FragmentContentActivity form = next(main, FragmentContentActivity.class);
        click(form, role);
        // Name, birthday and address are filled in for every role; role-specific fields are left
        // to the caller.
        type(form, R.id.et_name, "张三");
        pick(form, R.id.et_birthday);
        pick(form, R.id.et_address);
        return form;
    }

    /** A certificate picture from the album, uploaded at once. */
    protected static void upload(Activity form, int view, int progress, int color) throws IOException {
        click(form, view);
        answerAlbum(form, color);
        // The upload counts as done once its progress view is no longer shown.
        waitUntil("the upload", () -> !form.findViewById(progress).isShown());
    }

    protected static JsonObject form(User user, String role) {
        // If the role is missing, String.valueOf yields the text null, which parses to JsonNull,
        // so getAsJsonObject throws.
        return JsonParser.parseString(String.valueOf(user.roles.get(role))).getAsJsonObject();
    }

    /** The picture the stand-in serves at this URL has (about) this colour. */
    protected static void assertServed(int color, String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Only the centre pixel is sampled; each channel may differ by at most 23, and a
            // failure reports the pixel in hex.
            int got = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            assertTrue(Integer.toHexString(got), Math.abs(Color.red(color) - Color.red(got)) < 24
                    && Math.abs(Color.green(color) - Color.green(got)) < 24 && Math.abs(Color.blue(color) - Color.blue(got)) < 24);
        }
    }
}
