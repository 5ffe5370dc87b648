package com.oblevan.disneyradio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Does the host's part for the tests and AppRunner: Android's launch and main looper, the device's stream. */
public final class AppHost {
    static final List<MainActivity> launched = new ArrayList<>();

    /** Starts the manifest's launcher activity, as the launcher does. */
    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue(app instanceof App);
        assertTrue(intent.getComponent().getClassName().equals(MainActivity.class.getName()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        launched.add(activity);
        return activity;
    }

    /** Tells the device's media player about the live stream (a day long), as a device that can play it knows it. */
    static void knowStream() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(C.RADIO_URL), new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds, failing after the given seconds. */
    static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper for the given milliseconds, its clock keeping pace with real time. */
    static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end, (int) (millis / 1000) + 2);
    }

    /** Presses the device's Back key. */
    static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Ends the polling of every launched activity, as Back does, and waits until the last polls have
     * left AsyncTask's serial executor, so that they do not hold up the next test's requests.
     */
    static void stopPolling() throws InterruptedException {
        for (MainActivity activity : launched) activity.isNeedUpdate = false;
        launched.clear();
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.execute(drained::countDown);
        drained.await(30, TimeUnit.SECONDS);
    }
}
