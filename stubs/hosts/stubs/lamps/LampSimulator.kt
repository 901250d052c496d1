/*
 * Stand-in for the smart lamps on the LAN: a UDP simulator of lamps on loopback addresses
 * (127.0.0.2, 127.0.0.3, …), each bound to its own address on port 38899 with its own state.
 * A lamp answers getPilot, setPilot, setState, getSystemConfig, setSystemConfig, registration,
 * pulse, getSensor, setSensor, setBLE, syncForce and scan from its state, and sends firstBeat and
 * syncPilot heartbeats (each datagram at most 300 bytes) to the phone's port 38900: the phone is the
 * sender of the last registration, or `phone` when set. A lamp that is not on the Wi-Fi yet
 * (online = false) answers only the EspTouch request (broadcast to port 7001) or BLE pairing, then
 * joins. UDP broadcast to 127.255.255.255 does not reach sockets bound to 127.0.0.x on Linux, so the
 * simulator also binds 127.255.255.255:38899 and :7001 and hands what arrives there to each lamp.
 * Alone: java -cp <test class path> stubs.lamps.LampSimulator [lamps] [heartbeatMillis] [phoneIp]
 */
package stubs.lamps

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class LampSimulator(
    /** Heartbeat period; the app counts a lamp as reachable by UDP for 14 s after each syncPilot. */
    val heartbeatMillis: Long = 10_000,
    /** Where heartbeats go before any registration (the phone's address). */
    @Volatile var phone: InetAddress? = null,
    val phonePort: Int = 38900,
    val broadcast: String = "127.255.255.255"
) {
    /** A lamp model as the cloud lists it (GET model/…); typeId is the app's LightType id. */
    class Model(val id: Int, val moduleName: String, val displayName: String, val typeId: Int,
                val temperatureMin: Int? = null, val temperatureMax: Int? = null, val fanSpeedSteps: Int? = null) {
        fun toCloudJson(): JsonObject = JsonParser.parseString(
            """{"id":$id,"name":"$moduleName","display_name":"$displayName","brand":"Simulated","model_type_id":$typeId,
               "temperature_min":$temperatureMin,"temperature_max":$temperatureMax,"has_bluetooth":true,
               "features":{"id":$id,"has_ratio":false,"has_detachable_light":false,"has_adjustable_min_dimming":false,"fan_speed_steps":$fanSpeedSteps}}"""
        ).asJsonObject
    }

    inner class Lamp(val ip: String, val mac: String, val model: Model, online: Boolean) {
        /** On the Wi-Fi: answers UDP and sends heartbeats. */
        @Volatile var online = online
        /** The pilot state, in the UDP param names (state, dimming, temp, r, g, b, c, w, sceneId, …). */
        val state = JsonObject()
        /** The system config (homeId, roomId, groupId, env, rgn, homeLock, …). */
        val config = JsonObject()
        val sensor = JsonObject()
        /** The phone's acknowledgements of this lamp's syncPilot/firstBeat, as received. */
        val acks = CopyOnWriteArrayList<JsonObject>()
        @Volatile var registeredPhone: InetAddress? = null
        @Volatile private var firstBeatTo: InetAddress? = null
        private var joinedBy: String? = null
        internal var socket: DatagramSocket? = null

        init {
            state.addProperty("state", true)
            state.addProperty("dimming", 100)
            state.addProperty("sceneId", 0)
            if (model.temperatureMin != null) state.addProperty("temp", 4000) else listOf("r", "g", "b").forEach { state.addProperty(it, 255) }
            if (model.fanSpeedSteps != null) listOf("fanState" to 0, "fanMode" to 1, "fanSpeed" to 1, "fanRevrs" to 0).forEach { (k, v) -> state.addProperty(k, v) }
            config.addProperty("homeId", 0)
            config.addProperty("fwVersion", "1.0.0")
        }

        /** A setPilot/setState: a color clears the temperature, a temperature the color, a scene both. */
        fun apply(params: JsonObject) = synchronized(state) {
            val colors = listOf("r", "g", "b", "c", "w")
            if (colors.any { params.has(it) }) { state.remove("temp"); colors.forEach { if (!params.has(it)) state.addProperty(it, 0) } }
            if (params.has("temp")) colors.forEach { state.remove(it) }
            if ((params.get("sceneId")?.asInt ?: 0) != 0) { colors.forEach { state.remove(it) }; state.remove("temp") }
            else if (params.has("temp") || colors.any { params.has(it) }) state.addProperty("sceneId", 0)
            PILOT_KEYS.forEach { k -> params.get(k)?.takeUnless { it.isJsonNull }?.let { state.add(k, it) } }
        }

        fun pilot(): JsonObject = synchronized(state) { state.deepCopy() }.apply {
            addProperty("mac", mac)
            addProperty("rssi", -55)
        }

        internal fun handle(text: String, from: SocketAddress) {
            if (!online) return
            val msg = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
            if (msg.has("result") || msg.has("error")) { acks.add(msg); return } // acks of our syncPilot / firstBeat
            val method = msg.get("method")?.asString ?: return
            val params = msg.get("params")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            var changed = false
            val result: JsonElement = when (method) {
                "getPilot" -> pilot()
                "setPilot", "setState" -> { apply(params); changed = true; success() }
                "getSystemConfig" -> synchronized(config) { config.deepCopy() }.apply {
                    addProperty("mac", mac)
                    addProperty("moduleName", model.moduleName)
                    addProperty("typeId", model.typeId)
                    add("lock", config.get("homeLock") ?: com.google.gson.JsonPrimitive(false))
                }
                "setSystemConfig" -> { synchronized(config) { params.entrySet().forEach { (k, v) -> config.add(k, v) } }; success() }
                "registration" -> {
                    val phoneAddress = (from as InetSocketAddress).address
                    registeredPhone = if (params.get("register")?.asBoolean != false) phoneAddress else null
                    if (registeredPhone != null && firstBeatTo != registeredPhone) beat(registeredPhone!!)
                    success()
                }
                "getSensor" -> synchronized(sensor) { sensor.deepCopy() }
                "setSensor", "setBLE" -> { synchronized(sensor) { params.entrySet().forEach { (k, v) -> sensor.add(k, v) } }; success() }
                "pulse", "syncForce", "scan" -> success()
                else -> {
                    reply(from, JsonObject().apply {
                        addProperty("method", method); add("id", msg.get("id"))
                        add("error", JsonObject().apply { addProperty("code", -32601); addProperty("message", "Method not found") })
                    })
                    return
                }
            }
            reply(from, JsonObject().apply {
                addProperty("method", method)
                msg.get("id")?.let { add("id", it) }
                addProperty("env", config.get("env")?.asString ?: "pro")
                add("result", result)
                if (method == "registration") addProperty("success", true)
            })
            if (changed) stateChanged("udp")
        }

        private fun success() = JsonObject().apply { addProperty("success", true) }

        internal fun reply(to: SocketAddress, json: JsonObject) {
            val bytes = json.toString().toByteArray()
            socket?.send(DatagramPacket(bytes, bytes.size, to))
        }

        internal fun stateChanged(src: String) {
            (registeredPhone ?: phone)?.let { send(it, syncPilot(src)) }
            onStateChange?.invoke(this)
        }

        /** One heartbeat to the phone: firstBeat the first time, then syncPilot. */
        internal fun beat(to: InetAddress) {
            if (firstBeatTo != to) {
                firstBeatTo = to
                send(to, JsonObject().apply {
                    addProperty("method", "firstBeat")
                    add("params", JsonObject().apply { addProperty("mac", mac); add("homeId", config.get("homeId")) })
                })
            }
            send(to, syncPilot("hb"))
        }

        /** The syncPilot notification, cut to 300 bytes by leaving out the least needed keys. */
        fun syncPilot(src: String): JsonObject {
            val params = pilot().apply {
                addProperty("src", src)
                addProperty("mqttCd", 0)
                addProperty("ts", System.currentTimeMillis() / 1000)
                addProperty("cnx", "0000")
            }
            val msg = JsonObject().apply { addProperty("method", "syncPilot"); add("params", params) }
            val optional = ArrayDeque(listOf("cnx", "ts", "mqttCd", "rssi", "play", "ratio", "speed"))
            while (msg.toString().toByteArray().size > MAX_DATAGRAM && optional.isNotEmpty()) params.remove(optional.removeFirst())
            return msg
        }

        private fun send(to: InetAddress, json: JsonObject) {
            try {
                reply(InetSocketAddress(to, phonePort), json)
            } catch (e: Exception) {
                if (socket?.isClosed == false) e.printStackTrace()
            }
        }

        /** An EspTouch request: a lamp not yet on the Wi-Fi joins it when the credentials fit, and says so. */
        internal fun espTouch(text: String, from: SocketAddress) {
            val params = runCatching { JsonParser.parseString(text).asJsonObject.getAsJsonObject("params") }.getOrNull() ?: return
            val ssid = params.get("ssid")?.asString
            if (online && joinedBy != "esptouch:$ssid") return
            if ((wifiSsid != null && wifiSsid != ssid) || (wifiPassword != null && wifiPassword != params.get("password")?.asString)) return
            joinedBy = "esptouch:$ssid"
            online = true
            reply(from, JsonObject().apply {
                addProperty("method", "esptouch")
                add("result", JsonObject().apply { addProperty("bssid", mac); addProperty("ip", ip) })
            })
        }
    }

    val lamps = CopyOnWriteArrayList<Lamp>()
    /** Called after a lamp's state changed (UDP or cloud pilot); the cloud stand-in takes the report. */
    @Volatile var onStateChange: ((Lamp) -> Unit)? = null
    /** The Wi-Fi the lamps accept in EspTouch (null: any). */
    @Volatile var wifiSsid: String? = null
    @Volatile var wifiPassword: String? = null

    private val sockets = CopyOnWriteArrayList<DatagramSocket>()
    private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "lamp-heartbeat").apply { isDaemon = true } }
    @Volatile private var started = false

    /** Adds a lamp on a loopback address (binds at once when the simulator runs). */
    fun addLamp(ip: String, model: Model = MODELS[0], online: Boolean = true, mac: String = macFor(ip)): Lamp =
        Lamp(ip, mac, model, online).also { lamps.add(it); if (started) bind(it) }

    fun lamp(mac: String): Lamp? = lamps.firstOrNull { it.mac.equals(mac.replace(":", ""), true) }

    fun start(): LampSimulator {
        started = true
        lamps.forEach { bind(it) }
        listen(InetSocketAddress(broadcast, LAMP_PORT)) { text, from -> lamps.forEach { it.handle(text, from) } }
        listen(InetSocketAddress(broadcast, ESPTOUCH_PORT)) { text, from -> lamps.forEach { it.espTouch(text, from) } }
        scheduler.scheduleAtFixedRate({
            lamps.filter { it.online }.forEach { lamp -> (lamp.registeredPhone ?: phone)?.let { lamp.beat(it) } }
        }, 0, heartbeatMillis, TimeUnit.MILLISECONDS)
        return this
    }

    fun stop() {
        started = false
        scheduler.shutdownNow()
        sockets.forEach { it.close() }
    }

    /** A command from the cloud (its MQTT link to the lamp): applied like setPilot, then reported. */
    fun pilot(mac: String, params: JsonObject): Boolean {
        val lamp = lamp(mac)?.takeIf { it.online } ?: return false
        lamp.apply(params)
        lamp.stateChanged("")
        return true
    }

    /** A lamp paired by BLE joins the Wi-Fi with the home it was given. */
    fun provision(mac: String, homeId: Int?, env: String? = null, region: String? = null) {
        val lamp = lamp(mac) ?: return
        synchronized(lamp.config) {
            homeId?.let { lamp.config.addProperty("homeId", it) }
            env?.let { lamp.config.addProperty("env", it) }
            region?.let { lamp.config.addProperty("rgn", it) }
        }
        lamp.online = true
    }

    private fun bind(lamp: Lamp) {
        lamp.socket = listen(InetSocketAddress(lamp.ip, LAMP_PORT)) { text, from -> lamp.handle(text, from) }
    }

    private fun listen(address: InetSocketAddress, handler: (String, SocketAddress) -> Unit): DatagramSocket {
        val socket = DatagramSocket(null).apply { reuseAddress = true; bind(address) }
        sockets.add(socket)
        Thread({
            val buf = ByteArray(2048)
            while (!socket.isClosed) {
                try {
                    val p = DatagramPacket(buf, buf.size)
                    socket.receive(p)
                    handler(String(p.data, 0, p.length).trim(), p.socketAddress)
                } catch (e: Exception) {
                    if (!socket.isClosed) e.printStackTrace()
                }
            }
        }, "lamp-udp-${address.hostString}:${address.port}").apply { isDaemon = true }.start()
        return socket
    }

    companion object {
        const val LAMP_PORT = 38899
        const val ESPTOUCH_PORT = 7001
        const val MAX_DATAGRAM = 300
        val PILOT_KEYS = listOf("state", "dimming", "temp", "r", "g", "b", "c", "w", "sceneId", "speed", "ratio", "play",
            "fanState", "fanMode", "fanSpeed", "fanRevrs")
        val MODELS = listOf(
            Model(1001, "SIM_RGBTW_01", "Simulated color bulb", 1, 2200, 6500),
            Model(1002, "SIM_TW_01", "Simulated tunable white bulb", 2, 2700, 6500),
            Model(1003, "SIM_FAN_01", "Simulated ceiling fan light", 8, 2700, 6500, fanSpeedSteps = 6)
        )

        /** A locally administered MAC from the lamp's address: 127.0.0.2 -> 020000000002. */
        fun macFor(ip: String): String = InetAddress.getByName(ip).address.let { "020000%02x%02x%02x".format(it[1], it[2], it[3]) }

        @JvmStatic
        fun main(args: Array<String>) {
            val sim = LampSimulator(args.getOrNull(1)?.toLong() ?: 10_000, args.getOrNull(2)?.let { InetAddress.getByName(it) })
            repeat(args.getOrNull(0)?.toInt() ?: 3) { i -> sim.addLamp("127.0.0.${i + 2}", MODELS[i % MODELS.size]) }
            sim.start()
            sim.lamps.forEach { println("lamp ${it.mac} (${it.model.moduleName}) on ${it.ip}:$LAMP_PORT") }
            Thread.currentThread().join() // the simulator's threads are daemons
        }
    }
}
