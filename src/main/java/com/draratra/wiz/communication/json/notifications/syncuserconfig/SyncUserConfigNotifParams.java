/*
 * Holds the fields of a syncUserConfig notification, each written to JSON under its annotated key.
 * All fields are references that start as null, and Gson with default settings omits them, so a
 * message carries only what was set. Setters return this for chaining:
 * setFadeIn(2).setApplyNightDimming(true) gives {"fadeIn":2,"nightDim":true}.
 */
package com.draratra.wiz.communication.json.notifications.syncuserconfig;

import com.google.gson.annotations.SerializedName;
import com.draratra.wiz.communication.json.notifications.AbsNotifUdpJsonParams;

/**
 * Message Params for a syncUserConfig notification message.
 */

public final class SyncUserConfigNotifParams extends AbsNotifUdpJsonParams {

    @SerializedName("mac")
    private String mLightMacAddress;
    /**
     * Written as a JSON array of numbers, so an array holding 1 and 4 becomes "favScenes":[1,4].
     */
    @SerializedName("favScenes")
    private Integer[] mFavoritesScenes;
    @SerializedName("startupMode1")
    private String mStartupMode1;
    @SerializedName("startupMode2")
    private String mStartupMode2;
    @SerializedName("startupMode3")
    private String mStartupMode3;
    @SerializedName("fadeIn")
    private Integer mFadeIn;
    @SerializedName("fadeOut")
    private Integer mFadeOut;
    /**
     * Boolean, so the key carries true or false; null leaves it out.
     */
    @SerializedName("nightDim")
    private Boolean mApplyNightDimming;

    public String getLightMacAddress() {
        return mLightMacAddress;
    }

    public SyncUserConfigNotifParams setLightMacAddress(String mLightMacAddress) {
        this.mLightMacAddress = mLightMacAddress;
        return this;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes what the
     * message will serialize.
     */
    public Integer[] getFavoritesScenes() {
        return mFavoritesScenes;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show up
     * in the JSON.
     */
    public SyncUserConfigNotifParams setFavoritesScenes(Integer[] mFavoritesScenes) {
        this.mFavoritesScenes = mFavoritesScenes;
        return this;
    }

    public String getStartupMode1() {
        return mStartupMode1;
    }

    public SyncUserConfigNotifParams setStartupMode1(String mStartupMode1) {
        this.mStartupMode1 = mStartupMode1;
        return this;
    }

    public String getStartupMode2() {
        return mStartupMode2;
    }

    public SyncUserConfigNotifParams setStartupMode2(String mStartupMode2) {
        this.mStartupMode2 = mStartupMode2;
        return this;
    }

    public String getStartupMode3() {
        return mStartupMode3;
    }

    public SyncUserConfigNotifParams setStartupMode3(String mStartupMode3) {
        this.mStartupMode3 = mStartupMode3;
        return this;
    }

    public Integer getFadeIn() {
        return mFadeIn;
    }

    /**
     * The value is stored unchecked; passing null removes fadeIn from default output.
     */
    public SyncUserConfigNotifParams setFadeIn(Integer mFadeIn) {
        this.mFadeIn = mFadeIn;
        return this;
    }

    public Integer getFadeOut() {
        return mFadeOut;
    }

    public SyncUserConfigNotifParams setFadeOut(Integer mFadeOut) {
        this.mFadeOut = mFadeOut;
        return this;
    }

    /**
     * Returns Boolean, so callers must handle null when the flag was never set.
     */
    public Boolean getApplyNightDimming() {
        return mApplyNightDimming;
    }

    public SyncUserConfigNotifParams setApplyNightDimming(Boolean mApplyNightDimming) {
        this.mApplyNightDimming = mApplyNightDimming;
        return this;
    }
}
