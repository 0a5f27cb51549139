package com.garritia.musictube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: the app in Robolectric (its host here) against the stub API server.
 * Robolectric creates VisionApplication from the manifest, then this starts the manifest's launcher activity,
 * prints what the screen shows and writes a screenshot.
 */
public class StartApp {

    public static void main(String[] args) {
        // This must be set before the first Robolectric test starts, as it decides whether the
        // sandbox uses pre-instrumented Android jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Runs Run directly. Failures go to standard error, and the exit code is 0 only if
        // everything passed, so a shell can check it.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * A phone-sized screen instead of the harness's tall one, and native graphics so drawing the
     * window yields real pixels.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run extends AppHarness {

        @Test
        public void start() throws Exception {
            System.out.println("Stub API server: 127.0.0.1:" + SERVER.port());
            Context context = RuntimeEnvironment.getApplication();
            // The launcher comes from the manifest, so this follows whatever activity it names.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            final RecyclerView hotList = (RecyclerView) activity.findViewById(R.id.content_rv);
            // More than one row means the Hot list has loaded.
            AppHarness.waitUntil("the Hot tab's first rows", () -> hotList.getChildCount() > 1);

            TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
            StringBuilder tabTitles = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabTitles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
            }
            System.out.println("Tabs: " + tabTitles);
            System.out.println("Hot:");
            for (String title : AppHarness.rowTexts(hotList, R.id.title_tv)) {
                System.out.println("  " + title);
            }

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Relative to the working directory; the target directory must exist or the write
            // fails.
            File file = new File("target/musictube-start.png").getAbsoluteFile();
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        }
    }
}
