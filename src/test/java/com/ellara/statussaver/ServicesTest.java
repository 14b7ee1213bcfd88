/*
 * Robolectric tests for the stored-notification screen and the background services.
 * NotificationActivity lists rows from the Notification table of the DatabaseHelper singleton, or
 * shows an alert box when the table is empty. MyFirebaseMessagingService posts a pushed message,
 * stores it in that same table and starts FileService. FileService watches
 * FileService.statusDirectory, posts a notification when the folder grows, and starts itself again
 * when destroyed. Notifications are read from the shadow NotificationManager, and started services
 * from the shadow application.
 */
package com.ellara.statussaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellara.statussaver.Activity.NotificationActivity;
import com.ellara.statussaver.Utility.*;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Returns every notification posted through the shadow NotificationManager, in posting order.
     */
    private static List<Notification> posted(Context c) {
        return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Polls a condition until it holds or the given ms pass; the main looper is advanced 50 ms per
     * turn, and the real sleep gives the service's own threads time to run. A condition that is
     * never true turns this into a plain fixed wait.
     */
    private static void waitFor(java.util.function.BooleanSupplier cond, long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; !cond.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    // Stored messages are listed (alert text when none) and shared / sent to WhatsApp.
    @Test
    public void storedMessagesListedAndShared() {
        // Empties the table first, because the DatabaseHelper singleton keeps earlier rows and
        // would hide the empty state.
        DatabaseHelper.getInstance().getWritableDatabase().delete("Notification", null, null);
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.alertTextBox).getVisibility());

        DatabaseHelper.getInstance().addNotification("Good morning");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.alertTextBox).getVisibility());
        View row = ((RecyclerView) activity.findViewById(R.id.instaReclerview)).getChildAt(0);
        assertEquals("Good morning", ((TextView) row.findViewById(R.id.msgTextView)).getText().toString());

        row.findViewById(R.id.notishare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start of the text is checked, since the shared text may carry more after the
        // message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Good morning"));

        row.findViewById(R.id.notiwhatsapp).performClick();
        // With nothing resolving the share intent, the WhatsApp button only shows this toast.
        assertEquals("Whats App not installed", ShadowToast.getTextOfLatestToast());
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "com.whatsapp.ContactPicker";
        // Registers a com.whatsapp activity for an intent equal to the shared one; a WhatsApp
        // click then finds a match and starts an intent for that package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, info);
        row.findViewById(R.id.notiwhatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Good morning"));
    }

    // A pushed message is notified, stored, and starts the status watcher.
    @Test
    public void pushedMessageShownStoredAndStartsWatcher() {
        ServiceController<MyFirebaseMessagingService> c = Robolectric.buildService(MyFirebaseMessagingService.class).create();
        // Clears the services started during create, so the next started service comes from
        // onMessageReceived.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        c.get().onMessageReceived(new RemoteMessage("Hello", "Pushed body 16"));

        Notification n = posted(c.get()).get(0);
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pushed body 16", n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(DatabaseHelper.getInstance().getNotifications().contains("Pushed body 16"));
        // The service started after a push is FileService.
        assertEquals(FileService.class.getName(), shadowOf(c.get()).getNextStartedService().getComponent().getClassName());
        c.destroy();
    }

    // The token refresh logs.
    @Test
    public void tokenRefreshLogs() {
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        assertEquals("Refreshed token", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }

    // No notification on the first count, one when the folder grows; destroy restarts the watcher.
    @Test
    public void watcherNotifiesOnGrowthAndIsRestarted() throws Exception {
        // Empties the watched folder and leaves one file, so the first count the watcher takes is
        // 1.
        File dir = new File(FileService.statusDirectory);
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
        assertTrue(new File(dir, "a.jpg").createNewFile());
        ServiceController<FileService> c = Robolectric.buildService(FileService.class).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();

        // Fixed 2 s wait: the first count alone must not post a notification.
        waitFor(() -> false, 2000);
        assertTrue(posted(c.get()).isEmpty());
        assertTrue(new File(dir, "b.jpg").createNewFile());
        // Allows up to 12 s for the watcher to see the second file and post.
        waitFor(() -> !posted(c.get()).isEmpty(), 12000);
        assertEquals("New whats app status saved, please check",
                posted(c.get()).get(0).extras.getString(Notification.EXTRA_TEXT));

        // Services started earlier are cleared, so the service found after destroy is the restart
        // that destroy triggers.
        shadowOf(app).clearStartedServices();
        c.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FileService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
