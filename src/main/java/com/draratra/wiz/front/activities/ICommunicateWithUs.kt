/*
 * Opens a chooser for writing an email to the support address, using a subject and a chooser title
 * from a string resource.
 */
package com.draratra.wiz.front.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.constants.NetworkConstants

interface ICommunicateWithUs {
    fun emailUs(activity: Activity, wordingResId: Int, emailTitle: String = ""){
        val emailIntentTemplate = Intent(Intent.ACTION_SENDTO)
        // The mailto URI encodes the address and subject. With the default empty title, the
        // subject is empty.
        emailIntentTemplate.data = Uri.parse("mailto:" + Uri.encode(NetworkConstants.WEB.EMAIL_SUPPORT) + "?subject=" + Uri.encode(emailTitle))

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(NetworkConstants.WEB.EMAIL_SUPPORT))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailTitle)
        // The SENDTO selector makes the system match handlers of this mailto URI, while the SEND
        // intent still carries the address and subject as extras.
        emailIntent.selector = emailIntentTemplate

        activity.startActivity(Intent.createChooser(emailIntent, Wiz.getString(wordingResId)))
    }
}
