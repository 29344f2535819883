/*
 * StandIn.start() must return a running KinerjaPayServer before StandIn.launch(). The server is
 * stopped in a finally block even when launching, drawing or writing the file throws. printTexts
 * walks the window's view tree depth first, printing each visible field's text or hint.
 */
package kinerja.kinerjapay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.KinerjaPayServer;

/**
 * The start command of the README, not a test (surefire leaves it out unless it is named): starts
 * the server stand-in, starts the app as the phone's launcher does, prints the texts on the screen
 * and writes a screenshot to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        KinerjaPayServer server = StandIn.start();
        try {
            Login login = StandIn.launch().get();
            // The decor view is the window's root, so both the picture and the text dump cover
            // everything drawn in it.
            View screen = login.getWindow().getDecorView();
            System.out.println("Server stand-in: " + server.url());
            System.out.println("Screen: " + login.getClass().getSimpleName());
            printTexts(screen);
            // createBitmap needs a non-zero width and height, so the window must be laid out by
            // the time launch() returns; ARGB_8888 uses four bytes per pixel.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Real pixels come out only because the class runs with GraphicsMode NATIVE.
            screen.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory of the run.
            File file = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            StandIn.stop(server);
        }
    }

    private static void printTexts(View view) {
        // A view that is not shown ends the walk for its whole subtree, since isShown is false for
        // every child of a hidden view.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint; an empty field with a hint prints the hint in brackets, and one
            // with neither prints nothing.
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null) {
                System.out.println("  [" + hint + "]");
            }
        }
        // Checked after the TextView branch, so a view that is both would print its own text and
        // then its children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
