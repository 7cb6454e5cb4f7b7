/*
 * Launches the app's launcher activity under Robolectric and saves a picture of it, then advances
 * the main looper in steps until that activity starts another, launches that one too and saves it.
 * start turns an intent into a running activity by loading its component class by name and driving
 * it through setup. save first advances 1600 ms of looper time, then draws the window's decor view
 * into a bitmap. Both screens and the polling loop share one main looper, so the order of calls
 * sets how much simulated time each screen has had when it is drawn.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as Android does it, under Robolectric (the host here): launches the manifest's
 * launcher activity, runs the main looper until Splash hands over, prints the activity in front
 * and saves target/splash.png and target/home.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        save(splash, "splash");
        Intent next = null;
        // Each round sleeps 20 ms of real time and then advances 100 ms of looper time, so 100
        // rounds cover about 10 s of simulated time. If nothing starts in that time, next stays
        // null and start(next) throws.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity front = start(next);
        System.out.println("In front: " + front.getClass().getSimpleName());
        save(front, "home");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked because the class comes from the intent's component name. setup()
        // drives the activity through create, start and resume, and makes it visible.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void save(Activity activity, String name) throws Exception {
        // This lets callbacks the activity has posted run before its view is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        View root = activity.getWindow().getDecorView();
        // The width and height come from the layout done during setup; createBitmap throws if
        // either is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so it must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
