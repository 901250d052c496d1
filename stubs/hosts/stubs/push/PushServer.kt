/*
 * Stand-in for the app's push host: a socket.io server (netty-socketio, Engine.IO v3 as spoken by
 * the app's io.socket:socket.io-client 1.0.0) on loopback. Clients "join"/"leave" the rooms
 * "<env>/<homeId>"; `send` emits an event to every client in a room of that home, the first
 * argument a JSON string: {"data": <DTO>} for create/…, update/…, delete/… and discover/accessory,
 * the bare light DTO for "sync". Long-polling only (no websocket upgrade is offered), so the cloud
 * stand-in can forward /socket.io/ to it from the API's origin, as the app expects. The app's client (a default
 * OkHttpClient) drops a poll unanswered for 10 s, its read timeout, which a real host's websocket does not have; so
 * clients ping every 5 s, and the pong answers each poll in time.
 * Alone: java -cp <test class path> stubs.push.PushServer [port]
 */
package stubs.push

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.Transport
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.net.ServerSocket

class PushServer(requestedPort: Int = 0) {
    val port: Int = if (requestedPort != 0) requestedPort else ServerSocket(0).use { it.localPort }
    private val server = SocketIOServer(Configuration().apply {
        hostname = "127.0.0.1"
        port = this@PushServer.port
        pingInterval = 5000
        setTransports(Transport.POLLING)
    })

    init {
        server.addEventListener("join", String::class.java) { client, room, _ -> client.joinRoom(room) }
        server.addEventListener("leave", String::class.java) { client, room, _ -> client.leaveRoom(room) }
    }

    fun start(): PushServer = apply { server.start() }

    fun stop() = server.stop()

    /** Emits event with its JSON text to the clients in a room "<env>/<homeId>"; returns how many got it. */
    fun send(event: String, homeId: Int?, json: String): Int {
        val clients = server.allClients.filter { c -> c.allRooms.any { homeId != null && it.endsWith("/$homeId") } }
        clients.forEach { it.sendEvent(event, json) }
        return clients.size
    }

    /** A listener for CloudServer: each change of the cloud's data as the app's push message. */
    fun cloudListener(): (String, Int?, JsonElement) -> Unit = { event, homeId, data ->
        send(event, homeId, if (event == "sync") data.toString() else JsonObject().apply { add("data", data) }.toString())
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val push = PushServer(args.firstOrNull()?.toInt() ?: 0).start()
            println("push stand-in (socket.io, polling) on http://127.0.0.1:${push.port}/socket.io/")
        }
    }
}
