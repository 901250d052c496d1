/*
 * Shows location prompts and a snackbar from an Activity. showLocationRequest connects a Play
 * services client and asks it to check location settings for a low-power request. It then picks a
 * follow-up from the result code. The two callbacks are only handed on to
 * showLocationServiceDialog.
 */
package com.draratra.wiz.utils.extensions

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.snackbar.Snackbar
import com.draratra.wiz.R
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.log.logCrashlyticsException

fun Activity.showLocationRequest(
    positiveOnClickListener: () -> Unit = {},
    negativeOnClickListener: () -> Unit = {}
) {
    val googleApiClient = GoogleApiClient.Builder(this)
        .addApi(LocationServices.API)
        .addOnConnectionFailedListener {
            // Fallback when Play services cannot connect.
            showLocationServiceDialog(positiveOnClickListener, negativeOnClickListener)
        }.build()

    googleApiClient.connect()
    val locationRequest = LocationRequest.create()
    // Low power, a 60 s interval and a 30 s fastest interval describe the request that the
    // settings check judges.
    locationRequest.priority = LocationRequest.PRIORITY_LOW_POWER
    locationRequest.interval = 60000
    locationRequest.fastestInterval = 30000
    val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true)
    val result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
    result.setResultCallback {
        // The client is needed only for this one check, so it is released before branching.
        googleApiClient.disconnect()
        val status: Status = it.status
        when (status.statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                // Starts the system dialog; its outcome returns to this Activity's
                // onActivityResult with this request code.
                status.startResolutionForResult(this, Constants.REQUEST_CODES.CHECK_LOCATION_SETTINGS)
            } catch (exception: IntentSender.SendIntentException) {
                logCrashlyticsException(exception)
                showLocationServiceDialog(positiveOnClickListener, negativeOnClickListener)
            }
            // Settings cannot be changed from a system dialog here, so the app's own dialog is
            // shown. Any other code, such as success, does nothing.
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> showLocationServiceDialog(
                positiveOnClickListener,
                negativeOnClickListener
            )
            else -> {
            }
        }
    }
}

fun Activity.showSnackBarMessageWithOk(message: String, duration: Int) {
    val snackBar =
        Snackbar.make(window.decorView.rootView, message, duration)
            .setActionTextColor(getColorCompat(R.color.tao_blue))
            .setAction(getText(R.string.General_Ok)) { }
    // The OK action has an empty handler; tapping it only dismisses the snackbar.
    snackBar.show()
}
