/*
 * Carries a notification payload whose JSON keys come from the annotations. The two constructors
 * fill disjoint fields. The no-argument one fills locale and app and OS details, and the Int one
 * fills only status.
 */
package com.draratra.wiz.communication.dto.out

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.AuthenticationLegacy

class NotificationOutDto {
    @SerializedName("locale") var locale: String? = null
    @SerializedName("app_platform") var appPlatform: String? = null
    @SerializedName("app_version") var appVersion: String? = null
    @SerializedName("os_version") var osVersion: String? = null
    @SerializedName("status") var status: Int? = null

    constructor() {
        // Hyphens become underscores, so "en-US" is sent as "en_US".
        locale = AuthenticationLegacy.getApplicationLocale().replace("-", "_")
        appPlatform = "android"
        appVersion = "1.24.2"
        // Sends the numeric API level as text, such as "33".
        osVersion = Build.VERSION.SDK_INT.toString()
    }

    // Constructor with int parameter
    constructor(status: Int) {
        this.status = status
    }
}
