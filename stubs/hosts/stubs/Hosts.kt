/*
 * Starts the host stand-ins together on loopback (cloud with push forwarded on its origin, lamp
 * simulator) and points a Robolectric app at them: the server-address preference and the Wi-Fi
 * (DHCP lease 127.0.0.1/255.0.0.0, so the app's broadcast address is 127.255.255.255).
 * Alone: java -cp <test class path> stubs.Hosts [cloudPort] [lamps] [heartbeatMillis]
 */
package stubs

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import stubs.ble.BleLamps
import stubs.cloud.CloudServer
import stubs.lamps.LampSimulator
import stubs.push.PushServer
import java.net.InetAddress
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.file.Paths
import java.nio.file.StandardOpenOption

object Hosts {
    /** The app's preference (NetworkConstants.WEB.PREF_SERVER_ADDRESS in "shared.prefs") for the server address. */
    const val PREF_SERVER_ADDRESS = "server_address"
    const val WIFI_SSID = "stub-wifi"
    const val WIFI_BSSID = "02:00:00:00:00:01"

    private var machineLock: FileLock? = null

    var cloud: CloudServer? = null
        private set
    var push: PushServer? = null
        private set
    var lamps: LampSimulator? = null
        private set

    /** e.g. "http://127.0.0.1:41234": API, OAuth, status, websocket and captcha all live there. */
    val serverAddress: String get() = cloud!!.origin

    /**
     * Starts push, cloud and `lampCount` lamps on 127.0.0.2…; the last `unpaired` of them are not
     * on the Wi-Fi yet (they wait for EspTouch or BLE pairing). The cloud knows the lamps' models
     * and one nearby accessory (a Bluetooth remote) for accessory pairing.
     */
    @JvmStatic
    @JvmOverloads
    fun startAll(lampCount: Int = 3, unpaired: Int = 1, heartbeatMillis: Long = 2000, cloudPort: Int = 0): Hosts {
        // One simulator per machine: the lamps' and the phone's UDP ports are fixed, so test JVMs take turns. The
        // lock is held until this JVM exits (the app's UDP listener lives as long).
        if (machineLock == null) machineLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "wiz-hosts.lock"),
            StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock()
        val push = PushServer().start()
        val lamps = LampSimulator(heartbeatMillis, InetAddress.getByName("127.0.0.1"))
        repeat(lampCount) { i ->
            lamps.addLamp("127.0.0.${i + 2}", LampSimulator.MODELS[i % LampSimulator.MODELS.size], online = i < lampCount - unpaired)
        }
        val cloud = CloudServer(cloudPort).apply {
            pushPort = push.port
            listener = push.cloudListener()
            devicePilot = { mac, params -> lamps.pilot(mac, params) }
        }.start()
        LampSimulator.MODELS.forEach { cloud.addModel(it.toCloudJson()) }
        lamps.lamps.forEach { cloud.registerDevice(it.mac, it.model.id, it.config.get("fwVersion").asString) }
        lamps.onStateChange = { cloud.reportDeviceState(it.mac, it.pilot()) }
        cloud.addNearbyAccessory("020000aa0001", 1, "Remote")
        this.push = push
        this.cloud = cloud
        this.lamps = lamps.start()
        return this
    }

    @JvmStatic
    fun stopAll() {
        lamps?.stop()
        cloud?.stop()
        push?.stop()
        lamps = null
        cloud = null
        push = null
    }

    /** Points a Robolectric app at the stand-ins; call before the app's Application starts using the network. */
    @JvmStatic
    fun pointAt(context: Context) {
        val app = context.applicationContext ?: context // a base context while the Application attaches
        app.getSharedPreferences("shared.prefs", Context.MODE_PRIVATE).edit().putString(PREF_SERVER_ADDRESS, serverAddress).commit()
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        // DhcpInfo ints hold the first octet in their lowest byte: 127.0.0.1 and 255.0.0.0.
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0100007F; netmask = 0x000000FF; gateway = 0x0100007F })
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID(WIFI_SSID)
            shadowOf(it).setBSSID(WIFI_BSSID)
            shadowOf(it).setInetAddress(InetAddress.getByName("127.0.0.1"))
        })
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /**
     * Makes the simulator's lamps that are not on the Wi-Fi yet advertise over BLE (Robolectric);
     * a lamp paired that way joins the Wi-Fi with the home, env and region the phone wrote.
     */
    @JvmStatic
    fun advertiseBle(app: Application): List<BleLamps.BleLamp> = lamps!!.lamps.filter { !it.online }.map { lamp ->
        BleLamps.BleLamp(lamp.mac, lamp.ip).also { ble ->
            ble.onPaired = { lamps?.provision(it.wifiMac, it.homeId, it.env, it.region) }
            BleLamps.advertise(app, ble)
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        startAll(lampCount = args.getOrNull(1)?.toInt() ?: 3, heartbeatMillis = args.getOrNull(2)?.toLong() ?: 10_000,
            cloudPort = args.getOrNull(0)?.toInt() ?: 8080)
        println("server address (pref $PREF_SERVER_ADDRESS): $serverAddress; push on ${push!!.port} (forwarded at $serverAddress/socket.io/)")
        lamps!!.lamps.forEach { println("lamp ${it.mac} ${it.model.moduleName} on ${it.ip}:38899${if (it.online) "" else " (not on the Wi-Fi yet)"}") }
    }
}
