/*
 * Launches MainActivity under Robolectric and checks the shared player from App.getMediaPlayer()
 * through its shadow: its state and its left and right volume. Tests that need sound first
 * register the stream with AppHost.knowStream(); the others leave it unknown, so it can't be
 * prepared. Volume is checked on the seek bar, whose progress these tests treat as 0 to 1000, and
 * in the preferences under C.SPF_KEY_VOLUME.
 */
package com.oblevan.disneyradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.oblevan.disneyradio.servicer.SharedPreferencesServicer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Live stream, play / pause, volume panel, Back and study mode. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @After
    public void tearDown() throws Exception {
        AppHost.stopPolling();
        // Two tests shorten this static delay, and putting it back here keeps the shorter value
        // from reaching later tests.
        C.TIME_TO_HIDE_SETTINGS_PANEL = 4000;
    }

    /**
     * -1 is the default handed in, so the waits below read it as "no volume stored yet".
     */
    static int savedVolume() {
        return SharedPreferencesServicer.getSimplePreferencesInt(RuntimeEnvironment.getApplication(),
                C.SPF_SESSION_VOLUME, C.SPF_KEY_VOLUME, -1);
    }

    static MainActivity launchPlaying() throws InterruptedException {
        AppHost.knowStream();
        MainActivity activity = AppHost.launch();
        // Waiting on both means the stream has started and a volume has been saved, so each test
        // begins with a settled player.
        AppHost.waitFor(() -> activity.isPlay && savedVolume() != -1, 5);
        return activity;
    }

    @Test
    public void liveStreamPlaysAtSavedVolume() throws Exception {
        SharedPreferencesServicer.setSimplePreferencesInt(RuntimeEnvironment.getApplication(),
                C.SPF_SESSION_VOLUME, C.SPF_KEY_VOLUME, 900);
        launchPlaying();
        assertTrue(App.getMediaPlayer().isPlaying());
        // Without a headset the volume is progress / 1000, so the stored 900 becomes 0.9 on the
        // left channel.
        AppHost.waitFor(() -> shadowOf(App.getMediaPlayer()).getLeftVolume() == 0.9f, 5);
    }

    @Test
    public void unplayableStreamStillAppliesDefaultVolume() throws Exception {
        // knowStream is not called, so the player has no stream it can prepare and isPlay stays
        // false.
        MainActivity activity = AppHost.launch();
        AppHost.waitFor(() -> savedVolume() == 500, 5);
        assertFalse(activity.isPlay);
        assertFalse(App.getMediaPlayer().isPlaying());
        assertEquals(500, activity.seekBarVolume.getProgress());
        // The default of 500 is still applied: 500 / 1000 = 0.5.
        assertEquals(0.5f, shadowOf(App.getMediaPlayer()).getLeftVolume(), 0);
        // with no stream prepared, play / pause leaves the player and the button alone
        shadowOf(App.getMediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // With EMULATE, a call that the current state doesn't allow moves the shadow to its error
        // state, so an unchanged state shows the click made no such call.
        ShadowMediaPlayer.State state = shadowOf(App.getMediaPlayer()).getState();
        activity.btnPlayPause.performClick();
        assertFalse(activity.isPlay);
        assertEquals(state, shadowOf(App.getMediaPlayer()).getState());
    }

    @Test
    public void playPauseFlipsPlayerAndButton() throws Exception {
        MainActivity activity = launchPlaying();
        // The first click pauses and shows the play icon; the second resumes and shows the pause
        // icon again.
        activity.btnPlayPause.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(App.getMediaPlayer()).getState());
        assertEquals(R.drawable.btn_play, shadowOf(activity.btnPlayPause.getDrawable()).getCreatedFromResId());
        activity.btnPlayPause.performClick();
        assertTrue(App.getMediaPlayer().isPlaying());
        assertEquals(R.drawable.btn_pause, shadowOf(activity.btnPlayPause.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void volumePanelHidesItselfAndSeekBarSetsVolume() throws Exception {
        // This is shortened so the panel's auto-hide fires within the 5-second wait below.
        C.TIME_TO_HIDE_SETTINGS_PANEL = 1500;
        MainActivity activity = launchPlaying();
        activity.btnVolume.performClick();
        assertEquals(View.VISIBLE, activity.seekBarVolumePanel.getVisibility());
        assertEquals(View.INVISIBLE, activity.mainLayout.getVisibility());

        SeekBar seekBar = activity.seekBarVolume;
        // The width is 0 until layout has run, and a touch at 0 would land on the bar's left end.
        AppHost.waitFor(() -> seekBar.getWidth() > 0, 2);
        // A touch at 80% of the width should give a progress of about 800; the check only asks for
        // more than 700.
        float x = seekBar.getWidth() * 0.8f, y = seekBar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        int progress = seekBar.getProgress();
        assertTrue(progress > 700);
        assertEquals(progress, savedVolume());
        // The same progress is both stored and applied, as progress / 1000.
        assertEquals(progress / 1000f, shadowOf(App.getMediaPlayer()).getLeftVolume(), 1e-6);

        AppHost.waitFor(() -> activity.seekBarVolumePanel.getVisibility() == View.GONE
                && activity.mainLayout.getVisibility() == View.VISIBLE, 5);
        // A fresh launch reads the stored value back onto its own bar.
        assertEquals(progress, AppHost.launch().seekBarVolume.getProgress());
    }

    @Test
    public void panelTimerLeavesHandClosedPanelAlone() throws Exception {
        C.TIME_TO_HIDE_SETTINGS_PANEL = 1000;
        MainActivity activity = AppHost.launch();
        activity.btnVolume.performClick();
        activity.btnHideVolumeSettings.performClick();
        AppHost.waitFor(() -> activity.seekBarVolumePanel.getVisibility() == View.GONE, 2);
        activity.btnTopChart.performClick();
        // The 1000 ms timer fires during these 2000 ms after the panel was already closed by hand
        // and the chart opened; it must leave the chart showing and the main layout hidden.
        AppHost.runFor(2000);
        assertEquals(View.VISIBLE, activity.topChartsLayout.getVisibility());
        assertEquals(View.GONE, activity.mainLayout.getVisibility());
        assertEquals(View.GONE, activity.seekBarVolumePanel.getVisibility());
    }

    @Test
    public void volumeFollowsHeadsetCurve() throws Exception {
        MainActivity activity = AppHost.launch();
        AppHost.waitFor(() -> savedVolume() != -1, 5);
        int[] progress = {0, 10, 249, 250, 499, 500, 749, 750, 849, 850, 1000};
        // These are the expected headset volumes. The curve stays far below the linear value until
        // 850, where both give 0.85; for example, 750 gives 0.107 against 0.75.
        float[] headset = {0.0001f, 0.0001f, 0.014f, 0.020f, 0.041f, 0.050f, 0.074f, 0.107f, 0.121f, 0.85f, 1f};
        MediaPlayer player = App.getMediaPlayer();
        for (int i = 0; i < progress.length; i++) {
            // false gives the linear value and true gives the curve.
            activity.setVolume(progress[i], false);
            assertEquals(progress[i] / 1000f, shadowOf(player).getLeftVolume(), 1e-6);
            activity.setVolume(progress[i], true);
            assertEquals(headset[i], shadowOf(player).getLeftVolume(), 1e-6);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Once a Bluetooth headset is connected, passing false still yields the curve, checked
        // here on the right channel, while the stored value stays the raw progress.
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        for (int i = 0; i < progress.length; i++) {
            activity.setVolume(progress[i], false);
            assertEquals(headset[i], shadowOf(player).getRightVolume(), 1e-6);
            assertEquals(progress[i], savedVolume());
        }
    }

    @Test
    public void backClosesChartThenExits() throws Exception {
        MainActivity activity = launchPlaying();
        activity.btnTopChart.performClick();
        assertEquals(View.VISIBLE, activity.topChartsLayout.getVisibility());
        AppHost.back(activity);
        AppHost.waitFor(() -> activity.topChartsLayout.getVisibility() == View.GONE, 2);
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertFalse(activity.isFinishing());

        MediaPlayer player = App.getMediaPlayer();
        // The first Back closed the chart without finishing. This second one finishes the
        // activity, ends its polling and releases the player (END), after which App hands out a
        // new player.
        AppHost.back(activity);
        assertTrue(activity.isFinishing());
        assertFalse(activity.isNeedUpdate);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNotSame(player, App.getMediaPlayer());
    }

    @Test
    public void studyModeEnableStopsPlayerAndClosesDisableDoesNothing() throws Exception {
        MainActivity activity = launchPlaying();
        MediaPlayer player = App.getMediaPlayer();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(C.INTENT_DISABLE_CLASS));
        // Runs the pending broadcast delivery; the disable intent must leave playback and the
        // activity as they were.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertFalse(activity.isFinishing());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(C.INTENT_ENABLE_CLASS));
        // The enable intent finishes the activity and releases the player that was playing.
        AppHost.waitFor(activity::isFinishing, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNotSame(player, App.getMediaPlayer());
    }
}
