/*
 * The start: runs the app the way its host (a device) does, with Robolectric as the host. It starts
 * the backend stand-in on a free loopback port, points the app at it through the edgar.baseUrl
 * setting, has Robolectric create the app from its manifest (EdgarApplication) and launch
 * LaunchActivity, follows the screen that one opens, prints which screen it reached and saves it
 * as target/start-screen.png when Robolectric's native graphics can draw it.
 * Run it with: mvn -B test -Pstart
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalrelio.edgar.presentation.activities.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("edgar.baseUrl", backend.baseUrl());
        try {
            Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> nextClass =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(nextClass, next).setup().get();
            }
            System.out.println("Edgar started against " + backend.baseUrl() + "; screen reached: "
                    + screen.getClass().getSimpleName());
            save(screen, new File("target/start-screen.png"));
        } finally {
            backend.stop();
        }
    }

    private static void save(Activity screen, File file) {
        try {
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            System.out.println("Screen saved as " + file.getPath());
        } catch (Exception | LinkageError e) {
            System.out.println("The screen could not be drawn: " + e);
        }
    }
}
