/*
 * Exposes the lights of the current home and the room moments as Android device controls.
 * createPublisherForAllAvailable lists every candidate control once. createPublisherFor loads the
 * requested ids and pushes their initial state into a shared ReplayProcessor. performControlAction
 * sends a change to a light or applies a moment, and on success pushes a rebuilt control into that
 * same processor, so it relies on createPublisherFor having run first. Control ids are a type
 * prefix followed by a light MAC or a numeric moment id.
 */
package com.draratra.wiz.service

import android.service.controls.Control
import android.service.controls.ControlsProviderService
import android.service.controls.actions.BooleanAction
import android.service.controls.actions.CommandAction
import android.service.controls.actions.ControlAction
import android.service.controls.actions.FloatAction

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.front.activities.moments.managers.queryer.MomentsQueryerImpl
import com.draratra.wiz.managers.HomeManager

import io.reactivex.Flowable
import io.reactivex.processors.ReplayProcessor

import java.util.concurrent.Flow
import java.util.function.Consumer

import org.reactivestreams.FlowAdapters

class WizControlsProviderService : ControlsProviderService() {

    /**
     * A light prefix is followed by the light's MAC address. A moment prefix is followed by an
     * integer id, which is parsed with toInt.
     */
    companion object {
        const val LIGHT_CONTROL_PREFIX = "wizLight_"
        const val MOMENT_CONTROL_PREFIX = "wizMoment_"
    }

    /**
     * Assigned only in createPublisherFor and fed by the action callbacks; touching it earlier
     * throws UninitializedPropertyAccessException. Each createPublisherFor call replaces it, so
     * later callbacks feed only the newest publisher.
     */
    lateinit var updatePublisher: ReplayProcessor<Control>
    private val mLightRestClient = LightRestAPI

    override fun createPublisherForAllAvailable(): Flow.Publisher<Control> {
        val controls = mutableListOf<Control>()

        val currentHome = HomeManager.currentHome
        // With no current home, no lights are offered, but moments still are.
        if (currentHome != null) {
            val lightList = Wiz.lightDao.getAllFromHome(currentHome)
            for (light in lightList) {
                controls.add(DeviceControlBuilder.buildLightControl(light, baseContext, lightSupportedFeatures = true))
            }
        }

        val moments = MomentsQueryerImpl().getMomentInRoomList()
        for (moment in moments) {
            // Moments missing either their moment or their room entity are skipped rather than
            // offered with partial data.
            if (moment.momentEntity != null && moment.roomEntity != null) {
                val momentEnt = moment.momentEntity!!
                val roomName = moment.roomEntity!!.name ?: ""
                controls.add(DeviceControlBuilder.buildMomentControl(momentEnt, roomName, baseContext, isMomentsSupportedOnDevice = true))
            }
        }

        // The Flowable completes after the last control, which ends the listing.
        return FlowAdapters.toFlowPublisher(Flowable.fromIterable(controls))
    }

    override fun performControlAction(controlId: String, action: ControlAction, consumer: Consumer<Int>) {
        if (action is FloatAction || action is BooleanAction) {
            if (controlId.startsWith(LIGHT_CONTROL_PREFIX)) {
                val controlStrippedId = controlId.removePrefix(LIGHT_CONTROL_PREFIX)
                // OK is reported before the light lookup and the REST call, so an unknown MAC or a
                // failed request still appears accepted.
                consumer.accept(ControlAction.RESPONSE_OK)

                val lightEntity = Wiz.lightDao.getLightByMac(controlStrippedId) ?: return

                // Exactly one of these is non-null, so the DTO carries either a dimming level or
                // an on/off status, never both. For example, a FloatAction of 42.7 sends dimming
                // 42, because toInt truncates.
                val newDimmingFloat = (action as? FloatAction)?.newValue
                val newStateBool = (action as? BooleanAction)?.newState

                mLightRestClient.asyncPilotLight(
                    lightEntity.id.toString(),
                    lightEntity.macAddress,
                    LightStateOutDto().apply {
                        dimming = newDimmingFloat?.toInt()
                        status = newStateBool
                    }, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
                        override fun onSuccess(response: Boolean?) {
                            val updatedControl = DeviceControlBuilder.buildLightControl(
                                lightEntity,
                                baseContext,
                                newDimmingFloat,
                                newStateBool
                            )

                            updatePublisher.onNext(updatedControl)
                        }

                        // Errors emit no update, so the control keeps showing its previous state.
                        override fun onError(codeError: Int) {
                        }

                        override fun onFailure(error: ErrorInDto?) {
                        }

                    }
                )
            }
        } else if (action is CommandAction) {
            if (controlId.startsWith(MOMENT_CONTROL_PREFIX)) {
                // A non-numeric suffix throws NumberFormatException here, before the consumer is
                // answered.
                val controlStrippedId = controlId.removePrefix(MOMENT_CONTROL_PREFIX).toInt()
                consumer.accept(ControlAction.RESPONSE_OK)

                val momentEntity = Wiz.momentDao.getById(controlStrippedId) ?: return

                momentEntity.applyMoment(object : BaseRestAPI.CallbackTaoAPI<Boolean> {
                    override fun onSuccess(response: Boolean?) {
                        // Falls back to an empty room name when the moment has no room id or the
                        // room is not found.
                        val momentRoomName = momentEntity.room_id
                            ?.let { Wiz.roomDao.getRoomById(it) }?.name ?: ""

                        val updatedControl =
                            DeviceControlBuilder.buildMomentControl(momentEntity, momentRoomName, baseContext)

                        updatePublisher.onNext(updatedControl)
                    }

                    override fun onError(codeError: Int) {
                    }

                    override fun onFailure(error: ErrorInDto?) {
                    }
                })
            }
        }
    }

    override fun createPublisherFor(controlIds: MutableList<String>): Flow.Publisher<Control> {
        // A ReplayProcessor buffers every emitted control, so the initial states pushed below
        // still reach a subscriber that arrives after this method returns.
        updatePublisher = ReplayProcessor.create<Control>()

        // toSet collapses duplicate ids. Ids with neither prefix are ignored.
        val tempLightMacs = controlIds.filter { it.startsWith(LIGHT_CONTROL_PREFIX) }
            .map { it.removePrefix(LIGHT_CONTROL_PREFIX) }
            .toSet()

        val tempMomentIds = controlIds.filter { it.startsWith(MOMENT_CONTROL_PREFIX) }
            .map { it.removePrefix(MOMENT_CONTROL_PREFIX).toInt() }
            .toSet()

        Wiz.lightDao.getAllLightsByMac(tempLightMacs).forEach { lightEntity ->
            val initControl = DeviceControlBuilder.buildLightControl(lightEntity, baseContext)
            updatePublisher.onNext(initControl)
        }

        Wiz.momentDao.getAllMomentById(tempMomentIds).forEach { momentEntity ->
            val momentRoomName = momentEntity.room_id?.let { Wiz.roomDao.getRoomById(it) }?.name ?: ""
            
            val initControl =
                DeviceControlBuilder.buildMomentControl(momentEntity, momentRoomName, baseContext)

            updatePublisher.onNext(initControl)
        }

        // Never completed, so it stays open for updates from performControlAction.
        return FlowAdapters.toFlowPublisher(updatePublisher)
    }

}
