/*
 * The run starts the test servers, launches the first activity, moves to whichever screen that
 * activity opens next, and fails unless the second screen is HomeScreen. show writes each screen's
 * visible text and a picture of it.
 */
package com.renrato.vlcinternal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): launches the launcher activity under Robolectric against the
 * replacement server, follows each screen the app opens, prints what it shows and saves its
 * picture under target/screens. Not part of the test run; `mvn test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startServers();
        Activity screen = TestSupport.launch();
        show(screen, 1);
        screen = TestSupport.next(screen);
        show(screen, 2);
        assertTrue("the app did not reach HomeScreen", screen instanceof HomeScreen);
    }

    private static void show(Activity screen, int number) throws Exception {
        System.out.println("== screen " + number + ": " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root, "  ");
        // Dialogs sit in their own windows outside the activity's decor view, so they are printed
        // separately, and dismissed dialogs are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
        File file = new File("target/screens/" + number + "-" + screen.getClass().getSimpleName() + ".png");
        // mkdirs creates target/screens on the first run and leaves an existing directory as it
        // is.
        file.getParentFile().mkdirs();
        // Drawing real pixels relies on the native graphics mode set on the class, and the root
        // must already be laid out because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    private static void print(View view, String indent) {
        for (String text : TestSupport.texts(view)) {
            System.out.println(indent + text);
        }
    }
}
