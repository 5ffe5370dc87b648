/*
 * Runs one whole session of the app with AppHost's launch and looper helpers while StationServer
 * answers the app's HTTPS requests on port 443. The station is started before launch and stopped
 * only after polling has ended.
 */
package com.oblevan.disneyradio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import station.StationServer;

/**
 * The README's start command, not part of the test run: starts the station stand-in, runs the app
 * as Android does for -Dseconds (20), prints what its screen shows, saves it to target/screen.png,
 * opens the chart and prints its rows, presses Back and stops the stand-in. -DtrackSeconds makes
 * the station's tracks that long.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class AppRunner {

    @Test
    public void run() throws Exception {
        // trackSeconds is read in seconds and turned into milliseconds; when it is unset it is 0,
        // so the station keeps each track's listed duration.
        StationServer station = new StationServer(443, Long.getLong("trackSeconds", 0) * 1000);
        try {
            AppHost.knowStream();
            MainActivity activity = AppHost.launch();
            // seconds defaults to 20, so the looper runs for 20000 ms of real time, letting the
            // app's polls and player callbacks happen.
            AppHost.runFor(Integer.getInteger("seconds", 20) * 1000L);
            System.out.println("Now playing: " + activity.name.getText());
            System.out.println("Playing: " + App.getMediaPlayer().isPlaying());
            System.out.println("Volume: " + activity.seekBarVolume.getProgress() + " / 1000");

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, set by the w360dp-h800dp
            // qualifiers; with NATIVE graphics mode the draw produces real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream throws if the target directory does not exist; try-with-resources
            // closes the file even when compress fails.
            try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("Screen saved to target/screen.png");

            activity.btnTopChart.performClick();
            AppHost.waitFor(() -> activity.topChartRecycler.getChildCount() > 0, 5);
            System.out.println("Top chart:");
            for (int i = 0; i < activity.topChartRecycler.getChildCount(); i++) {
                View row = activity.topChartRecycler.getChildAt(i);
                // Children without a number view are skipped, so text() below never meets a
                // missing view.
                if (row.findViewById(R.id.number) == null) continue;
                System.out.println("  " + text(row, R.id.number) + " " + text(row, R.id.artist_lbl) + " - "
                        + text(row, R.id.song_lbl) + "  likes " + text(row, R.id.like_count) + ", dislikes "
                        + text(row, R.id.dislike_count) + ", change " + text(row, R.id.position_change));
            }
            AppHost.back(activity);
            // The first Back only hides the chart; the wait lets that finish before the second
            // Back, which finishes the activity.
            AppHost.waitFor(() -> activity.topChartsLayout.getVisibility() == View.GONE, 5);
            AppHost.back(activity);
            System.out.println("Back: chart closed; Back: app finishing " + activity.isFinishing());
        } finally {
            // This runs even when a step above fails, and it ends polling before the station's
            // port is freed.
            AppHost.stopPolling();
            station.stop();
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
