/*
 * Combines the lifecycle hooks and the feature check with starting and stopping pairing.
 * Activities are passed as weak references, and the pairing manager is a mutable property that
 * implementations can replace.
 */
package com.draratra.wiz.communication.ble.interfaces

import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.manager.BlePairingManager
import com.draratra.wiz.front.activities.IBaseActivity
import java.lang.ref.WeakReference

interface BlePairingPresenter :
    BlePairingOnLifecycle,
    BlePairingPrerequisiteChecker {

    var blePairingManager: BlePairingManager

    fun bleStartPair(
        blePairingInputData: BlePairingInputData,
        weakActivity: WeakReference<IBaseActivity>
    )

    fun bleStopPairingIfPairing(weakActivity: WeakReference<IBaseActivity>)

}
