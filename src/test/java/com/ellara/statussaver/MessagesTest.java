/*
 * Robolectric tests that drive the message screens against responses from BackendServer, which is
 * started before every test. A trend tab is opened through MainActivity's ViewPager, or
 * CategoryMessageActivity is launched with a "category" extra. The test then polls the main looper
 * with await until the asynchronous loads have filled the list, and clicks row buttons. It checks
 * clipboard text, started intents, saved files and toasts. The helpers row, types and messages
 * read adapter positions and view types, because rows exist only after the RecyclerView has laid
 * them out.
 */
package com.ellara.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ellara.statussaver.LiveFeed.FullMessageLiveActivity;
import com.ellara.statussaver.TopicCategory.CategoryApi;
import com.ellara.statussaver.TopicCategory.CategoryMessage;
import com.ellara.statussaver.TopicCategory.CategoryMessageActivity;
import com.ellara.statussaver.TopicCategory.CategoryMessageAdapter;
import com.ellara.statussaver.TopicCategory.TrendFragment;
import com.ellara.statussaver.TopicCategory.TrendSmsFragment;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.android.volley.NetworkDispatcher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Expected text of the first message that the tests read back from list rows.
     */
    private static final String TOP = "Today is a good day to have a good day.";
    /**
     * Suffix that copy and share append to a message; it starts with a newline, so the copied text
     * is TOP followed by this on a new line.
     */
    private static final String LINK = "\nStatus Saver - https://app-link.example/status";

    /**
     * Each test starts from the same state; clearing stubs.dir undoes the override that
     * offlineAndErrorStatusAddNothing sets.
     */
    @Before
    public void setUp() throws Exception {
        // Called before every test, so the network calls in each test have BackendServer to answer
        // them.
        BackendServer.start();
        System.clearProperty("stubs.dir");
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Polls for up to 10 s, advancing the main looper 50 ms and sleeping 50 ms per turn so
     * background network threads can deliver and their main-thread callbacks run; on timeout it
     * returns silently and the caller's next assertion fails.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Opens MainActivity on the given ViewPager page and returns the instaReclerview list of the
     * first attached fragment of that type, or null if none is attached after idling.
     */
    private static RecyclerView tab(int position, Class<?> type) throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp_pages)).setCurrentItem(position);
        // Idling lets the pager create and attach the fragment for the newly selected page before
        // the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.instaReclerview);
        }
        return null;
    }

    /**
     * Launches the category screen for one category id, passed as the int extra "category" that
     * the row buttons are also checked to send.
     */
    private static CategoryMessageActivity category(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CategoryMessageActivity.class);
        return Robolectric.buildActivity(CategoryMessageActivity.class, i.putExtra("category", id)).setup().get();
    }

    /**
     * A holder exists only for a laid-out row, so each poll scrolls to the position again until
     * the holder appears; if it never does, the final line throws a NullPointerException after the
     * 10 s wait.
     */
    private static View row(RecyclerView rv, int position) throws Exception {
        await(() -> {
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Concatenates the view type of every adapter item, e.g. nine type-0 rows then one type-1 row
     * give "0000000001".
     */
    private static String types(RecyclerView rv) {
        String s = "";
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) s += rv.getAdapter().getItemViewType(i);
        return s;
    }

    /**
     * Counts items whose view type is not 2, so "0000000002" counts as 9 messages and "0000000000"
     * as 10.
     */
    private static int messages(RecyclerView rv) {
        return types(rv).replace("2", "").length();
    }

    /**
     * Reads the first item of the primary clip; this throws if nothing has been copied yet.
     */
    private static String clip() {
        return RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void trendSmsShowsNewestPageWithRowActions() throws Exception {
        RecyclerView rv = tab(0, TrendSmsFragment.class);
        Activity a = (Activity) rv.getContext();
        // Ten items with the last one of view type 1; that row, position 9, is the one with an
        // image and save button.
        await(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("0000000001", types(rv));
        View first = row(rv, 0);
        assertEquals(TOP, text(first, R.id.messageTextView));
        first.findViewById(R.id.copyButton).performClick();
        assertEquals(TOP + LINK, clip());
        first.findViewById(R.id.shareButton).performClick();
        // The share button starts a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(TOP + LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        first.findViewById(R.id.categoryButton).performClick();
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("category", 0));
        View image = row(rv, 9);
        // The image loads asynchronously; saving before a drawable is set would have nothing to
        // write.
        await(() -> ((ImageView) image.findViewById(R.id.imageView)).getDrawable() != null);
        image.findViewById(R.id.saveButton).performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Status Saver");
        assertTrue(dir.listFiles()[0].getName().matches("Image-\\d+\\.jpg") && dir.listFiles()[0].length() > 0);
        // the scanner calls back on its own thread
        MediaScannerConnection.OnScanCompletedListener scanned = (MediaScannerConnection.OnScanCompletedListener) ReflectionHelpers.callConstructor(
                Class.forName("com.ellara.statussaver.TopicCategory.PhotoScanListener"), ClassParameter.from(CategoryMessageAdapter.class, rv.getAdapter()));
        // The listener is invoked off the main thread and joined; the toast only appears after the
        // main looper is idled, which shows that the listener hands its work to the main thread.
        Thread scanner = new Thread(() -> scanned.onScanCompleted(dir.listFiles()[0].getPath(), null));
        scanner.start();
        scanner.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
        image.findViewById(R.id.shareButton).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared image is an EXTRA_STREAM content URI that must resolve through the
        // FileProvider to a non-empty file.
        try (InputStream in = a.getContentResolver().openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertTrue(in.readAllBytes().length > 0);
        }
        image.findViewById(R.id.categoryButton).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("category", 0));
    }

    @Test
    public void trendListsCategoriesAndOpensOne() throws Exception {
        RecyclerView rv = tab(3, TrendFragment.class);
        // Four categories are expected; row index 2 (Motivation) opens category id 3, so the
        // position and the id differ.
        await(() -> rv.getAdapter().getItemCount() == 4);
        String names = "";
        for (int i = 0; i < 4; i++) names += text(row(rv, i), R.id.titleTextView) + ",";
        assertEquals("Love,Friendship,Motivation,Funny,", names);
        row(rv, 2).performClick();
        Intent open = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(CategoryMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("category", 0));
    }

    @Test
    public void categoryScreenLoadsPagesUntilAShortOne() throws Exception {
        CategoryMessageActivity c = category(3);
        RecyclerView rv = c.findViewById(R.id.recyclerView);
        // Only message rows are counted, so items of type 2 in the list do not hide a short page.
        await(() -> messages(rv) == 10);
        assertEquals(TOP, text(row(rv, 0), R.id.messageTextView));
        TextView more = c.findViewById(R.id.loadingButton);
        // Scrolling to the last row lays out the end of the list before "Load more" is clicked.
        row(rv, rv.getAdapter().getItemCount() - 1);
        more.performClick();
        // The second page adds two messages, 10 to 12, which is fewer than a full page of ten.
        await(() -> messages(rv) == 12);
        assertEquals(12, messages(rv));
        assertEquals("Start where you are. Use what you have. Do what you can.",
                text(row(rv, rv.getAdapter().getItemCount() - 1), R.id.messageTextView));
        // Page 2 was short: no "Load more" stays, and a pull-down only stops its spinner.
        assertEquals(View.GONE, more.getVisibility());
        // After a pull-down on a finished list the spinner is off and the count stays 12, so no
        // further request added rows.
        assertFalse(pull(c).isRefreshing());
        assertEquals(12, messages(rv));
        // another category still loads; a pull-down before its end adds the next page once
        CategoryMessageActivity all = category(0);
        RecyclerView next = all.findViewById(R.id.recyclerView);
        await(() -> messages(next) == 10);
        SwipeRefreshLayout swipe = pull(all);
        // One pull-down adds exactly one further page: 10 to 20.
        await(() -> messages(next) == 20);
        assertFalse(swipe.isRefreshing());
        // Reads the activity's private list directly and counts distinct ids of CategoryMessage
        // entries; 20 distinct ids means the refresh appended a new page rather than repeating the
        // first one.
        List<?> shown = ReflectionHelpers.getField(all, "messages");
        assertEquals(20, shown.stream().filter(m -> m instanceof CategoryMessage).map(m -> ((CategoryMessage) m).getId()).distinct().count());
    }

    /**
     * Simulates a pull-down: sets the spinner on as the gesture would, then calls the layout's
     * private listener directly and idles so its main-thread work runs.
     */
    private static SwipeRefreshLayout pull(CategoryMessageActivity c) {
        SwipeRefreshLayout swipe = c.findViewById(R.id.swiperefresh);
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        return swipe;
    }

    @Test
    public void readMoreOpensFullMessageWithCopyWhatsAppAndShare() throws Exception {
        CategoryMessageActivity c = category(3);
        RecyclerView rv = c.findViewById(R.id.recyclerView);
        await(() -> messages(rv) == 10);
        View row = null;
        // Scans rows in order until one shows its read-more view; if no row has one, row()
        // eventually times out and throws.
        for (int i = 0; row == null; i++) {
            View readMore = row(rv, i).findViewById(R.id.readMoreTextView);
            if (readMore != null && readMore.isShown()) row = row(rv, i);
        }
        String msg = text(row, R.id.messageTextView);
        assertTrue(msg.startsWith("A small list"));
        row.findViewById(R.id.readMoreTextView).performClick();
        // The read-more click only records the intent under Robolectric, so the full-message
        // activity is built from that recorded intent.
        FullMessageLiveActivity f = Robolectric.buildActivity(FullMessageLiveActivity.class,
                shadowOf(c).getNextStartedActivity()).setup().get();
        assertEquals(msg, text(f.getWindow().getDecorView(), R.id.messageTextView));
        f.findViewById(R.id.msgCopyButton).performClick();
        // In the full view, copy, WhatsApp and share use the message plus " \n \n" followed by
        // LINK, which differs from the list rows' TOP + LINK format.
        assertEquals(msg + " \n \n" + LINK, clip());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package named com.whatsapp makes the WhatsApp button send an intent aimed
        // at that package.
        shadowOf(f.getPackageManager()).installPackage(whatsApp);
        f.findViewById(R.id.msgWhatsAppButton).performClick();
        Intent sent = shadowOf(f).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(msg + " \n \n" + LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        f.findViewById(R.id.msgShareButton).performClick();
        Intent chooser = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(msg + " \n \n" + LINK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void categoryApiCallsReachTheCallback() throws Exception {
        List<String> got = new ArrayList<>();
        // The callback records plain results as they arrive and prefixes flagged results with the
        // flag, so a true flag gives "true{...".
        CategoryApi api = new CategoryApi(Robolectric.buildActivity(Activity.class).setup().get(), new CategoryApi.Callback() {
            public void onResult(String s) {
                got.add(s);
            }

            public void onResultWithFlag(String s, boolean image) {
                got.add(image + s);
            }
        });
        api.loadCategoryIcon(3);
        api.loadCategory(0);
        api.loadCategoryMessages(1, 6, 0);
        // Three calls, each expected to produce exactly one callback.
        await(() -> got.size() == 3);
        assertEquals(3, got.size());
        // one request queue serves every call
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count() <= 4);
        // The icon call reports through onResultWithFlag with true; the other two calls report
        // through onResult.
        assertTrue(got.stream().anyMatch(s -> s.startsWith("true{") && s.contains("Motivation") && s.contains("icon.png")));
        assertTrue(got.stream().anyMatch(s -> s.startsWith("{") && s.contains("Funny") && !s.contains("Birthday")));
        assertTrue(got.stream().anyMatch(s -> s.startsWith("{") && s.contains("New week")));
    }

    @Test
    public void offlineAndErrorStatusAddNothing() throws Exception {
        // a server error stops the loading views too
        System.setProperty("stubs.dir", "target/no-stubs");
        // With stubs.dir pointing to a missing directory the load fails, and both the progress
        // view and the loading text must end up GONE.
        CategoryMessageActivity failed = category(3);
        await(() -> failed.findViewById(R.id.progrssView).getVisibility() == View.GONE);
        assertEquals(View.GONE, failed.findViewById(R.id.loadingTextView).getVisibility());
        // With no active network the activity shows the toast and hides its loading views during
        // setup, without waiting for a request.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CategoryMessageActivity c = category(3);
        RecyclerView rv = c.findViewById(R.id.recyclerView);
        assertEquals("Check your internet connectivity", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, c.findViewById(R.id.progrssView).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.loadingTextView).getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount());
        // A well-formed success response passed directly to onResult still leaves the adapter
        // empty in this state.
        c.onResult("{\"status\":1,\"data\":[{\"id\":30,\"category\":3,\"message\":\"x\",\"type\":0,\"url\":\"\"}]}");
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
