/*
 * Runs one launch as a test: host setup, the launcher activity, three seconds of looper time, then
 * the screen it moved to. That screen's texts are printed and its drawn window is saved as
 * target/start.png. The host is stopped whatever happens.
 */
package app.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start on this host: the backend stand-in, the launcher activity, the main looper
 * run to the first screen a user sees; prints its texts and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        try {
            Activity screen = host.launch();
            // 跳转页停留 2.5 秒后跳到第一个页面
            AppHost.idle(Duration.ofSeconds(3));
            Activity next = host.follow();
            // If nothing was started, the launcher screen itself is reported.
            if (next != null) {
                screen = next;
            }
            AppHost.idle(Duration.ofMillis(500));
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : AppHost.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
            View decor = screen.getWindow().getDecorView();
            // At least 1 by 1, because createBitmap rejects a zero width or height, which a window
            // that was never laid out would have.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target directory must already
            // exist for the stream to open.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            host.stop();
        }
    }
}
