/*
 * Provisions one light with Wi-Fi credentials over BLE, then registers it in the cloud. The
 * password is split in half: the SSID, the first half and a colon-free MAC go to a REST encryption
 * call, and its reply plus the second half build the payload written to the light. A shared
 * connection, opened only after encryption succeeds and after a GATT cache refresh, carries that
 * write and a notification stream whose messages drive the rest of the flow. Each subscription of
 * an attempt sits in one CompositeDisposable, and a PublishSubject ends the connection.
 * individualStartPairing must run first, because it creates both; individualStopPairing fires them
 * and publishes the outcome.
 */
package com.draratra.wiz.communication.ble.manager

import android.bluetooth.BluetoothGatt
import com.jakewharton.rx.ReplayingShare
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleCustomOperation
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.internal.connection.RxBleGattCallback
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.dto.out.BlePairingEncryptionOutDto
import com.draratra.wiz.communication.lightCreation.LightCreatorImpl
import com.draratra.wiz.communication.webservicemgmt.api.BlePairingEncryptionRestAPI
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.convert.toAnalyticPayload
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logD
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * wifiMacAddress is the key sent with every status update to
 * BluetoothPairingManager.devicesStatusSubject, while bleDevice is the radio the connection is
 * opened on.
 */
class BLEPairingDevice(val wifiMacAddress: String, var status: BLEDevicePairingStatus, var bleDevice: RxBleDevice) {
    /**
     * Emitting on this subject ends the connection through takeUntil in
     * prepareIndividualConnectionObservable. It is null until the first start, and each start
     * replaces it.
     */
    var individualDisconnectTriggerSubject: PublishSubject<Unit>? = null
    /**
     * Holds every subscription of one pairing attempt and is disposed by individualStopPairing;
     * each start creates a fresh one.
     */
    var individualConnectionDisposable: CompositeDisposable? = null
    /**
     * Shared through ReplayingShare, so writeToCharacteristic reuses the already open connection
     * instead of connecting again.
     */
    var individualConnectionObservable: Observable<RxBleConnection>? = null

    fun individualStartPairing(
        blePairingInputData: BlePairingInputData,
        weakActivity: WeakReference<IBaseActivity>
    ) {
        // The subject and disposable are reset here, so a repeated start does not reuse ones
        // already fired or disposed by a previous stop.
        status = BLEDevicePairingStatus.Pairing

        individualDisconnectTriggerSubject = PublishSubject.create<Unit>()
        individualConnectionDisposable = CompositeDisposable()

        // For example, "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
        val macAddressWithoutColons = convertMacAddress(wifiMacAddress)

        // Only the first half of the password leaves the phone. For a 9-character password, length
        // / 2 = 4, so characters 0–3 are sent and substring(4) keeps the other 5 locally; an odd
        // extra character stays in the local half.
        val encryptionInDto = BlePairingEncryptionOutDto(
            macAddressWithoutColons,
            blePairingInputData.ssid,
            blePairingInputData.pwd.substring(0, blePairingInputData.pwd.length / 2)
        )

        individualConnectionDisposable
            ?.let {
                // The encryption call fails after 15 seconds, and its error leads to
                // ErrorEncryptingCredentials; both subscription and callbacks run on the pairing
                // manager's executor.
                BlePairingEncryptionRestAPI.encryptSingle(encryptionInDto)
                    .timeout(15, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.from(BluetoothPairingManager.executor))
                    .observeOn(Schedulers.from(BluetoothPairingManager.executor))
                    .subscribe({ encryptionInputDto ->
                        val encryptedData = blePairingInputData.getEncryptedWriteString(
                            encryptionInputDto?.wifi_ssid!!,
                            encryptionInputDto?.wifi_password!!,
                            blePairingInputData.pwd.substring(blePairingInputData.pwd.length / 2),
                            encryptionInputDto.iv!!,
                        )
                        logD(DebugTopics.BluetoothPairing, "encryptedData.size: ${encryptedData!!.size}")

                        // The connection is built here, so no BLE link is opened until the
                        // encrypted payload exists.
                        individualConnectionObservable = prepareIndividualConnectionObservable()

                        // For each connection, the long write is started as its own subscription,
                        // and the notification setup is returned; the two are independent, so
                        // enabling notifications does not wait for the write to finish.
                        individualConnectionObservable?.flatMap { rxBleConnection ->
                            longWriteToCharacteristic(
                                rxBleConnection,
                                encryptedData,
                                onLongWriteSuccess = { inputBytes ->
                                    logD(
                                        DebugTopics.BluetoothPairing,
                                        "To light:  " + inputBytes.contentToString()
                                    )
                                    logD(
                                        DebugTopics.BluetoothPairing,
                                        "To light hex: " + inputBytes.joinToString(":") { "%02X".format(it) })
                                }, onLongWriteFail = { throwable ->
                                    logCrashlyticsException(throwable)
                                    individualStopPairing(BLEDevicePairingStatus.ErrorSendingCredentials)
                                })
                            // setupNotification yields an Observable of notification Observables,
                            // which the following flatMap { it } flattens into the raw byte
                            // arrays.
                            rxBleConnection.setupNotification(BluetoothPairingManager.notifyCharacteristicUUID)
                        }?.flatMap { it }
                            ?.observeOn(Schedulers.from(BluetoothPairingManager.executor))
                            ?.retry(2)
                            ?.subscribe({ byteArray ->
                                val responseByte = byteArray[1]
                                // The second byte of a notification selects the message kind;
                                // values matching neither branch are ignored and pairing stays
                                // active.
                                when (responseByte) {
                                    // the light reports the IP address it obtained
                                    BluetoothPairingManager.ipObtainedDataValue -> {
                                        // Passed empty to createNewLightInCloud.
                                        val roomsToAddArray = arrayListOf<String>()

                                        // report that the light was found locally
                                        AnalyticPayloadUtil.phase?.let { phase ->
                                            val phaseEvent = if (PairingActivity.currentPairingItemType?.isShortcut == true) {
                                                AnalyticEvents.BLE_SCAN_FOUNDLOCAL
                                            } else {
                                                when (phase) {
                                                    "wizclick3" -> AnalyticEvents.PAIRING2_LIGHT_WIZC3SCAN_FOUNDLOCAL
                                                    "wizclick5" -> AnalyticEvents.PAIRING2_LIGHT_WIZC5SCAN_FOUNDLOCAL
                                                    else -> AnalyticEvents.PAIRING2_LIGHT_RTPSCAN_FOUNDLOCAL
                                                }
                                            }
                                            Wiz.analytic.send(
                                                phaseEvent,
                                                listOf("bluetooth", wifiMacAddress).toAnalyticPayload(phaseEvent)
                                            )
                                        }

                                        // The IP is parsed from the same notification. On success,
                                        // FROM_PHONE_PSOK is written back to the light as
                                        // confirmation; a failed confirmation write or a failed
                                        // cloud save stops pairing with its own status.
                                        LightCreatorImpl.createNewLightInCloud(
                                            BluetoothPairingManager.getIPFromNotification(byteArray),
                                            HomeManager.currentHomeId,
                                            HomeManager,
                                            0,
                                            roomsToAddArray,
                                            wifiMacAddress,
                                            blePairingInputData.roomId.toInt(),
                                            wifiMacAddress,
                                            weakActivity,
                                            false,
                                            onSuccess = {
                                                logD(
                                                    DebugTopics.BluetoothPairing,
                                                    "success for " + BluetoothPairingManager.getIPFromNotification(byteArray).toString()
                                                )
                                                writeToCharacteristic(BluetoothPairingManager.FROM_PHONE_PSOK,
                                                    onWriteFail =
                                                    {
                                                        logCrashlyticsException(it)
                                                        individualStopPairing(BLEDevicePairingStatus.ErrorSendingPairingConfirmation)
                                                    }
                                                )
                                            },
                                            onUnsuccess = { _, _ ->
                                                individualStopPairing(BLEDevicePairingStatus.ErrorSavingToCloud)
                                            }
                                        )
                                    }
                                    // status update from the light
                                    BluetoothPairingManager.statusUpdateFromLight -> {
                                        // Status notifications are matched against whole byte
                                        // arrays in individualResolveStatus.
                                        individualResolveStatus(byteArray)
                                    }
                                }
                            }, {
                                // Reached once retry(2) has resubscribed twice without success, so
                                // connection and notification errors both end here.
                                logCrashlyticsException(it)
                                individualStopPairing(BLEDevicePairingStatus.ErrorReceivingPairingConfirmation)
                            })
                            ?.disposedBy(it)
                    }, {
                        logCrashlyticsException(it)
                        individualStopPairing(BLEDevicePairingStatus.ErrorEncryptingCredentials)
                    })
                    .disposedBy(it)
            }
    }

    /**
     * Only exact matches against the FROM_LIGHT_* constants end pairing; PSOK maps to Finished,
     * and both PSER and OTHR map to ErrorOther. Any other array leaves the status null, so nothing
     * stops and the attempt keeps waiting.
     */
    private fun individualResolveStatus(statusUpdateByteArray: ByteArray) {
        logD(DebugTopics.BluetoothPairing, "From Light: " + statusUpdateByteArray.contentToString())
        logD(DebugTopics.BluetoothPairing, "From Light hex: " + statusUpdateByteArray.joinToString(":") { "%02X".format(it) })

        var equivalentErrorOrStatus: BLEDevicePairingStatus? = null
        if (statusUpdateByteArray.contentEquals(BluetoothPairingManager.FROM_LIGHT_PSOK)) {
            equivalentErrorOrStatus = BLEDevicePairingStatus.Finished
            logD(DebugTopics.BluetoothPairing, "finish pairing")
        } else if (statusUpdateByteArray.contentEquals(BluetoothPairingManager.FROM_LIGHT_PSER)) {
            equivalentErrorOrStatus = BLEDevicePairingStatus.ErrorOther
        } else if (statusUpdateByteArray.contentEquals(BluetoothPairingManager.FROM_LIGHT_WPAS)) {
            equivalentErrorOrStatus = BLEDevicePairingStatus.ErrorWrongPassword
        } else if (statusUpdateByteArray.contentEquals(BluetoothPairingManager.FROM_LIGHT_NOAP)) {
            equivalentErrorOrStatus = BLEDevicePairingStatus.ErrorNoAP
        } else if (statusUpdateByteArray.contentEquals(BluetoothPairingManager.FROM_LIGHT_FAIL)) {
            equivalentErrorOrStatus = BLEDevicePairingStatus.ErrorFail
        } else if (statusUpdateByteArray.contentEquals(BluetoothPairingManager.FROM_LIGHT_OTHR)) {
            equivalentErrorOrStatus = BLEDevicePairingStatus.ErrorOther
        }

        // Logs null when the array matched no known status.
        logD(DebugTopics.BluetoothPairing, "response from phone $equivalentErrorOrStatus")

        equivalentErrorOrStatus?.let { individualStopPairing(it) }
    }

    /**
     * Sets the status first so the log line and the published pair carry the new value. Then it
     * fires the trigger to close the connection and disposes all subscriptions. It is also called
     * from inside those subscriptions' callbacks, and each call publishes again, even for an
     * attempt already stopped.
     */
    fun individualStopPairing(bleDevicePairingStatus: BLEDevicePairingStatus) {
        status = bleDevicePairingStatus
        logD(DebugTopics.BluetoothPairing, "individualStopPairing ${bleDevice.macAddress} $status")

        individualDisconnectTriggerSubject?.onNext(Unit)
        individualConnectionDisposable?.dispose()

        BluetoothPairingManager.devicesStatusSubject?.onNext(Pair(wifiMacAddress,status))
    }

    private fun convertMacAddress(macAddress: String): String {
        // Removes every colon and lowercases the rest, giving the MAC form sent in the encryption
        // request.
        return macAddress.replace(":", "").toLowerCase()
    }

    /**
     * The connection uses autoConnect false and is emitted only after the cache refresh. It
     * completes when the disconnect subject emits, and ReplayingShare replays the latest
     * connection to later subscribers.
     */
    private fun prepareIndividualConnectionObservable(): Observable<RxBleConnection> {
        return bleDevice
            .establishConnection(false)
            .forceRefreshCache()
            .takeUntil(individualDisconnectTriggerSubject)
            .observeOn(Schedulers.from(BluetoothPairingManager.executor))
            .subscribeOn(Schedulers.from(BluetoothPairingManager.executor))
            .compose(ReplayingShare.instance())
    }

    private fun Observable<RxBleConnection>.forceRefreshCache(): Observable<RxBleConnection> {
        // Queues CustomRefresh on each connection and re-emits that same connection once the
        // refresh reports, about 500 ms later, whether the refresh succeeded or not.
        return this.flatMap { rxConnection ->
            rxConnection.queue(CustomRefresh())
                .flatMap { _ -> Observable.just(rxConnection) }
        }
    }

    /**
     * Writes a short value through the shared connection, used here for the pairing confirmation.
     * If the device is not connected, nothing is written and neither callback runs. The write
     * fails after 10 seconds, and callbacks run on the main thread.
     */
    private fun writeToCharacteristic(
        inputByte: ByteArray,
        writeCharacteristicUUID: UUID = BluetoothPairingManager.writeCharacteristicUUID,
        onWriteSuccess: ((ByteArray) -> Unit)? = null,
        onWriteFail: ((Throwable) -> Unit)? = null
    ) {
        // Checked against the device state at call time, before taking the first replayed
        // connection.
        if (bleDevice.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED) {
            individualConnectionDisposable?.let {
                individualConnectionObservable
                    ?.firstOrError()
                    ?.flatMap { rxBleConnection ->
                        rxBleConnection.writeCharacteristic(
                            writeCharacteristicUUID,
                            inputByte
                        )
                    }
                    ?.timeout(10, TimeUnit.SECONDS)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ bytesWritten ->
                        onWriteSuccess?.invoke(bytesWritten)
                    }, onWriteFail?.let { onFail -> Consumer<Throwable> { throwable -> onFail(throwable) } })
                    ?.disposedBy(it)
            }
        }
    }

    /**
     * Writes the encrypted payload through the connection passed in, not the shared observable.
     * The batch size equals the payload length, so the builder may send it all in one batch.
     * Nothing happens when disconnected or when the connection is null. It times out after 10
     * seconds, with callbacks on the thread the library delivers on.
     */
    private fun longWriteToCharacteristic(
        rxBleConnection: RxBleConnection?,
        inputByte: ByteArray,
        writeCharacteristicUUID: UUID = BluetoothPairingManager.writeCharacteristicUUID,
        onLongWriteSuccess: ((ByteArray) -> Unit)? = null,
        onLongWriteFail: ((Throwable) -> Unit)? = null
    ) {
        if (bleDevice.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED) {
            individualConnectionDisposable?.let {
                if (rxBleConnection != null) {
                    rxBleConnection.createNewLongWriteBuilder()
                        .setCharacteristicUuid(writeCharacteristicUUID)
                        .setBytes(inputByte)
                        .setMaxBatchSize(inputByte.size)
                        .build()
                        .timeout(10, TimeUnit.SECONDS)
                        .subscribe({ bytesWritten ->
                            onLongWriteSuccess?.invoke(bytesWritten)
                        }, onLongWriteFail?.let { onFail -> Consumer<Throwable> { throwable -> onFail(throwable) } })
                        .disposedBy(it)
                }
            }
        }
    }

    // Clears the GATT cache through the hidden BluetoothGatt.refresh() method
    class CustomRefresh : RxBleCustomOperation<Boolean> {
        /**
         * Runs inside the library's operation queue. The refresh happens on the supplied
         * scheduler, and its result is delivered after a 500 ms delay on the computation
         * scheduler.
         */
        override fun asObservable(
            bluetoothGatt: BluetoothGatt,
            rxBleGattCallback: RxBleGattCallback,
            scheduler: Scheduler
        ): Observable<Boolean> {
            return Observable.fromCallable { refreshDeviceCache(bluetoothGatt) }
                .delay(
                    500,
                    TimeUnit.MILLISECONDS, Schedulers.computation()
                )
                .subscribeOn(scheduler)
        }

        /**
         * Looks up refresh by reflection and returns its Boolean result, or false when the lookup
         * or call throws.
         */
        private fun refreshDeviceCache(gatt: BluetoothGatt): Boolean {
            var result = false
            try {
                val refresh: Method? = gatt.javaClass.getMethod("refresh")
                if (refresh != null) {
                    result = refresh.invoke(gatt) as Boolean
                }
            } catch (localException: Exception) {
                // Any reflection failure is only logged, so the connection still proceeds with a
                // false result.
                logD(DebugTopics.BluetoothPairing, "clear cache fail")
            }

            return result
        }
    }
}
