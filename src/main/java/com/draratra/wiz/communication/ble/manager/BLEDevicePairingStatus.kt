/*
 * Lists pairing progress steps and error outcomes for a device, and each value may carry a failure
 * reason.
 */
package com.draratra.wiz.communication.ble.manager

import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType

/**
 * The reason defaults to null, so the progress values and the encrypting, sending and confirmation
 * errors carry none, while ErrorSavingToCloud maps to REGISTRATION_UNSUCCESSFUL.
 */
enum class BLEDevicePairingStatus(val blePairingFailReasonType: BlePairingFailReasonType? = null) {
    Disconnected,
    Pairing,
    Finished,

    ErrorEncryptingCredentials,
    ErrorWrongPassword(BlePairingFailReasonType.WRONG_PASSWORD),
    ErrorNoAP(BlePairingFailReasonType.NO_AP_FOUND),
    ErrorFail(BlePairingFailReasonType.CONNECTION_FAIL),
    ErrorOther(BlePairingFailReasonType.OTHER),
    ErrorSendingCredentials,
    ErrorSavingToCloud(BlePairingFailReasonType.REGISTRATION_UNSUCCESSFUL),
    ErrorSendingPairingConfirmation,
    ErrorReceivingPairingConfirmation
}
