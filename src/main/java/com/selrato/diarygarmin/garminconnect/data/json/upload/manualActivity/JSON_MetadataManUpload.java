/*
 * Carries optional metadata for a manual activity upload: a linked course id, a calorie
 * auto-calculation flag, a favorite flag and a video link, each with a plain getter and setter.
 */
package com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity;

import com.google.gson.annotations.Expose;

public class JSON_MetadataManUpload {
    @Expose
    private Long    associatedCourseId = null;
    /**
     * A primitive boolean, so unlike the boxed fields it always has a value and is false unless
     * set; favorite, by contrast, can stay null.
     */
    @Expose
    private boolean autoCalcCalories   = false;
    @Expose
    private Boolean favorite           = null;
    @Expose
    private String  videoUrl           = null;

    public Long getAssociatedCourseId() {
        return associatedCourseId;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isAutoCalcCalories() {
        return autoCalcCalories;
    }

    public void setAssociatedCourseId(final Long associatedCourseId) {
        this.associatedCourseId = associatedCourseId;
    }

    public void setAutoCalcCalories(final boolean autoCalcCalories) {
        this.autoCalcCalories = autoCalcCalories;
    }

    public void setFavorite(final Boolean favorite) {
        this.favorite = favorite;
    }

    public void setVideoUrl(final String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
