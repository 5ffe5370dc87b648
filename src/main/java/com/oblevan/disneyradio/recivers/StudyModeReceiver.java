/*
 * Broadcast receiver that reacts to the C.INTENT_ENABLE_CLASS action. It stops and discards the
 * shared media player held by App, then finishes the main activity if its static reference is set.
 */
package com.oblevan.disneyradio.recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblevan.disneyradio.App;
import com.oblevan.disneyradio.C;
import com.oblevan.disneyradio.MainActivity;

public class StudyModeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(C.INTENT_ENABLE_CLASS)){
            if (App.getMediaPlayer() != null) {
                // Locking on the player object serializes the stop and delete with any other block
                // synchronized on the same instance.
                synchronized (App.getMediaPlayer()) {
                    App.getMediaPlayer().stop();
                    App.deleteMediaPlayer();
                }
                if (MainActivity.this_ != null)
                    MainActivity.this_.finish();

            }
        }else if(intent.getAction().equals(C.INTENT_DISABLE_CLASS)) {

        }
    }
}
