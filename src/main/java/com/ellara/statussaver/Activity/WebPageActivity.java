/*
 * Loads a page, built from intent extras, in a WebView. Whenever a page other than the start page
 * finishes loading, its URL plus parseKey goes to a MediaDownloader with this activity as
 * listener. onDownloadFinished stores the file and reveals the save, share and WhatsApp buttons,
 * whose listeners call saveMedia, shareMedia and shareToWhatsapp. Those actions bump actionCount,
 * and each even count shows an interstitial that WebPageAdListener reloads after close or failure,
 * while BannerAdListener retries the banner. Back steps through WebView history before leaving.
 */
package com.ellara.statussaver.Activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.ApplicationLoader;
import com.ellara.statussaver.Utility.MediaDownloader;

import java.io.File;

public class WebPageActivity extends AppCompatActivity implements MediaDownloader.DownloadListener {

    ImageView imageView ;
    View saveButton,shareButton,whatsappButton;
    AdView adView;
    /**
     * Default only: onCreate overwrites it with the "title" extra, and ProgressChromeClient
     * restores it as window title once a load reaches 100.
     */
    String title="Instagram";
    ProgressBar progressBar;
    TextView loadingTextView;

    /**
     * onCreate replaces this default. parseMedia skips this exact URL, ignoring case, so the start
     * page itself is never parsed.
     */
    String pageUrl = "https://www.instagram.com/";
    /**
     * Suffix appended to each finished page URL before it goes to MediaDownloader.
     */
    String parseKey;
    /**
     * Null until onDownloadFinished; every action checks it and shows a wait message while it is
     * null.
     */
    File mediaFile;
    boolean isVideo;
    /**
     * Bumped by every saveMedia call and by each share that starts a chooser; even values show an
     * interstitial.
     */
    private int actionCount =0;
    private InterstitialAd interstitialAd;
    WebView webView;

    public class PageWebViewClient extends WebViewClient {

        /**
         * Keeps every link inside this WebView; returning true stops the system from handing the
         * URL elsewhere.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.e("e", "Override Loading - " + url);
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("e", "Finish - " + url);
            parseMedia(url);
        }
    }

    /**
     * Registers an existing file path with MediaStore as a JPEG image stamped with the current
     * time. It writes no bytes, so the file must already be at imgPath.
     */
    public static void saveToGallery(String imgPath, Context context) {
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, imgPath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    private void parseMedia(String url) {
        try {
            if (!pageUrl.equalsIgnoreCase(url)) {
                String parseUrl = url + parseKey;
                // The downloader gets this activity as context and, through setListener, as the
                // receiver of onDownloadFinished.
                MediaDownloader mediaDownloader = new MediaDownloader(this, parseUrl);
                mediaDownloader.setListener(this);
                Log.e("M", "Media Parser Called");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isAppInstalled(String pkg_name, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // An absent package makes getPackageInfo throw NameNotFoundException, which becomes
            // false.
            pm.getPackageInfo(pkg_name, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Requests an ad only when none is loading or loaded, so repeated calls from showAd and the
     * listener do not stack requests.
     */
    final void loadAd() {

        if(!interstitialAd.isLoading()){
            if(!interstitialAd.isLoaded()){
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }

    }

    /**
     * The unit id comes from a string resource. The listener reloads after each close and retries
     * failed loads up to three times.
     */
    private InterstitialAd createAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.fullpage));
        interstitialAd.setAdListener(new WebPageAdListener(this));
        return interstitialAd;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onDownloadFinished(File mediaFile, boolean isVideo) {
        this.mediaFile = mediaFile;
        this.isVideo = isVideo;
        // The buttons stay hidden until this runs; onKeyDown hides them again on back navigation.
        saveButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        whatsappButton.setVisibility(View.VISIBLE);
    }

    public void saveMedia() {
        String message;
        // Only the image branch writes to MediaStore. The count below rises even while mediaFile
        // is null, so pressing save during a download still moves toward an ad: a count going from
        // 1 to 2 shows one.
        if (mediaFile != null) {
            if (isVideo) {
                message = "Video saved";
            } else {
                saveToGallery(mediaFile.getPath(), this);
                message = "Photo saved";
            }
        } else {
            message = "Content is downloading please wait";
        }
        Toast.makeText(WebPageActivity.this, message, Toast.LENGTH_LONG).show();

        // an interstitial is shown on every second action
        actionCount++;
        if(actionCount%2==0){
            showAd();
        }
    }

    public void shareMedia() {
        if (mediaFile != null) {
            Intent in = new Intent(Intent.ACTION_SEND);
            in.setType(isVideo ? "video/*" : "image/*");
            // The file goes out as a FileProvider content URI under an authority built from the
            // package name, and it needs the matching provider entry.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", mediaFile);
            in.putExtra(Intent.EXTRA_STREAM, uri);
            in.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(in, "Share Image"));
            actionCount++;
            if(actionCount%2==0){
                showAd();
            }
        } else {
            Toast.makeText(WebPageActivity.this, "Content is downloading please wait", Toast.LENGTH_LONG).show();
        }
    }

    public void shareToWhatsapp() {
        if (mediaFile != null) {
            Intent in = new Intent(Intent.ACTION_SEND);
            in.setType(isVideo ? "video/*" : "image/*");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", mediaFile);
            in.putExtra(Intent.EXTRA_STREAM, uri);
            in.putExtra(Intent.EXTRA_TEXT, "");

            boolean isAppInstalled = isAppInstalled("com.whatsapp", this);

            // The intent is limited to com.whatsapp only after the installed check. Otherwise a
            // toast is shown and nothing is counted.
            if (isAppInstalled) {
                in.setPackage("com.whatsapp");
                startActivity(Intent.createChooser(in, "Share Image"));
                actionCount++;
                if(actionCount%2==0){
                    showAd();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Install Whatsapp", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(WebPageActivity.this, "Content is downloading please wait", Toast.LENGTH_LONG).show();
        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or the window rejects it.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_web_page);


        saveButton = findViewById(R.id.floatingsave);
        shareButton = findViewById(R.id.floatingshare);
        whatsappButton = findViewById(R.id.folatingwhatsapp);
        progressBar = findViewById(R.id.progressBar);
        loadingTextView = findViewById(R.id.loadingTextView);

        // Hidden until a download finishes, since each action needs mediaFile.
        saveButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        whatsappButton.setVisibility(View.GONE);


        title = getIntent().getStringExtra("title");
        parseKey = getIntent().getStringExtra("parse_key");

        // tag_type defaults to 1, which picks tag_page; any other value picks profile_page.
        int tagType = getIntent().getIntExtra("tag_type", 1);

        String userName = getIntent().getStringExtra("page_url");

        if (tagType == 1) {
            pageUrl = getIntent().getStringExtra("tag_page");
        } else {
            pageUrl = getIntent().getStringExtra("profile_page");
        }

        // Example: a base of "b" and a page_url extra of "u" give "b/u/", the URL parseMedia later
        // compares against.
        pageUrl = pageUrl + "/" + userName + "/";

        imageView = new ImageView(this);


        whatsappButton.setOnClickListener(new WebWhatsappClickListener(this));

        shareButton.setOnClickListener(new WebShareClickListener(this));

        saveButton.setOnClickListener(new WebSaveClickListener(this));

        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient(this));

        // Created and first loaded before the network check, so loadAd and showAd find an instance
        // even offline.
        interstitialAd = createAd();
        loadAd();

        // Offline, neither the page nor the banner loads, and adView stays unset.
        if (ApplicationLoader.isNetworkConnected()) {
            webView.loadUrl(pageUrl);

            adView = findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Attached after the first load, and it retries with this same request.
            adView.setAdListener(new BannerAdListener(this, adRequest));

        } else {
            progressBar.setVisibility(View.GONE);
            loadingTextView.setVisibility(View.GONE);
            Toast.makeText(WebPageActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
        }
    }


    @SuppressLint("RestrictedApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks WebView history and hides the buttons until the next download shows
        // them. With no history it leaves, showing an ad only at counts 0 or 1, where no
        // even-count ad has fired yet.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {

            if (webView.canGoBack()) {
                webView.goBack();
                saveButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                whatsappButton.setVisibility(View.GONE);
            } else {
                if(actionCount<2)
                    showAd();
                finish();
            }

            // Returning true consumes the back key, so the default handler does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a ready ad. Otherwise it starts a load if none is in flight, so a later action can
     * show it.
     */
    public void showAd(){

        if(interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }else if(!interstitialAd.isLoading()){
            loadAd();
        }

    }


}
