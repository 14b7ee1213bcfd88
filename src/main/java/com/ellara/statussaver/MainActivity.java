/*
 * Hosts a five-tab pager, a navigation drawer and an interstitial ad, and fills the shared image
 * and video lists from the status folder. loadStatuses lists the folder, sorts it newest first and
 * scans the files one at a time. Each MediaScanCallback scans one file, appends it to imageItems
 * or videoItems by MIME type, advances currentIndex and starts the next scan. After the last file
 * it posts VideoScanResultRunnable to the UI thread. The pager adapter records the image and video
 * fragments so a scan or a refresh can update them.
 */
package com.ellara.statussaver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ellara.statussaver.Activity.NotificationActivity;
import com.ellara.statussaver.TopicCategory.TrendFragment;
import com.ellara.statussaver.TopicCategory.TrendSmsFragment;
import com.ellara.statussaver.Utility.DatabaseHelper;
import com.ellara.statussaver.Utility.FileService;
import com.ellara.statussaver.Utility.StoragePermissionHelper;
import com.ellara.statussaver.model.MediaItem;
import com.ellara.statussaver.fragments.ImagesFragment;
import com.ellara.statussaver.fragments.InstagramFragment;
import com.ellara.statussaver.fragments.VideosFragment;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so the lists outlive this activity instance. Scan callbacks append to them, and
     * onCreate and resetAndReload clear them.
     */
    public static List<MediaItem> imageItems = new ArrayList<MediaItem>();
    /**
     * Typed as Object, though the scan adds only MediaItem entries here.
     */
    public static List<Object> videoItems = new ArrayList<Object>();
    /**
     * The current listing, newest first. Each loadStatuses call replaces it, and scan callbacks
     * compare their own array against it to detect a newer listing; volatile so that comparison
     * sees the latest array.
     */
    volatile File[] statusFiles;
    /**
     * Set by the pager adapter when it builds or restores page 1 (and page 2 for the video
     * fragment); null until then, so each use is checked.
     */
    ImagesFragment imagesFragment;
    VideosFragment videosFragment;
    /**
     * Read by the ad listener when an ad closes; onCreate sets it to false, so closing an ad only
     * loads the next one.
     */
    boolean exitDialogEnabled;
    private DrawerLayout drawerLayout;
    /**
     * Position in statusFiles of the file being scanned; loadStatuses resets it to 0 and each
     * completed scan increments it.
     */
    private int currentIndex = 0;
    /**
     * onRequestPermissionsResult reloads statuses only for this request code.
     */
    public final int permissionRequestCode = 123;
    private int initialPage = 0;
    private int maxTabs = 4;
    /**
     * Static so showInterstitialAd can reach it; it is assigned in onCreate.
     */
    private static InterstitialAd interstitialAd;


    /**
     * Goes by the file name alone, through URLConnection's MIME guess: "a.jpg" maps to image/jpeg
     * and passes, while an unknown extension gives null and fails.
     */
    public static boolean isImageFile(String file) {
        String mimetype = URLConnection.guessContentTypeFromName(file);
        return mimetype != null && mimetype.startsWith("image");
    }

    public static boolean isVideoFile(String file) {
        String mimetype = URLConnection.guessContentTypeFromName(file);
        return mimetype != null && mimetype.startsWith("video");
    }

    private ViewPager viewPager;


    /**
     * Shows the ad when loaded; otherwise requests a load only when neither loading nor loaded.
     * Null-checked because the static field is set only in onCreate.
     */
    public static void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {

                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * The dialog is not cancelable, so only a button closes it: YES finishes the activity, Rate
     * opens the rating link and NO cancels the dialog.
     */
    final void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit App?");
        builder.setMessage("");
        builder.setCancelable(false);

        builder.setPositiveButton("YES", new ExitClickListener(this));

        builder.setNeutralButton("Rate", new RateClickListener(this));

        builder.setNegativeButton("NO", new CancelClickListener(this));

        builder.create().show();
    }

    /**
     * Needs createInterstitialAd to have run first, because interstitialAd is used without a null
     * check. The loading and loaded checks stop a second request from stacking on a pending or
     * ready ad.
     */
    final void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Assigns the static field as well as returning it. It also attaches InterstitialAdCallbacks,
     * which reloads after a close and retries failed loads.
     */
    private InterstitialAd createInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.fullpage));
        interstitialAd.setAdListener(new InterstitialAdCallbacks(this));
        return interstitialAd;
    }

    /**
     * Replaces the default back handling, so the activity closes only through the dialog's YES
     * button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // An exception anywhere in this block is printed, and the rest of setup is skipped.
        try {
            MobileAds.initialize(MainActivity.this, getString(R.string.admob_app_id));

            // The lists are static, so they are cleared before any scan to drop items kept from an
            // earlier instance.
            imageItems.clear();
            videoItems.clear();
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            DatabaseHelper.getInstance();

            drawerLayout = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle =
                    new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                            R.string.drawer_open,
                            R.string.drawer_close);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            viewPager = findViewById(R.id.vp_pages);
            StatusPagerAdapter pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            TabLayout tabLayout = findViewById(R.id.tbl_pages);
            tabLayout.setupWithViewPager(viewPager);


            // Statuses load here only when storage permission is already held; a later grant
            // reaches onRequestPermissionsResult, which loads them then.
            if (StoragePermissionHelper.checkStoragePermission(MainActivity.this)) {
                loadStatuses();
            } else {
                Toast.makeText(MainActivity.this, "Please give permission to showing whats app status", Toast.LENGTH_LONG).show();
            }
            // Comes before loadInterstitialAd, which needs the field assigned.
            interstitialAd = createInterstitialAd();
            loadInterstitialAd();
            exitDialogEnabled = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void loadStatuses() {
        try {
            currentIndex = 0;
            File targetDir = new File(FileService.statusDirectory);
            // Creates the folder if it is missing. An empty folder lists as zero files; if
            // listFiles returns null, the sort throws and the catch prints the error, and no scan
            // starts.
            targetDir.mkdir();
            statusFiles = targetDir.listFiles();

            // Newest first, so the scan order and each item's stored index follow modification
            // time.
            Arrays.sort(statusFiles, new FileDateComparator(this));

            // With currentIndex at 0 this only tests that the listing is non-empty; an empty
            // folder shows a toast and starts no scan.
            if (currentIndex < statusFiles.length) {
                startMediaScan();
            } else {
                Toast.makeText(MainActivity.this, "No whats app status found, please check your whats app", Toast.LENGTH_LONG).show();
            }
            Log.e("e", "Total file count " + statusFiles.length);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Scans statusFiles[currentIndex], so callers keep the index in range. The callback connects
     * in its constructor, so creating it starts the scan.
     */
    void startMediaScan()
    {
        new MediaScanCallback(this, statusFiles[currentIndex]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_setting) {
            // action_setting runs a full refresh of the status lists here.
            resetAndReload();
        } else if (id == R.id.action_notification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A page the pager has not built yet reads the lists itself when it is built.
     */
    private void resetAndReload() {


        // Clears the lists and notifies the adapters first, so the pages show empty while the new
        // scan refills them. The images page also shows its spinner and text again until
        // VideoScanResultRunnable hides them.
        try {
            imageItems.clear();
            videoItems.clear();
            if (videosFragment != null) {
                videosFragment.adapter.notifyDataSetChanged();
            }
            if (imagesFragment != null) {
                imagesFragment.adapter.notifyDataSetChanged();
                imagesFragment.progressBar.setVisibility(View.VISIBLE);
                imagesFragment.loadingTextView.setVisibility(View.VISIBLE);
            }
            // loadStatuses replaces statusFiles, so a scan still running from the earlier listing
            // sees the new array and stops.
            loadStatuses();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        try {
            int id = item.getItemId();
            if (id == R.id.nav_shareapp) {
                shareApp();
            } else if (id == R.id.nav_feedback) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(
                        "mailto:feedback@app-maker.example")));
            } else if (id == R.id.nav_rateus) {
                openRateAppLink();
            } else if (id == R.id.nav_otherapp) {
                openPlayStore();
            } else if (id == R.id.nav_insta) {
                // Pager positions start at 0: position 4 is Insta and 3 is Trend in
                // StatusPagerAdapter.
                viewPager.setCurrentItem(4);
            } else if (id == R.id.nav_status) {
                viewPager.setCurrentItem(3);
            }

            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returning false leaves the tapped item unselected in the drawer.
        return false;
    }

    private void openPlayStore() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/search?q=exampledev&c=apps&hl=en")));
    }

    final void openRateAppLink() {
        startActivity(new Intent(Intent
                .ACTION_VIEW, Uri.parse("https://app-link.example/status-saver")));
    }

    public void shareApp() {
        Intent nativeShareIntent = new Intent(Intent.ACTION_SEND);
        nativeShareIntent.setType("text/plain");
        nativeShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
        nativeShareIntent.putExtra(Intent.EXTRA_TEXT,
                "Whats app status saver. please download app from "
                        + "\n https://app-link.example/status-saver");
        startActivity(Intent.createChooser(nativeShareIntent, "Share via"));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        switch (requestCode) {
            case permissionRequestCode:
                // An empty result array means the request was interrupted; only a grant of the
                // first permission reloads.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {

                    loadStatuses();
                }
        }
    }

    /**
     * One instance scans one file. Chained through startMediaScan, these callbacks walk
     * statusFiles in order and share the activity's currentIndex and lists.
     */
    public class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {
        /**
         * The enclosing activity; VideoScanResultRunnable reaches the fragments through it.
         */
        final MainActivity mainActivity = MainActivity.this;
        private MediaScannerConnection scannerConnection;
        private File statusFile;
        /**
         * The listing this scan belongs to; a refresh lists the folder again, and this scan then
         * stops.
         */
        private final File[] files = statusFiles;

        public MediaScanCallback(Context ctx, File f) {
            statusFile = f;
            scannerConnection = new MediaScannerConnection(ctx, this);
            scannerConnection.connect();
        }

        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type itself.
            scannerConnection.scanFile(statusFile.getAbsolutePath(), null);
        }

        /**
         * The final UI work is posted with runOnUiThread because this callback may arrive off the
         * UI thread.
         */
        public void onScanCompleted(String path, Uri uri) {
            try {
                // Checked before any list change, so a scan from an older listing neither adds an
                // item nor moves currentIndex.
                if (files != statusFiles) {
                    scannerConnection.disconnect();
                    return;
                }
                // Sorted by the path the scanner returns. A file that is neither image nor video
                // is skipped but still advances the chain. Each item records its position in
                // statusFiles.
                if (MainActivity.isImageFile(path)) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setIndex(currentIndex);
                    mediaItem.setUri(uri);
                    mediaItem.setPath(path);
                    imageItems.add(mediaItem);
                } else if (MainActivity.isVideoFile(path)) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setIndex(currentIndex);
                    mediaItem.setUri(uri);
                    mediaItem.setPath(path);
                    videoItems.add(mediaItem);
                }

                scannerConnection.disconnect();
                // For 3 files, scans run at indexes 0, 1 and 2. After the third, currentIndex
                // becomes 3, equal to the length, so the UI runnable is posted instead of another
                // scan.
                currentIndex++;
                if (currentIndex < statusFiles.length) {

                    startMediaScan();

                } else {

                    runOnUiThread(new VideoScanResultRunnable(this));
                }
            } catch (Exception ex) {
                // An exception here is printed and ends the chain, with no UI update posted.
                ex.printStackTrace();
            }
        }
    }


    /**
     * Five pages in a fixed order. Positions 1 and 2 are the image and video pages the activity
     * keeps references to.
     */
    class StatusPagerAdapter extends FragmentPagerAdapter {
        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getPageTitle and getItem.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {

                switch (position) {
                    case 0: {
                        return "Trend SMS";
                    }
                    case 1: {
                        return "Photo Status";
                    }

                    case 2: {
                        return "Videos";
                    }
                    case 3: {
                        return "Trend";
                    }
                    case 4: {
                        return "Insta";
                    }
                    default:
                        return "";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return "";
        }

        /**
         * Called only when the fragment manager has no fragment yet for a position. It stores the
         * image and video fragments in the activity fields so scans can refresh them.
         */
        @Override
        public Fragment getItem(int position) {
            try {

                if (position == 0) {
                    return new TrendSmsFragment();
                } else if (position == 1) {
                    imagesFragment = new ImagesFragment();
                    return imagesFragment;
                } else if (position == 2) {
                    videosFragment = new VideosFragment();
                    return videosFragment;
                } else if (position == 3) {
                    return new TrendFragment();
                } else if (position == 4) {
                    return new InstagramFragment();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Reached only for a position outside 0 to 4, or after an exception.
            return null;
        }

        /**
         * Also hands back the fragments restored after a recreate, which getItem never sees.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a restored fragment or a new one from getItem; in both cases
            // positions 1 and 2 hold the cast types.
            Object fragment = super.instantiateItem(container, position);
            if (position == 1) {
                imagesFragment = (ImagesFragment) fragment;
            } else if (position == 2) {
                videosFragment = (VideosFragment) fragment;
            }
            return fragment;
        }
    }

}
