package com.oblevan.disneyradio.Models.topcharts;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the C.GETCHARTS_URL array. Cover is a full image URL. Missing keys leave fields null.
 */
public class TopChart {

    @SerializedName("artist")
    private String mArtist;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("dislikes")
    private Long mDislikes;
    @SerializedName("likes")
    private Long mLikes;
    @SerializedName("position")
    private Long mPosition;
    /**
     * Places gained since the previous ranking; negative when the entry fell.
     */
    @SerializedName("position_change")
    private Long mPositionChange;
    @SerializedName("title")
    private String mTitle;

    public String getArtist() {
        return mArtist;
    }

    public String getCover() {
        return mCover;
    }

    public Long getDislikes() {
        return mDislikes;
    }

    public void setDislikes(Long dislikes) {
        mDislikes = dislikes;
    }

    public Long getLikes() {
        return mLikes;
    }

    public void setLikes(Long likes) {
        mLikes = likes;
    }

    public Long getPosition() {
        return mPosition;
    }

    public Long getPositionChange() {
        return mPositionChange;
    }

    public String getTitle() {
        return mTitle;
    }

}
