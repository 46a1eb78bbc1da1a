/*
 * Launches one activity under Robolectric and reports on its screen. The test method resolves the
 * class name, builds a MAIN intent with string extras, sets up the activity and drains the main
 * looper. It then walks the decor view for visible texts and draws the same view into a PNG.
 */
package com.bridavo.full.screen.video.whatsuppstatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches one activity under Robolectric as Android would (system
 * property "activity", a class name, by default the launcher), prints the texts its screen shows
 * and writes a PNG of it to target/screens/. Extras come as "extras=key=value;key=value".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    /**
     * This is a relative name: start() puts this class's package in front of it, giving
     * com.bridavo.full.screen.video.whatsuppstatus.All_activity.FirstActivity.
     */
    static final String DEFAULT_ACTIVITY = "All_activity.FirstActivity";

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", DEFAULT_ACTIVITY);
        // Any name that does not start with "com." is read as relative to this package. asSubclass
        // throws ClassCastException when the class is not an Activity.
        if (!name.startsWith("com.")) {
            name = Launch.class.getPackage().getName() + "." + name;
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Each pair is split at its first "=", so "a=b=c" stores key "a" with value "b=c". Pairs
        // without "=" are skipped, and that includes the single empty piece produced when the
        // property is unset. Every value is put as a String.
        for (String pair : System.getProperty("extras", "").split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Drains work posted to the main thread during setup, so the texts and the picture show
        // the screen after that work has run.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen of " + type.getSimpleName() + ":");
        printTexts(activity.getWindow().getDecorView());
        System.out.println("PNG: " + screenshot(activity, type.getSimpleName()));
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree,
     * including any texts in it. EditTexts and Buttons are TextViews, so their non-empty text is
     * printed too.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png and returns the file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a width or height of zero, so a decor view that was never
        // laid out yields a 1x1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The path is relative to the working directory. An existing PNG with the same name is
        // overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
