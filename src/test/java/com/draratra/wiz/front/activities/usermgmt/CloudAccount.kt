package com.draratra.wiz.front.activities.usermgmt

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import stubs.Hosts
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Test helper: another phone's calls to the cloud stand-in (a user signing in and making a home there), and what a
 * provider's web-login page does when the app's WebView posts its form to it.
 */
object CloudAccount {
    /** Signs in on the cloud with an OAuth grant (urn:anonymous, urn:wechat + token, ...); gives the access token. */
    fun signIn(grant: String, token: String? = null): String =
        JsonParser.parseString(http("POST", "/oauth/v2/token", form("grant_type" to grant, "token" to token), "application/x-www-form-urlencoded", null))
            .asJsonObject.get("access_token").asString

    /** A home made by the user of [accessToken], with its name and time zone; gives its data. */
    fun createHome(accessToken: String, name: String): JsonObject =
        api("POST", "home", """{"name":"$name","timezone":"Europe/Paris"}""", accessToken)

    /** A REST call of the API; gives the envelope's data. */
    fun api(method: String, path: String, json: String?, accessToken: String): JsonObject =
        JsonParser.parseString(http(method, "/api/v2/$path", json, "application/json", accessToken)).asJsonObject.getAsJsonObject("data")

    /** Posts [body] to the page at [url] as a WebView does and gives the token the page hands to `AndroidBridge.getAccessToken`. */
    fun webLoginToken(url: String, body: ByteArray): String {
        val page = http("POST", url.removePrefix(Hosts.serverAddress), String(body), "application/x-www-form-urlencoded", null)
        return Regex("""getAccessToken\('([^']*)'""").find(page)!!.groupValues[1]
    }

    private fun form(vararg pairs: Pair<String, String?>) =
        pairs.filter { it.second != null }.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }

    /** One HTTP exchange with the cloud stand-in; the answer's body. */
    fun http(method: String, path: String, body: String?, type: String, accessToken: String?): String {
        val c = URL(Hosts.serverAddress + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        accessToken?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", type)
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        check(c.responseCode in 200..299) { "$method $path: ${c.responseCode}" }
        return c.inputStream.use { String(it.readBytes()) }
    }
}
