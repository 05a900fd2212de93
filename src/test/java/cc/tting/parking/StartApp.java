package cc.tting.parking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cc.tting.parking.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (`mvn -B test -Dtest=StartApp`): the host's part only. The server replacement runs
 * with the seed data before the Application is created, and the app's settings point at it (ServerRunner);
 * SplashActivity is launched as a device would, its two seconds pass, and the activity it starts is
 * followed. Each screen reached is written to target/screens/NAME.png; the start reports that reached the
 * server are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends TestSupport {
    @Test
    public void start() throws Exception {
        Activity screen = start(SplashActivity.class);
        picture(screen);
        advance(2000);
        screen = follow(screen);
        advance(1000);
        picture(screen);
        settle();
        System.out.println("reports received by the server replacement: " + server.reports());
    }

    private static void picture(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
