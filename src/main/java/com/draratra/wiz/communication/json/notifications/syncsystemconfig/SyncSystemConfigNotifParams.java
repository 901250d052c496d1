/*
 * Holds the fields of a syncSystemConfig notification, each written to JSON under the short key in
 * its annotation, for example mIsHomeLocked under lock. Every field is a boxed type that starts as
 * null, so Gson with default settings leaves out any field that was never set. Setters return this
 * so fields can be set in one chain: setHomeId(3).setGroupId(7) serializes to
 * {"homeId":3,"groupId":7}.
 */
package com.draratra.wiz.communication.json.notifications.syncsystemconfig;

import com.google.gson.annotations.SerializedName;
import com.draratra.wiz.communication.json.notifications.AbsNotifUdpJsonParams;

/**
 * Message Params for a syncSystemConfig message.
 */

public final class SyncSystemConfigNotifParams extends AbsNotifUdpJsonParams {

    /**
     * Only the annotation value sets the JSON key, so renaming a field leaves the key on the wire
     * unchanged.
     */
    @SerializedName("mac")
    private String mLightMacAddress;
    @SerializedName("homeId")
    private Integer mHomeId;
    /**
     * Integer rather than Boolean, so the lock value is written as a number, not as true or false.
     */
    @SerializedName("lock")
    private Integer mIsHomeLocked;
    @SerializedName("groupId")
    private Integer mGroupId;
    @SerializedName("typeId")
    private Integer mTypeId;
    @SerializedName("fwOtaStatus")
    private Integer mFwOtaStatus;
    /**
     * Stored as an Integer, so the firmware version is written as a JSON number, not a string.
     */
    @SerializedName("fwVersion")
    private Integer mFwVersion;
    @SerializedName("dimmingCorrect")
    private Integer mDimmingCorrectionFactor;

    public String getLightMacAddress() {
        return mLightMacAddress;
    }

    public SyncSystemConfigNotifParams setLightMacAddress(String mLightMacAddress) {
        this.mLightMacAddress = mLightMacAddress;
        return this;
    }

    /**
     * Getters here return the boxed value, so a field that was never set comes back as null rather
     * than zero.
     */
    public Integer getHomeId() {
        return mHomeId;
    }

    public SyncSystemConfigNotifParams setHomeId(Integer mHomeId) {
        this.mHomeId = mHomeId;
        return this;
    }

    public Integer getIsHomeLocked() {
        return mIsHomeLocked;
    }

    public SyncSystemConfigNotifParams setIsHomeLocked(Integer mIsHomeLocked) {
        this.mIsHomeLocked = mIsHomeLocked;
        return this;
    }

    public Integer getGroupId() {
        return mGroupId;
    }

    public SyncSystemConfigNotifParams setGroupId(Integer mGroupId) {
        this.mGroupId = mGroupId;
        return this;
    }

    public Integer getTypeId() {
        return mTypeId;
    }

    public SyncSystemConfigNotifParams setTypeId(Integer mTypeId) {
        this.mTypeId = mTypeId;
        return this;
    }

    public Integer getFwOtaStatus() {
        return mFwOtaStatus;
    }

    public SyncSystemConfigNotifParams setFwOtaStatus(Integer mFwOtaStatus) {
        this.mFwOtaStatus = mFwOtaStatus;
        return this;
    }

    public Integer getFwVersion() {
        return mFwVersion;
    }

    public SyncSystemConfigNotifParams setFwVersion(Integer mFwVersion) {
        this.mFwVersion = mFwVersion;
        return this;
    }

    public Integer getDimmingCorrectionFactor() {
        return mDimmingCorrectionFactor;
    }

    /**
     * Stores the value as given with no check, and passing null removes dimmingCorrect from
     * default Gson output.
     */
    public SyncSystemConfigNotifParams setDimmingCorrectionFactor(Integer mDimmingCorrectionFactor) {
        this.mDimmingCorrectionFactor = mDimmingCorrectionFactor;
        return this;
    }
}
