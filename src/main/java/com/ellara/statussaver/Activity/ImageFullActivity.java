package com.ellara.statussaver.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.StoragePermissionHelper;
import com.ellara.statussaver.adapter.StatusPagerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Random;

/**
 * Full-screen pager over MainActivity.imageItems with save, delete and share actions; every action
 * bumps actionCount, and each even count triggers an interstitial.
 */
public class ImageFullActivity extends AppCompatActivity {

    ViewPager pager;
    TextView pageTextView;
    int currentPosition;
    private InterstitialAd interstitialAd;
    /**
     * Shared with DeleteClickListener, which increments it directly; only its parity and whether
     * it is below 2 are read.
     */
    int actionCount=0;

    /**
     * Writes the bitmap as a JPEG to one fixed file in external storage, then sends it through the
     * app's FileProvider in a share intent. A second share overwrites the file from the first.
     */
    void shareImage(Bitmap bitmap, boolean isWhatsApp){

        try{
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 keeps the JPEG as close to the decoded bitmap as the format allows; the
            // whole encoded image sits in memory before it is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            File file = new File(Environment.getExternalStorageDirectory()+ File.separator+"temporary_file.jpg");
            try {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(stream.toByteArray());
                fo.close();
            } catch (IOException e) {
                // A failed write is only logged, and the share intent is still sent with the same
                // path.
                e.printStackTrace();
            }

            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", file);

            // The WhatsApp branch pins the package, so if the app is missing,
            // ActivityNotFoundException leads to the toast instead of a chooser.
            if(isWhatsApp){
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setPackage("com.whatsapp");
                share.putExtra(Intent.EXTRA_TEXT,"\nStatus Saver - https://app.example/download");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/jpeg"); // may be image/*
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(Intent.createChooser(share, "Send Via"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ImageFullActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();

                }

            }else{
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT,"\nStatus Saver - https://app.example/download");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/jpeg"); // may be image/*
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(Intent.createChooser(share, "Send Via"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ImageFullActivity.this, "You have not been installed any share app.", Toast.LENGTH_LONG).show();

                }
            }

            // an interstitial is shown on every second action
            actionCount++;
            // With the counter starting at 0, the 2nd, 4th, 6th... actions try to show an ad.
            if(actionCount%2==0){
                showAd();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Copies the file byte for byte into Pictures/Status Saver under a random name, with a count
     * added when that name is taken. Without storage permission nothing is copied, but the action
     * still counts toward the ad.
     */
    void saveImage(String filePath){
        try{

            if(StoragePermissionHelper.checkStoragePermission(ImageFullActivity.this)) {

                String extStorageDirectory = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString();
                File wallpaperDirectory = new File((extStorageDirectory + "/Status Saver"));
                //noinspection ResultOfMethodCallIgnored
                wallpaperDirectory.mkdirs();


                String fileName ="Image-"+new Random().nextInt(10000)+ ".jpg";

                File outputFile = new File(wallpaperDirectory, fileName);
                // A repeated number gets a count, so no earlier saved image is written over.
                for (int i = 1; outputFile.exists(); i++) outputFile = new File(wallpaperDirectory, fileName.replace(".", "-" + i + "."));

                FileChannel inChannel,outChannel;

                File file1 = new File(filePath);

                // If the source file is gone, the method returns before the counter step, so a
                // missing file never triggers an ad.
                if(!file1.exists()){
                    return;
                }

                inChannel = new FileInputStream(file1).getChannel();
                outChannel = new FileOutputStream(outputFile).getChannel();
                if(outChannel!=null && inChannel!=null)
                    outChannel.transferFrom(inChannel, 0, inChannel.size());

                if(inChannel!=null)
                    inChannel.close();
                if(outChannel!=null)
                    outChannel.close();

                Toast.makeText(ImageFullActivity.this,"Image Saved",Toast.LENGTH_LONG).show();

            }
            // This sits outside the permission check, so it counts even when nothing was saved.
            actionCount++;
            if(actionCount%2==0){
                showAd();
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Requests a new ad only when none is loading and none is ready. This keeps repeated calls
     * from sending overlapping requests.
     */
    final void loadAd(){

        if(!interstitialAd.isLoading()){
            if(!interstitialAd.isLoaded()){
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }

    }

    /**
     * The listener reloads after a close or a failed load (three times at most), so a fresh ad is
     * normally ready for the next even action.
     */
    private InterstitialAd createAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new ImageAdListener(this));
        return interstitialAd;
    }

    /**
     * If no ad is ready, this starts a load instead, so that action shows nothing.
     */
    public void showAd(){

        if(interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            loadAd();
        }

    }

    @Override
    public void onBackPressed() {

        // A user who left before a 2nd action gets one ad attempt on exit.
        if(actionCount<2)
            showAd();
        finish();

    }

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full);

         try {
             pager = findViewById(R.id.pager);
             pageTextView = findViewById(R.id.pageTextView);
             // Index into MainActivity.imageItems, defaulting to 0; it must be in range when the
             // pager is set.
             currentPosition = getIntent().getIntExtra("current_item", 0);

             StatusPagerAdapter mAdapter = new StatusPagerAdapter(ImageFullActivity.this, MainActivity.imageItems);
             pager.setAdapter(mAdapter);
             pager.setCurrentItem(currentPosition);
             // The label counts from 1, so the first of 5 items reads "1/5".
             String pageTextString = (currentPosition + 1) + "/" + MainActivity.imageItems.size();
             pageTextView.setText(pageTextString);

             pager.addOnPageChangeListener(new PageChangeListener(this));


             ImageButton saveButton = findViewById(R.id.imageSave);
             saveButton.setOnClickListener(new SaveClickListener(this));

             ImageButton delete = findViewById(R.id.imageDelete);
             delete.setOnClickListener(new DeleteClickListener(this));

             ImageButton whatsappBtn = findViewById(R.id.imagewhatsapp);
             whatsappBtn.setOnClickListener(new WhatsappClickListener(this));

             ImageButton shareBtn = findViewById(R.id.imageShare);
             shareBtn.setOnClickListener(new ShareClickListener(this));

             // Must run before loadAd(), which dereferences interstitialAd without a null check.
             interstitialAd = createAd();
             loadAd();

         }catch (Exception e){
             e.printStackTrace();
         }

    }
}
