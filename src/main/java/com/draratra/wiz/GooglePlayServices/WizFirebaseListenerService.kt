/*
 * Bridges Firebase Cloud Messaging to Helpshift: each new token is registered with Core, and
 * matching pushes are passed to Core.handlePush.
 */
package com.draratra.wiz.GooglePlayServices

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.helpshift.Core

class WizFirebaseListenerService : FirebaseMessagingService()
{
    private val TAG = "WizFirebaseListener"

    override fun onNewToken(token : String)
    {
        super.onNewToken(token)

        Core.registerDeviceToken(this, token)

    }

    override fun onMessageReceived(message : RemoteMessage)
    {
        super.onMessageReceived(message)

        // Messages from any other origin, or with no origin key, fall through untouched.
        if(message.data["origin"] == "helpshift"){ //action for helpshift message push

            Core.handlePush(this, message.data)

        }
    }
}
