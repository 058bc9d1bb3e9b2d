package com.generalcomp.siteyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.modulemain.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.ReplacementServer;

/**
 * Starts the program under Robolectric the way Android does (see README): the launcher activity
 * of the manifest, then each activity that the running one starts, with the local server
 * replacement running, until the home screen shows and has had two seconds to load. Prints the visible texts of each screen and,
 * in native graphics (-Drobolectric.graphicsMode=NATIVE), writes a PNG of the last one to the file
 * named by -Dstart.screenshot. Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    private static final int MAX_STEPS = 600; // 100 ms each
    private static final int HOME_STEPS = 20; // the home screen's time to load what it shows

    @Test
    public void start() throws Exception {
        ReplacementServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<?> screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Set<String> texts = new LinkedHashSet<>();
        int homeSteps = HOME_STEPS;
        for (int step = 0; step < MAX_STEPS && homeSteps > 0; step++) {
            if (screen.get() instanceof MainActivity) {
                homeSteps--;
            }
            visibleTexts(screen.get().getWindow().getDecorView(), texts);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50); // real time for the server and the app's worker threads
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                print(screen.get(), texts);
                screen.pause().stop();
                if (screen.get().isFinishing()) {
                    screen.destroy();
                }
                screen = open(next);
            }
        }
        View root = screen.get().getWindow().getDecorView();
        visibleTexts(root, texts);
        print(screen.get(), texts);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("start.screenshot", "target/start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot of " + screen.get().getClass().getSimpleName() + ": " + file);
    }

    private static ActivityController<?> open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void visibleTexts(View view, Set<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void print(Activity activity, Set<String> texts) {
        System.out.println("screen " + activity.getClass().getName() + " showed: " + texts);
        texts.clear();
    }
}
