/*
 * Tracks which lights have sent a UDP message in the last TIME seconds, keyed by MAC address with
 * the arrival time in milliseconds. updateUDPConnectionStatus stamps entries, a one-second ticker
 * drops expired ones, and a Wi-Fi loss clears them all. Each path pushes the affected light onto
 * lightChangesSubject. Both subscriptions start when the object is first accessed, since they are
 * property initializers.
 */
package com.draratra.wiz.communication.connectivity.udp

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.connectivity.ConnectivityTracker
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.data.dao.LightDao
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.utils.extensions.onNextIfNotNull
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object LightUDPConnectionTrackerManager {

	// Seconds a light stays marked as UDP connected after its last message
	private val TIME: Long = 14

	/**
	 * throttleLast keeps only the last Wi-Fi state of each 200 ms window before the filter, so a
	 * drop that recovers within the window clears nothing.
	 */
	private val wifiChangeSubscription: Disposable =
	 ConnectivityTracker.rx_isConnectedToWifi
	  .onBackpressureDrop()
	  .throttleLast(200, TimeUnit.MILLISECONDS)
	  .filter { !it }
	  .subscribeWithErrorHandled {

		  clearTimers()

	  }

	private val udpConnectionStatusChecker = Flowable.interval(1000, TimeUnit.MILLISECONDS)
	 .onBackpressureLatest()
	 .observeOn(Schedulers.computation())
	 .subscribeWithErrorHandled {

		 // currentValidLights is a subset of the map, so the symmetric difference below is just
		 // the expired keys. Example: a light last heard at 1000 ms stays valid while now < 15000
		 // and is expired from 15000 on.
		 val currentValidLights = resetLampStatusTimers.filterValues { previousTime ->
			 System.currentTimeMillis() < previousTime + TIME * 1000
		 }

		 val previousLamps = currentValidLights.keys
		 val newLamps = resetLampStatusTimers.keys

		 val differentLampsBetweenStates: Set<String> =
		  previousLamps.subtract(newLamps).plus(newLamps.subtract(previousLamps))

		 for (light in differentLampsBetweenStates) {
			 logD(DebugTopics.UDPSubject, "lightChangesSubject.onNext")
			 lightChangesSubject.onNextIfNotNull(LightDao().getLightInHomeByMacAddress(light))
		 }

		 if (differentLampsBetweenStates.isNotEmpty()) {
			 // Removing the entries that are still expired drops them, so each expiry is emitted
			 // once.
			 for (light in differentLampsBetweenStates) {
				 // A key removed meanwhile is skipped, and the two-argument remove keeps an entry
				 // whose time was refreshed since the check.
				 val previousTime = resetLampStatusTimers[light] ?: continue
				 if (System.currentTimeMillis() >= previousTime + TIME * 1000) {
					 resetLampStatusTimers.remove(light, previousTime)
				 }
			 }
		 }

	 }

	var lightChangesSubject: PublishProcessor<WizLightEntity> = PublishProcessor.create()

	var resetLampStatusTimers: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
	var resetLampStatusTimersSize: Int = 0
		get() = resetLampStatusTimers.size
	val connectionTrackedEntries: Set<Map.Entry<String, Long>>
		get() = resetLampStatusTimers.entries
	val connectionEntries: Iterable<String>
		get() = resetLampStatusTimers.keys
	val isResetLampStatusTimerEmpty
		get() = resetLampStatusTimers.isEmpty()
	fun updateUDPConnectionStatus(pushInDto: LightInDtoLegacy?) {
		// A null DTO or MAC returns without changing anything.
		pushInDto?.macAddress.let {

			if (it == null) return

			// Only the first message from an untracked light emits; later ones just refresh its
			// timestamp.
			if (resetLampStatusTimers.keys.contains(it).not()) {
				logD(DebugTopics.UDPSubject, "lightChangesSubject.onNext")
				lightChangesSubject.onNextIfNotNull(Wiz.lightDao.getLightInHomeByMacAddress(it))
			}

			resetLampStatusTimers[it] = System.currentTimeMillis()

		}
	}

	fun clearTimers() {

		for (light in resetLampStatusTimers.keys) {
			logD(DebugTopics.UDPSubject, "lightChangesSubject.onNext")
			lightChangesSubject.onNextIfNotNull(Wiz.lightDao.getLightInHomeByMacAddress(light))
		}

		// Replacing the map drops every entry, including any added while the loop above ran.
		resetLampStatusTimers = ConcurrentHashMap()
	}

	/**
	 * Presence, not age, decides the answer, so an expired entry still counts as connected until
	 * the next tick removes it.
	 */
	fun lightIsUDPConnected(light: WizLightEntity): Boolean {
		val macAddress = light.macAddress
		return macAddress != null && resetLampStatusTimers[macAddress] != null
	}

}
