/*
 * Holds the registration parameters (register flag, phone MAC, phone IP and home ID), which Gson
 * writes under the keys given by @SerializedName. Every setter returns this, so the values can be
 * set in one chained expression.
 */
package com.draratra.wiz.communication.json.requests.registration;

import com.google.gson.annotations.SerializedName;
import com.draratra.wiz.communication.json.requests.AbsRequestUdpJsonParams;

/**
 * Registration message parameters
 */
public final class RegistrationRequestParams extends AbsRequestUdpJsonParams
{
    /**
     * All four fields are boxed or String types, so each one stays null until its setter is
     * called.
     */
    @SerializedName("register")
    private Boolean mRegister;
    @SerializedName("phoneMac")
    private String mPhoneMac;
    @SerializedName("phoneIp")
    private String mPhoneIp;
    @SerializedName("homeId")
    private Integer mHomeId;

    public Boolean getRegister() {
        return mRegister;
    }

    public RegistrationRequestParams setRegister(Boolean mRegister) {
        this.mRegister = mRegister;
        return this;
    }

    public String getPhoneMac() {
        return mPhoneMac;
    }

    public RegistrationRequestParams setPhoneMac(String mPhoneMac) {
        this.mPhoneMac = mPhoneMac;
        return this;
    }

    public String getPhoneIp() {
        return mPhoneIp;
    }

    public RegistrationRequestParams setPhoneIp(String mPhoneIp) {
        this.mPhoneIp = mPhoneIp;
        return this;
    }

    /**
     * The getter for homeId is named getmHomeId, unlike its setter setHomeId, so callers must use
     * this exact name to read the value back.
     */
    public Integer getmHomeId() {
        return mHomeId;
    }

    public RegistrationRequestParams setHomeId(Integer mHomeId) {
        this.mHomeId = mHomeId;
        return this;
    }
}
