/*
 * Starts the app as a launcher would and saves a PNG of each screen. The Application comes from
 * the manifest; the launch intent picks the first activity, which is opened and drawn.
 * MainActivity is then loaded by name and opened if it exists. save() draws each activity's window
 * at display size and paints on top, centred, any showing dialog newer than the one already
 * captured. The output goes to target/screens/. Everything runs at the 960×540 mdpi television
 * configuration, so dp and pixels coincide.
 */
package com.dallatia.camviewplus.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README "Start"): the host's part only. Robolectric creates the Application
 * from the manifest; this opens the launcher activity from the manifest's launch intent, then
 * MainActivity (the screen behind the signature check) once it is built, and saves each screen,
 * with any dialog on it, under target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AppLauncher {

    /**
     * Kept as a string and loaded with Class.forName, so this class compiles and runs even when
     * MainActivity is absent.
     */
    private static final String MAIN = "com.dallatia.camviewplus.tv.ui.MainActivity";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // which would fail on getComponent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity startup = open(launch.getComponent().getClassName(), launch);
        save(startup, "startup", null);
        // Remembered so the main screen's picture does not draw the startup screen's dialog again.
        Dialog startupDialog = ShadowDialog.getLatestDialog();

        Class<?> main;
        try {
            main = Class.forName(MAIN);
        } catch (ClassNotFoundException e) {
            System.out.println("MainActivity is not built yet: no main.png");
            return;
        }
        Activity mainActivity = open(main.getName(), new Intent(app, main));
        save(mainActivity, "main", startupDialog);
    }

    private static Activity open(String className, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible; idling then runs
        // what those steps posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Opened " + className);
        return activity;
    }

    /** Draws the activity's window, then the latest dialog's window (unless it is older) centred on it. */
    private static void save(Activity activity, String name, Dialog older) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The decor view is measured and laid out at exactly the display size before drawing,
        // since nothing else has laid it out at that size.
        layout(root, width, height);
        root.draw(canvas);

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != older && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // The dialog may be at most two thirds of the width and the full height. At 960×540 a
            // dialog 640 wide is translated by (960 − 640) / 2 = 160 px to centre it.
            dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(width * 2 / 3, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            dialogRoot.layout(0, 0, dialogRoot.getMeasuredWidth(), dialogRoot.getMeasuredHeight());
            // save and restore keep the translation from affecting anything drawn later.
            canvas.save();
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }

        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 has no effect; an existing file of the
            // same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    private static void layout(View root, int width, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }
}
