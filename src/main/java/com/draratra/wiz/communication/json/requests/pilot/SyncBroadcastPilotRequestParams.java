/*
 * Holds the settings of a syncBroadcastPilot request: the same color, dimming, scene, fan,
 * temperature and group fields as a setPilot request, plus a homeId and without the fixed orig
 * value. Each field is written under its annotated key, and since all fields start as null,
 * default Gson output holds only the values that were set. Int and boolean setters return this for
 * chaining.
 */
package com.draratra.wiz.communication.json.requests.pilot;

import com.google.gson.annotations.SerializedName;
import com.draratra.wiz.communication.json.requests.AbsRequestUdpJsonParams;

/**
 * Message Params for a SyncBroadcastPilot request message.
 */

public final class SyncBroadcastPilotRequestParams extends AbsRequestUdpJsonParams {

    @SerializedName("r")
    private Integer mR;

    @SerializedName("g")
    private Integer mG;

    @SerializedName("b")
    private Integer mB;

    @SerializedName("c")
    private Integer mC;

    @SerializedName("w")
    private Integer mW;

    @SerializedName("fanSpeed")
    private Integer mFanSpeed;

    @SerializedName("fanState")
    private Integer mFanState;

    @SerializedName("fanMode")
    private Integer mFanMode;

    @SerializedName("fanRevrs")
    private Integer mFanRevrs;

    @SerializedName("dimming")
    private Integer mDimming;

    @SerializedName("speed")
    private Integer mSceneSpeed;

    @SerializedName("groupId")
    private Integer mGroupId;

    /**
     * Written under homeId. The field name differs in case from its getter and setter, but only
     * the annotation decides the JSON key.
     */
    @SerializedName("homeId")
    private Integer mhomeId;

    @SerializedName("state")
    private Boolean mState;

    @SerializedName("sceneId")
    private Integer mSceneId;

    @SerializedName("play")
    private Boolean mPlayScene;

    @SerializedName("temp")
    private Integer colorTemperature;

    @SerializedName("ratio")
    private Integer mRatio;


    /**
     * Unboxes, so reading an unset group id throws NullPointerException; this holds for every int
     * and boolean getter in this class.
     */
    public int getGroupId() {
        return mGroupId;
    }

    /**
     * Takes a primitive, so a group id once set can't be cleared to null and stays in every later
     * serialization.
     */
    public SyncBroadcastPilotRequestParams setGroupId(int groupId) {
        this.mGroupId = groupId;
        return this;
    }

    /**
     * Unboxes mState, so call it only after setState.
     */
    public boolean isState() {
        return mState;
    }

    public SyncBroadcastPilotRequestParams setState(boolean state) {
        this.mState = state;
        return this;
    }

    public int getSceneId() {
        return mSceneId;
    }

    public SyncBroadcastPilotRequestParams setSceneId(int sceneId) {
        this.mSceneId = sceneId;
        return this;
    }

    /**
     * Unboxes, so calling this before setPlayScene throws NullPointerException.
     */
    public boolean getPlayScene() {
        return mPlayScene;
    }

    public SyncBroadcastPilotRequestParams setPlayScene(boolean playScene) {
        this.mPlayScene = playScene;
        return this;
    }

    public int getSceneSpeed() {
        return mSceneSpeed;
    }

    public SyncBroadcastPilotRequestParams setSceneSpeed(int sceneSpeed) {
        this.mSceneSpeed = sceneSpeed;
        return this;
    }

    public int getR() {
        return mR;
    }

    public SyncBroadcastPilotRequestParams setR(int r) {
        this.mR = r;
        return this;
    }

    public int getG() {
        return mG;
    }

    public SyncBroadcastPilotRequestParams setG(int g) {
        this.mG = g;
        return this;
    }

    public int getB() {
        return mB;
    }

    public SyncBroadcastPilotRequestParams setB(int b) {
        this.mB = b;
        return this;
    }

    public int getC() {
        return mC;
    }

    public SyncBroadcastPilotRequestParams setC(int c) {
        this.mC = c;
        return this;
    }

    public int getW() {
        return mW;
    }

    public SyncBroadcastPilotRequestParams setW(int w) {
        this.mW = w;
        return this;
    }

    /**
     * Unboxes mhomeId, so call it only after setHomeId.
     */
    public int getHomeId() {
        return mhomeId;
    }

    /**
     * For example, setHomeId(5).setGroupId(2).setState(true) gives params with homeId 5, groupId 2
     * and state true, and no other keys under default Gson settings.
     */
    public SyncBroadcastPilotRequestParams setHomeId(int homeId) {
        this.mhomeId = homeId;
        return this;
    }

    public int getDimming() {
        return mDimming;
    }

    public int getRatio() {
        return mRatio;
    }

    public int getFanSpeed() {
        return mFanSpeed;
    }

    public int getFanState() {
        return mFanState;
    }

    public int getFanMode() {
        return mFanMode;
    }

    public int getFanRevrs() {
        return mFanRevrs;
    }

    /**
     * Stores the value unchecked, so whatever int is given is written under dimming.
     */
    public SyncBroadcastPilotRequestParams setDimming(int dimming) {
        this.mDimming = dimming;
        return this;
    }

    public SyncBroadcastPilotRequestParams setRatio(int ratio) {
        this.mRatio = ratio;
        return this;
    }

    public SyncBroadcastPilotRequestParams setFanSpeed(int fanSpeed) {
        this.mFanSpeed = fanSpeed;
        return this;
    }

    public SyncBroadcastPilotRequestParams setFanState(int fanState) {
        this.mFanState = fanState;
        return this;
    }

    public SyncBroadcastPilotRequestParams setFanMode(int fanMode) {
        this.mFanMode = fanMode;
        return this;
    }

    public SyncBroadcastPilotRequestParams setFanRevrs(int fanRevrs) {
        this.mFanRevrs = fanRevrs;
        return this;
    }

    /**
     * Returns Integer, so it gives null rather than throwing when no temperature was set.
     */
    public Integer getColorTemperature() {
        return colorTemperature;
    }

    /**
     * Returns void, so it must be called after a chain rather than inside one; passing null
     * removes temp from default output.
     */
    public void setColorTemperature(Integer colorTemperature) {
        this.colorTemperature = colorTemperature;
    }
}
