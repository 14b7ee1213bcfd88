/*
 * Lists text messages, and each row has two buttons for sharing its message. One button shares to
 * a single messaging app that is matched by package prefix, and the other goes through the system
 * chooser. onBindViewHolder wires both buttons with listeners that carry the bound message, and
 * both call back into shareMessage with a flag that picks the route.
 */
package com.ellara.statussaver.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ellara.statussaver.R;

import java.util.Collections;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<String> messages = Collections.emptyList();
    private Context context;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;

    public NotificationAdapter(Context context, List<String> list, RecyclerView recyclerView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = list;
        this.recyclerView = recyclerView;
    }

    /**
     * With the flag set, the send intent is pinned to the first matching activity, or a toast is
     * shown if there is none. Without it, the intent goes through a chooser. Any exception is
     * logged and nothing is shown.
     */
    void shareMessage(String message, boolean isWhatsappShare) {
        try {
            boolean installed = false;
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The text is the message, then three line breaks, then a fixed footer line, so "Hi"
            // becomes "Hi" followed by two blank lines and the footer.
            share.putExtra(Intent.EXTRA_TEXT, message + "\n\n\n" + "Status Saver - https://app.example/download");

            if (isWhatsappShare) {
                // Flags 0 lists every activity that can take this exact plain-text send intent, so
                // only apps able to receive text are matched.
                List<ResolveInfo> matches = context.getApplicationContext().getPackageManager().queryIntentActivities(share, 0);
                for (ResolveInfo info : matches) {
                    // A prefix match accepts any package whose name starts with the checked
                    // string, and the break makes the first such activity win.
                    if (info.activityInfo.packageName.startsWith("com.whatsapp")) {
                        ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                        share.addCategory(Intent.CATEGORY_LAUNCHER);
                        // setFlags replaces any earlier flags. NEW_TASK lets the launch work even
                        // when the context is not an Activity.
                        share.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.setComponent(name);
                        installed = true;
                        break;
                    } else {
                        installed = false;
                    }
                }
                // installed is true only when the loop broke on a match, and an empty result list
                // leaves it false.
                if (!installed) {
                    Toast.makeText(context, "Whats App not installed", Toast.LENGTH_SHORT).show();
                } else {
                    context.startActivity(share);
                }
            } else {
                Intent chooser = Intent.createChooser(share, "Share via");
                context.startActivity(chooser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notification_feed_item, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            String item = messages.get(position);
            NotificationViewHolder hold = (NotificationViewHolder) holder;
            hold.messageView.setText(item);
            // New listeners are made on every bind, so a recycled row's buttons carry the message
            // the row now shows.
            hold.whatsAppButton.setOnClickListener(new NotificationWhatsAppListener(this, item));
            hold.shareButton.setOnClickListener(new NotificationShareListener(this, item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        ImageButton whatsAppButton;
        ImageButton shareButton;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.msgTextView);
            whatsAppButton = itemView.findViewById(R.id.notiwhatsapp);
            shareButton = itemView.findViewById(R.id.notishare);
        }
    }
}
