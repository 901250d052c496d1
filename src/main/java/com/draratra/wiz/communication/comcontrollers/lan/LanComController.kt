/*
 * Turns light commands into JSON request messages and sends them over UDP through sendSync, either
 * to one light at its ip and pilotPort or as a broadcast to the default light broadcast port for
 * registration and discovery. Each request method builds a message object, copies the non-null
 * fields of its outgoing DTO into the message params, stamps an id from a counter in the companion
 * object, and serialises the message into a NetworkMessage or BroadcastNetworkMessage. The
 * NetworkManager.ReplyCallback attached to each send turns send and receive outcomes into calls on
 * the caller's CommandCallback. Piloting, state and force-sync methods report failures through
 * onFailure with UDP_FAIL_TRY_WEB, while configuration, registration, scan, sensor and BLE methods
 * report ERROR_UDP_SEND or ERROR_UDP_RECEIVE through onError. The frame counters live in the
 * companion object, so every instance and subclass draws from the same two sequences.
 */
package com.draratra.wiz.communication.comcontrollers.lan

import com.google.gson.GsonBuilder
import com.draratra.wiz.communication.comcontrollers.BaseComController
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.exceptions.NetworkException
import com.draratra.wiz.communication.comcontrollers.exceptions.NotAuthorizedException
import com.draratra.wiz.communication.comcontrollers.exceptions.NotSupportedException
import com.draratra.wiz.communication.connectivity.BroadcastNetworkMessage
import com.draratra.wiz.communication.connectivity.NetworkManager
import com.draratra.wiz.communication.connectivity.NetworkMessage
import com.draratra.wiz.communication.dto.factories.UdpToLightInDtoFactoryLegacy
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.communication.dto.`in`.UdpLightInDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.dto.out.SetBleOutDto
import com.draratra.wiz.communication.dto.out.SetSensorOutDto
import com.draratra.wiz.communication.json.requests.pilot.SetPilotRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.pilot.SetStateRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.pilot.SyncBroadcastPilotRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.pilot.ble.SetBLERequestParams
import com.draratra.wiz.communication.json.requests.pulse.PulseRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.registration.RegistrationRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.scan.ScanRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.sensor.GetSensorRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.sensor.SetBleRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.sensor.SetSensorRequestParams
import com.draratra.wiz.communication.json.requests.sensor.SetSensorRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.sync.SyncForceRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.systemconfig.GetSystemConfigRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.systemconfig.SetSystemConfigRequestUdpJsonMessage
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.Environment
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Abstract LAN controller. Subclasses inherit the UDP implementations below, and can intercept
 * every outgoing request by overriding sendSync, because all of these methods send through it.
 */
abstract class LanComController : BaseComController() {

    /**
     * Sends a setState request to one light. The network is used only when the entity's
     * udpConnected flag is true; otherwise the caller gets UDP_FAIL_TRY_WEB through onFailure at
     * once, without a send.
     */
    @Throws(NetworkException::class)
    override fun sendSetState(entity: WizLightEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>) {
        // udpConnected is nullable, so comparing with == true treats null the same as false and
        // sends the failure code.
        if (entity.udpConnected == true) {
            val message = SetStateRequestUdpJsonMessage()
            // Each DTO field is copied only when it is non-null, so fields the caller left unset
            // keep the message's own defaults. For example, a DTO with only dimming = 50 changes
            // just params.dimming.
            dto.r?.let { message.params.r = it }
            dto.g?.let { message.params.g = it }
            dto.b?.let { message.params.b = it }
            // The DTO's cw and ww values go into the params fields named c and w.
            dto.cw?.let { message.params.c = it }
            dto.ww?.let { message.params.w = it }
            // This message type takes status by direct assignment to params.state, whereas the
            // setPilot messages below go through setState().
            dto.status?.let{ message.params.state = it }
            dto.sceneId?.let { message.params.sceneId = it }
            dto.speed?.let { message.params.speed = it }
            dto.dimming?.let { message.params.dimming = it }
            dto.ratio?.let { message.params.ratio = it }
            dto.fanSpeed?.let { message.params.fanSpeed = it }
            dto.fanState?.let { message.params.fanState = it }
            dto.fanMode?.let { message.params.fanMode = it }
            dto.fanRevrs?.let { message.params.fanRevrs = it }
            // Temperature is stored under params.temperature here, but under colorTemperature in
            // the setPilot and group messages.
            dto.temperature?.let { message.params.temperature = it }

            // The id must be set before toJsonBytes runs, because the serialised bytes are taken
            // from the message as it stands at that moment.
            message.id = getNewFrameId()
            sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
                entity.pilotPort,
                message.toJsonBytes(),
                true, object : NetworkManager.ReplyCallback {
                    // Any reply counts as success: the reply body is not read, and the callback
                    // always receives null.
                    override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                        commandCallback.onSuccess(null)
                    }

                    // A receive error and a send error produce the same failure code, so the
                    // caller cannot tell which stage failed.
                    override fun onReceiveError(requestCode: Int, e: Exception) {
                        commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)
                    }

                    override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                        // Do nothing
                    }

                    override fun onSendError(requestCode: Int, e: Exception) {
                        commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)
                    }
                }))
        } else {
            commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)
        }
    }

    /**
     * Maps the DTO onto a group broadcast message and draws an id from the separate group counter.
     * The caller always sees onFailure with UDP_FAIL_TRY_WEB, whatever the DTO contains.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendPilotingGroupCommand(entity: WizGroupEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>) {
        val message = SyncBroadcastPilotRequestUdpJsonMessage()

        dto.r?.let { message.params.r = it }
        dto.g?.let { message.params.g = it }
        dto.b?.let { message.params.b = it }
        dto.cw?.let { message.params.c = it }
        dto.ww?.let { message.params.w = it }
        // Here status is applied through setState() rather than by assigning a property.
        dto.status?.let { message.params.setState(it) }
        dto.sceneId?.let { message.params.sceneId = it }
        // The DTO's speed maps to sceneSpeed in this message type.
        dto.speed?.let { message.params.sceneSpeed = it }
        dto.dimming?.let { message.params.dimming = it }
        dto.ratio?.let { message.params.ratio = it }
        dto.fanSpeed?.let { message.params.fanSpeed = it }
        dto.fanState?.let { message.params.fanState = it }
        dto.fanMode?.let { message.params.fanMode = it }
        dto.fanRevrs?.let { message.params.fanRevrs = it }
        dto.temperature?.let { message.params.colorTemperature = it }
        // The home id is copied only when the group has a home and that home has a non-null id;
        // otherwise the params keep their default.
        entity.home?.id?.let { message.params.homeId = it }

        // Each call still advances the group counter, so later group ids move on even though this
        // path reports failure.
        message.id = getNewGroupFrameId()
        // Groups are piloted through the web fallback; the lamps take no group message over UDP.
        commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)

    }

    /**
     * Builds the same setPilot payload as sendPilotingCommand and sends it to the light's pilot
     * port, but only when udpConnected is true.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendPilotingJustUdpCommand(entity: WizLightEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>) {
        if (entity.udpConnected == true) {
            val message: SetPilotRequestUdpJsonMessage = SetPilotRequestUdpJsonMessage()
            dto.r?.let { message.params.r = it }
            dto.g?.let { message.params.g = it }
            dto.b?.let { message.params.b = it }
            dto.cw?.let { message.params.c = it }
            dto.ww?.let { message.params.w = it }
            dto.status?.let { message.params.setState(it) }
            dto.sceneId?.let { message.params.sceneId = it }
            dto.speed?.let { message.params.sceneSpeed = it }
            dto.dimming?.let { message.params.dimming = it }
            dto.ratio?.let { message.params.ratio = it }
            dto.fanSpeed?.let { message.params.fanSpeed = it }
            dto.fanState?.let { message.params.fanState = it }
            dto.fanMode?.let { message.params.fanMode = it }
            dto.fanRevrs?.let { message.params.fanRevrs = it }
            dto.temperature?.let { message.params.colorTemperature = it }

            // The id is drawn from the shared frame counter, the same sequence that sendSetState
            // and the configuration requests use.
            message.id = getNewFrameId()
            sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
                entity.pilotPort,
                message.toJsonBytes(),
                true, object : NetworkManager.ReplyCallback {
                    // Any reply is treated as success, and the callback receives null rather than
                    // the reply text.
                    override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                        commandCallback.onSuccess(null)
                    }

                    override fun onReceiveError(requestCode: Int, e: Exception) {
                        commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)
                    }

                    override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                        // Do nothing
                    }

                    override fun onSendError(requestCode: Int, e: Exception) {
                        commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)
                    }
                }))
        }
    }

    /**
     * Sends a setPilot request to one light. When udpConnected is null or false, it reports
     * UDP_FAIL_TRY_WEB through onFailure without sending anything.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendPilotingCommand(entity: WizLightEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>) {
        if (entity.udpConnected == true) {
            val message = SetPilotRequestUdpJsonMessage()
            dto.r?.let { message.params.r = it }
            dto.g?.let { message.params.g = it }
            dto.b?.let { message.params.b = it }
            dto.cw?.let { message.params.c = it }
            dto.ww?.let { message.params.w = it }
            // setPilot params take status through setState(), speed as sceneSpeed and temperature
            // as colorTemperature. This differs from the setState message used by sendSetState.
            dto.status?.let { message.params.setState(it) }
            dto.sceneId?.let { message.params.sceneId = it }
            dto.speed?.let { message.params.sceneSpeed = it }
            dto.dimming?.let { message.params.dimming = it }
            dto.ratio?.let { message.params.ratio = it }
            dto.fanSpeed?.let { message.params.fanSpeed = it }
            dto.fanState?.let { message.params.fanState = it }
            dto.fanMode?.let { message.params.fanMode = it }
            dto.fanRevrs?.let { message.params.fanRevrs = it }
            dto.temperature?.let { message.params.colorTemperature = it }

            // The id is taken only after the params are filled, just before serialisation.
            message.id = getNewFrameId()
            sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
                entity.pilotPort,
                message.toJsonBytes(),
                true, object : NetworkManager.ReplyCallback {
                    override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                        commandCallback.onSuccess(null)
                    }

                    override fun onReceiveError(requestCode: Int, e: Exception) {
                        commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)
                    }

                    override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                        // Do nothing
                    }

                    override fun onSendError(requestCode: Int, e: Exception) {
                        commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)
                    }
                }))
        } else {
            commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)
        }
    }

    /**
     * Asks one light for its system configuration. There is no udpConnected check, so the request
     * is always handed to sendSync. The raw reply is parsed into the legacy light DTO before it
     * reaches the caller.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendGetSystemConfig(entity: WizLightEntity, commandCallback: CommandCallback<Any>) {
        val message = GetSystemConfigRequestUdpJsonMessage()
        message.id = getNewFrameId()
        sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip, entity.pilotPort, message.toJsonBytes(), true, object : NetworkManager.ReplyCallback {
            override fun onSendError(requestCode: Int, e: Exception) {
                commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_SEND)
            }

            override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                // The parser's result is nullable and is passed to onSuccess as it is, so callers
                // must handle a null result even on a successful receive.
                val legacy: LightInDtoLegacy? = UdpToLightInDtoFactoryLegacy.parseGetConfigSystem(dataReceived)
                commandCallback.onSuccess(legacy)
            }

            override fun onReceiveError(requestCode: Int, e: Exception) {
                commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_RECEIVE)
            }

            override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                // Irrelevant on this case
            }
        }))
    }

    /**
     * Registers or unregisters the phone. It first unicasts a registration to every light of the
     * current home through the per-light overload, then broadcasts one more message to the default
     * light broadcast port. The same commandCallback is passed to all of these sends, so it can be
     * called once for each light and once more for the broadcast.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendRegistration(register: Boolean, phoneMacAddress: String, phoneIpAddress: String, homeId: Int?, commandCallback: CommandCallback<*>) {
        val message = RegistrationRequestUdpJsonMessage()
        message.params.setRegister(register)
            .setPhoneIp(phoneIpAddress)
            .setPhoneMac(phoneMacAddress)
        // The home id goes into the params only when register is true; an unregister request never
        // carries one.
        if (register) {
            message.params.setHomeId(homeId)
        }
        // This broadcast message takes its id before the loop, and each per-light call then takes
        // its own id. For example, with frameId at 10 the broadcast gets 11, and two lights get 12
        // and 13.
        message.id = getNewFrameId()

        (HomeManager.currentHome?.lights ?: ArrayList<WizLightEntity>())
            .forEach {
                sendRegistration(it, register, phoneMacAddress, phoneIpAddress, homeId, commandCallback)
            }

        sendSync(com.draratra.wiz.communication.connectivity.BroadcastNetworkMessage("",
            Constants.ESP8266.DEFAULT_LIGHT_BROADCAST_PORT,
            message.toJsonBytes(),
            false, object : NetworkManager.ReplyCallback {


                // A send failure on the broadcast reports ERROR_UDP_SEND, separately from any
                // per-light failures reported earlier on the same callback.
                override fun onSendError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_SEND)
                }


                override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                    // TODO: Verify what is received inside the data received and handle it correctly
                    val dto: UdpLightInDto? = GsonBuilder().create().fromJson(dataReceived, UdpLightInDto::class.java)
                    dto?.success?.let { success ->
                        if (success) {
                            commandCallback.onSuccess(null)
                        } else {
                            commandCallback.onSuccess(null)
                        }
                    } ?: commandCallback.onSuccess(null)
                }

                override fun onReceiveError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_RECEIVE)
                }

                override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                    // Irrelevant on this case
                }
            }))


    }

    /**
     * Builds a registration message for one light and unicasts it to that light's ip and
     * pilotPort. The home id is attached only for register = true, as in the broadcast overload.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendRegistration(entity: WizLightEntity, register: Boolean, phoneMacAddress: String, phoneIpAddress: String, homeId: Int?, commandCallback: CommandCallback<*>) {
        val message = RegistrationRequestUdpJsonMessage()

        message.params.setRegister(register)
            .setPhoneIp(phoneIpAddress)
            .setPhoneMac(phoneMacAddress)
        if (register) {
            message.params.setHomeId(homeId)
        }
        // Each call draws its own frame id, so registering several lights consumes one id per
        // light.
        message.id = getNewFrameId()

        // A light whose ip is null is skipped entirely: nothing is sent, and this call does not
        // invoke the callback.
        entity.ip?.let {
            sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
                entity.pilotPort,
                message.toJsonBytes(),
                false, object : NetworkManager.ReplyCallback {

                    override fun onSendError(requestCode: Int, e: Exception) {
                        commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_SEND)
                    }

                    override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {

                        // TODO: Verify what is received inside the data received and handle it correctly
                        val dto = GsonBuilder().create().fromJson(dataReceived, UdpLightInDto::class.java)
                        if (dto != null && dto.success == true) {
                            commandCallback.onSuccess(null)
                        } else {
                            commandCallback.onSuccess(null)
                        }
                    }

                    override fun onReceiveError(requestCode: Int, e: Exception) {
                        commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_RECEIVE)
                    }

                    override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                        // Irrelevant on this case
                    }
                }))
        }
    }

    /**
     * Broadcasts a register = true request to the default light broadcast port so that lights on
     * the network can answer. Unlike sendRegistration, it sets no home id and does not contact the
     * current home's lights first.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendDiscoverLampUDP(phoneMacAddress: String, phoneIpAddress: String, commandCallback: CommandCallback<*>) {
        val message = RegistrationRequestUdpJsonMessage()

        message.params.setRegister(true)
            .setPhoneIp(phoneIpAddress)
            .setPhoneMac(phoneMacAddress)

        // The discovery broadcast takes an id from the same frame counter as the unicast requests.
        message.id = getNewFrameId()
        sendSync(com.draratra.wiz.communication.connectivity.BroadcastNetworkMessage("",
            Constants.ESP8266.DEFAULT_LIGHT_BROADCAST_PORT,
            message.toJsonBytes(),
            true, object : NetworkManager.ReplyCallback {

                override fun onSendError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_SEND)
                }

                override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {

                    // TODO: Verify what is received inside the data received and handle it correctly
                    val dto = GsonBuilder().create().fromJson(dataReceived, UdpLightInDto::class.java)
                    if (dto != null && dto.success == true) {
                        commandCallback.onSuccess(null)
                    } else {
                        commandCallback.onSuccess(null)
                    }
                }

                override fun onReceiveError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_RECEIVE)
                }

                override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                    // Irrelevant on this case
                }
            }))

    }

    /**
     * Writes the home id, environment and region into a light's system configuration through
     * setSystemConfig. Success is reported only when a reply arrives; a send that succeeds but
     * gets no reply ends in onError with ERROR_UDP_RECEIVE.
     */
    @Throws(NotSupportedException::class, NetworkException::class, NotAuthorizedException::class)
    override fun sendSetHomeIdUdp(entity: WizLightEntity, homeId: Int, environment: Environment, region: Region, commandCallback: CommandCallback<*>) {
        val message = SetSystemConfigRequestUdpJsonMessage()
        // env is assigned on the object that setHomeId returns, within the same chained
        // expression.
        message.params.setHomeId(homeId).env = environment.env
        // The region is sent as its two-letter code, not as the enum name.
        message.params.region = region.twoLetterCode
        message.id = getNewFrameId()

        // The full JSON is logged under the Pairing topic before it is sent, so the log shows
        // exactly what the light was given.
        logD(DebugTopics.Pairing, "Sending Home ID, message content in the next log:")
        logD(DebugTopics.Pairing, message.toJsonString())
        sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
            entity.pilotPort,
            message.toJsonBytes(),
            true, object : NetworkManager.ReplyCallback {
                // A successful send only writes a log line; the caller hears nothing until a reply
                // or an error arrives.
                override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                    logD(DebugTopics.Pairing, "send UDP message success")
                }

                override fun onSendError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_SEND)
                }

                override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                    commandCallback.onSuccess(null)
                }

                override fun onReceiveError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_RECEIVE)
                }
            }))
    }

    /**
     * Sends a force-sync request to one light. There is no udpConnected gate, but failures use
     * onFailure with UDP_FAIL_TRY_WEB, as the piloting methods do, rather than the onError codes.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendSyncForce(entity: WizLightEntity, commandCallback: CommandCallback<*>) {
        val message = SyncForceRequestUdpJsonMessage()
        message.id = getNewFrameId()
        sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
            entity.pilotPort,
            message.toJsonBytes(),
            true, object : NetworkManager.ReplyCallback {
                // Any reply is taken as success; its content is not examined.
                override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                    commandCallback.onSuccess(null)
                }

                override fun onReceiveError(requestCode: Int, e: Exception) {
                    commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)
                }

                override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                    // Do nothing
                }

                override fun onSendError(requestCode: Int, e: Exception) {
                    commandCallback.onFailure(NetworkConstants.UDP.UDP_FAIL_TRY_WEB)
                }
            }))
    }

    /**
     * Sends a pulse request to one light, carrying delta and duration. Unlike most requests in
     * this class, it does not draw an id from the frame counter.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendSetPulse(entity: WizLightEntity, delta: Int, duration: Int, commandCallback: CommandCallback<*>) {
        val message = PulseRequestUdpJsonMessage()
        // Both setters are chained on the same params object. The order of the calls does not
        // affect the result, because they set different fields.
        message.params.setDuration(duration).setDelta(delta)
        sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
            entity.pilotPort,
            message.toJsonBytes(),
            false, object : NetworkManager.ReplyCallback {
                override fun onSendError(requestCode: Int, e: Exception) {}
                override fun onReceiveSuccess(
                    requestCode: Int, dataReceived: String,
                    inetAddress: InetAddress
                ) {
                }

                override fun onReceiveError(requestCode: Int, e: Exception) {}
                override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {}
            }))
    }

    /**
     * Sends a scan request to one light's pilot port. No frame id is drawn, and any reply is
     * reported as success with a null result.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendScan(entity: WizLightEntity, commandCallback: CommandCallback<*>) {
        val message = ScanRequestUdpJsonMessage()
        sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
            entity.pilotPort,
            message.toJsonBytes(),
            false, object : NetworkManager.ReplyCallback {
                // A failed send reports ERROR_UDP_SEND through onError.
                override fun onSendError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_SEND)
                }

                override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                    commandCallback.onSuccess(null)
                }

                override fun onReceiveError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_RECEIVE)
                }

                override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                    // Irrelevant on this case
                }
            }))
    }

    /**
     * Sends motion and light-sensor settings to one light. The env argument is not used here,
     * unlike in sendSetBle.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendSetSensor(entity: WizLightEntity, env: Environment?, dto: SetSensorOutDto, commandCallback: CommandCallback<*>) {
        val message = SetSensorRequestUdpJsonMessage()
        message.id = getNewFrameId()
        // The whole params object is replaced by one built from seven DTO fields. The constructor
        // is positional, so the argument order must match SetSensorRequestParams exactly.
        message.params = SetSensorRequestParams(dto.pirEnable, dto.onTime, dto.onCount, dto.offWarn, dto.offTime, dto.luxEnable, dto.darkLev)
        sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
            entity.pilotPort,
            message.toJsonBytes(),
            true, object : NetworkManager.ReplyCallback {
                override fun onSendError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_SEND)
                }

                // Any reply counts as success, and the callback receives null.
                override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                    commandCallback.onSuccess(null)
                }

                override fun onReceiveError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_RECEIVE)
                }

                override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                    // Irrelevant on this case
                }
            }))
    }

    /**
     * Reads the sensor configuration from one light. No frame id is drawn, and no udpConnected
     * check is made.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendGetSensor(entity: WizLightEntity, commandCallback: CommandCallback<in String>) {
        val message = GetSensorRequestUdpJsonMessage()
        sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
            entity.pilotPort,
            message.toJsonBytes(),
            true, object : NetworkManager.ReplyCallback {
                override fun onSendError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_SEND)
                }

                override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                    // The raw reply text is passed to the caller unparsed, which is why the
                    // callback is typed to accept a String.
                    commandCallback.onSuccess(dataReceived)
                }

                override fun onReceiveError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_RECEIVE)
                }

                override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                    // Irrelevant on this case
                }
            }))
    }

    /**
     * Sends a BLE action, together with a MAC address, to one light. An id is taken from the frame
     * counter, and the message's env field is filled from the optional environment.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendSetBle(entity: WizLightEntity, env: Environment?, dto: SetBleOutDto, commandCallback: CommandCallback<*>) {
        val message = SetBleRequestUdpJsonMessage()

        message.id = getNewFrameId()
        // When env is null, message.env is null too; whether that field appears in the JSON
        // depends on toJsonBytes.
        message.env = env?.env
        // The action and MAC address are passed positionally into a new params object, replacing
        // any default params.
        message.params = SetBLERequestParams(dto.action, dto.macAddress)

        sendSync(com.draratra.wiz.communication.connectivity.NetworkMessage(entity.ip,
            entity.pilotPort,
            message.toJsonBytes(),
            true, object : NetworkManager.ReplyCallback {
                override fun onSendError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_SEND)
                }

                override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                    // A reply of any content is reported as success with a null result.
                    commandCallback.onSuccess(null)
                }

                override fun onReceiveError(requestCode: Int, e: Exception) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_UDP_RECEIVE)
                }

                override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                    // Irrelevant on this case
                }
            }))
    }

    /**
     * Passes the message straight to BaseComController. Every request above goes through this
     * single point, so an override here affects every send.
     */
    @Throws(NetworkException::class)
    override fun sendSync(networkMessage: NetworkMessage) {
        super.sendSync(networkMessage)
    }

    /**
     * This method and the ones after it add nothing to BaseComController. They delegate with the
     * same arguments, so any NotSupportedException or NotAuthorizedException comes from the base
     * behaviour.
     */
    @Throws(NotSupportedException::class)
    override fun sendSetGroupId(entity: WizLightEntity, groupId: Int, commandCallback: CommandCallback<*>) {
        super.sendSetGroupId(entity, groupId, commandCallback)
    }

    @Throws(NotSupportedException::class)
    override fun sendSetHomeLock(entity: WizLightEntity, lock: Boolean, commandCallback: CommandCallback<*>) {
        super.sendSetHomeLock(entity, lock, commandCallback)
    }

    @Throws(NotSupportedException::class, NotAuthorizedException::class)
    override fun sendSetPairingLock(entity: WizLightEntity, lock: Boolean, callback: CommandCallback<*>) {
        super.sendSetPairingLock(entity, lock, callback)
    }

    @Throws(NotSupportedException::class)
    override fun sendSetDimmingCorrectionFactor(entity: WizLightEntity, dimmingFactor: Int, commandCallback: CommandCallback<*>) {
        super.sendSetDimmingCorrectionFactor(entity, dimmingFactor, commandCallback)
    }

    @Throws(NotSupportedException::class)
    override fun sendSetFavoriteScene(entity: WizLightEntity, favIndex: Int, sceneId: Int, commandCallback: CommandCallback<*>) {
        super.sendSetFavoriteScene(entity, favIndex, sceneId, commandCallback)
    }

    @Throws(NotSupportedException::class)
    override fun sendSetFade(entity: WizLightEntity, fadeIn: Int, fadeOut: Int, commandCallback: CommandCallback<*>) {
        super.sendSetFade(entity, fadeIn, fadeOut, commandCallback)
    }

    @Throws(NotSupportedException::class)
    override fun sendSetApplyFadeOnNightScene(entity: WizLightEntity, apply: Boolean, commandCallback: CommandCallback<*>) {
        super.sendSetApplyFadeOnNightScene(entity, apply, commandCallback)
    }

    @Throws(NotSupportedException::class)
    override fun sendSetUpdateSceneTimestamp(entity: WizLightEntity, apply: Boolean, commandCallback: CommandCallback<*>) {
        super.sendSetUpdateSceneTimestamp(entity, apply, commandCallback)
    }

    @Throws(NotSupportedException::class)
    override fun sendGetStartupConfig(entity: WizLightEntity, commandCallback: CommandCallback<*>) {
        super.sendGetStartupConfig(entity, commandCallback)
    }

    @Throws(NotSupportedException::class)
    override fun sendSetStartupConfig(entity: WizLightEntity, jsonString: String, commandCallback: CommandCallback<*>) {
        super.sendSetStartupConfig(entity, jsonString, commandCallback)
    }

    /**
     * The days array and the hour, minute and second values are forwarded unchanged; any range
     * checks on them are left to the base implementation.
     */
    @Throws(NotSupportedException::class)
    override fun sendAddAlarm(entity: WizLightEntity, alarmId: Int, days: BooleanArray, hours: Int, minutes: Int, seconds: Int, sceneId: Int, commandCallback: CommandCallback<*>) {
        super.sendAddAlarm(entity, alarmId, days, hours, minutes, seconds, sceneId, commandCallback)
    }

    @Throws(NotSupportedException::class)
    override fun sendDeleteAlarm(entity: WizLightEntity, alarmId: Int, commandCallback: CommandCallback<*>) {
        super.sendDeleteAlarm(entity, alarmId, commandCallback)
    }

    /**
     * Status queries are delegated too, so this class sends no getPilot-style status request of
     * its own.
     */
    @Throws(NotSupportedException::class)
    override fun sendGetStatus(entity: WizLightEntity, commandCallback: CommandCallback<*>) {
        super.sendGetStatus(entity, commandCallback)
    }


    /**
     * Companion state is shared by every LanComController instance and subclass, so all
     * controllers draw ids from the same two sequences.
     */
    companion object {
        private const val TAG = "LanComController"
        /**
         * Starts at 1 and is incremented before it is returned, so the first getNewFrameId call
         * returns 2.
         */
        private var frameId = 1
        /**
         * Starts at 900, so the first group id handed out is 901. The two counters advance
         * independently.
         */
        private var groupFrameId = 900

        // Frame ids run from 1 up to Int.MAX_VALUE and then wrap back to 1
        fun getNewFrameId(): Int {
            // The check runs before the increment. From frameId = 2147483646 the call returns
            // 2147483647; the next call sees Int.MAX_VALUE, resets to 1 and returns 1, so the ++
            // never overflows.
            if (frameId >= Int.MAX_VALUE) {
                frameId = 1
            } else {
                frameId++
            }
            return frameId
        }

        /**
         * Produces ids for sendPilotingGroupCommand from their own sequence: 901, 902 and so on.
         */
        fun getNewGroupFrameId(): Int {
            // Wraps the same way as getNewFrameId. After returning Int.MAX_VALUE, the next call
            // returns 1, which places group ids in the low range that frame ids also use.
            if (groupFrameId >= Int.MAX_VALUE) {
                groupFrameId = 1
            } else {
                groupFrameId++
            }
            return groupFrameId
        }

    }
}
