/*
 * Holds the last deep-link intent action and URI. The flags re-check the host on every read and
 * are false while data or its host is null.
 */
package com.draratra.wiz.managers

import android.net.Uri

object DeepLinkingManager {
    var intentAction: String? = null
    var data: Uri? = null

    val isAcceptingInvitation: Boolean get() = data?.host?.startsWith("invite.smartlight.example") == true

    /**
     * Matches both the production and the dev host by prefix.
     */
    val isAlexaAuth: Boolean get() = data?.host?.startsWith("alexa-to-app.smartlight.example") == true ||
            data?.host?.startsWith("alexa-to-app.dev.smartlight.example") == true
}
