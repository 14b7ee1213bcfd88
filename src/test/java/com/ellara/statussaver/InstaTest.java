/*
 * Drives the Insta tab and WebPageActivity under Robolectric against local stub data. It covers
 * the tag list read from a storage file, a post's photo and video being fetched, saved and shared,
 * a video served with no length, and the offline, missing-file and empty-post cases. Each test
 * starts BackendServer and points stubs.storage.dir at stubs/storage; tests that override it or
 * set stubs.dir rely on tearDown to clear both. Background work is awaited with waitFor, which
 * fails after ten seconds.
 */
package com.ellara.statussaver;

import static android.os.Environment.DIRECTORY_PICTURES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ellara.statussaver.Activity.WebPageActivity;
import com.ellara.statussaver.fragments.InstagramFragment;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstaTest {
    /**
     * Base of the urls compared against the WebView and passed as tag_page in webIntent.
     */
    private static final String HOST = "https://backend.example:8443";
    /**
     * Fresh per test; holds the override folders for the missing storage file and for the edited
     * stub copy.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity main;

    // Robolectric's fake MediaStore refuses _data, which the device's MediaStore takes from a targetSdk 28 app
    @BeforeClass
    public static void deviceMediaStore() {
        // Static, so it holds for the whole class; restoreMediaStore clears it so later classes in
        // the same run get the fake provider again.
        System.setProperty("robolectric.installFakeMediaProvider", "false");
    }

    @AfterClass
    public static void restoreMediaStore() {
        System.clearProperty("robolectric.installFakeMediaProvider");
    }

    /**
     * FileProvider keeps its path rules in a static cache keyed by authority; clearing it makes
     * each test's share uris resolve against that test's own file folders rather than a previous
     * test's.
     */
    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        System.setProperty("stubs.storage.dir", new File("stubs/storage").getAbsolutePath());
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.storage.dir");
        System.clearProperty("stubs.dir");
    }

    // The Insta tab lists the tag names of the storage file
    @Test
    public void instaTabListsTags() {
        RecyclerView list = tagList();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(((TextView) list.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("Nature", "Good Morning", "Status Saver"), names);
    }

    // A tag's post image, then a video, fetched, saved, shared (and: ad on every second action, WhatsApp missing)
    @Test
    public void webPageFetchesSavesAndSharesMedia() throws Exception {
        // Row 0 is the first tag; its click starts WebPageActivity from main, and that intent is
        // used to build the activity for real.
        tagList().getChildAt(0).performClick();
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView view = web.findViewById(R.id.webview);
        // The url joins the tag page and the tag's page name with slashes, giving
        // .../explore/tags/nature/ for the first row.
        assertEquals(HOST + "/explore/tags/nature/", shadowOf(view).getLastLoadedUrl());
        View save = web.findViewById(R.id.floatingsave);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals("Nature", web.getSupportActionBar().getTitle());
        // Finishing a post page starts the media fetch; right after, all six views are hidden, and
        // all six show once the save button turns visible.
        shadowOf(view).getWebViewClient().onPageFinished(view, HOST + "/p/photo1/");
        assertEquals(0, buttonsAndWordsShown(web));
        waitFor(() -> save.getVisibility() == View.VISIBLE);
        assertEquals(6, buttonsAndWordsShown(web));
        // The fetched photo lands in the app's own pictures folder before any save click, and it
        // must decode as an image.
        File pic = web.getExternalFilesDir(DIRECTORY_PICTURES).listFiles()[0];
        assertNotNull(BitmapFactory.decodeFile(pic.getPath()));
        // Read from the private field so its state can be checked around the actions: loaded after
        // the first action, used up by the second.
        InterstitialAd ad = ReflectionHelpers.getField(web, "interstitialAd");
        save.performClick();
        assertEquals("Photo saved", getTextOfLatestToast());
        // The save click's MediaStore insert carries the file's path in the DATA column, which the
        // class-level provider setting allows.
        assertEquals(pic.getPath(), shadowOf(web.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(ad.isLoaded());
        web.findViewById(R.id.floatingshare).performClick();
        assertFalse(ad.isLoaded());
        // Share goes through a chooser; the real intent sits in EXTRA_INTENT, and reading its
        // stream uri back must give the saved file's bytes.
        Intent share = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        try (InputStream in = web.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(pic.toPath()), in.readAllBytes());
        }
        // With no matching package installed the button only toasts; after a PackageInfo with that
        // name is installed, the sent intent is limited to that package.
        web.findViewById(R.id.folatingwhatsapp).performClick();
        assertEquals("Please Install Whatsapp", getTextOfLatestToast());
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        shadowOf(web.getPackageManager()).installPackage(wa);
        web.findViewById(R.id.folatingwhatsapp).performClick();
        Intent sent = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());

        shadowOf(view).getWebViewClient().onPageFinished(view, HOST + "/p/video1/");
        // The photo page wrote the first such line, so a count of 2 means the video fetch has
        // finished as well.
        waitFor(() -> ShadowLog.getLogsForTag("e").stream().filter(l -> l.msg.startsWith("Got a Final")).count() == 2);
        // Videos go to a Status Saver folder on external storage, unlike the photo; the first .mp4
        // there must equal the stub sample byte for byte.
        File[] videos = new File(Environment.getExternalStorageDirectory(), "Status Saver").listFiles((d, n) -> n.endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/www/media/sample.mp4")), Files.readAllBytes(videos[0].toPath()));
        save.performClick();
        assertEquals("Video saved", getTextOfLatestToast());
        // Still one insert: saving the video adds none to MediaStore.
        assertEquals(1, shadowOf(web.getContentResolver()).getInsertStatements().size());
    }

    // a video sent with no length, as a server may stream it, is saved whole
    @Test
    public void videoWithoutLengthIsSavedWhole() throws Exception {
        byte[] mp4 = Files.readAllBytes(Paths.get("stubs/www/media/sample.mp4"));
        // Port 0 picks a free loopback port; host is built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", ex -> {
            // Paths ending in .json get a post whose video_url points back at this server; every
            // other path, /v.mp4 included, gets the sample bytes.
            byte[] body = !ex.getRequestURI().getPath().endsWith(".json") ? mp4 : ("{\"graphql\":{\"shortcode_media\":{\"is_video\":true,"
                    + "\"display_resources\":[],\"video_url\":\"" + host + "/v.mp4\"}}}").getBytes();
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length header.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, webIntent()).setup().get();
            WebView view = web.findViewById(R.id.webview);
            shadowOf(view).getWebViewClient().onPageFinished(view, host + "/p/video1/");
            waitFor(() -> web.findViewById(R.id.floatingsave).getVisibility() == View.VISIBLE);
            File[] videos = new File(Environment.getExternalStorageDirectory(), "Status Saver").listFiles();
            assertArrayEquals(mp4, Files.readAllBytes(videos[0].toPath()));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    // offline: the web page loads no page and shows a toast, the Insta tab drops its loader at once
    @Test
    public void offlineLoadsNothing() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, webIntent()).setup().get();
        assertEquals("Please check your internet connection", getTextOfLatestToast());
        assertNull(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, instaTab().loadingTextView.getVisibility());
    }

    // the tag file missing from storage: the failure is only logged, the loader stays and no list is shown
    @Test
    public void missingTagFileKeepsLoader() throws Exception {
        // An empty temp folder in place of stubs/storage, so the tag file is absent.
        System.setProperty("stubs.storage.dir", tmp.newFolder().getPath());
        InstagramFragment insta = instaTab();
        // The log tag has a trailing space and must match as written.
        waitFor(() -> ShadowLog.getLogsForTag("firebase ").stream().anyMatch(l -> l.msg.contains("not created")));
        assertEquals(View.VISIBLE, insta.loadingTextView.getVisibility());
        assertNull(insta.adapter);
    }

    // a post JSON with no media: nothing is saved, the buttons stay hidden, save asks to wait
    @Test
    public void postWithoutMediaSavesNothing() throws Exception {
        Path stubs = tmp.newFolder().toPath();
        // Files.walk lists each folder before its contents, so copying a folder first makes the
        // empty target folder its files are then copied into; Path.startsWith compares whole name
        // elements.
        try (Stream<Path> s = Files.walk(Paths.get("stubs"))) {
            for (Path p : (Iterable<Path>) s::iterator) {
                if (p.startsWith("stubs/data") || p.startsWith("stubs/www")) Files.copy(p, stubs.resolve(Paths.get("stubs").relativize(p)));
            }
        }
        // Replaces the copy's photo post with one whose display_resources is empty.
        Files.write(stubs.resolve("www/p/photo1/post.json"), "{\"graphql\":{\"shortcode_media\":{\"is_video\":false,\"display_resources\":[]}}}".getBytes());
        System.setProperty("stubs.dir", stubs.toString());
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, webIntent()).setup().get();
        WebView view = web.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().onPageFinished(view, HOST + "/p/photo1/");
        // The logged media list reads [] once the empty post has been handled.
        waitFor(() -> ShadowLog.getLogsForTag(" Json Response").stream().anyMatch(l -> l.msg.contains("[]")));
        View save = web.findViewById(R.id.floatingsave);
        assertEquals(View.GONE, save.getVisibility());
        save.performClick();
        assertEquals("Content is downloading please wait", getTextOfLatestToast());
        assertEquals(0, web.getExternalFilesDir(DIRECTORY_PICTURES).listFiles().length);
    }

    /**
     * Opens the Insta page through the drawer handler and returns the InstagramFragment in the
     * activity's fragment manager; the activity is kept in main for the started-intent lookup.
     */
    private InstagramFragment instaTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_insta));
        return (InstagramFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InstagramFragment).findFirst().get();
    }

    private RecyclerView tagList() {
        RecyclerView list = instaTab().getView().findViewById(R.id.instaReclerview);
        // Waits until exactly three rows are laid out, the number of tags instaTabListsTags
        // expects.
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    // the three buttons and the word in each (Save, Share, WhatsApp): how many show on screen
    private static long buttonsAndWordsShown(WebPageActivity web) {
        ArrayList<View> views = new ArrayList<>();
        String[] words = {"Save", "Share", "WhatsApp"};
        int[] ids = {R.id.floatingsave, R.id.floatingshare, R.id.folatingwhatsapp};
        // For each button, adds the button and then, via findViewsWithText, the views inside it
        // whose text contains its word; the assert demands one such view per button, 3 + 3 = 6.
        for (int i = 0; i < 3; i++) {
            views.add(web.findViewById(ids[i]));
            web.findViewById(ids[i]).findViewsWithText(views, words[i], View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(6, views.size());
        return views.stream().filter(View::isShown).count();
    }

    /**
     * An intent as a tag row would start it: post.json as parse key, the tag page, and nature as
     * page url.
     */
    private static Intent webIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class).putExtra("parse_key", "post.json")
                .putExtra("tag_page", HOST + "/explore/tags").putExtra("page_url", "nature");
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Each round runs main-looper work due within 50 ms, then sleeps 50 ms so background
        // threads progress; the final assert fails the test when ten seconds pass first.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(condition.getAsBoolean());
    }
}
