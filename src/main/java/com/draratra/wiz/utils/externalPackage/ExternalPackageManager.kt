/*
 * Helps the app launch, detect and open the store page of other apps by package id, using the
 * PackageManager from Wiz.application.
 */
package com.draratra.wiz.utils.externalPackage

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.IContentFragment

object ExternalPackageManager {

    fun launchAppGivenPackageId(context: Activity, packageId: String) {
        // Does nothing when there is no launch intent, for example when the package is not
        // installed.
        Wiz.application.packageManager?.getLaunchIntentForPackage(packageId)?.let {
            ContextCompat.startActivity(context, it, null)
        }
    }

    fun isPackageExists(packageId: String): Boolean {
        val packageManager = Wiz.application.packageManager
        try {
            // A missing package throws NameNotFoundException, which is swallowed so the method
            // falls through to false.
            packageManager.getPackageInfo(packageId, PackageManager.GET_META_DATA)
            return true
        } catch (e: PackageManager.NameNotFoundException) {}
        return false
    }

    fun openAppPageOnGooglePlay(packageId: String, fragment: IContentFragment) {
        try {
            // Tries the market scheme first, and falls back to the Play Store web page when no app
            // handles it.
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageId")
            ))
        }
    }

}
