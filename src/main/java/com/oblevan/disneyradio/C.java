/*
 * Collects the endpoint addresses, the panel timeout, the preference names and the broadcast
 * action strings, so other classes refer to them by name.
 */
package com.oblevan.disneyradio;

public class C {
    public final static String DISLIKE_URL = "https://meta.fmgid.com/voting.php?action=vote&vote=dislike&station=disney";
    public final static String LIKE_URL = "https://meta.fmgid.com/voting.php?action=vote&vote=like&station=disney";
    public final static String RADIO_URL = "https://disney.hostingradio.ru:8060/disney64?radiostatistica=elari";
    public final static String CHECK_CURRENT_URL = "https://meta.fmgid.com/stations/disney/current.json";
    public final static String CHECK_ID_URL = "https://meta.fmgid.com/stations/disney/id.json";
    public final static String GETCHARTS_URL = "https://meta.fmgid.com/voting.php?action=top50&station=disney";

    /**
     * Milliseconds that startTimerToHidePanel in MainActivity waits before it swaps the volume
     * panel back out.
     */
    public static int TIME_TO_HIDE_SETTINGS_PANEL = 4000;

    /**
     * The preferences file and key under which setVolume stores the seek bar progress, which
     * ranges from 0 to 1000.
     */
    public static String SPF_SESSION_VOLUME="volume_session";
    public static String SPF_KEY_VOLUME="volume";

    public static String INTENT_DISABLE_CLASS = "com.wherecom.doki.intent.DISABLE_STUDYMODE";
    public static String INTENT_ENABLE_CLASS = "com.wherecom.doki.intent.ENABLE_STUDYMODE";
}
