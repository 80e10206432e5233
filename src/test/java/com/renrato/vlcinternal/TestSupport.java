/*
 * Helpers that drive the app under Robolectric the way a user and a device would. launch resolves
 * the launcher activity from the manifest, and start builds any activity through setup(). next
 * polls a screen for the intent it started and starts that one, so openHome chains the splash to
 * the home screen. until moves the paused main looper's clock in 20 ms steps and also sleeps real
 * time, so both posted work and background threads make progress. texts, find, click and tap read
 * and act on the view tree, and agentsOf installs a JVM-wide ResponseCache to record User-Agent
 * headers.
 */
package com.renrato.vlcinternal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** Runs the app as a device would: the launcher activity first, then each activity a screen starts. */
public final class TestSupport {

    public static void startServers() {
        ReplacementServer.start();
    }

    /**
     * Runs the main looper until the condition holds, failing after about ten seconds. Its clock
     * moves 20 ms a step, as a device's would while the test sleeps.
     */
    public static void until(String what, BooleanSupplier condition) {
        // 500 steps of 20 ms give the ten-second limit: 500 × 20 ms = 10 s of looper time, plus
        // about the same in real sleep.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The looper is idled before each check, so work that was already posted counts on the
            // very first check.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // idleFor only advances the looper's clock. The real sleep gives network and
                // executor threads time to finish.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits until every background task queued so far on AsyncTask's serial executor has ended, then runs what they posted. */
    public static void afterQueuedTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in the order they were queued, so countDown
        // runs only after every task queued before it has ended.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        // Then runs the results those tasks posted to the main looper, such as onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records the User-Agent of each request the JDK's HTTP client makes for the url, until
     * ResponseCache.setDefault(null).
     */
    public static List<String> agentsOf(String url) {
        List<String> agents = new CopyOnWriteArrayList<>();
        // The default ResponseCache is JVM-wide and is consulted by HttpURLConnection requests
        // that have caching on, which is the default.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                // A null answer from get is a cache miss, so the request still goes to the
                // network; only matching urls add their User-Agent values, and a request without
                // that header adds nothing.
                if (uri.toString().equals(url))
                    agents.addAll(headers.getOrDefault("User-Agent", List.of()));
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
        return agents;
    }

    /** Starts the activity that the manifest names as the launcher. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // An explicit component lets start load the activity class by its name.
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Waits for the activity that a screen starts and starts it as the next screen. */
    public static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        // The assignment inside the check keeps the intent that made it true, because
        // getNextStartedActivity removes each intent it returns.
        until("an activity started by " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    public static Activity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the returned activity
            // is fully shown.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the TextViews under a view that is not gone, in order (titles, tabs, drawer items, dialogs). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A GONE view adds nothing, and neither do its children. INVISIBLE views still count.
        if (view.getVisibility() == View.GONE) {
            return texts;
        }
        // Empty TextViews are skipped; for example, a row with a title and an empty subtitle gives
        // one entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the item that shows the text: the nearest view around it with a click listener. */
    public static void click(View root, String text) {
        View view = find(root, text);
        // Climbs from the matching text to the first ancestor with a click listener; for example,
        // a label inside a list row clicks the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid item at the position, as a finger does. */
    public static void tap(RecyclerView list, int position) {
        until("item " + position + " shown", () -> list.getLayoutManager().findViewByPosition(position) != null);
        View item = list.getLayoutManager().findViewByPosition(position);
        // Aims at the item's center in the list's coordinates; for example, left 0 and width 300
        // give x = 150.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the down time now and the same point. The UP comes 50 ms later, so the
        // list sees a short tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Searches depth-first and returns the first exact text match in child order, or null when
        // there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The app from its start: the splash, then the home screen it opens. */
    public static HomeScreen openHome() {
        startServers();
        // Fails with a ClassCastException unless the splash starts HomeScreen.
        return (HomeScreen) next(launch());
    }
}
