package com.draratra.wiz.communication.json.requests.systemconfig;

import com.google.gson.annotations.SerializedName;
import com.draratra.wiz.communication.json.requests.AbsRequestUdpJsonParams;

/**
 * System config message parameters
 */
public final class SetSystemConfigRequestParams extends AbsRequestUdpJsonParams
{
    @SerializedName("homeId")
    private Integer mHomeId;
    @SerializedName("groupId")
    private Integer mGroupId;
    @SerializedName("homeLock")
    private Boolean mHomeLock;
    @SerializedName("pairingLock")
    private Boolean mPairingLock;
    @SerializedName("typeId")
    private Integer mTypeId;
    @SerializedName("env")
    private String mEnv;
    @SerializedName("updateOta")
    private Boolean mUpdateOta;
    /**
     * This is the only field that starts non-null, so "systemConfigTs" is sent as 0 when it is
     * never set. The other fields start null and are left out under Gson's default settings.
     */
    @SerializedName("systemConfigTs")
    private Long mSystemConfigTs = 0L;
    @SerializedName("dimmingCorrect")
    private Integer mDimmingCorrectionFactor;
    /**
     * The Java name differs from the "rgn" key. Renaming the field does not change the JSON, but
     * renaming the annotation does.
     */
    @SerializedName("rgn")
    private String region;


    /**
     * Retrieves the home ID
     *
     * @return Home ID
     */
    public Integer getHomeId() {
        return this.mHomeId;
    }

    /**
     * Sets the home ID
     *
     * @param homeId Home ID
     *
     * @return The request parameters object to be chained
     */
    public SetSystemConfigRequestParams setHomeId(Integer homeId) {
        this.mHomeId = homeId;
        return this;
    }

    /**
     * Retrieves the home lock state
     *
     * @return Home lock state
     */
    public Boolean isHomeLock() {
        // May return null when no home lock was set. Unboxing it into a boolean would then throw.
        return this.mHomeLock;
    }

    /**
     * Takes a primitive and returns void, so it cannot sit in a setter chain. Once it is called,
     * "pairingLock" is always non-null.
     */
    public void setPairingLock(boolean newPairingLock) {
        mPairingLock = newPairingLock;
    }

    /**
     * Null until setPairingLock is called.
     */
    public Boolean isPairingLock() {
        return mPairingLock;
    }

    /**
     * Sets the home lock state
     *
     * @param homeLock Home lock state
     *
     * @return The request parameters object to be chained
     */
    public SetSystemConfigRequestParams setHomeLock(Boolean homeLock) {
        this.mHomeLock = homeLock;
        return this;
    }

    /**
     * Gets the group ID
     *
     * @return Group ID
     */
    public Integer getGroupId() {
        return this.mGroupId;
    }

    /**
     * Sets the group ID
     *
     * @param groupId Group ID
     *
     * @return The request parameters object to be chained
     */
    public SetSystemConfigRequestParams setGroupId(Integer groupId) {
        this.mGroupId = groupId;
        return this;
    }

    /**
     * Retrieves the type ID
     *
     * @return Type ID
     */
    public Integer getTypeId() {
        return this.mTypeId;
    }

    /**
     * Sets the type ID
     *
     * @param typeId Type ID
     *
     * @return The request parameters object to be chained
     */
    public SetSystemConfigRequestParams setTypeId(Integer typeId) {
        this.mTypeId = typeId;
        return this;
    }

    /**
     * Retrieves the environment value
     *
     * @return Environment value
     */
    public String getEnv() {
        return this.mEnv;
    }

    /**
     * Sets the environment value
     *
     * @param env Environment value
     *
     * @return The request parameters object to be chained
     */
    public SetSystemConfigRequestParams setEnv(String env) {
        this.mEnv = env;
        return this;
    }

    public Boolean getUpdateOta() {
        return this.mUpdateOta;
    }

    /**
     * Sets whether the software can be updated over the air
     *
     * @param updateOta OTA status, true/false
     *
     * @return The request parameters object to be chained
     */
    public SetSystemConfigRequestParams setUpdateOta(Boolean updateOta) {
        this.mUpdateOta = updateOta;
        return this;
    }

    public Long getSystemConfigTs() {
        return this.mSystemConfigTs;
    }

    /**
     * Accepts null, which removes the 0 default and drops the key from the JSON under Gson's
     * default settings.
     */
    public void setSystemConfigTs(Long time) {
        this.mSystemConfigTs = time;
    }


    public Integer getDimmingCorrectionFactor() {
        return this.mDimmingCorrectionFactor;
    }

    /**
     * Sets the dimming correction factor
     *
     * @param factor Dimming correction factor
     *
     * @return The request parameters object to be chained
     */
    public SetSystemConfigRequestParams setDimmingCorrectionFactor(Integer factor) {
        this.mDimmingCorrectionFactor = factor;
        return this;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns void, unlike most setters here, so it ends a chain.
     */
    public void setRegion(String rgn) {
        this.region = rgn;
    }

}
