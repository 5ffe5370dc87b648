/*
 * Runs the radio's single screen. onCreate binds the views, starts the shared App player on a
 * background thread, and launches the network work. geCurrentId polls the station id every two
 * seconds through REST.send. When the id changes, geCurrentSongInfo fetches the track details and
 * posts the text and cover to the UI thread. Like, dislike and chart requests also run off the UI
 * thread. setVolume maps the 0–1000 seek bar onto the player's 0–1 volume and stores the value.
 * isNeedUpdate ties the polling loop to the activity's life, and isPrepared holds back play/pause
 * until the stream is ready.
 */
package com.oblevan.disneyradio;

import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oblevan.disneyradio.Models.curr.Curr;
import com.oblevan.disneyradio.Models.id.Id;
import com.oblevan.disneyradio.Models.topcharts.TopChart;
import com.oblevan.disneyradio.Models.topcharts.TopCharts;
import com.oblevan.disneyradio.servicer.Servicer;
import com.oblevan.disneyradio.servicer.SharedPreferencesServicer;
import com.oblevan.disneyradio.topcharts.TopChartRecyclerRecyclerViewAdapter;
import com.oblevan.disneyradio.topcharts.TopChatLayoutManager;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity {
    ImageView cover;
    TextView name;
    TextView artist;
    TextView album;
    TextView duration;
    ImageView btnLike, btnDislike, btnLikeClicked, btnDislikeClicked, btnTopChart, btnVolume, btnHideVolumeSettings, btnPlayPause;
    SeekBar seekBarVolume;
    ConstraintLayout seekBarVolumePanel;
    ConstraintLayout mainLayout;
    ConstraintLayout topChartsLayout;
    RecyclerView topChartRecycler;
    TopChartRecyclerRecyclerViewAdapter topChartRecyclerAdapter;

    /**
     * Holds the last parsed chart response; it is written on a background thread and then read
     * inside the UI runnable posted right after.
     */
    TopCharts topCharts;
    /**
     * Holds the last station id seen. It starts empty, so the first poll that returns a non-empty
     * id triggers a song info fetch.
     */
    String currId = "";
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static MainActivity this_;
    /**
     * Pending timer that hides the volume panel; it is replaced each time the panel opens.
     */
    Timer timerToHideSettingsSeekBars;
    /**
     * Set in onCreate and cleared on back or destroy, so geCurrentId stops rescheduling itself.
     */
    boolean isNeedUpdate;
    /**
     * Records whether playback should be running; playOrPouse flips it.
     */
    boolean isPlay;
    /**
     * Set once prepare() succeeds on the player thread; until then playOrPouse ignores taps.
     */
    boolean isPrepared;

    @Override
    public void onBackPressed() {
        // While the charts are open, back returns to the main layout instead of leaving the
        // screen.
        if (topChartsLayout.getVisibility() == View.VISIBLE) {
            Servicer.changeElemVisibleCenter(topChartsLayout, mainLayout, getApplicationContext());
        } else {
            super.onBackPressed();
            if (App.getMediaPlayer() != null) {
                // Releasing the shared player stops playback, and clearing the flag ends the id
                // polling loop.
                App.deleteMediaPlayer();
                isNeedUpdate = false;
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the geCurrentId loop of this instance, also when the system destroys it
        isNeedUpdate = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this_ = this;
        isNeedUpdate = true;
        setContentView(R.layout.activity_main);
        // Views must be bound before initPlayer, because its background task calls setVolume,
        // which touches seekBarVolume.
        initViews();
        initPlayer();
        // Starts the self-rescheduling id poll; getTopCharts below runs only once.
        geCurrentId();
        getTopCharts();


    }


    private void initViews() {
        cover = findViewById(R.id.cover);
        name = findViewById(R.id.song_name);
        artist = findViewById(R.id.song_artist);
        album = findViewById(R.id.song_album);
        duration = findViewById(R.id.song_duration);
        btnLike = findViewById(R.id.like);
        btnDislike = findViewById(R.id.dislike);
        btnLikeClicked = findViewById(R.id.like_clicked);
        btnDislikeClicked = findViewById(R.id.dislike_clicked);
        btnTopChart = findViewById(R.id.btn_topchart);
        btnVolume = findViewById(R.id.btn_volume);
        btnHideVolumeSettings = findViewById(R.id.btn_hide_volume_settings);
        btnPlayPause = findViewById(R.id.btn_play_pause);
        seekBarVolume = findViewById(R.id.seek_bar_volume);
        seekBarVolumePanel = findViewById(R.id.seek_bar_volume_panel);
        mainLayout = findViewById(R.id.main_elements);
        topChartsLayout = findViewById(R.id.top_charts_layout);
        topChartRecycler = findViewById(R.id.topchartrecycler);

        // A range of 0–1000 lets setVolume divide the progress by 1000 to get the player's 0–1
        // volume.
        seekBarVolume.setMax(1000);
        seekBarVolume.setProgress(SharedPreferencesServicer.getSimplePreferencesInt(getApplicationContext(), C.SPF_SESSION_VOLUME, C.SPF_KEY_VOLUME, 50));
        seekBarVolume.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Applies the current progress on every touch event. Returning false leaves the
                // SeekBar to handle the drag itself.
                int progress = seekBarVolume.getProgress();
                setVolume(progress, false);
                return false;
            }
        });

        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                like();
            }
        });

        btnDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dislike();
            }
        });

        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playOrPouse();
            }
        });

        btnVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainLayout.setVisibility(View.INVISIBLE);
                seekBarVolumePanel.setVisibility(View.VISIBLE);
                // The panel covers the hidden main layout until the timer or the hide button swaps
                // them back.
                startTimerToHidePanel(seekBarVolumePanel, mainLayout);
            }
        });

        btnHideVolumeSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Servicer.changeElemVisibleCenter(seekBarVolumePanel, mainLayout, getApplicationContext());
            }
        });

        btnTopChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Servicer.changeElemVisibleCenter(mainLayout, topChartsLayout, getApplicationContext());
            }
        });

        // Top chart recycler init
        TopChatLayoutManager topChatLayoutManager = new TopChatLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        topChartRecycler.setLayoutManager(topChatLayoutManager);
        ArrayList<TopChart> topChartsArrayList = new ArrayList<>();
        // The adapter starts with an empty list; getTopCharts fills it when the response arrives.
        topChartRecyclerAdapter = new TopChartRecyclerRecyclerViewAdapter(topChartsArrayList, getApplicationContext(), this);
        topChartRecycler.setAdapter(topChartRecyclerAdapter);
    }


    void initPlayer() {
        // Preparing a network stream blocks, so it runs on its own single-thread executor instead
        // of the UI thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getMediaPlayer().setVolume(0,0);
                    // muted until the saved volume is applied below

                    App.getMediaPlayer().setAudioStreamType(AudioManager.STREAM_MUSIC);
                    Uri myUri = Uri.parse(C.RADIO_URL);
                    // reset puts the shared player back to idle, so setDataSource is allowed even
                    // if the player was used before.
                    App.getMediaPlayer().reset();
                    App.getMediaPlayer().setDataSource(getApplicationContext(), myUri);
                    // prepare blocks until the stream can play. Any failure jumps to the catches
                    // and leaves isPrepared false, so play/pause stays disabled.
                    App.getMediaPlayer().prepare();
                    isPrepared = true;
                    App.getMediaPlayer().start();
                    isPlay = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even after a failure, so the stored volume (500 if none is saved)
                // still reaches the seek bar and the player.
                int progress = SharedPreferencesServicer.getSimplePreferencesInt(getApplicationContext(), C.SPF_SESSION_VOLUME, C.SPF_KEY_VOLUME, 500);
                setVolume(progress, false);
            }
        });
        // the thread ends once the task above has run
        executor.shutdown();

    }


    private void geCurrentId() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String json = REST.send(C.CHECK_ID_URL);
                // REST.send returns "" on failure. Gson turns an empty string into null, which the
                // check below catches, as it does for a body that is not JSON.
                Id id = null;
                try {
                    id = new Gson().fromJson(json, Id.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (id != null) {
                    // Only a changed id triggers a song info request, so each track is fetched
                    // once.
                    if (!currId.equals(id.getUniqueid())) {
                        currId = id.getUniqueid();
                        geCurrentSongInfo();
                    }
                }


                // poll the station id every 2 seconds while the activity is active
                try {
                    Thread.sleep(2000);
                    // Each pass submits a new task instead of looping, so this check after the
                    // sleep decides whether polling continues.
                    if (isNeedUpdate) {
                        geCurrentId();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    private void geCurrentSongInfo() {
        // Runs on the polling task's thread; only the view updates below are posted to the UI
        // thread.
        String json = REST.send(C.CHECK_CURRENT_URL);
        Curr curr;
        try {
            curr = new Gson().fromJson(json, Curr.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        if (curr == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, artist "A" and title "B" show as "A - B". If either is missing, the
                // line is blanked.
                if (curr.getArtist() != null && curr.getTitle() != null) {
                    name.setText(curr.getArtist() + " - " + curr.getTitle());
                } else {
                    name.setText("");
                }
                // The cover address joins root and cover. If either is absent, the bundled
                // background is shown instead.
                if (curr.getRoot() != null && curr.getCover() != null) {
                    Picasso.with(getApplicationContext()).load(curr.getRoot() + curr.getCover()).into(cover);
                } else {
                    cover.setImageDrawable(getResources().getDrawable(R.drawable.ic_disney_bg));
                }
            }
        });
    }

    void like() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The vote result is ignored. The icon swap below happens at once, without waiting
                // for the request.
                REST.send(C.LIKE_URL);
            }
        });
        btnLikeClicked.setVisibility(View.VISIBLE);
        btnLike.setVisibility(View.INVISIBLE);
        Servicer.startClickLikeAnime(btnLikeClicked, btnLike, getApplicationContext());
    }

    void dislike() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                REST.send(C.DISLIKE_URL);
            }
        });
        btnDislikeClicked.setVisibility(View.VISIBLE);
        btnDislike.setVisibility(View.INVISIBLE);
        Servicer.startClickLikeAnime(btnDislikeClicked, btnDislike, getApplicationContext());
    }

    void getTopCharts() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String result = REST.send(C.GETCHARTS_URL);
                // Any parse failure is ignored by the catch below, which leaves the chart list as
                // it was.
                if (result != null) {
                    try {
                        // the response is a bare array, wrap it into an object for Gson
                        topCharts = new Gson().fromJson(
                                "{ \"TopCharts\" : " + result + "}"
                                , TopCharts.class);
                        if (topCharts != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The adapter is changed only on the UI thread.
                                    topChartRecyclerAdapter.updateElements(topCharts.getTopCharts());
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    void setVolume(int progress, boolean isForced) {
        // Called both from touch events and from initPlayer's background task, and it also stores
        // the value for the next launch.
        seekBarVolume.setProgress(progress);
        SharedPreferencesServicer.setSimplePreferencesInt(getApplicationContext(), C.SPF_SESSION_VOLUME, C.SPF_KEY_VOLUME, progress);


        // Without a Bluetooth headset or isForced, the mapping is linear: progress 500 gives a
        // volume of 0.5.
        float resultVolume = progress;

        if(Servicer.isBluetoothHeadsetConnected()||isForced){
            // With a headset, progress is cut down by band, using integer division before the
            // float assignment. For example, 200/17 = 11 gives 0.011, 300/12 = 25 gives 0.025,
            // 600/10 = 60 gives 0.06, and 800/7 = 114 gives 0.114. Values of 850 and above keep
            // their raw value, so 900 gives 0.9.
            if(progress>0&&progress<250) resultVolume = progress/17; else if(progress>=250&&progress<500) resultVolume = progress/12; else
                if(progress>=500&&progress<750) resultVolume = progress/10; else if(progress>=750&&progress<850) resultVolume = progress/7;
            // Progress 0, or anything from 1 to 16 that divides down to 0, ends at 0.1, which is a
            // volume of 0.0001.
            if(resultVolume<0.01) resultVolume=0.1f;
        }

        if (App.getMediaPlayer() != null) {
            // Both channels get the same level: the mapped value divided by 1000.
            App.getMediaPlayer().setVolume(resultVolume/1000, resultVolume/1000);
        }

    }


    void playOrPouse() {
        // Until the stream is prepared there is nothing to start or pause.
        if (App.getMediaPlayer() == null || !isPrepared) return;
        // Flips the intended state first, then makes the player and the button icon match it.
        isPlay = !isPlay;
        if (isPlay) App.getMediaPlayer().start(); else App.getMediaPlayer().pause();
        if (btnPlayPause != null) {
            // The icon shows the action available: pause while playing, play while paused.
            if (isPlay) btnPlayPause.setImageResource(R.drawable.btn_pause); else btnPlayPause.setImageResource(R.drawable.btn_play);
        }

    }

    private void startTimerToHidePanel(View hide, View show) {
        // Cancelling the earlier timer means reopening the panel restarts the countdown instead of
        // stacking several hides.
        if (timerToHideSettingsSeekBars != null) {
            timerToHideSettingsSeekBars.cancel();
            timerToHideSettingsSeekBars.purge();
        }
        timerToHideSettingsSeekBars = new Timer();
        timerToHideSettingsSeekBars.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's own thread, so the view change is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the swap if the panel was already closed by hand.
                        if (hide != null && hide.getVisibility() == View.VISIBLE)
                            Servicer.changeElemVisibleCenter(hide, show, getApplicationContext());
                    }
                });
            }
        }, C.TIME_TO_HIDE_SETTINGS_PANEL);
    }


}
