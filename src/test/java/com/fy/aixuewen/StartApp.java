package com.fy.aixuewen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README: mvn -q -Pstart test): does the host's part only. The backend stand-in runs on
 * loopback (AppTestBase), Robolectric launches the manifest's launcher activity, the looper runs until
 * the splash opens the main screen, then the screen's texts are printed and a PNG is saved.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // A null intent starts the splash as a plain launch would, with no extras.
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        System.out.println("splash: " + screen(splash));
        // Advances the main looper clock by 2500 ms so the splash's delayed posts come due.
        // waitUntil then covers whatever is still running.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitUntil("the main screen", () -> splash.isFinishing());
        MainActivity main = next(splash, MainActivity.class);
        System.out.println("main screen: " + screen(main));
        View root = main.getWindow().getDecorView();
        // The host's status bar: the device hands its height to the layouts that fit system windows.
        int statusBar = main.getResources().getDimensionPixelSize(
                main.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // Only the top inset is applied, so views that fit system windows are padded by the status
        // bar height and nothing else.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, statusBar, 0, 0)).build());
        // Measured and laid out again at the window's current size, so the new insets take effect
        // before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // ARGB_8888 uses 4 bytes per pixel. At w360dp-h640dp-xhdpi (2x) that is about 720 × 1280
        // px, roughly 3.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the test runs in.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
