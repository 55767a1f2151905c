package com.dallatro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.backup.PrefsHelper;
import app.database.MarriageDao;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the program the way Android does: the launcher activity is resolved from the manifest,
 * App is created as the application and the activity is started; the texts that the first screen
 * shows are printed and a screenshot is written to target/start.png. Run it with
 * {@code mvn -B test -Dtest=Start}. With {@code -Dstart.activity=<class name>} a wedding is saved
 * first and that activity is started instead (e.g. com.dallatro.app.ui.countdown.DesignCountDownActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        String activityName = found.get(0).activityInfo.name;
        String chosen = System.getProperty("start.activity", "");
        if (!chosen.isEmpty()) {
            long id = new MarriageDao(RuntimeEnvironment.getApplication()).saveMarriage("111", "Anna", "Ben", null,
                    "6/14/2031", "4:30 pm", "", "", "", "", "2031-06-14 16:30:00");
            PrefsHelper.putPref("marriage_id", String.valueOf(id), RuntimeEnvironment.getApplication());
            activityName = chosen;
            launcher = new Intent().setClassName(RuntimeEnvironment.getApplication(), chosen);
        }
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher activity: " + activityName);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(activityName);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // screens that load on background threads get real time as well
        for (int i = 0; i < 30; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Texts on screen:");
        printTexts(root);

        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawables that animate by time (cross-fades, Ken Burns) start at their first drawn frame:
        // draw one, let the clock run, and save the next.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("start.screenshot", "target/start.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
