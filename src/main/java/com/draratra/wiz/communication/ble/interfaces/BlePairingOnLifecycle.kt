/*
 * Declares the hooks a host activity forwards to Bluetooth pairing: its activity results and its
 * create, resume, pause and destroy lifecycle steps.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.app.Activity
import android.content.Intent
import com.draratra.wiz.front.activities.IBaseActivity

interface BlePairingOnLifecycle {

    fun bleOnActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )

    fun bleOnCreate(activity: IBaseActivity)

    fun bleOnDestroy(activity: IBaseActivity)

    fun bleOnPause(activity: IBaseActivity)

    fun bleOnResume(activity: IBaseActivity)

}
