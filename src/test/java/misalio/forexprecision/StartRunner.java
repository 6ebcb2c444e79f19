package misalio.forexprecision;

import static misalio.forexprecision.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start under Robolectric, its host here; not part of the default test run (README:
 * "Start"). Two signals are pushed as the host would deliver them, then the launcher's intent
 * opens SplashScreen, and each activity started is followed: its class is printed and, with
 * Robolectric's native graphics, a picture of each screen with a layout is saved under
 * target/start/. On a first run the consent screen's allow button is tapped as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        boolean pictures = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
        if (!pictures) {
            System.out.println("No pictures: Robolectric's native graphics has Linux x86_64 libraries only (this is "
                    + System.getProperty("os.name") + " " + System.getProperty("os.arch") + ")");
        }
        push(BUY_101);
        push(SELL_102);
        push("3!102!-15!0!0");

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), SplashScreen.class);
        Activity screen = null;
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> next = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(next, intent).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("Screen: " + next.getSimpleName());
            ViewGroup content = screen.findViewById(android.R.id.content);
            if (pictures && content.getChildCount() > 0) {
                save(screen.getWindow().getDecorView(), new File("target/start/" + next.getSimpleName() + ".png"));
            }
            if (screen instanceof aktivity_reklam_engedely) {
                System.out.println("Tap: allow ads");
                screen.findViewById(R.id.enged_gomb).performClick();
            }
            intent = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(MainActivity.class, screen.getClass());
    }

    private static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file);
    }
}
