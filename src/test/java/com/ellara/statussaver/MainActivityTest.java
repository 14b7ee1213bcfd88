/*
 * Checks MainActivity under Robolectric: its tabs and drawer, the status-folder scan that fills
 * the static imageItems and videoItems lists, refresh, the photo and video pages, the exit dialog
 * and the toolbar's notification item. Before each test the status folder is emptied, and tests
 * create empty files whose names and extensions decide how they are listed. start builds the
 * activity with or without the storage grant, and allow answers the request the activity made.
 * Scans run off the main thread, so waitFor polls while idling the main looper and then lets
 * queued UI work settle.
 */
package com.ellara.statussaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.internal.os.BackgroundThread;
import com.ellara.statussaver.Activity.NotificationActivity;
import com.ellara.statussaver.Utility.FileService;
import com.ellara.statussaver.model.MediaItem;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File dir;

    @Before
    public void freshStatusFolder() {
        // listFiles is null when the folder does not exist yet, hence the empty-array fallback;
        // mkdirs then makes sure it exists.
        dir = new File(FileService.statusDirectory);
        File[] old = dir.listFiles();
        for (File f : old == null ? new File[0] : old) f.delete();
        dir.mkdirs();
    }

    private File status(String name) throws Exception {
        File f = new File(dir, name);
        // An empty file is enough, as the tests go by name and date; an existing file is kept as
        // it is.
        f.createNewFile();
        return f;
    }

    private MainActivity start(boolean allowed) {
        // With the grant given before build the activity has nothing to ask; without it, it
        // requests storage and toasts, and allow must answer.
        if (allowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static void allow(MainActivity a) {
        // Grants exactly what was last requested, then calls the result handler as the system
        // would after the user agrees.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 50 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier cond) throws Exception {
        // Returns quietly on timeout, so the caller's own asserts report a failure; the extra 100
        // ms sleep and idle let UI updates posted after the lists fill take effect.
        for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(50);
        }
        Thread.sleep(100);
        idle();
    }

    private static List<String> paths(List<?> items) {
        List<String> out = new ArrayList<>();
        // Each item is a MediaItem; only the file name is kept, in list order.
        for (Object i : items) out.add(new File(((MediaItem) i).getPath()).getName());
        return out;
    }

    private static Menu menu(MainActivity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    // The five tabs and the drawer's items
    @Test
    public void startsWithTheFiveTabsAndTheDrawer() {
        MainActivity activity = start(true);
        TabLayout tabs = activity.findViewById(R.id.tbl_pages);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Tab order matters: other tests select index 1 for photos and 2 for videos, and the
        // drawer moves the pager to 3 and 4.
        assertEquals(Arrays.asList("Trend SMS", "Photo Status", "Videos", "Trend", "Insta"), titles);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        titles.clear();
        for (int i = 0; i < drawer.size(); i++) titles.add(String.valueOf(drawer.getItem(i).getTitle()));
        assertEquals(Arrays.asList("Trend", "Insta", "Share App", "Feedback", "Rate Us", "Other Apps"), titles);
    }

    // An empty status folder shows the toast and scans nothing
    @Test
    public void emptyFolderToastsAndScansNothing() {
        start(true);
        assertTrue(ShadowToast.showedToast("No whats app status found, please check your whats app"));
        assertTrue(MainActivity.imageItems.isEmpty() && MainActivity.videoItems.isEmpty());
    }

    // No scan until storage is allowed, then the scan fills the lists
    @Test
    public void scansOnlyAfterTheStorageGrant() throws Exception {
        status("a.jpg");
        status("b.mp4");
        MainActivity activity = start(false);
        assertTrue(ShadowToast.showedToast("Please give permission to showing whats app status"));
        // Gives a scan time to have run had it started without the grant.
        Thread.sleep(300);
        idle();
        assertTrue(MainActivity.imageItems.isEmpty() && MainActivity.videoItems.isEmpty());
        allow(activity);
        waitFor(() -> MainActivity.imageItems.size() + MainActivity.videoItems.size() == 2);
        // .jpg goes to the images and .mp4 to the videos.
        assertEquals(Arrays.asList("a.jpg"), paths(MainActivity.imageItems));
        assertEquals(Arrays.asList("b.mp4"), paths(MainActivity.videoItems));
    }

    // The toolbar refresh rescans and finds a new status
    @Test
    public void refreshRescansTheFolder() throws Exception {
        // 1000000 ms puts old.jpg far before files made now, so the rescan must list new.jpg
        // first: newest first.
        status("old.jpg").setLastModified(1000000);
        MainActivity activity = start(false);
        allow(activity);
        waitFor(() -> MainActivity.imageItems.size() > 0);
        status("new.jpg");
        status("new.mp4");
        // action_setting is the refresh item; the total of 3 rather than 4 shows the rescan
        // replaces the lists instead of adding old.jpg again.
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.action_setting));
        waitFor(() -> MainActivity.imageItems.size() + MainActivity.videoItems.size() == 3);
        assertEquals(Arrays.asList("new.jpg", "old.jpg"), paths(MainActivity.imageItems));
        assertEquals(Arrays.asList("new.mp4"), paths(MainActivity.videoItems));
        // a refresh while a scan waits on the scanner: that scan stops, and each status is listed once
        CountDownLatch scanner = new CountDownLatch(1);
        // The task holds BackgroundThread's executor until countDown, so work queued there behind
        // it waits while both refreshes run.
        BackgroundThread.getExecutor().execute(() -> {
            try { scanner.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        });
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.action_setting));
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.action_setting));
        scanner.countDown();
        waitFor(() -> MainActivity.imageItems.size() + MainActivity.videoItems.size() == 3);
        // The same three names in the same order: nothing from the stopped scan is left over or
        // doubled.
        assertEquals(Arrays.asList("new.jpg", "old.jpg"), paths(MainActivity.imageItems));
        assertEquals(Arrays.asList("new.mp4"), paths(MainActivity.videoItems));
    }

    // A start whose scan ends before the first layout, and a recreated screen, show the statuses
    @Test
    public void earlyScanAndRecreatedScreenShowTheStatuses() throws Exception {
        status("a.jpg");
        status("b.mp4");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // create only, with the grant already given: the scan starts and is awaited before start,
        // resume and the first layout.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        waitFor(() -> MainActivity.imageItems.size() + MainActivity.videoItems.size() == 2);
        assertPhotoGridShown(controller.start().postCreate(null).resume().visible().get());
        controller.recreate();
        // After recreate the lists are refilled; images back at exactly one means the rescan added
        // no second copy.
        waitFor(() -> MainActivity.imageItems.size() == 1 && !MainActivity.videoItems.isEmpty());
        assertPhotoGridShown(controller.get());
    }

    /**
     * Selects the Photo Status tab and checks its end state: loader hidden and one grid child for
     * the one .jpg.
     */
    private static void assertPhotoGridShown(MainActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tbl_pages)).getTabAt(1).select();
        idle();
        assertEquals(View.GONE, activity.imagesFragment.loadingTextView.getVisibility());
        assertEquals(1, activity.imagesFragment.recyclerView.getChildCount());
    }

    // The Videos page built while the scan runs shows its rows when the scan ends
    @Test
    public void videosPageBuiltDuringTheScanShowsItsRows() throws Exception {
        status("b.mp4");
        // No grant yet, so no scan; selecting tab 1 next makes ViewPager, which by default keeps
        // one page on each side, build the Videos page at index 2 before the scan runs.
        MainActivity activity = start(false);
        ((TabLayout) activity.findViewById(R.id.tbl_pages)).getTabAt(1).select();
        idle();
        allow(activity);
        waitFor(() -> MainActivity.videoItems.size() == 1);
        ((TabLayout) activity.findViewById(R.id.tbl_pages)).getTabAt(2).select();
        idle();
        // One row for the one .mp4 shows the page built before the scan was updated when it ended.
        assertEquals(1, ((RecyclerView) activity.videosFragment.getView().findViewById(R.id.videoRecyclerView)).getChildCount());
    }

    // Each drawer item starts its intent or switches the page
    @Test
    public void drawerItemsDoTheirJobs() {
        MainActivity activity = start(true);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        ViewPager pager = activity.findViewById(R.id.vp_pages);
        // Insta and Trend switch the pager to indices 4 and 3; the other items start intents.
        drawer.performIdentifierAction(R.id.nav_insta, 0);
        assertEquals(4, pager.getCurrentItem());
        drawer.performIdentifierAction(R.id.nav_status, 0);
        assertEquals(3, pager.getCurrentItem());
        drawer.performIdentifierAction(R.id.nav_shareapp, 0);
        // The share goes through a chooser, so its text is read from the chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://app-link.example/status-saver"));
        drawer.performIdentifierAction(R.id.nav_feedback, 0);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app-maker.example", mail.getDataString());
        drawer.performIdentifierAction(R.id.nav_rateus, 0);
        assertEquals("https://app-link.example/status-saver", shadowOf(activity).getNextStartedActivity().getDataString());
        drawer.performIdentifierAction(R.id.nav_otherapp, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/search"));
    }

    private AlertDialog backAndClick(MainActivity activity, int button) {
        // Back shows an AlertDialog instead of finishing; the helper clicks one button, idles and
        // returns the dialog.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    // Back opens the exit dialog; YES finishes, Rate opens the rate link, NO cancels
    @Test
    public void exitDialogButtons() {
        MainActivity activity = start(true);
        AlertDialog dialog = backAndClick(activity, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing() || activity.isFinishing());
        // Calling the static ad method and idling must put up no new dialog: the latest one stays
        // the dismissed exit dialog.
        MainActivity.showInterstitialAd();
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        backAndClick(activity, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://app-link.example/status-saver", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        // Only YES finishes; the Rate button opened its link and left the activity running.
        backAndClick(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    // the toolbar menu's notification item opens the stored messages
    @Test
    public void notificationItemOpensStoredMessages() {
        MainActivity activity = start(true);
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.action_notification));
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
