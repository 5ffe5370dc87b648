/*
 * Holds one parsed JSON response about the current track, with nested lists of upcoming and
 * earlier tracks, as a plain Gson model. Gson fills the private fields by reflection. It matches
 * each JSON key to the string in the field's @SerializedName annotation, so the Java field names
 * can change freely but the annotation strings must match the keys exactly. Keys absent from the
 * JSON leave their fields null. The getters and setters do no checking, conversion or copying, so
 * callers must handle null themselves.
 */
package com.oblevan.disneyradio.Models.curr;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Curr {

    /**
     * Every value except the three Object fields and the two lists is kept as the raw JSON string.
     * Dates, times and durations are not parsed here, so any arithmetic or comparison on them is
     * left to the caller.
     */
    @SerializedName("album")
    private String mAlbum;
    @SerializedName("artist")
    private String mArtist;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("cover_webp")
    private String mCoverWebp;
    @SerializedName("date")
    private String mDate;
    @SerializedName("duration")
    private String mDuration;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a string becomes String, a
     * number Double, a boolean Boolean, an object a map and an array a list, while JSON null stays
     * null. Callers must check the runtime type before casting.
     */
    @SerializedName("google_url")
    private Object mGoogleUrl;
    @SerializedName("itunes_url")
    private String mItunesUrl;
    @SerializedName("last_modified")
    private String mLastModified;
    @SerializedName("metadata")
    private String mMetadata;
    @SerializedName("next")
    private String mNext;
    @SerializedName("next_text")
    private String mNextText;
    /**
     * Each element of the JSON array is built as a NextTrack using that class's own annotations. A
     * missing key leaves the list null rather than empty.
     */
    @SerializedName("next_tracks")
    private List<NextTrack> mNextTracks;
    /**
     * Elements are built as PrevTrack, whose fields are typed on their own, so the same key can
     * map to a different Java type there than it does in this class.
     */
    @SerializedName("prev_tracks")
    private List<PrevTrack> mPrevTracks;
    @SerializedName("root")
    private String mRoot;
    @SerializedName("runtime")
    private String mRuntime;
    @SerializedName("spotify_url")
    private Object mSpotifyUrl;
    @SerializedName("time")
    private String mTime;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("uniqueid")
    private String mUniqueid;
    @SerializedName("yamusic_url")
    private String mYamusicUrl;
    @SerializedName("youtube_url")
    private Object mYoutubeUrl;
    @SerializedName("ytmusic_url")
    private String mYtmusicUrl;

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

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public Object getGoogleUrl() {
        return mGoogleUrl;
    }

    public void setGoogleUrl(Object googleUrl) {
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

    public String getMetadata() {
        return mMetadata;
    }

    public void setMetadata(String metadata) {
        mMetadata = metadata;
    }

    public String getNext() {
        return mNext;
    }

    public void setNext(String next) {
        mNext = next;
    }

    public String getNextText() {
        return mNextText;
    }

    public void setNextText(String nextText) {
        mNextText = nextText;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state. The
     * result is null when the next_tracks key was missing.
     */
    public List<NextTrack> getNextTracks() {
        return mNextTracks;
    }

    public void setNextTracks(List<NextTrack> nextTracks) {
        mNextTracks = nextTracks;
    }

    public List<PrevTrack> getPrevTracks() {
        return mPrevTracks;
    }

    public void setPrevTracks(List<PrevTrack> prevTracks) {
        mPrevTracks = prevTracks;
    }

    public String getRoot() {
        return mRoot;
    }

    public void setRoot(String root) {
        mRoot = root;
    }

    public String getRuntime() {
        return mRuntime;
    }

    public void setRuntime(String runtime) {
        mRuntime = runtime;
    }

    public Object getSpotifyUrl() {
        return mSpotifyUrl;
    }

    public void setSpotifyUrl(Object spotifyUrl) {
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

    public Object getYoutubeUrl() {
        return mYoutubeUrl;
    }

    public void setYoutubeUrl(Object youtubeUrl) {
        mYoutubeUrl = youtubeUrl;
    }

    public String getYtmusicUrl() {
        return mYtmusicUrl;
    }

    public void setYtmusicUrl(String ytmusicUrl) {
        mYtmusicUrl = ytmusicUrl;
    }

}
