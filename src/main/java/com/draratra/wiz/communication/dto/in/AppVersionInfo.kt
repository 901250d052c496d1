/*
 * Groups the per-topic version blocks of one JSON response; each nested object is parsed into its
 * own type and stays null when its key is missing.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

data class AppVersionInfo(
        @SerializedName("android")
        var android : AndroidVersionInfo? = null,
        @SerializedName("terms_of_use")
        var termOfUse : TermOfUseVersionInfo? = null,
        @SerializedName("video_tutorial")
        var videoTutorial : HowToVideoVersionInfo? = null,
        @SerializedName("rate_our_app")
        var rateOurApp : RateOurAppInfo? = null,
        @SerializedName("helpshift_migration_date")
        var helpShift_migration_date: String? = null

)
