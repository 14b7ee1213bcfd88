/*
 * Starts the app's main screen on the host with a folder of status files and records what it
 * shows. start copies the files into the folder the app scans, builds MainActivity and grants the
 * storage request if one is made. It then drives the main looper until the scan has listed as many
 * items as files were copied, or ten seconds pass. Last, it prints the scan counts and each
 * visible text and draws the window into a PNG.
 */
package com.ellara.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellara.statussaver.Utility.FileService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start, not a test: the host's part only. Run it with
 * {@code mvn test -Dtest=AppStart [-Dstatuses=FOLDER]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Native graphics mode, set on the class, is what lets decor.draw produce real pixels for the
     * screenshot.
     */
    @Test
    public void start() throws Exception {
        BackendServer.start();
        System.setProperty("stubs.storage.dir", new File("stubs/storage").getAbsolutePath());
        // statuses must name an existing folder: listFiles gives null for a missing one.
        File[] statuses = new File(System.getProperty("statuses", "stubs/www/media")).listFiles();
        File statusDir = new File(FileService.statusDirectory);
        statusDir.mkdirs();
        for (File f : statuses) {
            // REPLACE_EXISTING lets a rerun overwrite copies left by the last run.
            Files.copy(f.toPath(), new File(statusDir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user taps "Allow" on the storage request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // request is null when the activity asked for nothing, and the grant step is skipped then.
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        long end = System.currentTimeMillis() + 10000;
        // Each round runs main-looper work due within 100 ms and sleeps 100 ms so the background
        // scan can progress; statuses.length counts every copied file, so any file the scan does
        // not list keeps the loop going for the full ten seconds.
        while (System.currentTimeMillis() < end
                && MainActivity.imageItems.size() + MainActivity.videoItems.size() < statuses.length) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // One more second lets the views take in the final lists before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        System.out.println("Scanned: " + MainActivity.imageItems.size() + " photos, "
                + MainActivity.videoItems.size() + " videos");
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden branches are
        // skipped.
        if (!view.isShown()) {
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
}
