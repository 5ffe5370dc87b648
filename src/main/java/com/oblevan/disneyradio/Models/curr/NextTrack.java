/*
 * Models one entry of the next_tracks array that Gson builds into Curr's list, using the same
 * matching of JSON keys to fields by @SerializedName. It carries only a subset of Curr's keys, and
 * Gson skips any other keys in the entry rather than failing.
 */
package com.oblevan.disneyradio.Models.curr;

import com.google.gson.annotations.SerializedName;

public class NextTrack {

    @SerializedName("album")
    private String mAlbum;
    @SerializedName("artist")
    private String mArtist;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("last_modified")
    private String mLastModified;
    @SerializedName("metadata")
    private String mMetadata;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("uniqueid")
    private String mUniqueid;
    @SerializedName("yamusic_url")
    private String mYamusicUrl;
    /**
     * Typed as String here although Curr reads the same key as Object. A JSON string or number
     * decodes, but an object or array under this key makes Gson throw a JsonSyntaxException during
     * parsing.
     */
    @SerializedName("youtube_url")
    private String mYoutubeUrl;

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String album) {
        mAlbum = album;
    }

    public String getArtist() {
        return mArtist;
    }

    public void setArtist(String artist) {
        mArtist = artist;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getLastModified() {
        return mLastModified;
    }

    public void setLastModified(String lastModified) {
        mLastModified = lastModified;
    }

    public String getMetadata() {
        return mMetadata;
    }

    public void setMetadata(String metadata) {
        mMetadata = metadata;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUniqueid() {
        return mUniqueid;
    }

    public void setUniqueid(String uniqueid) {
        mUniqueid = uniqueid;
    }

    public String getYamusicUrl() {
        return mYamusicUrl;
    }

    public void setYamusicUrl(String yamusicUrl) {
        mYamusicUrl = yamusicUrl;
    }

    public String getYoutubeUrl() {
        return mYoutubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        mYoutubeUrl = youtubeUrl;
    }

}
