/*
 * Robolectric tests for the WhatsApp status screens. The scan helper writes files into
 * FileService.statusDirectory with rising modification times, starts MainActivity, grants the
 * permissions it requests, and idles until the static MainActivity.imageItems and videoItems lists
 * hold the expected count. Tests then use the photo grid, the ImageFullActivity pager or a video
 * row, and check copies in Pictures/Status Saver, the intents that were sent, deletions on disk
 * and in the static lists, and the interstitial ad state. assertSavedCopyOf expects exactly one
 * saved file and deletes it, so each save check starts from an empty folder.
 */
package com.ellara.statussaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZMediaManager;

import com.ellara.statussaver.Activity.ImageFullActivity;
import com.ellara.statussaver.Utility.FileService;
import com.ellara.statussaver.model.MediaItem;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatusMediaTest {
    /**
     * Kept by scan so that a test can later pause and resume the same MainActivity.
     */
    private ActivityController<MainActivity> mainController;

    @Test // other files are left out
    public void scanFillsListsNewestFirstAndPhotoGridShowsThem() throws Exception {
        // Index sets modification time, so new.png is newest and old.jpg oldest; note.txt is not
        // media, which gives the expected count of 3.
        MainActivity main = scan(3, "old.jpg", "note.txt", "clip.mp4", "new.png");
        assertEquals(Arrays.asList(path("new.png"), path("old.jpg")), paths(MainActivity.imageItems));
        assertEquals(Arrays.asList(path("clip.mp4")), paths(MainActivity.videoItems));
        RecyclerView grid = tab(main, 1).findViewById(R.id.imageRecyclerView);
        assertTrue(grid.isShown());
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void tapOnPhotoOpensFullViewAtIt() throws Exception {
        MainActivity main = scan(2, "a.jpg", "b.jpg");
        RecyclerView grid = tab(main, 1).findViewById(R.id.imageRecyclerView);
        // Position 1 is the older of the two photos; the pager opens there and the label counts
        // from 1, giving "2/2".
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageFullActivity full = Robolectric.buildActivity(ImageFullActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) full.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("2/2", ((TextView) full.findViewById(R.id.pageTextView)).getText().toString());
    }

    @Test
    public void fullViewSavesSharesAndDeletes() throws Exception {
        scan(2, "a.jpg", "b.png");
        // Newest first, so position 0 is b.png, written after a.jpg.
        ImageFullActivity full = full(0);
        full.findViewById(R.id.imageSave).performClick();
        assertSavedCopyOf("b.png");
        full.findViewById(R.id.imagewhatsapp).performClick();
        Intent send = sent(full);
        assertEquals("com.whatsapp", send.getPackage());
        try (InputStream in = full.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertTrue(in.readAllBytes().length > 0);
        }
        full.findViewById(R.id.imageShare).performClick();
        // Share sends to no fixed package, unlike the WhatsApp button.
        assertNull(sent(full).getPackage());
        full.findViewById(R.id.imageDelete).performClick();
        assertFalse(new File(path("b.png")).exists());
        assertEquals(Arrays.asList(path("a.jpg")), paths(MainActivity.imageItems));
        // Lays out the pager again after its data shrank; the test only requires that this layout
        // and the idle that follows do not throw.
        full.findViewById(R.id.pager).requestLayout();
        idle();
    }

    @Test // The label counts from 1; after a delete the pager, its buttons and the grid show a remaining photo
    public void fullViewDeleteShowsARemainingPhotoInPagerAndGrid() throws Exception {
        // Written oldest to newest, so the list is a.jpg, b.jpg, c.jpg and position 1 is b.jpg.
        MainActivity main = scan(3, "c.jpg", "b.jpg", "a.jpg");
        RecyclerView grid = tab(main, 1).findViewById(R.id.imageRecyclerView);
        ImageFullActivity full = full(1);
        assertEquals("2/3", ((TextView) full.findViewById(R.id.pageTextView)).getText().toString());
        full.findViewById(R.id.imageDelete).performClick();
        // After b.jpg goes, index 1 now holds c.jpg, out of 2.
        assertShownAndSaved(full, "c.jpg", "2/2");
        full.findViewById(R.id.imageDelete).performClick();
        assertShownAndSaved(full, "a.jpg", "1/1");
        full.findViewById(R.id.imagewhatsapp).performClick();
        full.findViewById(R.id.imageShare).performClick();
        // Pausing and resuming MainActivity makes the grid show the single photo that remains.
        mainController.pause().resume();
        idle();
        assertEquals(1, grid.getChildCount());
    }

    /**
     * Finds the page whose left edge equals the pager's scroll offset, which is the page on
     * screen, reads the file path its bitmap was decoded from, then checks that save copies that
     * same file.
     */
    private static void assertShownAndSaved(ImageFullActivity full, String name, String label) throws Exception {
        idle();
        assertEquals(label, ((TextView) full.findViewById(R.id.pageTextView)).getText().toString());
        ViewPager pager = full.findViewById(R.id.pager);
        String shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = pager.getChildAt(i).findViewById(R.id.pagerImageView);
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = shadowOf(((BitmapDrawable) page.getDrawable()).getBitmap()).getCreatedFromPath();
            }
        }
        assertEquals(path(name), shown);
        full.findViewById(R.id.imageSave).performClick();
        assertSavedCopyOf(name);
    }

    @Test
    public void videoRowSavesSharesAndDeletes() throws Exception {
        MainActivity main = scan(1, "clip.mp4");
        View row = videoRow(main);
        // Registers a 1000 ms clip with no preparation delay, so the player can prepare the file
        // without a real decoder.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path("clip.mp4")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row.findViewById(R.id.start).performClick();
        // Supplying a surface lets the player start once the play button has been clicked.
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        idle();
        // Switches away and back, since videoRow opens page 2 again, so the row is looked up after
        // the list has been rebuilt.
        tab(main, 0);
        row = videoRow(main);
        assertEquals("Open", ((TextView) ((View) row.getParent()).findViewById(R.id.ad_call_to_action)).getText().toString());
        row.findViewById(R.id.videoSave).performClick();
        assertSavedCopyOf("clip.mp4");
        assertEquals("Video Saved", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.videowhatsapp).performClick();
        Intent send = sent(main);
        assertEquals("com.whatsapp", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            // The WhatsApp stream must resolve to the exact bytes of the source clip.
            assertArrayEquals(Files.readAllBytes(new File(path("clip.mp4")).toPath()), in.readAllBytes());
        }
        row.findViewById(R.id.videoshare).performClick();
        send = sent(main);
        assertNull(send.getPackage());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        row.findViewById(R.id.videodelete).performClick();
        assertFalse(new File(path("clip.mp4")).exists());
        assertEquals(Arrays.asList(), paths(MainActivity.videoItems));
    }

    @Test // A save writes over no earlier copy, even with every random name taken
    public void savesKeepEarlierCopies() throws Exception {
        MainActivity main = scan(2, "a.jpg", "clip.mp4");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Status Saver");
        saved.mkdirs();
        // Fills 10,000 image names and 10,000 video names with empty placeholders before the two
        // saves.
        for (int i = 0; i < 10000; i++) {
            new File(saved, "Image-" + i + ".jpg").createNewFile();
            new File(saved, "Video-" + i + ".mp4").createNewFile();
        }
        full(0).findViewById(R.id.imageSave).performClick();
        videoRow(main).findViewById(R.id.videoSave).performClick();
        // 20,000 placeholders plus one new file per save; anything less would mean a save reused
        // an existing name.
        assertEquals(20002, saved.list().length);
        File[] copies = saved.listFiles(f -> f.length() > 0);
        assertEquals(2, copies.length);
        for (File f : copies) {
            String source = f.getName().startsWith("Image") ? "a.jpg" : "clip.mp4";
            assertArrayEquals(Files.readAllBytes(new File(path(source)).toPath()), Files.readAllBytes(f.toPath()));
        }
    }

    @Test // A failed delete keeps the item; the interstitial shows on the 2nd, 4th... action
    public void failedDeleteKeepsItemAndAdShowsOnEverySecondAction() throws Exception {
        MainActivity main = scan(3, "a.jpg", "b.jpg", "clip.mp4");
        // Deleting these from disk makes the app's deletes fail: clip.mp4 for the video row, and
        // b.jpg, which is position 0 in the full view.
        new File(path("b.jpg")).delete();
        new File(path("clip.mp4")).delete();
        videoRow(main).findViewById(R.id.videodelete).performClick();
        assertEquals(Arrays.asList(path("clip.mp4")), paths(MainActivity.videoItems));
        ImageFullActivity full = full(0);
        InterstitialAd ad = ReflectionHelpers.getField(full, "interstitialAd");
        full.findViewById(R.id.imageDelete).performClick();
        assertEquals(2, MainActivity.imageItems.size());
        // The ad state alternates with each action: loaded after this delete, gone after save,
        // loaded after share, gone after WhatsApp.
        assertTrue(ad.isLoaded());
        ((ViewPager) full.findViewById(R.id.pager)).setCurrentItem(1);
        full.findViewById(R.id.imageSave).performClick();
        assertFalse(ad.isLoaded());
        idle();
        full.findViewById(R.id.imageShare).performClick();
        assertTrue(ad.isLoaded());
        full.findViewById(R.id.imagewhatsapp).performClick();
        assertFalse(ad.isLoaded());
    }

    private MainActivity scan(int media, String... names) throws Exception {
        // Points the public external directory at the storage root so the Pictures/Status Saver
        // path is inside the test's storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        File dir = new File(FileService.statusDirectory);
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
        byte[] png = Files.readAllBytes(new File("stubs/www/media/sample.png").toPath());
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            Files.write(f.toPath(), png);
            // Appending the name makes each file's bytes unique, so the byte comparisons catch a
            // copy made from the wrong source.
            Files.write(f.toPath(), names[i].getBytes(), StandardOpenOption.APPEND);
            // Each file is one minute newer than the one before, so the last name is the newest.
            f.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Delivers the grant under request code 123 so the activity goes on to scan the folder.
        main.onRequestPermissionsResult(123, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        // Drops activities started during setup, so the next recorded intent comes from the test's
        // own clicks.
        shadowOf(main).clearNextStartedActivities();
        // Waits up to 200 turns for the media lists to reach the expected count, then idles twice
        // more so pending UI updates run.
        for (int i = 0; i < 200 && MainActivity.imageItems.size() + MainActivity.videoItems.size() < media; i++) {
            idle();
        }
        idle();
        idle();
        return main;
    }

    /**
     * Opens the full view at a list position, passed as the "current_item" extra.
     */
    private ImageFullActivity full(int position) {
        Intent intent = new Intent().putExtra("current_item", position);
        ImageFullActivity full = Robolectric.buildActivity(ImageFullActivity.class, intent).setup().get();
        idle();
        return full;
    }

    private View tab(MainActivity main, int page) {
        ((ViewPager) main.findViewById(R.id.vp_pages)).setCurrentItem(page);
        idle();
        // Any page other than 1 returns the videos fragment's view, so tab(main, 0) is used only
        // to switch pages.
        return page == 1 ? main.imagesFragment.getView() : main.videosFragment.getView();
    }

    /**
     * Returns the first child with a save button, skipping rows that lack one; if none has one,
     * getChildAt returns null and the loop throws.
     */
    private View videoRow(MainActivity main) {
        RecyclerView list = tab(main, 2).findViewById(R.id.videoRecyclerView);
        for (int i = 0; ; i++) {
            if (list.getChildAt(i).findViewById(R.id.videoSave) != null) return list.getChildAt(i);
        }
    }

    /**
     * Checks that an action started a chooser wrapping ACTION_SEND, and returns the wrapped
     * intent.
     */
    private static Intent sent(android.app.Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /**
     * Exactly one saved file must exist and match the source byte for byte; it is deleted so the
     * next check starts from an empty folder.
     */
    private static void assertSavedCopyOf(String name) throws Exception {
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Status Saver").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(new File(path(name)).toPath()), Files.readAllBytes(saved[0].toPath()));
        saved[0].delete();
    }

    private static String path(String name) {
        return new File(FileService.statusDirectory, name).getAbsolutePath();
    }

    /**
     * Keeps only MediaItem entries, since the lists can hold other objects.
     */
    private static List<String> paths(List<?> items) {
        List<String> paths = new ArrayList<>();
        for (Object item : items) if (item instanceof MediaItem) paths.add(((MediaItem) item).getPath());
        return paths;
    }

    /**
     * Advances the main looper 50 ms, then sleeps 50 ms for background threads; an interrupt
     * becomes a RuntimeException, so callers need no throws clause.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
