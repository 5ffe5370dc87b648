package com.oblevan.disneyradio.Models.id;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of C.CHECK_ID_URL: the id of the song now playing, which changes with every new song.
 */
public class Id {

    @SerializedName("uniqueid")
    private String mUniqueid;

    public String getUniqueid() {
        return mUniqueid;
    }

}
