/*
 * Holds the settings of a setPilot request: color channels, dimming, scene, fan and temperature
 * values, each written to JSON under its annotated short key. Boxed fields start as null and Gson
 * omits them by default, so a request lists only the values that were set, plus the fixed orig
 * value. Int and boolean setters return this for chaining.
 */
package com.draratra.wiz.communication.json.requests.pilot;

import com.google.gson.annotations.SerializedName;
import com.draratra.wiz.communication.json.requests.AbsRequestUdpJsonParams;

/**
 * Message Params for a setPilot request message.
 */

public final class SetPilotRequestParams extends AbsRequestUdpJsonParams {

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
     * Boolean, written as true or false under state; null leaves it out.
     */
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
     * Final, with a fixed value and no setter, so orig is written in every serialized request even
     * when no other field is set. For example, a new params object with only setDimming(50)
     * serializes with dimming 50 and this orig value.
     */
    @SerializedName("orig")
    private final String mOrig = "andr";

    /**
     * Unboxes mGroupId, so call it only after setGroupId; an unset value throws
     * NullPointerException. The same applies to every int and boolean getter in this class.
     */
    public int getGroupId() {
        return mGroupId;
    }

    /**
     * Takes a primitive, so this setter cannot clear the field back to null; once set, groupId is
     * written every time.
     */
    public SetPilotRequestParams setGroupId(final int groupId) {
        this.mGroupId = groupId;
        return this;
    }

    public boolean isState() {
        return mState;
    }

    public SetPilotRequestParams setState(final boolean state) {
        this.mState = state;
        return this;
    }

    public int getSceneId() {
        return mSceneId;
    }

    public SetPilotRequestParams setSceneId(final int sceneId) {
        this.mSceneId = sceneId;
        return this;
    }

    /**
     * Unboxes, so calling this before setPlayScene throws NullPointerException.
     */
    public boolean getPlayScene() {
        return mPlayScene;
    }

    public SetPilotRequestParams setPlayScene(final boolean playScene) {
        this.mPlayScene = playScene;
        return this;
    }

    public int getSceneSpeed() {
        return mSceneSpeed;
    }

    public SetPilotRequestParams setSceneSpeed(final int sceneSpeed) {
        this.mSceneSpeed = sceneSpeed;
        return this;
    }

    /**
     * Channel values are not range-checked anywhere here, so any int passed to setR reaches the
     * JSON as given.
     */
    public int getR() {
        return mR;
    }

    public SetPilotRequestParams setR(final int r) {
        this.mR = r;
        return this;
    }

    public int getG() {
        return mG;
    }

    public SetPilotRequestParams setG(final int g) {
        this.mG = g;
        return this;
    }

    public int getB() {
        return mB;
    }

    public SetPilotRequestParams setB(final int b) {
        this.mB = b;
        return this;
    }

    public int getC() {
        return mC;
    }

    public SetPilotRequestParams setC(final int c) {
        this.mC = c;
        return this;
    }

    public int getW() {
        return mW;
    }

    public SetPilotRequestParams setW(final int w) {
        this.mW = w;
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
     * Stores the value unchecked, so setDimming(150) writes "dimming":150.
     */
    public SetPilotRequestParams setDimming(final int dimming) {
        this.mDimming = dimming;
        return this;
    }

    public SetPilotRequestParams setRatio(final int ratio) {
        this.mRatio = ratio;
        return this;
    }

    public SetPilotRequestParams setFanSpeed(int fanSpeed) {
        mFanSpeed = fanSpeed;
        return this;
    }

    public SetPilotRequestParams setFanState(int fanState) {
        mFanState = fanState;
        return this;
    }

    public SetPilotRequestParams setFanMode(int fanMode) {
        mFanMode = fanMode;
        return this;
    }

    public SetPilotRequestParams setFanRevrs(int fanRevrs) {
        mFanRevrs = fanRevrs;
        return this;
    }

    /**
     * Returns Integer, so unlike the int getters it gives null when no temperature was set.
     */
    public Integer getColorTemperature() {
        return colorTemperature;
    }

    /**
     * Returns void rather than this, so it cannot sit inside a setter chain. Because it takes an
     * Integer, it can also clear temp back to null so the key is left out.
     */
    public void setColorTemperature(Integer colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    /**
     * Returns the fixed orig value sent with every request.
     */
    public String getOrig() {
        return this.mOrig;
    }
}
