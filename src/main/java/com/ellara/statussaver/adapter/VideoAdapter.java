/*
 * Drives a video list whose entries are MediaItem videos or UnifiedNativeAd objects mixed in one
 * List<Object>. getItemViewType marks ads as type 1 and everything else as 0, and each type has
 * its own layout and holder. Video rows get a player, a Glide thumbnail and four button listeners
 * that call back into saveOrShare (modes 0, 1, 2) or delete the file. The constructor creates one
 * interstitial and starts loading it, and AdReloadListener reloads it. clickCount, which
 * DeleteVideoListener shares, calls showAd on every second counted action.
 */
package com.ellara.statussaver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.StoragePermissionHelper;
import com.ellara.statussaver.model.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds videos and native ads together. addItem inserts into this list, so the list given to
     * the constructor must be mutable for ads to be added.
     */
    List<Object> items = Collections.emptyList();
    private LayoutInflater inflater;
    Context context;
    private InterstitialAd interstitialAd;
    private boolean showAds;
    /**
     * Package-visible so DeleteVideoListener can advance it, while saveOrShare advances it too. It
     * only grows, and even values trigger showAd.
     */
    int clickCount = 0;

    public VideoAdapter(Context context, List<Object> items, boolean showAds) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.showAds = showAds;
        // createInterstitialAd assigns the field before loadAd runs, and loadAd dereferences it,
        // so this order is required.
        interstitialAd = createInterstitialAd();
        loadAd();
    }

    /**
     * Copies a native ad's assets into the views registered by AdViewHolder. The casts assume the
     * layout uses those widget types. Each optional asset (icon, price, store, star rating,
     * advertiser) that is null is made INVISIBLE rather than GONE, so the row keeps its size.
     * setNativeAd is called last, after every asset view is filled.
     */
    public static void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating((nativeAd.getStarRating()).floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Copies a single file in 1024-byte chunks, or copies a directory recursively by mirroring
     * each child name under dest. For example, a 2500-byte file is read as 1024, 1024 and 452
     * bytes, then read returns -1 and the loop ends.
     */
    public static void copyFile(File src, File dest) throws IOException {
        if (!src.isDirectory()) {
            InputStream fis = new FileInputStream(src);
            OutputStream fos = new FileOutputStream(dest);
            byte[] buf = new byte[1024];
            int len;
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fis.close();
            fos.close();
        } else {
            // mkdir creates only one level, so the parent of dest must already exist for the
            // copies below to succeed.
            if (!dest.exists()) dest.mkdir();

            String[] fileNames = src.list();
            for (int i = 0; i < src.listFiles().length; i++) {
                File srcFile = new File(src, fileNames[i]);
                File destFile = new File(dest, fileNames[i]);
                copyFile(srcFile, destFile);
            }
        }

    }

    /**
     * @param videoPath  Path of the original file
     * @param shareOrNot shareOrNot == 0 => save only, shareOrNot == 1 => save and share in Whatsapp, shareOrNot == 2 => save and share via chooser
     */
    void saveOrShare(String videoPath, int shareOrNot) {
        try {
            // When the permission check fails, nothing is copied or shared, but the click still
            // counts toward the next interstitial.
            if (StoragePermissionHelper.checkStoragePermission(context)) {
                // The target folder is "Status Saver" inside the public Pictures directory, and
                // mkdirs does nothing when it already exists.
                String mainPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Status Saver";
                File newDirectory = new File(mainPath);
                newDirectory.mkdirs();
                // Name is "Video-" plus 0 to 9999 plus the source extension, e.g.
                // "Video-4821.mp4". A repeat number gets a count ("Video-4821-1.mp4"), so no
                // earlier copy is written over.
                String newPath = "Video-" + new Random().nextInt(10000) + "." + MimeTypeMap.getFileExtensionFromUrl(videoPath);
                File destFile = new File(newDirectory, newPath);
                // Each retry is built from the original name with a rising count, so the names go
                // "-1", then "-2", and so on until a free name is found. replace changes every dot
                // in newPath, not just the one before the extension.
                for (int i = 1; destFile.exists(); i++) destFile = new File(newDirectory, newPath.replace(".", "-" + i + "."));
                File srcFile = new File(videoPath);
                // A missing source returns before the counter below, unlike the permission-denied
                // path.
                if (!srcFile.exists()) return;
                copyFile(srcFile, destFile);
                if (shareOrNot == 1) {
                    // The authority is the app's package name plus a fixed suffix, and it must
                    // match a FileProvider the app declares, or getUriForFile throws
                    // IllegalArgumentException. Such an exception lands in the outer catch after
                    // the copy has already been made.
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", destFile);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // setPackage limits the chooser to that one package's activities. If no
                    // activity can be launched, ActivityNotFoundException leads to the toast
                    // below.
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Status Saver - https://app.example/download");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("*/*");
                    // The read grant lets the receiving app open the content URI without having
                    // storage access of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        context.startActivity(Intent.createChooser(shareIntent, "Send Via"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                } else if (shareOrNot == 2) {
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", destFile);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Status Saver - https://app.example/download");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("*/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        context.startActivity(Intent.createChooser(shareIntent, "Send Via"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context, "You have not been installed any share app.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Video Saved", Toast.LENGTH_LONG).show();
                }
            }
            // Counted after each save or share attempt that gets past the source check, so every
            // second attempt tries to show the interstitial.
            clickCount++;
            if(clickCount % 2 == 0){
                showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the constructor, from showAd and from AdReloadListener. The guard keeps repeated
     * calls from starting a second request while one is loading or an ad is ready.
     */
    final void loadAd() {
        if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Builds the single interstitial and attaches an AdReloadListener that holds this adapter, so
     * closes and failures lead back into loadAd.
     */
    private InterstitialAd createInterstitialAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdReloadListener(this));
        return interstitialAd;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The entry is inserted only when index is below the current size, so index equal to size (an
     * append) and null ads are ignored. Nothing is notified here, so the RecyclerView shows the
     * insertion only after the caller notifies it.
     */
    public void addItem(int index, Object ad) {
        if (index < items.size() && ad != null) {
            items.add(index, ad);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof UnifiedNativeAd) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anything other than type 1 gets the video layout and holder.
        if (viewType != 1) {
            View view = inflater.inflate(R.layout.video_item, parent, false);
            return new VideoViewHolder(view);
        }
        View adview = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
        return new AdViewHolder(adview);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null holder is skipped before any list access.
        if (holder == null) return;

        int viewType = getItemViewType(position);

        try {
            if (viewType != 1) {
                MediaItem item = (MediaItem) items.get(position);
                VideoViewHolder hold = (VideoViewHolder) holder;
                // The player is set up in list-window mode with the file path and an empty title.
                hold.videoPlayer.setUp(item.getPath(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                // Glide loads the local file as the thumbnail image of the player.
                Glide.with(context).load(Uri.fromFile(new File(item.getPath()))).into(hold.videoPlayer.thumbImageView);
                // The listeners are rebuilt on every bind, so a recycled row acts on the item it
                // now shows.
                hold.saveButton.setOnClickListener(new SaveVideoListener(this, item));
                hold.whatsAppButton.setOnClickListener(new ShareVideoWhatsAppListener(this, item));
                hold.shareButton.setOnClickListener(new ShareVideoListener(this, item));
                hold.deleteButton.setOnClickListener(new DeleteVideoListener(this, item));
            } else {
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
                AdViewHolder adHold = (AdViewHolder) holder;
                populateNativeAd(nativeAd, adHold.getAdView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When no interstitial is ready, this action shows nothing and only starts a load for a later
     * call.
     */
    public void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadAd();
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        JZVideoPlayerStandard videoPlayer;
        ImageButton saveButton;
        ImageButton whatsAppButton;
        ImageButton shareButton;
        ImageButton deleteButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(R.id.videoplayer);
            saveButton = itemView.findViewById(R.id.videoSave);
            whatsAppButton = itemView.findViewById(R.id.videowhatsapp);
            shareButton = itemView.findViewById(R.id.videoshare);
            deleteButton = itemView.findViewById(R.id.videodelete);
        }
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView once, at creation, so
     * populateNativeAd can reach the views through the ad view's getters.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView adView;

        public AdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }

        public UnifiedNativeAdView getAdView() {
            return adView;
        }
    }
}
