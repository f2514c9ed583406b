/*
 * Prints each text AppTestSupport collects from the window, one per line, then tries to draw the
 * window into a bitmap with native graphics and save it as PNG; the image step reports its failure
 * instead of failing the run.
 */
package com.lorleto.sleeprecorder;

import android.graphics.Bitmap;
import android.view.View;

import com.lorleto.sleeprecorder.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way Android does (App, then MainActivity), lets the main looper run and prints
 * what the screen shows. Not part of the test run: the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppTestSupport.start();
        View root = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder("=== screen ===\n");
        for (String text : AppTestSupport.texts(root)) screen.append(text).append('\n');
        System.out.println(screen);
        try {
            // createBitmap rejects a zero width or height, so an unmeasured window still gets a 1
            // by 1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // The path is relative to the working directory, so a target folder must exist there
            // for the file to be written.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG of the window: target/screen.png");
        } catch (Throwable e) {
            System.out.println("No PNG: " + e);
        }
    }
}
