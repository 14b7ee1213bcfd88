/*
 * Binds a list that mixes CategoryMessage items and native ads to three row types, chosen in
 * getItemViewType and built in onCreateViewHolder. Text rows wire read more, copy, share and
 * category buttons to listener objects that hold this adapter and the message text. Image rows
 * start an ImageDownloadTask and wire listeners that hold this adapter and the holder, while the
 * adapter offers saveImage, shareImage and shareImageOnWhatsApp for bitmaps. Binding the last row
 * reports the id of the last message to the OnLoadMoreListener, which is how paging is triggered.
 */
package com.ellara.statussaver.TopicCategory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ellara.statussaver.R;
import com.ellara.statussaver.adapter.VideoAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Messages mixed with native ads. Items are CategoryMessage, shown as a text row (type 0) or an
 * image row (type 1), or UnifiedNativeAd (type 2, VideoAdapter's ad row).
 */
public class CategoryMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps the caller's list rather than a copy, so ads or messages inserted into
     * it elsewhere change what is shown and need a notify call afterwards.
     */
    ArrayList<Object> messages;
    Context context;
    RecyclerView recyclerView;
    /**
     * With true each message row shows a button that opens the message's category.
     */
    private boolean showCategory;
    /**
     * Stays null until setOnLoadMoreListener is called; until then, reaching the end of the list
     * triggers nothing.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Shared by the copy, WhatsApp and share listeners; every even count shows an interstitial.
     */
    int clickCount = 0;

    public CategoryMessageAdapter(ArrayList<Object> messages, Context context, RecyclerView recyclerView, boolean showCategory) {
        this.messages = messages;
        this.context = context;
        this.recyclerView = recyclerView;
        this.showCategory = showCategory;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = messages.get(position);
        if (item instanceof UnifiedNativeAd) {
            return 2;
        }
        // Anything that is not an ad is cast to CategoryMessage, so any other object type throws
        // ClassCastException here. A message type other than 1, for example 0 or 5, becomes a text
        // row.
        return ((CategoryMessage) item).getType() == 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            // The ad row reuses VideoAdapter's holder and layout. onBindViewHolder recognizes it
            // by that holder class, not by the view type.
            return new VideoAdapter.AdViewHolder(inflater.inflate(R.layout.ad_unified, parent, false));
        } else if (viewType == 1) {
            return new ImageViewHolder(inflater.inflate(R.layout.category_message_image_item, parent, false));
        }
        return new TextViewHolder(inflater.inflate(R.layout.category_message_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            Object item = messages.get(position);
            // The holder class picks the branch; it matches the item because onCreateViewHolder
            // built the holder from getItemViewType for the same position.
            if (holder instanceof VideoAdapter.AdViewHolder) {
                VideoAdapter.populateNativeAd((UnifiedNativeAd) item, ((VideoAdapter.AdViewHolder) holder).getAdView());
            } else if (holder instanceof ImageViewHolder) {
                CategoryMessage message = (CategoryMessage) item;
                ImageViewHolder hold = (ImageViewHolder) holder;
                // The tag tells a late download whether the row still shows its message.
                hold.imageView.setImageDrawable(null);
                hold.imageView.setTag(message.getUrl());
                // Each bind starts a new download with no cache, so scrolling back to a row
                // fetches its image again. ImageDownloadTask compares this tag with its url before
                // showing the result.
                new ImageDownloadTask(hold, message.getUrl()).execute();
                hold.saveButton.setOnClickListener(new SaveImageClickListener(this, hold));
                hold.shareButton.setOnClickListener(new ShareImageClickListener(this, hold));
                hold.whatsAppButton.setOnClickListener(new ShareImageWhatsAppClickListener(this, hold));
                hold.categoryButton.setVisibility(showCategory ? View.VISIBLE : View.GONE);
                hold.categoryButton.setOnClickListener(new OpenCategoryClickListener(this, message));
            } else {
                CategoryMessage message = (CategoryMessage) item;
                TextViewHolder hold = (TextViewHolder) holder;
                hold.messageTextView.setText(message.getMessage());
                // New listener objects are made on every bind, replacing those of the message the
                // recycled row showed before.
                hold.readMoreTextView.setOnClickListener(new ReadMoreClickListener(this, message.getMessage()));
                hold.copyButton.setOnClickListener(new CategoryCopyClickListener(this, message.getMessage()));
                hold.whatsAppButton.setOnClickListener(new CategoryWhatsAppClickListener(this, message.getMessage()));
                hold.shareButton.setOnClickListener(new CategoryShareClickListener(this, message.getMessage()));
                hold.categoryButton.setVisibility(showCategory ? View.VISIBLE : View.GONE);
                hold.categoryButton.setOnClickListener(new OpenCategoryClickListener(this, message));
                // The line count is known only after layout.
                hold.messageTextView.post(new LineCountRunnable(this, hold));
            }
            // Binding the last row means the list was scrolled to its end.
            if (position == messages.size() - 1 && onLoadMoreListener != null) {
                // Walks back from the last row past any trailing ads to the last real message. For
                // [msg 40, msg 41, ad] it reports 41; a list holding only ads reports nothing.
                for (int i = position; i >= 0; i--) {
                    if (messages.get(i) instanceof CategoryMessage) {
                        onLoadMoreListener.showLoadMore(((CategoryMessage) messages.get(i)).getId());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while binding, such as a bad cast or a missing view, is only logged,
            // which can leave the row partly bound.
            e.printStackTrace();
        }
    }

    /**
     * Opens the message screen of one category.
     */
    void openCategory(int category) {
        Intent intent = new Intent(context, CategoryMessageActivity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    /**
     * Returns false only when getPackageInfo throws NameNotFoundException; the returned info
     * itself is ignored.
     */
    boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean packageStatus = true;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageStatus = false;
        }
        return packageStatus;
    }

    /**
     * Writes the bitmap as a JPEG to one fixed file in external storage and sends it through a
     * chooser, to the given package only when one is given; a second share overwrites the file.
     */
    private void sendImage(Bitmap bitmap, String packageName) throws Exception {
        // getUriForFile below throws IllegalArgumentException unless the provider's configured
        // paths cover this file. Both callers catch that and only log it.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
        FileOutputStream fo = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
        fo.close();
        Intent share = new Intent(Intent.ACTION_SEND);
        // A null package leaves the intent unrestricted, so shareImage offers every app that
        // accepts image/jpeg.
        share.setPackage(packageName);
        share.putExtra(Intent.EXTRA_TEXT, "\nStatus Saver - https://app-link.example/status");
        // The authority is the app package plus a fixed suffix; FileProvider resolves it only if a
        // provider with that exact authority is declared.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".my.package.name.provider", file));
        share.setType("image/jpeg");
        // Lets the receiving app read the content URI; without this grant it could not open the
        // image.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Send Via"));
    }

    void shareImage(Bitmap bitmap) {
        try {
            sendImage(bitmap, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void shareImageOnWhatsApp(Bitmap bitmap) {
        try {
            if (isPackageInstalled("com.whatsapp")) {
                sendImage(bitmap, "com.whatsapp");
            } else {
                Toast.makeText(context, "Whats App is not installed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the bitmap as "Image-" plus 0 to 9999 in Pictures/Status Saver, with a count added when
     * that name is taken; the scan listener then tells the user.
     */
    void saveImage(Bitmap bitmap) {
        try {
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Status Saver");
            // The mkdirs result is ignored; if the folder can't be made, the FileOutputStream
            // below throws and the catch logs it.
            directory.mkdirs();
            // nextInt(10000) yields 0 to 9999, so names repeat often; the loop below resolves
            // clashes.
            String name = "Image-" + new Random().nextInt(10000) + ".jpg";
            File file = new File(directory, name);
            // Each attempt is built from the original name, and replace changes its only dot. If
            // "Image-42.jpg" exists, the loop tries "Image-42-1.jpg", then "Image-42-2.jpg", until
            // a free name is found.
            for (int i = 1; file.exists(); i++) file = new File(directory, name.replace(".", "-" + i + "."));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // The scan adds the file to the media store so galleries list it, and
            // PhotoScanListener receives the completion callback.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, new PhotoScanListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paging callbacks keyed by message id. This adapter calls only showLoadMore, with the id of
     * the last CategoryMessage whenever the last row is bound.
     */
    public interface OnLoadMoreListener {
        void showLoadMore(long messageId);

        void reloadMessages(long messageId);
    }

    /**
     * Views are looked up once when the row is created, so each rebind only sets text, visibility
     * and listeners.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        TextView messageTextView;
        TextView readMoreTextView;
        Button copyButton;
        Button whatsAppButton;
        Button shareButton;
        Button categoryButton;

        public TextViewHolder(View itemView) {
            super(itemView);
            messageTextView = itemView.findViewById(R.id.messageTextView);
            readMoreTextView = itemView.findViewById(R.id.readMoreTextView);
            copyButton = itemView.findViewById(R.id.copyButton);
            whatsAppButton = itemView.findViewById(R.id.whatsAppButton);
            shareButton = itemView.findViewById(R.id.shareButton);
            categoryButton = itemView.findViewById(R.id.categoryButton);
        }
    }

    /**
     * Holds the image row's views, including the image view whose tag ImageDownloadTask checks.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Button saveButton;
        Button shareButton;
        Button whatsAppButton;
        Button categoryButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            saveButton = itemView.findViewById(R.id.saveButton);
            shareButton = itemView.findViewById(R.id.shareButton);
            whatsAppButton = itemView.findViewById(R.id.whatsAppButton);
            categoryButton = itemView.findViewById(R.id.categoryButton);
        }
    }
}
