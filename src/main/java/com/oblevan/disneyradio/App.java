/*
 * Keeps one process-wide MediaPlayer that every caller shares: getMediaPlayer creates it on first
 * request, and deleteMediaPlayer stops and releases it, both locking on the class.
 */
package com.oblevan.disneyradio;

import android.app.Application;
import android.media.MediaPlayer;

public class App extends Application {

    private static MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public synchronized static MediaPlayer getMediaPlayer()
    {
        if(null==mediaPlayer)
        {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    public synchronized static void deleteMediaPlayer()
    {
        if(null!=mediaPlayer)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes the next getMediaPlayer call build a new player instead of
            // returning a released one.
            mediaPlayer=null;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // We delete the Media Player
        if(null!=mediaPlayer){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

}
