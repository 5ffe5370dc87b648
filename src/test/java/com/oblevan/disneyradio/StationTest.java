package com.oblevan.disneyradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.oblevan.disneyradio.Models.topcharts.TopCharts;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.SSLContext;

import station.StationServer;

/** Now playing, votes and the top chart, against the station stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StationTest {
    /**
     * Null in tests that start no station, which tearDown checks for.
     */
    StationServer station;

    @After
    public void tearDown() throws Exception {
        AppHost.stopPolling();
        if (station != null) station.stop();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void nowPlayingFollowsTrackChange() throws Exception {
        // Tracks of 4000 ms make a change come within the 12-second wait below.
        station = new StationServer(443, 4000);
        MainActivity activity = AppHost.launch();
        AppHost.waitFor(() -> text(activity.name).equals(station.nowPlaying()), 10);
        String first = text(activity.name);
        // Waits for the name to move off the first track, then matches it with what the station
        // plays now.
        AppHost.waitFor(() -> !text(activity.name).equals(first), 12);
        assertEquals(station.nowPlaying(), text(activity.name));
        // the stand-in's covers are 64 px squares, the layout's placeholder is larger
        AppHost.waitFor(() -> activity.cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.cover.getDrawable()).getBitmap().getWidth() == 64, 10);
    }

    @Test
    public void nowPlayingOutlastsPagesThatAreNotJson() throws Exception {
        HttpsServer page = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        page.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        AtomicInteger polls = new AtomicInteger();
        // the first poll gets an error page; the next ones an id whose song details are an error page
        page.createContext("/", exchange -> {
            // Only id.json answers after the first poll are JSON; the first poll and every other
            // path get HTML.
            boolean id = exchange.getRequestURI().getPath().endsWith("id.json") && polls.getAndIncrement() > 0;
            byte[] body = (id ? "{\"uniqueid\":\"busy\"}" : "<html>Busy</html>").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        MainActivity activity = AppHost.launch();
        // More than two polls means the app kept polling after the HTML answers.
        AppHost.waitFor(() -> polls.get() > 2, 10);
        // Frees port 443 for the station; the app must then show the real track within 10 seconds.
        page.stop(0);
        station = new StationServer(443, 0);
        AppHost.waitFor(() -> text(activity.name).equals(station.nowPlaying()), 10);
    }

    @Test
    public void rotationEndsOldScreensPolling() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = screen.get();
        // recreate() builds a new activity, as a rotation does; that activity is added to launched
        // so that stopPolling ends its polling too.
        screen.recreate();
        AppHost.launched.add(screen.get());
        assertFalse(old.isNeedUpdate);
        assertTrue(screen.get().isNeedUpdate);
    }

    @Test
    public void likeAndDislikeCountForTrackPlaying() throws Exception {
        // 0 keeps the listed durations, so the first track, Lantern Sky, is still playing while
        // both votes are cast.
        station = new StationServer(443, 0);
        MainActivity activity = AppHost.launch();
        AppHost.waitFor(() -> !text(activity.name).isEmpty(), 10);
        activity.btnLike.performClick();
        // Each click swaps in the clicked button at once, while the vote reaches the station
        // asynchronously.
        assertEquals(View.VISIBLE, activity.btnLikeClicked.getVisibility());
        assertEquals(View.INVISIBLE, activity.btnLike.getVisibility());
        activity.btnDislike.performClick();
        assertEquals(View.VISIBLE, activity.btnDislikeClicked.getVisibility());
        assertEquals(View.INVISIBLE, activity.btnDislike.getVisibility());
        AppHost.waitFor(() -> station.likes("Lantern Sky") == 1 && station.dislikes("Lantern Sky") == 1, 10);
        // Votes count only for the track playing, so the next track has none.
        assertEquals(0, station.likes("Paper Boats") + station.dislikes("Paper Boats"));
        // the click animation ends by swapping the buttons back
        AppHost.waitFor(() -> activity.btnLike.getVisibility() == View.VISIBLE
                && activity.btnLikeClicked.getVisibility() == View.GONE, 5);
    }

    @Test
    public void chartListsRankingInPositionOrder() throws Exception {
        station = new StationServer(443, 0);
        MainActivity before = AppHost.launch();
        AppHost.waitFor(() -> !text(before.name).isEmpty(), 10);
        // The dislike lands before the second launch asks for the chart, so its ranking reflects
        // it.
        before.btnDislike.performClick();
        AppHost.waitFor(() -> station.dislikes("Lantern Sky") == 1, 10);

        MainActivity activity = AppHost.launch();
        // 7 items: the five chart rows at adapter positions 1 to 5 plus two more that the loop
        // below does not check.
        AppHost.waitFor(() -> activity.topChartRecyclerAdapter.getItemCount() == 7, 15);
        activity.btnTopChart.performClick();
        RecyclerView list = activity.topChartRecycler;
        // Once position 5 is bound, all five rows checked below have views.
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(5) != null, 5);
        assertEquals(View.VISIBLE, activity.topChartsLayout.getVisibility());

        String[] titles = {"Paper Boats", "Castle in the Rain", "Midnight Carousel", "Wishing Well", "Lantern Sky"};
        for (int row = 1; row <= 5; row++) {
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            assertEquals(row + ".", text(item.findViewById(R.id.number)));
            assertEquals(titles[row - 1], text(item.findViewById(R.id.song_lbl)));
            assertEquals(View.VISIBLE, item.findViewById(R.id.shadow).getVisibility());
        }
        View rising = list.findViewHolderForAdapterPosition(2).itemView;
        TextView risingChange = rising.findViewById(R.id.position_change);
        // A rise shows with a plus sign and in green.
        assertEquals("+1", text(risingChange));
        assertEquals(activity.getColor(R.color.disney_grean), risingChange.getCurrentTextColor());
        assertEquals("Ollie Fern", text(rising.findViewById(R.id.artist_lbl)));
        View falling = list.findViewHolderForAdapterPosition(5).itemView;
        TextView fallingChange = falling.findViewById(R.id.position_change);
        // The station reports the previous position minus the new one. Lantern Sky was first in
        // list order and is now last with one dislike, so it shows 1 - 5 = -4, in red.
        assertEquals("-4", text(fallingChange));
        assertEquals(activity.getColor(R.color.disney_red), fallingChange.getCurrentTextColor());
        assertEquals("1", text(falling.findViewById(R.id.dislike_count)));
        assertEquals("0", text(falling.findViewById(R.id.like_count)));
        // rows shrink with their distance from the list's centre
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.getScaleX()
                < list.findViewHolderForAdapterPosition(3).itemView.getScaleX());
    }

    @Test
    public void chartBindsThirdEntryWithoutCounts() throws Exception {
        MainActivity activity = AppHost.launch();
        // Four entries with no artist, title, likes or dislikes, parsed by Gson, so those fields
        // stay null; the adapter gets them without any server.
        activity.topChartRecyclerAdapter.updateElements(new Gson().fromJson("{\"TopCharts\":["
                + "{\"position\":1,\"position_change\":0},{\"position\":2,\"position_change\":0},"
                + "{\"position\":3,\"position_change\":0},{\"position\":4,\"position_change\":0}]}", TopCharts.class).getTopCharts());
        activity.btnTopChart.performClick();
        // Opening the chart lets the recycler bind its rows, after which row 1 exists.
        AppHost.waitFor(() -> activity.topChartRecycler.findViewHolderForAdapterPosition(1) != null, 5);
        View first = activity.topChartRecycler.findViewHolderForAdapterPosition(1).itemView;
        // the first entry gets the third's counts, none here, plus 1 to 25
        assertTrue(Integer.parseInt(text(first.findViewById(R.id.like_count))) >= 1);
        assertTrue(Integer.parseInt(text(first.findViewById(R.id.dislike_count))) >= 1);
    }

    @Test
    public void screenStaysAsItWasWhenServerDoesNotAnswer() throws Exception {
        MainActivity activity = AppHost.launch();
        // No server listens on 443, so every request fails during these 3 seconds of polling.
        AppHost.runFor(3000);
        assertEquals("", text(activity.name));
        // The screen still has the empty name, the layout's 200-px placeholder cover and the 2
        // items the adapter holds before any chart arrives.
        assertEquals(200, ((BitmapDrawable) activity.cover.getDrawable()).getBitmap().getWidth());
        assertEquals(2, activity.topChartRecyclerAdapter.getItemCount());
    }
}
