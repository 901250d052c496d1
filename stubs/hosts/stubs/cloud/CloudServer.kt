/*
 * Stand-in for the app's cloud host: the REST API /api/v2/…, OAuth /oauth/v2/token, the status
 * files info.json and video_tutorial.json, the web-login pages /oauth/v2/<provider>/login and the
 * captcha page "/". One JDK HttpServer on loopback. It keeps what the app posts in a CloudStore,
 * gives ids, and answers with the envelopes the app's DTOs parse ({"success","data"} for
 * UpdateInDto/GetInDto/DeleteInDto, {"error","error_description":[…]} for ErrorInDto). It checks no
 * client secret. Changes are handed to `listener` (the push stand-in emits them), piloting of a
 * lamp to `devicePilot` (the lamp simulator applies it). Requests under /socket.io/ are forwarded to
 * the push stand-in on `pushPort`, since the app's websocket URL has the API's origin.
 * Alone: java -cp <test class path> stubs.cloud.CloudServer [port]
 */
package stubs.cloud

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.OffsetDateTime
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import javax.imageio.ImageIO

/**
 * Every request, token grant and device report works on one shared `store` and on the token maps
 * under a single lock. Changes found there are only queued by `emit`, and `flush` hands them to
 * `listener` after the lock is released: at the end of each HTTP exchange, each lamp report and
 * each accessory discovery. `start()` must run before `port` or `origin` is read, since both read
 * the bound server. The same loopback port also answers NTP over UDP. Accessory discovery runs on
 * the timer thread one second after accessory pairing starts.
 */
class CloudServer(private val requestedPort: Int = 0, val region: String = "cn", private val tokenLifetimeSeconds: Long = 3600) {

    class HttpError(val status: Int, val error: String, description: String) : RuntimeException(description)

    /** One API call: the signed-in user, the JSON body, the request headers and the path's groups. */
    class Call(val user: JsonObject, val body: JsonObject, val headers: Headers, val parts: List<String>) {
        fun id(i: Int): Int = parts[i].toInt()
        val userId: Int get() = user.int("id")!!
    }

    /** A REST collection: its path under /api/v2/, its store kind and its push event names. */
    private class Kind(val path: String, val kind: String, val updatePush: String = kind)

    private val kinds = listOf(
        Kind("home", "home"), Kind("room", "room"), Kind("light", "light"), Kind("group", "group"),
        Kind("moment", "moment"), Kind("schedule/group", "schedule_group"), Kind("schedule", "schedule"),
        Kind("scheduled-preset", "scheduled_preset", "scheduled_preset-preset"), Kind("homeuser", "home_user"),
        Kind("invitation", "invitation"), Kind("integration", "integration"), Kind("accessory", "accessory")
    ).associateBy { it.path }
    private val genericPath = Regex("(${kinds.keys.joinToString("|") { Regex.escape(it) }})(?:/(\\d+))?")

    /** HomeInDto's lists and the kinds they hold. */
    private val homeParts = listOf(
        "rooms" to "room", "lights" to "light", "groups" to "group", "moments" to "moment", "schedules" to "schedule",
        "schedule_groups" to "schedule_group", "scheduled_presets" to "scheduled_preset", "home_users" to "home_user",
        "invitations" to "invitation", "integrations" to "integration", "accessories" to "accessory"
    )

    /** Light state keys: LightStateOutDto (posted), LightCurrentStatusInDto (current_state) and the lamp's UDP params. */
    private val stateKeys = listOf(
        Triple("r", "r", "r"), Triple("g", "g", "g"), Triple("b", "b", "b"), Triple("cw", "cw", "c"), Triple("ww", "ww", "w"),
        Triple("dimming", "dimming", "dimming"), Triple("temperature", "temperature", "temp"), Triple("scene_id", "scene_id", "sceneId"),
        Triple("speed", "speed", "speed"), Triple("ratio", "ratio", "ratio"), Triple("state", "status", "state"),
        Triple("playing_status", null, "play"), Triple("fan_speed", "fan_speed", "fanSpeed"), Triple("fan_state", "fan_state", "fanState"),
        Triple("fan_mode", "fan_mode", "fanMode"), Triple("fan_reverse", "fan_reverse", "fanRevrs")
    )

    val store = CloudStore()
    /** Receives each change: ("create/light", homeId, LightInDto), ("sync", homeId, LightInDto), ("discover/accessory", …). */
    @Volatile var listener: ((event: String, homeId: Int?, data: JsonElement) -> Unit)? = null
    /** Pilots a lamp by MAC with UDP-style params; returns true when a lamp took it (its report then updates the cloud). */
    @Volatile var devicePilot: ((mac: String, lampParams: JsonObject) -> Boolean)? = null
    /** Port of the push stand-in that /socket.io/ is forwarded to. */
    @Volatile var pushPort: Int? = null
    /** The status document served as info.json; "servers" and "timestamp" are added when served. */
    val statusInfo: JsonObject = JsonParser.parseString(
        """{"app":{"android":{"min_supported_os_version":21,"min_supported_version":1,"suggested_version":1},
           "terms_of_use":{"version":1},"video_tutorial":{"version":1},"rate_our_app":{"number_of_pilot":20,"subset":0,"version":1}}}"""
    ).asJsonObject

    private val gson = GsonBuilder().create()
    private val lock = Any()
    private val random = SecureRandom()
    private val tokens = HashMap<String, Pair<Int, Long>>()   // access token -> user id, expiry (epoch s)
    private val refreshTokens = HashMap<String, Int>()
    private val webLoginIds = HashMap<String, String>()       // token handed out by a web-login page -> external id
    private val powerLog = HashMap<Int, MutableList<Pair<Long, Double>>>() // light id -> (epoch s, watts) from then on
    private val pending = ArrayList<Triple<String, Int?, JsonElement>>()
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "cloud-timer").apply { isDaemon = true } }
    private var http: HttpServer? = null
    private var probe: DatagramSocket? = null

    val port: Int get() = http!!.address.port
    val origin: String get() = "http://127.0.0.1:$port"

    fun start(): CloudServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 50)
        server.createContext("/") { ex -> serve(ex) }
        server.executor = Executors.newCachedThreadPool { Thread(it, "cloud-http").apply { isDaemon = true } }
        server.start()
        http = server
        // The app's network diagnostics send an NTP request by UDP to the server address: answer it.
        probe = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), port)).also { socket ->
            Thread({ ntpLoop(socket) }, "cloud-ntp").apply { isDaemon = true }.start()
        }
        return this
    }

    fun stop() {
        http?.stop(0)
        probe?.close()
        timer.shutdownNow()
    }

    // region devices, models and accessories that reach the cloud on their own

    /** A lamp known to the cloud (real lamps connect to it themselves): its model, firmware and online state. */
    fun registerDevice(mac: String, modelId: Int?, fwVersion: String?) = synchronized(lock) {
        val dev = device(mac) ?: store.put("device", jsonOf("mac_address" to normMac(mac)))
        modelId?.let { dev.addProperty("model_id", it) }
        fwVersion?.let { dev.addProperty("fw_version", it) }
        dev.addProperty("online", true)
    }

    /** A lamp reports its state (UDP param names): the lights with its MAC take it and a "sync" is pushed. */
    fun reportDeviceState(mac: String, lampParams: JsonObject) {
        synchronized(lock) {
            val dev = device(mac) ?: return
            dev.add("state", lampParams.deepCopy())
            lampParams.str("fwVersion")?.let { dev.addProperty("fw_version", it) }
            store.where("light", "mac_address", normMac(mac)).forEach { light ->
                light.add("current_state", currentStateOf(lampParams))
                logPower(light)
                emit("sync", light.int("home_id"), view("light", light))
            }
        }
        flush()
    }

    fun addModel(model: JsonObject) = synchronized(lock) { store.put("model", model) }

    /** An accessory in radio range: accessory pairing in any room "discovers" it. */
    fun addNearbyAccessory(mac: String, typeId: Int, name: String? = null) = synchronized(lock) {
        store.put("nearby", jsonOf("mac_address" to normMac(mac), "accessory_type_id" to typeId, "name" to name))
    }

    // endregion

    // region HTTP

    private fun serve(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            when {
                path.startsWith("/socket.io/") -> proxy(ex)
                path == "/oauth/v2/token" -> respond(ex, 200, oauth(readForm(ex)))
                path.matches(Regex("/oauth/v2/[a-z]+/login")) -> respondHtml(ex, webLoginPage(path.split("/")[3]))
                path.startsWith("/api/v2/") -> respond(ex, 200, api(ex, path.removePrefix("/api/v2/").trimEnd('/')))
                path.endsWith("/info.json") || path == "/info.json" -> respond(ex, 200, info())
                path.endsWith("/video_tutorial.json") -> respond(ex, 200, videoTutorial())
                path.matches(Regex("/icons/\\d+\\.tar\\.gz")) -> respondBytes(ex, "application/gzip", icons(path.filter { it.isDigit() }.toInt()))
                path == "/" -> respondHtml(ex, captchaPage())
                else -> throw HttpError(404, "not_found", "No such path: $path")
            }
        } catch (e: HttpError) {
            runCatching { respond(ex, e.status, jsonOf("error" to e.error, "error_description" to jsonArray(listOf(JsonPrimitive(e.message))))) }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { respond(ex, 500, jsonOf("error" to "server_error", "error_description" to jsonArray(listOf(JsonPrimitive(e.toString()))))) }
        } finally {
            flush()
            ex.close()
        }
    }

    private fun respond(ex: HttpExchange, status: Int, body: JsonElement) =
        respondBytes(ex, "application/json; charset=utf-8", gson.toJson(body).toByteArray(), status)

    private fun respondHtml(ex: HttpExchange, html: String) = respondBytes(ex, "text/html; charset=utf-8", html.toByteArray())

    private fun respondBytes(ex: HttpExchange, type: String, bytes: ByteArray, status: Int = 200) {
        ex.responseHeaders["Content-Type"] = type
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun readForm(ex: HttpExchange): Map<String, String> =
        String(ex.requestBody.readBytes()).split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }

    /** socket.io traffic goes on to the push stand-in (long-polling; it offers no websocket upgrade). */
    private fun proxy(ex: HttpExchange) {
        val target = pushPort ?: throw HttpError(404, "not_found", "No push server")
        val query = ex.requestURI.rawQuery?.let { "?$it" } ?: ""
        val conn = URL("http://127.0.0.1:$target${ex.requestURI.rawPath}$query").openConnection() as HttpURLConnection
        conn.requestMethod = ex.requestMethod
        conn.readTimeout = 120_000
        val hopByHop = setOf("host", "content-length", "connection", "transfer-encoding", "accept-encoding")
        ex.requestHeaders.forEach { (k, v) -> if (k.lowercase() !in hopByHop) v.forEach { conn.addRequestProperty(k, it) } }
        val body = ex.requestBody.readBytes()
        if (ex.requestMethod == "POST") {
            conn.doOutput = true
            conn.outputStream.use { it.write(body) }
        }
        val status = try {
            conn.responseCode
        } catch (e: java.io.IOException) {
            throw HttpError(502, "bad_gateway", "Push server gone: $e") // e.g. a long poll when it stops
        }
        val bytes = (if (status >= 400) conn.errorStream else conn.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
        conn.headerFields.forEach { (k, v) -> if (k != null && k.lowercase() !in hopByHop + "content-type") ex.responseHeaders[k] = v }
        respondBytes(ex, conn.contentType ?: "text/plain; charset=UTF-8", bytes, status)
    }

    private fun ntpLoop(socket: DatagramSocket) {
        val buf = ByteArray(512)
        while (!socket.isClosed) {
            try {
                val p = DatagramPacket(buf, buf.size)
                socket.receive(p)
                // NTP v3 server reply (mode 4), transmit time = now in NTP seconds.
                val reply = ByteArray(48).also { it[0] = 0x1C; it[1] = 1 }
                val ntpSeconds = System.currentTimeMillis() / 1000 + 2208988800L
                // Only the integer seconds of the transmit timestamp are set. The fraction and the
                // reference, originate and receive timestamps stay zero. A standard NTP server
                // instead copies the request's transmit time into the originate field and fills
                // the other timestamps.
                for (i in 0..3) reply[40 + i] = (ntpSeconds shr (24 - 8 * i)).toByte()
                socket.send(DatagramPacket(reply, reply.size, p.socketAddress))
            } catch (e: Exception) {
                if (!socket.isClosed) e.printStackTrace()
            }
        }
    }

    private fun flush() {
        val events = synchronized(lock) { ArrayList(pending).also { pending.clear() } }
        events.forEach { (event, homeId, data) ->
            try {
                listener?.invoke(event, homeId, data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun emit(event: String, homeId: Int?, data: JsonElement) = synchronized(lock) { pending.add(Triple(event, homeId, data)) }

    // endregion

    // region OAuth, web login, captcha, status files

    private fun oauth(form: Map<String, String>): JsonElement = synchronized(lock) {
        val grant = form["grant_type"] ?: throw HttpError(400, "invalid_request", "grant_type missing")
        val user = when {
            grant == "refresh_token" -> store.get("user", refreshTokens.remove(form["refresh_token"]))
                ?: throw HttpError(400, "invalid_grant", "Unknown refresh token")
            grant == "urn:anonymous" -> newUser("anonymous", randomHex(16))
            grant.startsWith("urn:") && !form["token"].isNullOrEmpty() -> {
                val provider = grant.removePrefix("urn:")
                val externalId = form["token"]!!.let { webLoginIds[it] ?: it }
                externalAccount(provider, externalId)?.let { store.get("user", it.int("user_id")) } ?: newUser(provider, externalId)
            }
            else -> throw HttpError(400, "unsupported_grant_type", "Grant $grant is not supported")
        }
        val access = randomHex(32)
        val refresh = randomHex(32)
        tokens[access] = user.int("id")!! to System.currentTimeMillis() / 1000 + tokenLifetimeSeconds
        refreshTokens[refresh] = user.int("id")!!
        jsonOf("access_token" to access, "refresh_token" to refresh, "token_type" to "bearer",
            "expires_in" to tokenLifetimeSeconds, "scope" to form["scope"])
    }

    private fun newUser(provider: String, externalId: String): JsonObject {
        val user = store.put("user", jsonOf("auto_switch_home_enabled" to true, "analytics_enabled" to false,
            "creation_date" to dateText()))
        user.addProperty("username", "$provider-user-${user.int("id")}")
        store.put("external_account", jsonOf("user_id" to user.int("id"), "provider_name" to provider, "external_id" to externalId))
        return user
    }

    private fun externalAccount(provider: String, externalId: String) = store.all("external_account")
        .firstOrNull { it.str("provider_name").equals(provider, true) && it.str("external_id") == externalId }

    /** The provider's login page (one account per provider): hands the app a provider token through its bridge. */
    private fun webLoginPage(provider: String): String {
        val token = randomHex(24)
        synchronized(lock) { webLoginIds[token] = "$provider-web-account" }
        return "<html><body>$provider login<script>if (window.AndroidBridge) AndroidBridge.getAccessToken('$token', '');</script></body></html>"
    }

    /** The captcha page: hands a fresh token to the app's bridge (WebViews under Robolectric run no script: call the bridge). */
    private fun captchaPage(): String =
        "<html><body>captcha<script>if (window.BridgeWebViewClass) BridgeWebViewClass.hCaptchaCallbackInAndroid('captcha-${randomHex(16)}');</script></body></html>"

    private fun info(): JsonObject = synchronized(lock) {
        statusInfo.deepCopy().apply {
            add("servers", jsonOf("api" to "up", "mqtt" to "up", "ws" to (if (pushPort != null) "up" else "down"), "fw" to "up", "lb" to "up"))
            addProperty("timestamp", dateText())
        }
    }

    private fun videoTutorial(): JsonObject = synchronized(lock) {
        jsonOf("sections" to jsonArray(store.all("video_section")), "videos" to jsonArray(store.all("video")))
    }

    /** A model's icon archive as the app unpacks it: {small|normal|tiny}@{1x|2x|3x}.png, one solid disc each. */
    private fun icons(modelId: Int): ByteArray {
        synchronized(lock) { store.get("model", modelId) } ?: throw HttpError(404, "not_found", "No model $modelId")
        val out = ByteArrayOutputStream()
        TarArchiveOutputStream(GZIPOutputStream(out)).use { tar ->
            for ((name, size) in listOf("tiny" to 24, "small" to 48, "normal" to 96)) for (scale in 1..3) {
                val img = BufferedImage(size * scale, size * scale, BufferedImage.TYPE_INT_ARGB)
                img.createGraphics().apply { color = Color(Color.HSBtoRGB((modelId % 12) / 12f, 0.6f, 0.9f)); fillOval(0, 0, img.width, img.height); dispose() }
                val png = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
                tar.putArchiveEntry(TarArchiveEntry("$name@${scale}x.png").apply { this.size = png.size.toLong() })
                tar.write(png)
                tar.closeArchiveEntry()
            }
        }
        return out.toByteArray()
    }

    // endregion

    // region REST API

    private fun api(ex: HttpExchange, path: String): JsonElement {
        val method = ex.requestMethod
        val text = String(ex.requestBody.readBytes())
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
        if (path == "captcha/verify") return ok(!body.str("captcha_token").isNullOrEmpty())
        return synchronized(lock) {
            val bearer = ex.requestHeaders["Authorization"].orEmpty().map { it.removePrefix("Bearer ").trim() }
            val userId = bearer.mapNotNull { tokens[it] }.firstOrNull { it.second > System.currentTimeMillis() / 1000 }?.first
            val user = store.get("user", userId) ?: throw HttpError(401, "invalid_token", "The access token is invalid or expired")
            routes.firstNotNullOfOrNull { (m, regex, handler) ->
                if (m == method) regex.matchEntire(path)?.let { handler(Call(user, body, ex.requestHeaders, it.groupValues.drop(1))) } else null
            } ?: genericPath.matchEntire(path)?.let { match ->
                val kind = kinds.getValue(match.groupValues[1])
                val id = match.groupValues[2].toIntOrNull()
                val call = Call(user, body, ex.requestHeaders, match.groupValues.drop(1))
                when {
                    method == "POST" && id == null -> create(call, kind)
                    method == "GET" && id != null -> own(call, kind.kind, id).let { if (kind.kind in setOf("light", "group")) view(kind.kind, it) else ok(view(kind.kind, it)) }
                    method == "PUT" && id != null -> update(call, kind, own(call, kind.kind, id))
                    method == "DELETE" && id != null -> delete(kind, own(call, kind.kind, id))
                    else -> null
                }
            } ?: throw HttpError(404, "not_found", "No endpoint $method $path")
        }
    }

    private fun route(method: String, pattern: String, handler: (Call) -> JsonElement) = Triple(method, Regex(pattern), handler)

    private val routes = listOf(
        route("GET", "user/me") { ok(userView(it.user)) },
        route("PUT", "user/me") { c ->
            listOf("auto_switch_home_enabled", "analytics_enabled").forEach { k -> c.body.get(k)?.let { c.user.add(k, it) } }
            c.body.int("terms_of_use_version")?.let { c.user.add("terms_of_use", jsonOf("version" to it, "acknowledgement_date" to dateText())) }
            ok(userView(c.user))
        },
        route("PUT", "user/token") { jsonOf("success" to true, "data" to true) },
        route("PUT", "user/notification/(\\d+)/status") { c ->
            (store.get("notification", c.id(0)) ?: throw notFound()).addProperty("status", c.body.int("status"))
            ok(true)
        },
        route("POST", "home/(\\d+)/notifications") { c ->
            member(c, c.id(0))
            ok(jsonArray(store.all("notification").filter { it.int("home_id").let { h -> h == null || h == c.id(0) } }))
        },
        route("GET", "home/(\\d+)/moments") { c -> member(c, c.id(0)); ok(jsonArray(store.where("moment", "home_id", c.id(0)).map { view("moment", it) })) },
        route("POST", "(home|room|group|light)/(\\d+)/(pilot|state)") { c ->
            val id = c.id(1)
            val lights = when (c.parts[0]) {
                "light" -> listOf(own(c, "light", id))
                "home" -> store.where("light", "home_id", member(c, id))
                else -> own(c, c.parts[0], id).let { store.where("light", "${c.parts[0]}_id", id) }
            }
            lights.forEach { applyState(it, c.body) }
            ok(true)
        },
        route("POST", "light/(\\d+)/ota") { c -> own(c, "light", c.id(0)).addProperty("otaTriggered", true); ok(true) },
        route("POST", "room/(\\d+)/push-bluetooth-favorites") { c -> own(c, "room", c.id(0)); ok(true) },
        route("PUT", "room/(\\d+)/pairing-(start|stop)") { c ->
            val room = own(c, "room", c.id(0))
            if (c.parts[1] == "start") room.addProperty("pairing_counter", (room.int("pairing_counter") ?: 0) + 1)
            else room.addProperty("last_pairing", dateText())
            store.put("pairing", c.body.deepCopy().apply { remove("id"); addProperty("event", c.parts[1]); addProperty("date", dateText()) })
            emit("update/room", room.int("home_id"), view("room", room))
            ok(true)
        },
        route("POST", "room/(\\d+)/accessory-pairing-(start|stop)") { c ->
            val room = own(c, "room", c.id(0))
            store.put("pairing", c.body.deepCopy().apply { remove("id"); addProperty("event", "accessory-${c.parts[1]}"); addProperty("date", dateText()) })
            if (c.parts[1] == "start") timer.schedule({ discoverAccessories(room) }, 1, TimeUnit.SECONDS)
            ok(true)
        },
        route("POST", "moment/(\\d+)") { c ->
            own(c, "moment", c.id(0)).get("lights")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { entry ->
                store.get("light", entry.asJsonObject.int("light_id"))?.let { applyState(it, entry.asJsonObject) }
            }
            ok(true)
        },
        route("GET", "invitation/([^/]+)") { c -> useInvitation(c, c.parts[0]) },
        route("POST", "integration/alexa/alexa-to-app") { c ->
            member(c, c.body.int("home_id"))
            val redirect = c.body.str("redirect_uri") ?: throw HttpError(400, "invalid_request", "redirect_uri missing")
            val query = if (c.body.bool("user_accepted") == false) "error=access_denied" else "code=${authCode(c)}"
            ok(jsonOf("redirect_uri" to "$redirect${if (redirect.contains("?")) "&" else "?"}$query&state=${c.body.str("state") ?: ""}"))
        },
        route("POST", "integration/google/app-flip") { c -> member(c, c.body.int("home_id")); ok(jsonOf("auth_code" to authCode(c))) },
        route("POST", "integration/alexa/app-to-app") { c ->
            member(c, c.body.int("home_id"))
            ok(!c.body.str("code").isNullOrEmpty())
        },
        route("GET", "integration/alexa/get-urls") {
            // Each pair of links carries the state the app checks on the way back.
            val state = randomHex(8)
            ok(jsonOf("alexa_app_url" to "$origin/alexa/app-to-app?state=$state", "lwa_fallback_url" to "$origin/alexa/lwa?state=$state"))
        },
        route("POST", "integration/(\\d+)") { c ->
            val integration = own(c, "integration", c.id(0))
            integration.addProperty("token", randomHex(24))
            integration.addProperty("token_expires_at", dateText(System.currentTimeMillis() + tokenLifetimeSeconds * 1000))
            integration.addProperty("update_date", dateText())
            emit("update/integration", integration.int("home_id"), view("integration", integration))
            ok(view("integration", integration))
        },
        route("POST", "integration/(\\d+)/request-sync") { c -> own(c, "integration", c.id(0)); ok(true) },
        route("POST", "external-accounts") { c ->
            val provider = c.body.str("provider") ?: throw HttpError(400, "invalid_request", "provider missing")
            val externalId = c.body.str("token")?.let { webLoginIds[it] ?: it } ?: throw HttpError(400, "invalid_request", "token missing")
            val account = externalAccount(provider, externalId)
                ?: store.put("external_account", jsonOf("provider_name" to provider, "external_id" to externalId))
            account.addProperty("user_id", c.userId)
            ok(jsonOf("id" to c.userId, "home_users" to jsonArray(store.where("home_user", "user_id", c.userId)),
                "external_accounts" to jsonArray(store.where("external_account", "user_id", c.userId))))
        },
        route("DELETE", "external-accounts/(\\d+)") { c ->
            val account = store.get("external_account", c.id(0))?.takeIf { it.int("user_id") == c.userId } ?: throw notFound()
            store.remove("external_account", account.int("id"))
            ok(true)
        },
        route("GET", "model/all") { ok(jsonArray(store.all("model").map { view("model", it) })) },
        route("GET", "model/by/([0-9,]+)") { c -> ok(jsonArray(c.parts[0].split(",").mapNotNull { store.get("model", it.toIntOrNull()) }.map { view("model", it) })) },
        route("GET", "model/(\\d+)") { c -> ok(view("model", store.get("model", c.id(0)) ?: throw notFound())) },
        route("POST", "utility/bt-encrypt-password") { c ->
            val mac = c.body.str("mac_address") ?: throw HttpError(400, "invalid_request", "mac_address missing")
            val iv = PairingCipher.newIv()
            ok(jsonOf("wifi_ssid" to PairingCipher.encrypt(mac, iv, c.body.str("wifi_ssid") ?: ""),
                "wifi_password" to PairingCipher.encrypt(mac, iv, c.body.str("wifi_password") ?: ""),
                "iv" to Base64.getEncoder().encodeToString(iv)))
        },
        route("GET", "power-consumption/home/(\\d+)/last-(24-hours|7-days|4-weeks)") { c ->
            val (count, seconds) = when (c.parts[1]) { "24-hours" -> 24 to 3600L; "7-days" -> 7 to 86400L; else -> 4 to 604800L }
            val lights = store.where("light", "home_id", member(c, c.id(0)))
            val now = System.currentTimeMillis() / 1000
            ok(jsonArray((count downTo 1).map { i ->
                val from = now - i * seconds
                val to = from + seconds
                jsonOf("from" to from, "to" to to, "total_energy_consumed" to lights.sumOf { energyWh(it, from, to) })
            }))
        },
        route("GET", "power-consumption/(light|room|home)/(\\d+)") { c ->
            val id = c.id(1)
            val lights = when (c.parts[0]) {
                "light" -> listOf(own(c, "light", id))
                "home" -> store.where("light", "home_id", member(c, id))
                else -> own(c, "room", id).let { store.where("light", "room_id", id) }
            }
            ok(jsonArray(lights.map { view("light", it) }))
        }
    )

    private fun ok(data: Any): JsonObject = jsonOf("success" to true, "data" to data)

    private fun notFound() = HttpError(404, "not_found", "Not found")

    /** The id of a home the user belongs to, or 404. */
    private fun member(c: Call, homeId: Int?): Int {
        if (homeId == null || store.where("home_user", "user_id", c.userId).none { it.int("home_id") == homeId }) throw notFound()
        return homeId
    }

    /** A stored object of a home the user belongs to (homes themselves, and the user's own home users), or 404. */
    private fun own(c: Call, kind: String, id: Int?): JsonObject {
        val rec = store.get(kind, id) ?: throw notFound()
        member(c, if (kind == "home") rec.int("id") else rec.int("home_id"))
        return rec
    }

    private fun create(c: Call, kind: Kind): JsonElement {
        val rec = c.body.deepCopy()
        listOf("id", "accessory_id", "scheduled_preset_id").forEach { rec.remove(it) }
        rec.addProperty("creation_date", dateText())
        rec.addProperty("update_date", dateText())
        if (kind.kind == "light") {
            val mac = normMac(rec.str("mac_address") ?: c.headers.getFirst("WiZ-mac-address") ?: throw HttpError(400, "invalid_request", "mac_address missing"))
            // A lamp paired again keeps its light, which moves to the new home and room.
            store.where("light", "mac_address", mac).firstOrNull()?.let { old ->
                member(c, rec.int("home_id"))
                return update(c, kind, old)
            }
            rec.addProperty("mac_address", mac)
        }
        linkHome(rec)
        if (kind.kind == "home") {
            // Validation as the API does it: a name is needed, and the time zone must be a zone the server knows.
            if (rec.str("name").isNullOrBlank()) throw HttpError(400, "invalid_request", "Name should not be blank.")
            rec.str("timezone")?.takeIf { it !in java.time.ZoneId.getAvailableZoneIds() }
                ?.let { throw HttpError(404, "resource_not_found", "Timezone does not exist.") }
            rec.addProperty("owner_id", c.userId)
            rec.addProperty("region", rec.str("region") ?: region)
            if (!rec.has("udp_security_level")) rec.addProperty("udp_security_level", 0)
        } else member(c, rec.int("home_id"))
        when (kind.kind) {
            "invitation" -> {
                rec.addProperty("code", generateSequence { (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("") }
                    .first { store.where("invitation", "code", it).isEmpty() })
                rec.addProperty("activation_count", 0)
                if (!rec.has("activation_limit")) rec.addProperty("activation_limit", 1) // one invitee; pending until used
            }
            "accessory" -> if (!rec.has("accessory_type_id"))
                store.where("nearby", "mac_address", normMac(rec.str("mac_address") ?: "")).firstOrNull()?.let { rec.add("accessory_type_id", it.get("accessory_type_id")) }
            "light" -> {
                if (!rec.has("operation_mode")) rec.addProperty("operation_mode", 0) // none chosen yet
                device(rec.str("mac_address")!!)?.let { dev ->
                    listOf("model_id", "fw_version").forEach { k -> dev.get(k)?.let { rec.add(k, it) } }
                    dev.obj("state")?.let { rec.add("current_state", currentStateOf(it)) }
                }
            }
            "moment" -> rec.addProperty("user_id", c.userId)
            // A new room has the default motion-sensor configuration (RoomInDto, MotionSensorUtils read its first
            // section): every day, one section all day long, on at motion and off 5 minutes after it.
            "room" -> if (!rec.has("sensor_configuration")) rec.add("sensor_configuration", JsonParser.parseString("""[{"days":[1,1,1,1,1,1,1],
                "sections":[{"hour_start":0,"minute_start":0,"hour_end":0,"minute_end":0,"duration":5,"ignore_motion_duration":0,
                "on_motion":{"intent":2},"on_no_motion":{"intent":2}}]}]"""))
            "integration" -> {
                rec.addProperty("token", randomHex(24))
                rec.addProperty("token_expires_at", dateText(System.currentTimeMillis() + tokenLifetimeSeconds * 1000))
                if (!rec.has("enabled")) rec.addProperty("enabled", true)
                if (!rec.has("active")) rec.addProperty("active", true)
            }
        }
        rec.int("model_id")?.let { store.get("model", it) }?.let { model ->
            listOf("temperature_min", "temperature_max").forEach { k -> model.get(k)?.let { rec.add(k, it) } }
            model.get("model_type_id")?.let { if (!rec.has("type")) rec.add("type", it) }
        }
        rec.int("type_id")?.let { rec.addProperty("type", it) }
        // Fades start at 0 ms: the app edits a light's, group's or room's fade only when it has one.
        if (kind.kind in setOf("light", "group", "room")) listOf("fade_in", "fade_out").forEach { if (!rec.has(it)) rec.addProperty(it, 0) }
        store.put(kind.kind, rec)
        when (kind.kind) {
            "home" -> store.put("home_user", jsonOf("user_id" to c.userId, "home_id" to rec.int("id"), "role" to "owner",
                "nickname" to c.user.str("username"), "creation_date" to dateText())).also { emit("create/home_user", rec.int("id"), it.deepCopy()) }
            "integration" -> rec.addProperty("integration_id", rec.int("id"))
            "light" -> logPower(rec)
            "group" -> rec.addProperty("id_in_home", store.where("group", "home_id", rec.int("home_id")).size)
            "schedule" -> rec.addProperty("id_in_home", store.where("schedule", "home_id", rec.int("home_id")).size)
            "scheduled_preset" -> enableRhythm(rec, true)
        }
        children(kind.kind, rec)
        emit("create/${kind.kind}", homeOf(kind.kind, rec), view(kind.kind, rec))
        return ok(view(kind.kind, rec))
    }

    private fun update(c: Call, kind: Kind, rec: JsonObject): JsonElement {
        c.body.entrySet().forEach { (k, v) -> if (k !in setOf("id", "accessory_id", "scheduled_preset_id", "mac_address")) rec.add(k, v) }
        rec.addProperty("update_date", dateText())
        if (kind.kind == "light" && rec.int("group_id") == 0) rec.add("group_id", JsonNull.INSTANCE) // the app's "no group"
        linkHome(rec)
        if (kind.kind != "home") member(c, rec.int("home_id"))
        rec.int("type_id")?.let { rec.addProperty("type", it) }
        if (kind.kind == "scheduled_preset") enableRhythm(rec, false)
        children(kind.kind, rec)
        emit("update/${kind.updatePush}", homeOf(kind.kind, rec), view(kind.kind, rec))
        return ok(view(kind.kind, rec))
    }

    private fun delete(kind: Kind, rec: JsonObject): JsonElement {
        val homeId = homeOf(kind.kind, rec)
        val gone = view(kind.kind, rec)
        store.remove(kind.kind, rec.int("id"))
        when (kind.kind) {
            "home" -> homeParts.forEach { (_, k) -> store.where(k, "home_id", homeId).forEach { store.remove(k, it.int("id")) } }
            "schedule_group" -> store.where("schedule", "schedule_group_id", rec.int("id")).forEach { store.remove("schedule", it.int("id")) }
            "group" -> store.where("light", "group_id", rec.int("id")).forEach { it.add("group_id", JsonNull.INSTANCE) }
        }
        emit("delete/${kind.kind}", homeId, gone)
        return ok(true)
    }

    /**
     * A moment's lights get ids; a schedule group is posted with its schedules under "rooms": they
     * become schedule objects of the group.
     */
    private fun children(kind: String, rec: JsonObject) {
        if (kind == "moment") {
            store.where("moment_light", "moment_id", rec.int("id")).forEach { store.remove("moment_light", it.int("id")) }
            rec.get("lights")?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.forEach { light ->
                light.asJsonObject.remove("id")
                light.asJsonObject.addProperty("moment_id", rec.int("id"))
                store.put("moment_light", light.asJsonObject)
            }
        }
        if (kind != "schedule_group") return
        val rooms = rec.remove("rooms")?.takeIf { it.isJsonArray }?.asJsonArray ?: return
        val groupId = rec.int("id")
        store.where("schedule", "schedule_group_id", groupId).forEach { store.remove("schedule", it.int("id")) }
        rooms.filter { it.isJsonObject }.forEach { item ->
            val schedule = item.asJsonObject.deepCopy()
            schedule.remove("id")
            listOf("home_id", "name", "hours", "minutes", "enabled", "duration", "on_end", "repeat_monday", "repeat_tuesday",
                "repeat_wednesday", "repeat_thursday", "repeat_friday", "repeat_saturday", "repeat_sunday").forEach { k ->
                rec.get(k)?.let { if (!schedule.has(k)) schedule.add(k, it) }
            }
            schedule.addProperty("schedule_group_id", groupId)
            schedule.addProperty("creation_date", dateText())
            store.put("schedule", schedule)
        }
    }

    /** Objects posted with a room (schedules) or a schedule group but no home take the home of these. */
    private fun linkHome(rec: JsonObject) {
        if (rec.int("home_id") != null) return
        (store.get("room", rec.int("room_id")) ?: store.get("schedule_group", rec.int("schedule_group_id")))
            ?.int("home_id")?.let { rec.addProperty("home_id", it) }
    }

    /**
     * An enabled rhythm (a day flag 1, as RhythmOutDto.setEnabled sends) is the one enabled rhythm of its room;
     * one created enabled turns the room's rhythms on (RhythmListModel creates it when the switch goes on).
     */
    private fun enableRhythm(rec: JsonObject, created: Boolean) {
        fun enabled(r: JsonObject) = r.get("days")?.takeIf { it.isJsonArray }?.asJsonArray?.any { it.toString() == "1" } == true
        if (!enabled(rec)) return
        store.where("scheduled_preset", "room_id", rec.int("room_id")).filter { it !== rec && enabled(it) }.forEach {
            it.add("days", jsonArray(List(7) { JsonPrimitive(0) }))
            emit("update/scheduled_preset-preset", it.int("home_id"), view("scheduled_preset", it))
        }
        val room = store.get("room", rec.int("room_id"))?.takeIf { created && it.bool("scheduled_presets_enabled") != true } ?: return
        room.addProperty("scheduled_presets_enabled", true)
        emit("update/room", room.int("home_id"), view("room", room))
    }

    private fun homeOf(kind: String, rec: JsonObject): Int? = if (kind == "home") rec.int("id") else rec.int("home_id")

    private fun useInvitation(c: Call, code: String): JsonElement {
        val invitation = store.where("invitation", "code", code.uppercase()).firstOrNull() ?: return jsonOf("success" to false) // AcceptInvitationManager: the code does not exist
        invitation.str("expiration_date")?.let { runCatching { OffsetDateTime.parse(it.replace(Regex("([+-]\\d\\d)(\\d\\d)$"), "$1:$2")) }.getOrNull() }
            ?.takeIf { it.toInstant().toEpochMilli() < System.currentTimeMillis() }?.let { throw HttpError(400, "invitation_expired", "The invitation has expired") }
        val limit = invitation.int("activation_limit")
        if (limit != null && (invitation.int("activation_count") ?: 0) >= limit) throw HttpError(400, "invitation_used", "The invitation has been used")
        val homeId = invitation.int("home_id")
        if (store.where("home_user", "user_id", c.userId).none { it.int("home_id") == homeId }) {
            val homeUser = store.put("home_user", jsonOf("user_id" to c.userId, "home_id" to homeId, "role" to (invitation.str("role") ?: "guest"),
                "nickname" to c.user.str("username"), "invitation_id" to invitation.int("id"), "expiration_date" to invitation.get("expiration_date"),
                "creation_date" to dateText()))
            invitation.addProperty("activation_count", (invitation.int("activation_count") ?: 0) + 1)
            emit("create/home_user", homeId, homeUser.deepCopy())
            emit("update/invitation", homeId, invitation.deepCopy())
        }
        return ok(true)
    }

    private fun authCode(c: Call): String = randomHex(16).also {
        store.put("auth_code", jsonOf("code" to it, "user_id" to c.userId, "home_id" to c.body.int("home_id"), "client_id" to c.body.str("client_id")))
    }

    private fun discoverAccessories(room: JsonObject) {
        synchronized(lock) {
            store.all("nearby").filter { store.where("accessory", "mac_address", it.str("mac_address")).isEmpty() }.forEach {
                emit("discover/accessory", room.int("home_id"), it.deepCopy().apply {
                    remove("id"); addProperty("home_id", room.int("home_id")); addProperty("room_id", room.int("id"))
                })
            }
        }
        flush()
    }

    // endregion

    // region views, light state, power

    private fun userView(user: JsonObject): JsonObject = user.deepCopy().apply {
        val memberships = store.where("home_user", "user_id", user.int("id"))
        add("home_users", jsonArray(memberships))
        add("homes", jsonArray(memberships.mapNotNull { store.get("home", it.int("home_id")) }.map { view("home", it) }))
        add("external_accounts", jsonArray(store.where("external_account", "user_id", user.int("id"))))
    }

    private fun view(kind: String, rec: JsonObject): JsonObject = rec.deepCopy().apply {
        when (kind) {
            "home" -> homeParts.forEach { (key, k) -> add(key, jsonArray(store.where(k, "home_id", rec.int("id")).map { view(k, it) })) }
            "schedule_group" -> add("schedules", jsonArray(store.where("schedule", "schedule_group_id", rec.int("id"))))
            "model" -> addProperty("url", "$origin/icons/${rec.int("id")}.tar.gz")
            // A moment's lights carry their state as current_state too (MomentsLightFactory reads status, dimming… there).
            "moment" -> get("lights")?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject }?.forEach { l ->
                l.add("current_state", JsonObject().apply { stateKeys.forEach { (out, cs, _) -> if (cs != null) l.get(out)?.let { add(cs, it) } } })
            }
            "light" -> {
                device(rec.str("mac_address") ?: "")?.bool("online")?.let { addProperty("connection_status", it) }
                val on = watts(rec) > 0
                val since = powerLog[rec.int("id")].orEmpty().takeLastWhile { (it.second > 0) == on }.firstOrNull()?.first
                add("power_consumption", jsonOf("power_consumption_rate" to watts(rec), (if (on) "on_since" else "off_since") to since))
            }
        }
    }

    private fun device(mac: String): JsonObject? = store.where("device", "mac_address", normMac(mac)).firstOrNull()

    private fun currentStateOf(lampParams: JsonObject): JsonObject = JsonObject().apply {
        stateKeys.forEach { (_, cs, lamp) -> if (cs != null) lampParams.get(lamp)?.let { add(cs, it) } }
    }

    /** Posted state (LightStateOutDto or a moment's light) onto current_state; the lamp gets it too. */
    private fun applyState(light: JsonObject, posted: JsonObject) {
        val state = light.obj("current_state") ?: JsonObject().also { light.add("current_state", it) }
        val lampParams = JsonObject()
        stateKeys.forEach { (out, cs, lamp) ->
            posted.get(out)?.takeUnless { it is JsonNull }?.let { v -> cs?.let { state.add(it, v) }; lampParams.add(lamp, v) }
        }
        val colors = listOf("r", "g", "b", "cw", "ww")
        if (posted.has("temperature")) colors.forEach { state.remove(it) }
        if (colors.any { posted.has(it) }) state.remove("temperature")
        if ((posted.has("temperature") || colors.any { posted.has(it) }) && !posted.has("scene_id")) state.addProperty("scene_id", 0)
        light.addProperty("update_date", dateText())
        logPower(light)
        val taken = light.str("mac_address")?.let { devicePilot?.invoke(it, lampParams) } ?: false
        if (!taken) emit("sync", light.int("home_id"), view("light", light))
    }

    /** A lamp on draws 9 W at full brightness, in proportion to its dimming. */
    private fun watts(light: JsonObject): Double {
        val state = light.obj("current_state") ?: return 0.0
        return if (state.bool("status") == true) 9.0 * (state.int("dimming") ?: 100) / 100.0 else 0.0
    }

    private fun logPower(light: JsonObject) {
        val log = powerLog.getOrPut(light.int("id") ?: return) { ArrayList() }
        val w = watts(light)
        if (log.lastOrNull()?.second != w) log.add(System.currentTimeMillis() / 1000 to w)
    }

    private fun energyWh(light: JsonObject, from: Long, to: Long): Double {
        val log = powerLog[light.int("id")].orEmpty()
        return log.indices.sumOf { i ->
            val start = maxOf(log[i].first, from)
            val end = minOf(log.getOrNull(i + 1)?.first ?: to, to)
            if (end > start) log[i].second * (end - start) / 3_600.0 else 0.0
        }
    }

    // endregion

    private fun normMac(mac: String) = mac.replace(":", "").lowercase()

    private fun randomHex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val cloud = CloudServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("cloud stand-in on ${cloud.origin} (API ${cloud.origin}/api/v2/, OAuth ${cloud.origin}/oauth/v2/token)")
        }
    }
}
