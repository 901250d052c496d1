package com.draratra.wiz.managers

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.actions.GroupActionControllerImpl
import com.draratra.wiz.communication.comcontrollers.actions.LightActionControllerImpl
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.types.IStaticScene
import com.draratra.wiz.data.interfaces.Enlightable
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.event.events.entities.EntityUpdateInProgressEvent
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Queue of what to send to the lamps. This manager throttles what is sent to the lamps.
 *
 * When piloting lamps, light states are gathered in a map, using the light ids as keys.
 * Piloting actions such as scrolling the brightness or the hue circle can flood the lights, so this queue
 * collects them and sends the latest state as soon as the light/group is available to receive a command.
 *
 * A command is removed from the queue when it is sent, so that only the most recent state is kept.
 *
 * This queue deals with 3 systems:
 * Piloting: brief traffic, when the user is piloting lamps.
 * Set state: commands carrying the final state, such as on, off, scenes and white/color changes.
 * Group pilot: piloting commands sent to a whole group.
 */
object PilotingQueueManager {

    /**
     * One CommandSystem per QueueType, each with its own queueMap and sendStatusSet. The same
     * light id can be waiting or in flight in PILOT and SET_STATE at once.
     */
    val commandsHashMap: ConcurrentHashMap<QueueType, CommandSystem?> = ConcurrentHashMap()

    /**
     * Collects the states to send to groups.
     * First: the group; Second: the state to send to the group.
     */
    var groupAddToMapSubject: PublishProcessor<Pair<WizGroupEntity, LightStateOutDto>>? = null

    /**
     * Collects the states to send to lights.
     * First: the light; Second: the state to send; Third: the queue to put it in.
     */
    var lightAddToMapSubject: PublishProcessor<Triple<WizLightEntity, LightStateOutDto, QueueType>>? = null

    enum class QueueType {
        PILOT, SET_STATE, GROUP_PILOT
    }

    init {

        commandsHashMap[QueueType.PILOT] = PilotCommandSystem()

        commandsHashMap[QueueType.SET_STATE] = SetStateCommandSystem()

        commandsHashMap[QueueType.GROUP_PILOT] = GroupPilotCommandSystem()

        groupAddToMapSubject = PublishProcessor.create()
        lightAddToMapSubject = PublishProcessor.create()

        // Group merges run on a single thread, and light merges run on a pool of 5.
        val groupExecutor = Executors.newSingleThreadExecutor()
        val lightExecutor = Executors.newFixedThreadPool(5)
        // The PublishProcessor fails with MissingBackpressureException when the subscriber has no
        // demand, so every state is buffered instead. observeOn hands items over one at a time, so
        // merges from this subscription never run concurrently. The subscriptions are made here,
        // on the calling thread, so the state that first touches this object is not dropped.
        groupAddToMapSubject
                ?.onBackpressureBuffer()
                ?.observeOn(Schedulers.from(groupExecutor))
                ?.subscribeWithErrorHandled { (wizGroupEntity, newState) ->
                    // So, before it sends the intention just save the state
                    wizGroupEntity.id?.let {
                        // All three queues are put into the map before this subscription starts.
                        val queue = commandsHashMap[QueueType.GROUP_PILOT] ?: return@subscribeWithErrorHandled

                        val saved = queue.queueMap[it]?.second

                        val stateToSave = saved ?: newState

                        // Merges into the state already waiting for this group. The queued DTO is
                        // changed in place, and fields the new state leaves null keep their queued
                        // values.
                        if (saved != null) {
                            with(newState) {
                                // Zero counts the same as null here, so temperature 0 or all-zero
                                // channels never replace what is queued. Temperature is checked
                                // first; when it is set, it clears the channels.
                                if (this.temperature != null && this.temperature != 0) {
                                    // a white intention replaces the saved temperature and clears the channels
                                    saved.temperature = temperature
                                    saved.r = null
                                    saved.g = null
                                    saved.b = null
                                    saved.cw = null
                                    saved.ww = null
                                } else if (
                                        (r != 0 && r != null)
                                        || (g != 0 && g != null)
                                        || (b != 0 && b != null)
                                        || (cw != 0 && cw != null)
                                        || (ww != 0 && ww != null)
                                ) {
                                    // a color intention replaces the saved channels and clears the temperature
                                    saved.temperature = null
                                    saved.r = r
                                    saved.g = g
                                    saved.b = b
                                    saved.cw = cw
                                    saved.ww = ww
                                }

                                saved.status = status ?: saved.status
                                saved.dimming = dimming ?: saved.dimming
                                saved.sceneId = sceneId ?: saved.sceneId
                                saved.ratio = ratio ?: saved.ratio
                                saved.speed = speed ?: saved.speed
                                saved.fanSpeed = fanSpeed ?: saved.fanSpeed
                                saved.fanState = fanState ?: saved.fanState
                                saved.fanMode = fanMode ?: saved.fanMode
                                saved.fanRevrs = fanRevrs ?: saved.fanRevrs
                            }
                        }

                        // A new DTO replaces the entry, so the queue holds the latest merged state
                        // under this id.
                        queue.queueMap[it] = Pair(
                                wizGroupEntity,
                                LightStateOutDto().apply {
                                    temperature = stateToSave.temperature
                                    r = stateToSave.r
                                    g = stateToSave.g
                                    b = stateToSave.b
                                    cw = stateToSave.cw
                                    ww = stateToSave.ww
                                    status = newState.status ?: stateToSave.status
                                    dimming = newState.dimming ?: stateToSave.dimming
                                    speed = newState.speed ?: stateToSave.speed
                                    ratio = newState.ratio ?: stateToSave.ratio
                                    fanSpeed = newState.fanSpeed ?: stateToSave.fanSpeed
                                    fanState = newState.fanState ?: stateToSave.fanState
                                    fanMode = newState.fanMode ?: stateToSave.fanMode
                                    fanRevrs = newState.fanRevrs ?: stateToSave.fanRevrs
                                    // The queued DTO carries the scene id after conversion by
                                    // IStaticScene.
                                    sceneId = IStaticScene.getSceneIdToCloudGivenInternalSceneId(stateToSave.sceneId)
                                }
                        )
                    }
                }

        // Each item names its target queue, so pilot and set-state merges for the same light land
        // in separate maps.
        lightAddToMapSubject
                ?.onBackpressureBuffer()
                ?.observeOn(Schedulers.from(lightExecutor))
                ?.subscribeWithErrorHandled { (wizLightEntity, newState, queueType) ->
                    // So, before it sends the intention just save the state
                    wizLightEntity.id?.let { lightId ->
                        val queue = commandsHashMap[queueType] ?: return@subscribeWithErrorHandled

                        val queued = queue.queueMap[lightId]?.second

                        // With nothing queued, newState itself is copied into the queue and
                        // published below.
                        val saved = queued ?: newState

                        // Same merge as for groups: a non-zero temperature replaces the channels,
                        // otherwise any non-zero channel replaces all five channels and the
                        // temperature, and null fields keep their queued values.
                        if (queued != null) {
                            with(newState) {
                                if (this.temperature != null && this.temperature != 0) {
                                    // a white intention replaces the saved temperature and clears the channels
                                    saved.temperature = temperature
                                    saved.r = null
                                    saved.g = null
                                    saved.b = null
                                    saved.cw = null
                                    saved.ww = null
                                } else if (
                                        (r != 0 && r != null)
                                        || (g != 0 && g != null)
                                        || (b != 0 && b != null)
                                        || (cw != 0 && cw != null)
                                        || (ww != 0 && ww != null)
                                ) {
                                    // a color intention replaces the saved channels and clears the temperature
                                    saved.temperature = null
                                    saved.r = r
                                    saved.g = g
                                    saved.b = b
                                    saved.cw = cw
                                    saved.ww = ww
                                }

                                saved.status = status ?: saved.status
                                saved.dimming = dimming ?: saved.dimming
                                saved.sceneId = sceneId ?: saved.sceneId
                                saved.ratio = ratio ?: saved.ratio
                                saved.speed = speed ?: saved.speed
                                saved.fanSpeed = fanSpeed ?: saved.fanSpeed
                                saved.fanState = fanState ?: saved.fanState
                                saved.fanMode = fanMode ?: saved.fanMode
                                saved.fanRevrs = fanRevrs ?: saved.fanRevrs
                            }
                        }

                        queue.queueMap[lightId] = Pair(
                                wizLightEntity,
                                LightStateOutDto().apply {
                                    temperature = saved.temperature
                                    r = saved.r
                                    g = saved.g
                                    b = saved.b
                                    cw = saved.cw
                                    ww = saved.ww
                                    status = newState.status ?: saved.status
                                    dimming = newState.dimming ?: saved.dimming
                                    speed = newState.speed ?: saved.speed
                                    ratio = newState.ratio ?: saved.ratio
                                    fanSpeed = newState.fanSpeed ?: saved.fanSpeed
                                    fanState = newState.fanState ?: saved.fanState
                                    fanMode = newState.fanMode ?: saved.fanMode
                                    fanRevrs = newState.fanRevrs ?: saved.fanRevrs
                                    // Only the queued copy gets the converted scene id; the event
                                    // below publishes saved as it stands.
                                    sceneId = IStaticScene.getSceneIdToCloudGivenInternalSceneId(saved.sceneId)
                                }
                        )

                        // every time a new state intention comes, the old visible state will be changed
                        EntityUpdateInProgressEvent(
                                wizLightEntity as WizBaseEntity<*>, saved
                        ).publish()
                    }
                }
    }

    /**
     * Adds the command to the set state queue of the light.
     */
    fun addCommandToSetStateQueue(light: WizLightEntity, dto: LightStateOutDto) {
        addCommandToQueue(QueueType.SET_STATE, light, dto)
    }

    fun shouldNotAddCommandToQueue(light: WizLightEntity): Boolean {
        // True when the lamp has no connection of any kind.
        return !light.isLampConnectedInAnyWay()
    }

    /**
     * Adds the command to the piloting queue of the light.
     */
    fun addCommandToPilotingQueue(light: WizLightEntity
                                  , dto: LightStateOutDto
    ) {
        addCommandToQueue(QueueType.PILOT, light, dto)
    }

    /**
     * Adds the command to the piloting queue of the group.
     */
    fun addCommandToGroupPilotingQueue(group: WizGroupEntity, dto: LightStateOutDto) {
        // Group states skip the connection check and the intention record that light states go
        // through.
        groupAddToMapSubject?.onNext(Pair(
                group, dto
        ))
    }

    private fun addCommandToQueue(whichQueue: QueueType, light: WizLightEntity
                                  , dto: LightStateOutDto
    ) {
        // States for a lamp with no connection are dropped: no intention is recorded and nothing
        // is queued.
        if (!shouldNotAddCommandToQueue(light)) {
            // The intention is recorded before the state reaches the merge thread.
            PilotingIntentionsManager.addIntention(light as Enlightable, dto)

            lightAddToMapSubject?.onNext(Triple(
                    light, dto, whichQueue
            ))
        }
    }

    /**
     * System that can be customized to have some throttling on commands.
     */
    abstract class CommandSystem {

        val newThread: Scheduler = Schedulers.newThread()

        /**
         * The map with items to be processed.
         */
        val queueMap = ConcurrentHashMap<Int, Pair<Pilotable, LightStateOutDto>>()

        /**
         * Ids with a command in flight. The id is added before sendCommand and removed by each
         * callback, on success, error or failure alike.
         */
        val sendStatusSet: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf())

        /**
         * Starts the loop that processes the queue every 200 ms.
         */
        val timer: Unit = run {
            // Built while the object is constructed, so every CommandSystem starts its own thread
            // that runs processQueue forever.
            Observable.just(1)
                    .subscribeOn(newThread)
                    .observeOn(newThread)
                    .subscribeWithErrorHandled {
                        while (true) {
                            processQueue(queueMap)
                            // One pass every 200 ms, so each id gets at most one command per pass,
                            // and only once the previous command for that id has finished.
                            Thread.sleep(200L)
                        }
                    }
        }

        fun processQueue(queueMap: ConcurrentHashMap<Int, Pair<Pilotable, LightStateOutDto>>) {
            // Iteration over a ConcurrentHashMap is weakly consistent: removing entries inside the
            // loop is allowed, and entries added meanwhile may or may not be seen on this pass.
            for (key in queueMap.entries) {
                // The check on sendStatusSet and the add in startCommandingLightWithId happen
                // together under this lock, so each id has at most one command in flight per
                // system.
                synchronized(sendStatusSet) {
                    // only send if a command is not already in progress for this id
                    if (!sendStatusSet.contains(key.key)) {
                        // The entry is removed before sending, so a state queued while this
                        // command is in flight lands in a fresh entry and goes out on a later
                        // pass, once the id has left sendStatusSet.
                        // The remove only succeeds while the entry still holds the state read
                        // here; a newer merged state stays queued for a later pass.
                        if (queueMap.remove(key.key, key.value)) {
                            startCommandingLightWithId(key.key)

                            sendCommand(key.key, key.value.second, key.value.first)
                        }
                    }
                }
            }
        }

        /**
         * Sends the state to the given light or group.
         */
        abstract fun sendCommand(lightId: Int, dto: LightStateOutDto, pilotable: Pilotable)

        /**
         * This methods can be overriden to behavior changes.
         */
        open fun startCommandingLightWithId(lightId: Int) {
            sendStatusSet.add(lightId)
        }

        /**
         * This methods could be overriden to behavior changes.
         */
        open fun finishCommandingLightWithId(lightId: Int) {
            sendStatusSet.remove(lightId)
        }
    }

    ///////
    // THERE ARE 3 KINDS OF COMMANDS
    // PILOTING FOR LOCAL COMMANDING THE SELECTED LIGHT
    // PILOTING FOR LOCAL SYNCING THE LAMPS IN THE GROUP
    // SET STATE FOR PROCESSING THE FINAL STATE
    ///////

    /**
     * Class to handle group throttle for smooth piloting.
     */
    class GroupPilotCommandSystem : CommandSystem() {
        override fun sendCommand(groupId: Int, dto: LightStateOutDto, pilotable: Pilotable) {
            if (pilotable is WizGroupEntity) {
                GroupActionControllerImpl.sendPilotingGroupCommand(pilotable, dto, object : CommandCallback<Any> {
                    override fun onSuccess(t: Any?) {
                        finishCommandingLightWithId(groupId)
                    }

                    override fun onError(statusCode: Constants.WizStatusCode?) {
                        finishCommandingLightWithId(groupId)
                    }

                    override fun onFailure(message: String?) {
                        finishCommandingLightWithId(groupId)
                    }
                })
            }
        }
    }

    /**
     * Class to handle light throttle for smooth piloting.
     */
    class PilotCommandSystem : CommandSystem() {
        override fun sendCommand(lightId: Int, dto: LightStateOutDto, pilotable: Pilotable) {
            (pilotable as? WizLightEntity)?.let {
                // lights that belong to a group are piloted by udp only
                if (it.group != null) {
                    LightActionControllerImpl.sendPilotingJustUdpCommand(
                            it, dto, object : CommandCallback<Any> {
                        override fun onSuccess(t: Any?) {
                            finishCommandingLightWithId(lightId)
                            // Only successful pilot commands are counted.
                            RateUsManager.incrementPilotingCount()
                        }

                        override fun onError(statusCode: Constants.WizStatusCode?) {
                            finishCommandingLightWithId(lightId)
                        }

                        override fun onFailure(message: String?) {
                            finishCommandingLightWithId(lightId)
                        }
                    })
                } else {
                    LightActionControllerImpl.sendPilotingCommand(
                            it, dto, object : CommandCallback<Any> {
                        override fun onSuccess(t: Any?) {
                            finishCommandingLightWithId(lightId)
                            RateUsManager.incrementPilotingCount()
                        }

                        override fun onError(statusCode: Constants.WizStatusCode?) {
                            finishCommandingLightWithId(lightId)
                        }

                        override fun onFailure(message: String?) {
                            finishCommandingLightWithId(lightId)
                        }
                    })
                }
            }
        }
    }

    class SetStateCommandSystem : CommandSystem() {
        override fun sendCommand(lightId: Int, dto: LightStateOutDto, pilotable: Pilotable) {
            (pilotable as? WizLightEntity)?.let {
                LightActionControllerImpl.sendSetState(it, dto, object : CommandCallback<Any> {
                    override fun onSuccess(t: Any?) {
                        finishCommandingLightWithId(lightId)
                    }

                    override fun onError(statusCode: Constants.WizStatusCode?) {
                        finishCommandingLightWithId(lightId)
                    }

                    override fun onFailure(message: String?) {
                        finishCommandingLightWithId(lightId)
                    }
                })
            }
        }
    }
}
