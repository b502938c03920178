package com.fy.aixuewen.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.WelcomeActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.welnorio.aixuexi.entry.SubjectGuidanceOrdersVo;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.welnorio.aixuexi.entry.TeacherVo;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.AccountApi;
import backend.User;

/** The chat and live tests' people, purchases and screen steps, all through the app's own requests and screens. */
public abstract class ChatTestBase extends AppTestBase {

    public static final String PASSWORD = "123456", PAY_PASSWORD = "246810";

    /** A teacher certified by the reviewer (form saved by the app's request), left logged in. */
    public static String teacher(String name) {
        // Each call below runs as whoever is logged in, so the new user logs in before saving the
        // form.
        String mobile = newUser(name, PASSWORD);
        login(mobile, PASSWORD);
        TeacherVo form = new TeacherVo();
        form.setName(name);
        call(7, "add", form);
        AccountApi.review(mobile, "teacher", 2, "");
        // A fresh login after the review, so the session this method leaves is one taken after the
        // certification.
        login(mobile, PASSWORD);
        return mobile;
    }

    /** A student with a pay password (set with the SMS code) and 1000 in the wallet, left logged in. */
    public static String student(String name) {
        return payer(name, PASSWORD, PAY_PASSWORD, 1000);
    }

    /**
     * The customer id the app and the IM server use for a person, looked up by the mobile the test
     * holds.
     */
    public static String id(String mobile) {
        return User.byMobile(mobile).customerId;
    }

    /** The logged-in teacher publishes weekly tutoring at 50; a student then buys it (ids 23 and 42). Returns the student. */
    public static String tutoringBought(String studentName) {
        SubjectGuidanceVo offer = new SubjectGuidanceVo();
        offer.setCycle(1);
        offer.setWeekPrice(50L);
        offer.setGradeList("101");
        offer.setSubjectList("1101");
        call(35, "add", offer);
        // The offer's id is read back through the app's request, because the form sent with the
        // add holds none.
        String offerId = ((SubjectGuidanceVo) call(34)).getSubjectGuidanceId();
        // This logs the student in, so the purchase below runs as the student and the teacher's
        // session ends here.
        String student = student(studentName);
        SubjectGuidanceOrdersVo order = new SubjectGuidanceOrdersVo();
        order.setSubjectGuidanceId(offerId);
        // The amount paid is the price read back for the offer (50), not a number repeated here.
        call(42, ((SubjectGuidanceVo) call(23, offerId)).getWeekPrice(), PAY_PASSWORD, order);
        return student;
    }

    /** The app's start: the splash (which loads the saved login and the property tables), then the home screen. */
    public static MainActivity start() {
        // storage access granted on an earlier start, so the splash asks for nothing
        Shadows.shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        // Runs the main looper's tasks due within 2.5 s, so the splash's delayed steps run.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        waitUntil("the main screen", splash::isFinishing);
        return next(splash, MainActivity.class);
    }

    /** The app's start, then the mine tab's entry. */
    public static MainActivity mine(int entry) {
        MainActivity main = start();
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        waitUntil("the mine tab", () -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
        main.findViewById(entry).performClick();
        return main;
    }

    /** The fragment that the FragmentContentActivity started from this activity shows. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F page(Activity from, Class<F> type) {
        FragmentActivity page = next(from, FragmentContentActivity.class);
        // The content activity may show another fragment first, so this waits for one of the asked
        // type.
        waitUntil(type.getSimpleName(), () -> type.isInstance(page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content_view)));
        return (F) page.getSupportFragmentManager().findFragmentById(R.id.fragment_content_view);
    }

    /** Clicks the button with that id in the row showing text. */
    public static void clickInRow(View root, String text, int button) {
        ((View) row(root, text)[0]).findViewById(button).performClick();
    }

    /** The activity an implicit intent the app started last resolves to (by the manifest), created and shown. */
    public static <A extends Activity> A resolved(Activity from, Class<A> type) {
        // This takes the intent off the queue, so a second call gets the next started one, or
        // null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Flags 0: matched against the manifest's intent filters; null when no activity takes the
        // intent.
        ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !type.getName().equals(info.activityInfo.name)) {
            throw new AssertionError(intent + " does not open " + type.getSimpleName());
        }
        // The resolved class is set on the intent, so exactly that activity is created.
        return launch(type, intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }
}
