/*
 * String constants naming why a pairing stopped: user input, timeout or app stop.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

object PairingStopReason {
    val USERINPUT = "userInput"
    val TIMEOUT = "timeout"
    val APPSTOP = "appStop"
}
