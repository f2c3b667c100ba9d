/*
 * Drives the app in the JVM under Robolectric and stops the backend in finally even when a step
 * throws. At most four screens are captured, and the walk ends early once a screen starts no other
 * activity.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.pelnerex.ra.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric is the app's host here. Starts the backend replacement, points the
 * app's settings at it, opens MainActivity from the launcher and follows the screens it opens, printing each
 * one and saving its screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_endpoint", server.url())
                    .putString("html_base_url", server.htmlBaseUrl())
                    .commit();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            for (int step = 0; activity != null && step < 4; step++) {
                for (int i = 0; i < 25; i++) { // lets images load: background loopers run on the clock too
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    Thread.sleep(20);
                }
                show(activity);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                // The started intent must name its component, since getComponent() is
                // dereferenced; an intent without one would throw here.
                activity = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        if (activity.isFinishing()) {
            return;
        }
        String name = activity.getClass().getSimpleName();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + name + " -> " + out.getPath());
    }
}
