/*
 * Checks what a first launch shows, the volume bar and which panels are visible, and that a later
 * launch reads a stored volume onto its bar.
 */
package com.oblevan.disneyradio;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.oblevan.disneyradio.servicer.SharedPreferencesServicer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        AppHost.stopPolling();
    }

    @Test
    public void mainScreenShowsSavedVolumeWithPanelsHidden() {
        MainActivity first;
        // Holding App's lock keeps initPlayer from applying its own default before the screen is read.
        synchronized (App.class) {
            first = AppHost.launch();
            assertEquals(50, first.seekBarVolume.getProgress());
        }
        // At start only the main layout shows; the chart and the volume panel are GONE.
        assertEquals(View.GONE, first.topChartsLayout.getVisibility());
        assertEquals(View.GONE, first.seekBarVolumePanel.getVisibility());
        assertEquals(View.VISIBLE, first.mainLayout.getVisibility());

        // Storing 730 before the next launch must put 730 on that launch's bar.
        SharedPreferencesServicer.setSimplePreferencesInt(RuntimeEnvironment.getApplication(),
                C.SPF_SESSION_VOLUME, C.SPF_KEY_VOLUME, 730);
        assertEquals(730, AppHost.launch().seekBarVolume.getProgress());
    }
}
