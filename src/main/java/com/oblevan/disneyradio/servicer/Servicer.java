/*
 * Static helpers for view transitions and a headset check. The two animation helpers play an
 * animation resource on one view and, when it ends, set that view GONE and a second view VISIBLE.
 * The center variant also shows the second view at once with its own animation.
 * isBluetoothHeadsetConnected queries the default adapter's headset profile state.
 */
package com.oblevan.disneyradio.servicer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.oblevan.disneyradio.R;

public class Servicer {
    /**
     * Swaps hiden for shower using the center hide and show animations; either view may be null.
     */
    public static void changeElemVisibleCenter(final View hiden, View shower, Context context) {

        showAndHideWithAnim(hiden, shower, R.anim.hide_elem_center, R.anim.show_elem_center, context);
    }



    private static void showAndHideWithAnim(final View hiden, final View shower, int hideAnimId, int showAnimId, Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, hideAnimId);
        animation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes wait for the hide animation to end, so hiden stays on screen
                // while it plays.
                if(hiden != null)
                    hiden.setVisibility(View.GONE);
                if(shower != null)
                    shower.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // When hiden is null the hide animation never starts, so its end listener never runs and
        // shower is shown only by the branch below.
        if(hiden != null)
            hiden.startAnimation(animation);
        if(shower != null){
            // shower is made visible before its animation starts, so the show animation is drawn
            // at once, in parallel with the hide.
            shower.setVisibility(View.VISIBLE);
            Animation showAnim = AnimationUtils.loadAnimation(context, showAnimId);
            showAnim.setAnimationListener(new Animation.AnimationListener(){
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            shower.startAnimation(showAnim);
        }
    }

    /**
     * Plays the click-like animation on hiden and swaps to shower when it finishes; if hiden is
     * null nothing happens, because the listener is attached only to hiden's animation.
     */
    public static void startClickLikeAnime(final View hiden, final View shower, Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.click_like);
        animation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(hiden != null)
                    hiden.setVisibility(View.GONE);
                if(shower != null)
                    shower.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if(hiden != null)
            hiden.startAnimation(animation);
    }


    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returns true only when an adapter exists, is enabled and reports the headset profile as
        // connected; a device without Bluetooth gives a null adapter and so false.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED) {
            return true;
        } else {
            return false;
        }
    }
}
