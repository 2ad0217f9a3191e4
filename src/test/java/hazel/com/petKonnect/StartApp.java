/*
 * Launches HomeActivity with native graphics on a 360×640 dp xhdpi screen, waits until the
 * "spinnerData" preference is filled, drains the main looper, then draws the window's decor view
 * into a bitmap and writes it as a PNG to target/start.png.
 */
package hazel.com.petKonnect;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import hazel.com.petKonnect.Activities.HomeActivity;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;

/**
 * The start command (mvn -B test -Dtest=StartApp): runs the launcher against the backend stand-in
 * and saves the screen it shows, once the splash has its data, to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A non-empty "spinnerData" preference is the sign that the splash has loaded its data.
        TestSupport.idleUntil(() -> !PetHealthSharePrefernce.getSharePrefernceData(home, "spinnerData").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream needs an existing target directory, which a Maven build creates.
        try (OutputStream png = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Start screen saved to target/start.png");
    }
}
