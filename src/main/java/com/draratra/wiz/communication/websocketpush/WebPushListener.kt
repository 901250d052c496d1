/*
 * Keeps one Socket.IO connection to the push server and turns its text messages into typed objects
 * on Rx subjects for the rest of the app. Construction subscribes to home-selection and
 * connectivity events, builds the socket, registers one handler per server event name, and
 * connects only if a home is already current. Each handler checks the raw arguments, moves work to
 * the io scheduler, parses the JSON with Gson into the DTO type bound to that event name, and
 * pushes the result onto the create, update, delete or discover subject in PushManager, or onto
 * the light subjects in LightPushManager for "sync". The joined room is held in currentHomeId,
 * which both the connect handler and inform read and write. Handlers must be registered before
 * connect() is called, because joining the room happens in the connect handler.
 */
package com.draratra.wiz.communication.websocketpush

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.draratra.wiz.communication.dto.`in`.AccessoryInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.IntegrationInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.communication.dto.`in`.MomentLightInDto
import com.draratra.wiz.communication.dto.`in`.PushMsgInDto
import com.draratra.wiz.communication.dto.`in`.RhythmInDto
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleInDto
import com.draratra.wiz.communication.websocketpush.managers.LightPushManager
import com.draratra.wiz.event.Subscriber
import com.draratra.wiz.event.events.Event
import com.draratra.wiz.event.events.connectivity.ConnectivityChangedEvent
import com.draratra.wiz.event.events.entities.HomeSelectedEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Environment
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONException
import java.net.URISyntaxException

/**
 * Implements Subscriber so that EventService can deliver HomeSelectedEvent through inform; all
 * connection and room state lives in the one shared instance.
 */
class WebPushListener : Subscriber {

    companion object {
        /**
         * Built when the companion is first initialised, so the first call to getInstance also
         * runs init, which creates the socket and may start connecting.
         */
        private val instance = WebPushListener()
        fun getInstance() = instance
    }

    /**
     * "sync" messages are a bare light DTO with no PushMsgInDto envelope and are parsed by
     * publishStatusUpdateEvent, not by the generic envelope handlers.
     */
    private val LampStatusUpdateEvent: String = "sync"

    /**
     * Update names have the form "update/<entity>". In initEvents each one is bound to a single
     * DTO type, and every update handler emits on PushManager.rxUpdatePushMessage.
     */
    private val LightUpdateEvent: String = "update/light"
    private val HomeUpdateEvent: String = "update/home"
    private val RoomUpdateEvent: String = "update/room"
    private val GroupUpdateEvent: String = "update/group"
    private val HomeUserUpdateEvent: String = "update/home_user"
    private val ScheduleUpdateEvent: String = "update/schedule"
    private val ScheduleGroupUpdateEvent: String = "update/schedule_group"
    private val InvitationUpdateEvent: String = "update/invitation"
    private val MomentUpdateEvent: String = "update/moment"
    private val MomentLightUpdateEvent: String = "update/moment_light"
    private val AccessoryUpdateEvent: String = "update/accessory" //AccessoryInDto
    private val IntegrationUpdateEvent: String = "update/integration" //IntegrationInDto
    private val RhythmUpdateEvent: String = "update/scheduled_preset-preset" // RhythmInDto

    /**
     * Create names use the same entity suffixes as the update group; their handlers emit on
     * PushManager.rxCreatePushMessage with the same DTO types.
     */
    private val LightCreateEvent: String = "create/light"
    private val HomeCreateEvent: String = "create/home"
    private val RoomCreateEvent: String = "create/room"
    private val GroupCreateEvent: String = "create/group"
    private val HomeUserCreateEvent: String = "create/home_user"
    private val ScheduleCreateEvent: String = "create/schedule"
    private val ScheduleGroupCreateEvent: String = "create/schedule_group"
    private val InvitationCreateEvent: String = "create/invitation"
    private val MomentCreateEvent: String = "create/moment"
    private val MomentLightCreateEvent: String = "create/moment_light"
    private val AccessoryCreateEvent: String = "create/accessory" //AccessoryInDto
    private val IntegrationCreateEvent: String = "create/integration" //IntegrationInDto
    private val RhythmCreateEvent: String = "create/scheduled_preset" // RhythmInDto

    /**
     * Delete payloads are still parsed into the full DTO type and emitted on
     * PushManager.rxDeletePushMessage, so subscribers receive the entity as the server described
     * it.
     */
    private val LightDeleteEvent: String = "delete/light"
    private val HomeDeleteEvent: String = "delete/home"
    private val RoomDeleteEvent: String = "delete/room"
    private val GroupDeleteEvent: String = "delete/group"
    private val HomeUserDeleteEvent: String = "delete/home_user"
    private val ScheduleDeleteEvent: String = "delete/schedule"
    private val ScheduleGroupDeleteEvent: String = "delete/schedule_group"
    private val InvitationDeleteEvent: String = "delete/invitation"
    private val MomentDeleteEvent: String = "delete/moment"
    private val MomentLightDeleteEvent: String = "delete/moment_light"
    private val AccessoryDeleteEvent: String = "delete/accessory" //AccessoryInDto
    private val IntegrationDeleteEvent: String = "delete/integration" //IntegrationInDto
    private val RhythmDeleteEvent: String = "delete/scheduled_preset" // RhythmInDto

    /**
     * This is the only "discover" event and the only source for PushManager.rxDiscoverPushMessage.
     */
    private val AccessoryDiscoverEvent: String = "discover/accessory" //AccessoryInDto

    /**
     * Date fields must match a literal 'T' separator followed by a numeric zone offset such as
     * +0100. A timestamp in another shape makes fromJson throw, and the handler's error consumer
     * logs it.
     */
    private var gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

    /**
     * Stays null if the URL cannot be parsed. Every use goes through ?. so the listener then does
     * nothing and isSocketConnected returns false.
     */
    private var socket: Socket? = null
    /**
     * Home whose room should be joined. The connect handler reads it on every (re)connect, and
     * inform keeps it in step with the selected home; null means no room.
     */
    private var currentHomeId: Int? = null

    /**
     * Order matters here: handlers are registered by initEvents before startListening connects, so
     * the first EVENT_CONNECT already finds the join handler in place.
     */
    init {
        subscribeToEvents()

        try {
            socket = IO.socket(NetworkConstants.WEB.BASE_WS_URL)
            // The Socket.IO manager waits 2000 ms before each automatic reconnection attempt.
            socket?.io()?.reconnectionDelay(2000)
            initEvents()

            // When no home is current yet, the socket is created but left disconnected until a
            // HomeSelectedEvent calls startListening.
            HomeManager.currentHome?.id?.let {
                currentHomeId = it
                startListening()
            }

        } catch (e: URISyntaxException) {
            // Only a malformed URL is caught here. socket stays null and no handlers are
            // registered.
            logCrashlyticsException(e)
        }
    }

    private val TAG = "WebPushListener"

    /**
     * Both subscriptions route into inform, which acts only on HomeSelectedEvent.
     */
    private fun subscribeToEvents() {
        EventService.getInstance().subscribe(HomeSelectedEvent::class.java, null, this)
        EventService.getInstance().subscribe(ConnectivityChangedEvent::class.java, null, this)
    }

    /**
     * connect() only starts the handshake and returns. The room join happens later, in the
     * EVENT_CONNECT handler, once the link is up.
     */
    fun startListening() {
        try {
            socket?.connect()
        } catch (e: Exception) {
            logCrashlyticsException(e)
        }
    }

    /**
     * The room key is "<env>/<homeId>". With env value E and homeId 42 the server receives "join"
     * with "E/42"; if curEnvironment is null, Kotlin interpolation yields "null/42". Nothing is
     * sent while disconnected; the connect handler performs the join after connecting instead.
     */
    fun joinHome(homeId: Int) {
        try {
            if (socket?.connected() == true) {
                socket?.emit("join", "${Environment.curEnvironment?.env}/$homeId")
            }
        } catch (e: Exception) {
            logCrashlyticsException(e)
        }
    }

    /**
     * Uses the same key format as joinHome, so leaving home 42 sends "E/42" under "leave". When
     * the socket is not connected the request is skipped without a retry.
     */
    fun leaveHome(homeId: Int) {
        try {
            if (socket?.connected() == true) {
                socket?.emit("leave", "${Environment.curEnvironment?.env}/$homeId")
            }
        } catch (e: Exception) {
            logCrashlyticsException(e)
        }
    }

    /**
     * currentHomeId is kept, so a later startListening reconnects and the connect handler rejoins
     * the same home.
     */
    fun stopListening() {
        try {
            socket?.disconnect()
        } catch (e: Exception) {
            logCrashlyticsException(e)
        }
    }

    /**
     * Every message handler builds its own one-item Flowable. A parse failure therefore ends only
     * that message's stream and goes to its error consumer, and later messages are unaffected.
     * observeOn(io) moves the Gson parsing and subject emission off the socket's event thread.
     */
    private fun initEvents() {
        try {
            // The filter runs isArgsValid first, so it[0] is known to be a String when the cast is
            // reached.
            socket?.on(LampStatusUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        // Failures are caught and logged inside onNext, so the error consumer
                        // below receives only errors raised earlier in the chain.
                        try {
                            publishStatusUpdateEvent(it[0] as String)
                        } catch (e: Exception) {
                            logCrashlyticsException(e)
                        }
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // The DTO type is chosen by a plain substring test on the raw JSON. A payload
            // containing "mac_address" anywhere, key or value, is parsed as LightInDto; any other
            // payload is parsed as LightInDtoLegacy. Both kinds go onto the same update subject.
            socket?.on(LightUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        if ((it[0] as String).contains("mac_address")) {
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime, so Gson fills data as a LightInDto instead of a generic
                            // map. Only data is forwarded, wrapped by toOptional; the rest of the
                            // envelope is dropped.
                            PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<LightInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<LightInDto>>() {}.type).data.toOptional())
                        } else {
                            PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<LightInDtoLegacy>>(it[0] as String, object : TypeToken<PushMsgInDto<LightInDtoLegacy>>() {}.type).data.toOptional())
                        }
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // The same envelope pattern as light updates, without a type switch: the payload is
            // always read as PushMsgInDto<HomeInDto>.
            socket?.on(HomeUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<HomeInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<HomeInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Room changes are read as RoomInDto and put onto the shared update subject with the
            // other entity types, so subscribers tell entities apart by the runtime type of data.
            socket?.on(RoomUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<RoomInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<RoomInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Group updates are parsed as GroupInDto.
            socket?.on(GroupUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<GroupInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<GroupInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Home-user updates are parsed as HomeUserInDto.
            socket?.on(HomeUserUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<HomeUserInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<HomeUserInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Schedule updates use ScheduleInDto. Any date fields inside rely on the date format
            // set on gson above.
            socket?.on(ScheduleUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<ScheduleInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<ScheduleInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Schedule-group updates use ScheduleGroupInDto.
            socket?.on(ScheduleGroupUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<ScheduleGroupInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<ScheduleGroupInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Invitation updates use InvitationInDto.
            socket?.on(InvitationUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<InvitationInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<InvitationInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Moment updates use MomentInDto.
            socket?.on(MomentUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<MomentInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<MomentInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Moment-light updates use MomentLightInDto, a separate type from the moment itself.
            socket?.on(MomentLightUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<MomentLightInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<MomentLightInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Accessory updates are parsed as AccessoryInDto, the same type the create, delete and
            // discover accessory handlers use.
            socket?.on(AccessoryUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<AccessoryInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<AccessoryInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Integration updates are parsed as IntegrationInDto.
            socket?.on(IntegrationUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<IntegrationInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<IntegrationInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // The payload is parsed as RhythmInDto and emitted like any other update.
            socket?.on(RhythmUpdateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxUpdatePushMessage.onNext(gson.fromJson<PushMsgInDto<RhythmInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<RhythmInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Unlike the light update handler, light creation has no "mac_address" test: the
            // payload is always read as LightInDto, so a legacy-shaped body leaves the fields that
            // LightInDto does not share unset.
            socket?.on(LightCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<LightInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<LightInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // From here to the end of the create group, the handlers differ from their update
            // counterparts only in the target subject, rxCreatePushMessage.
            socket?.on(HomeCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<HomeInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<HomeInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new room is parsed as RoomInDto.
            socket?.on(RoomCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<RoomInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<RoomInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new group is parsed as GroupInDto.
            socket?.on(GroupCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<GroupInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<GroupInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new home user is parsed as HomeUserInDto.
            socket?.on(HomeUserCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<HomeUserInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<HomeUserInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new schedule is parsed as ScheduleInDto.
            socket?.on(ScheduleCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<ScheduleInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<ScheduleInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new schedule group is parsed as ScheduleGroupInDto.
            socket?.on(ScheduleGroupCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<ScheduleGroupInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<ScheduleGroupInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new invitation is parsed as InvitationInDto.
            socket?.on(InvitationCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<InvitationInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<InvitationInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new moment is parsed as MomentInDto.
            socket?.on(MomentCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<MomentInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<MomentInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new moment light is parsed as MomentLightInDto.
            socket?.on(MomentLightCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<MomentLightInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<MomentLightInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new accessory is parsed as AccessoryInDto.
            socket?.on(AccessoryCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<AccessoryInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<AccessoryInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new integration is parsed as IntegrationInDto.
            socket?.on(IntegrationCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<IntegrationInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<IntegrationInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A new preset is parsed as RhythmInDto.
            socket?.on(RhythmCreateEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxCreatePushMessage.onNext(gson.fromJson<PushMsgInDto<RhythmInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<RhythmInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Delete handlers emit on rxDeletePushMessage. As with creation, a deleted light is
            // always read as LightInDto, whatever its shape.
            socket?.on(LightDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<LightInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<LightInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted home arrives as HomeInDto. The room for that home is not left here; only
            // inform calls leaveHome.
            socket?.on(HomeDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<HomeInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<HomeInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted room is parsed as RoomInDto.
            socket?.on(RoomDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<RoomInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<RoomInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted group is parsed as GroupInDto.
            socket?.on(GroupDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<GroupInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<GroupInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted home user is parsed as HomeUserInDto.
            socket?.on(HomeUserDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<HomeUserInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<HomeUserInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted schedule is parsed as ScheduleInDto.
            socket?.on(ScheduleDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<ScheduleInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<ScheduleInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted schedule group is parsed as ScheduleGroupInDto.
            socket?.on(ScheduleGroupDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<ScheduleGroupInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<ScheduleGroupInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted invitation is parsed as InvitationInDto.
            socket?.on(InvitationDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<InvitationInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<InvitationInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted moment is parsed as MomentInDto.
            socket?.on(MomentDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<MomentInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<MomentInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted moment light is parsed as MomentLightInDto.
            socket?.on(MomentLightDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<MomentLightInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<MomentLightInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted accessory is parsed as AccessoryInDto.
            socket?.on(AccessoryDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<AccessoryInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<AccessoryInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted integration is parsed as IntegrationInDto.
            socket?.on(IntegrationDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<IntegrationInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<IntegrationInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // A deleted preset is parsed as RhythmInDto.
            socket?.on(RhythmDeleteEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDeletePushMessage.onNext(gson.fromJson<PushMsgInDto<RhythmInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<RhythmInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // Accessories found by the server go out on rxDiscoverPushMessage, the only subject
            // this event feeds.
            socket?.on(AccessoryDiscoverEvent) { args ->
                Flowable.just(args)
                    .filter { isArgsValid(args) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        PushManager.rxDiscoverPushMessage.onNext(gson.fromJson<PushMsgInDto<AccessoryInDto>>(it[0] as String, object : TypeToken<PushMsgInDto<AccessoryInDto>>() {}.type).data.toOptional())
                    }, {
                        logCrashlyticsException(it)
                    })
            }

            // The client emits EVENT_CONNECT on the first connection and again after each
            // automatic reconnection. Joining here puts the socket back into the current home's
            // room every time the link comes up, since Socket.IO servers drop room membership on
            // disconnect.
            socket?.on(Socket.EVENT_CONNECT) {
                try {
                    currentHomeId?.let {
                        // The socket is connected at this point, so the connected() check in
                        // joinHome passes and the join is sent.
                        joinHome(it)
                    }
                } catch (e: Exception) {
                    logCrashlyticsException(e)
                }
            }

            socket?.on(Socket.EVENT_DISCONNECT) {

            }

            socket?.on(Socket.EVENT_RECONNECT) {

            }

            socket?.on(Socket.EVENT_CONNECT_ERROR) {

            }

            socket?.on(Socket.EVENT_RECONNECT_ERROR) {

            }

            socket?.on(Socket.EVENT_RECONNECT_FAILED) {

            }

            socket?.on(Socket.EVENT_RECONNECT_ATTEMPT) {

            }

            socket?.on(Socket.EVENT_RECONNECTING) {

            }

        } catch (e: Exception) {
            // If registration throws partway through, the handlers registered before the failure
            // stay active and the rest are missing.
            logCrashlyticsException(e)
        }
    }

    /**
     * Requires at least one argument whose first element is a String. A payload that arrives as
     * another object type, such as a parsed JSON object, is dropped by the filter with nothing
     * logged.
     */
    fun isArgsValid(args: Array<Any>): Boolean {
        return (args.isNotEmpty() && args[0] is String)
    }

    /**
     * Returns false both while disconnected and when the socket could not be created.
     */
    fun isSocketConnected(): Boolean {
        return socket?.connected() ?: false
    }

    @Throws(JSONException::class)
    fun publishStatusUpdateEvent(strReceived: String) {
        if (strReceived.contains("mac_address") || strReceived.contains("home_id")) {
            val lightInDto = gson.fromJson<LightInDto>(strReceived, LightInDto::class.java)
            LightPushManager.rxLightPushWeb.onNext(lightInDto)
        } else {
            val lightInDtoLegacy = gson.fromJson<LightInDtoLegacy>(strReceived, LightInDtoLegacy::class.java)
            LightPushManager.rxLightPushWebLegacy.onNext(lightInDtoLegacy)
        }
    }

    /**
     * Worked cases: with home 5 joined, selecting home 7 leaves 5, stores 7, then joins 7 if
     * connected or connects and lets the connect handler join 7. Selecting home 5 again sends
     * nothing. Selecting no home leaves 5 and clears currentHomeId.
     */
    override fun inform(event: Event) {
        when (event) {
            is HomeSelectedEvent -> {
                val currentHome = event.wizHomeEntity ?: null
                // The old id is kept because currentHomeId is overwritten below before the join
                // check compares against it.
                val previousHomeId = currentHomeId

                // The current room is left only when the home changes or is cleared. When the
                // socket is down, leaveHome sends nothing.
                currentHomeId?.let { homeId ->
                    if (currentHome == null || homeId != currentHome.id) {
                        leaveHome(homeId)
                    }
                }

                // This is set before any connect, so the EVENT_CONNECT handler joins the newly
                // selected home rather than the old one.
                currentHomeId = currentHome?.id

                currentHome?.let {
                    if (socket?.connected() == true) {
                        currentHomeId?.let {
                            // This skips a duplicate "join" when the same home is selected again
                            // on a live connection.
                            if (previousHomeId == null || it != previousHomeId) {
                                joinHome(it)
                            }
                        }
                    } else {
                        // When disconnected, connecting is enough: the connect handler joins
                        // currentHomeId, which was already updated above.
                        startListening()
                    }
                }
            }
        }
    }

}
