/*
 * Models one entry of the prev_tracks array that Gson builds into Curr's list, matching JSON keys
 * to fields through @SerializedName exactly as Curr does. It has no album, metadata or next
 * fields. It does carry the per-service URL keys and the cover_webp, date and time keys that also
 * appear on Curr.
 */
package com.oblevan.disneyradio.Models.curr;

import com.google.gson.annotations.SerializedName;

public class PrevTrack {

    @SerializedName("artist")
    private String mArtist;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("cover_webp")
    private String mCoverWebp;
    @SerializedName("date")
    private String mDate;
    /**
     * google_url, spotify_url and youtube_url are String here but Object in Curr. A JSON string,
     * number or boolean decodes as text, while an object or array under one of these keys makes
     * Gson throw a JsonSyntaxException, so the whole parse fails.
     */
    @SerializedName("google_url")
    private String mGoogleUrl;
    @SerializedName("itunes_url")
    private String mItunesUrl;
    @SerializedName("last_modified")
    private String mLastModified;
    @SerializedName("spotify_url")
    private String mSpotifyUrl;
    /**
     * date and time stay as raw strings, so ordering or comparing entries requires the caller to
     * parse them first.
     */
    @SerializedName("time")
    private String mTime;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("uniqueid")
    private String mUniqueid;
    @SerializedName("yamusic_url")
    private String mYamusicUrl;
    @SerializedName("youtube_url")
    private String mYoutubeUrl;
    @SerializedName("ytmusic_url")
    private String mYtmusicUrl;

    /**
     * The accessors neither copy nor validate, and each getter returns null for a key that was
     * absent from its array entry.
     */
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

    public String getCoverWebp() {
        return mCoverWebp;
    }

    public void setCoverWebp(String coverWebp) {
        mCoverWebp = coverWebp;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getGoogleUrl() {
        return mGoogleUrl;
    }

    public void setGoogleUrl(String googleUrl) {
        mGoogleUrl = googleUrl;
    }

    public String getItunesUrl() {
        return mItunesUrl;
    }

    public void setItunesUrl(String itunesUrl) {
        mItunesUrl = itunesUrl;
    }

    public String getLastModified() {
        return mLastModified;
    }

    public void setLastModified(String lastModified) {
        mLastModified = lastModified;
    }

    public String getSpotifyUrl() {
        return mSpotifyUrl;
    }

    public void setSpotifyUrl(String spotifyUrl) {
        mSpotifyUrl = spotifyUrl;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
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

    public String getYtmusicUrl() {
        return mYtmusicUrl;
    }

    public void setYtmusicUrl(String ytmusicUrl) {
        mYtmusicUrl = ytmusicUrl;
    }

}
