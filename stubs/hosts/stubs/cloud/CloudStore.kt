/*
 * Part of the cloud host stand-in (see CloudServer): the in-memory data of the cloud, JSON objects
 * keyed by kind ("home", "room", "light", ...) and id. Ids are given per kind, from 1.
 */
package stubs.cloud

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class CloudStore {
    private val kinds = HashMap<String, LinkedHashMap<Int, JsonObject>>()
    private val lastIds = HashMap<String, Int>()

    @Synchronized
    fun all(kind: String): List<JsonObject> = kinds[kind]?.values?.toList() ?: emptyList()

    @Synchronized
    fun get(kind: String, id: Int?): JsonObject? = id?.let { kinds[kind]?.get(it) }

    /** Stores obj under its "id", or under the next free id of the kind, which it then carries. */
    @Synchronized
    fun put(kind: String, obj: JsonObject): JsonObject {
        val id = obj.int("id") ?: (lastIds[kind] ?: 0) + 1
        lastIds[kind] = maxOf(lastIds[kind] ?: 0, id)
        obj.addProperty("id", id)
        kinds.getOrPut(kind) { LinkedHashMap() }[id] = obj
        return obj
    }

    @Synchronized
    fun remove(kind: String, id: Int?): JsonObject? = id?.let { kinds[kind]?.remove(it) }

    /** The objects of a kind whose key holds value (compared as text, so 5 matches "5"). */
    fun where(kind: String, key: String, value: Any?): List<JsonObject> =
        if (value == null) emptyList() else all(kind).filter { it.str(key) == value.toString() }
}

private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC)

/** Dates as both the REST Gson (ISO 8601) and the push Gson ("yyyy-MM-dd'T'HH:mm:ssZ") parse them. */
fun dateText(epochMillis: Long = System.currentTimeMillis()): String =
    dateFormat.format(java.time.Instant.ofEpochMilli(epochMillis))

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

fun JsonObject.int(key: String): Int? = str(key)?.toDoubleOrNull()?.toInt()

fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean

fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

fun jsonArray(items: Iterable<JsonElement>): JsonArray = JsonArray().apply { items.forEach { add(it) } }

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (k, v) ->
        when (v) {
            null -> Unit
            is JsonElement -> add(k, v)
            is Number -> addProperty(k, v)
            is Boolean -> addProperty(k, v)
            else -> addProperty(k, v.toString())
        }
    }
}
