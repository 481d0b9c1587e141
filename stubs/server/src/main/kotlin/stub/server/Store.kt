// Stand-in for the Supabase project's Postgres database: the rows of every table, kept in memory and
// written to a JSON data file after each change, started from the seed file (seed.json) when the data
// file does not exist yet. Tables whose name starts with "_" are the stand-in's own (sign-in users,
// one-time codes, checkout sessions, analytics events) and are never served through /rest/v1.
package stub.server

import java.io.File
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

val prettyJson = Json { prettyPrint = true }

fun nowIso(): String = Instant.now().toString()

fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(this + pairs.associate { it.first to toJson(it.second) })

fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is Boolean -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is String -> JsonPrimitive(value)
    is List<*> -> JsonArray(value.map { toJson(it) })
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
    else -> JsonPrimitive(value.toString())
}

class Store(private val dataFile: File, private val seedText: String) {
    /** Primary key columns per table; a table not named here is keyed by "id". */
    private var keys = mapOf<String, List<String>>()
    /** Column defaults per table: "uuid" (a new id), "now" (the time of the insert) or a JSON value. */
    private var defaults = mapOf<String, Map<String, JsonElement>>()
    private val tables = mutableMapOf<String, MutableList<JsonObject>>()

    init {
        load(if (dataFile.isFile) dataFile.readText() else seedText)
    }

    @Synchronized
    fun reset() {
        load(seedText)
        save()
    }

    private fun load(text: String) {
        val root = Json.parseToJsonElement(text).jsonObject
        val schema = root["schema"]?.jsonObject ?: JsonObject(emptyMap())
        keys = schema["keys"]?.jsonObject?.mapValues { (_, v) -> v.jsonArray.map { it.jsonPrimitive.content } } ?: emptyMap()
        defaults = schema["defaults"]?.jsonObject?.mapValues { (_, v) -> v.jsonObject.toMap() } ?: emptyMap()
        tables.clear()
        root["tables"]?.jsonObject?.forEach { (name, rows) ->
            tables[name] = rows.jsonArray.map { withDefaults(name, it.jsonObject) }.toMutableList()
        }
    }

    @Synchronized
    fun save() {
        dataFile.absoluteFile.parentFile?.mkdirs()
        val root = buildJsonObject {
            put("schema", buildJsonObject {
                put("keys", toJson(keys))
                put("defaults", JsonObject(defaults.mapValues { JsonObject(it.value) }))
            })
            put("tables", JsonObject(tables.mapValues { JsonArray(it.value) }))
        }
        val tmp = File(dataFile.absolutePath + ".tmp")
        tmp.writeText(prettyJson.encodeToString(JsonObject.serializer(), root))
        tmp.renameTo(dataFile.absoluteFile)
    }

    fun keyOf(table: String): List<String> = keys[table] ?: listOf("id")

    fun withDefaults(table: String, row: JsonObject): JsonObject {
        val missing = defaults[table].orEmpty().filterKeys { it !in row }
        if (missing.isEmpty()) return row
        return JsonObject(row + missing.mapValues { (_, d) ->
            when ((d as? JsonPrimitive)?.takeIf { it.isString }?.content) {
                "uuid" -> JsonPrimitive(UUID.randomUUID().toString())
                "now" -> JsonPrimitive(nowIso())
                else -> d
            }
        })
    }

    @Synchronized
    fun rows(table: String): List<JsonObject> = tables[table]?.toList() ?: emptyList()

    @Synchronized
    fun find(table: String, predicate: (JsonObject) -> Boolean): JsonObject? = tables[table]?.firstOrNull(predicate)

    @Synchronized
    fun insert(table: String, row: JsonObject): JsonObject {
        val full = withDefaults(table, row)
        // The primary key is never checked, so a second row with the same key is kept beside the
        // first; Postgres rejects such an insert with a unique violation.
        tables.getOrPut(table) { mutableListOf() }.add(full)
        save()
        return full
    }

    /** Replaces each row matching [predicate] with [change] applied to it; returns the new rows. */
    @Synchronized
    fun update(table: String, predicate: (JsonObject) -> Boolean, change: (JsonObject) -> JsonObject): List<JsonObject> {
        val list = tables[table] ?: return emptyList()
        val changed = mutableListOf<JsonObject>()
        list.replaceAll { row -> if (predicate(row)) change(row).also { changed += it } else row }
        if (changed.isNotEmpty()) save()
        return changed
    }

    @Synchronized
    fun delete(table: String, predicate: (JsonObject) -> Boolean): List<JsonObject> {
        val list = tables[table] ?: return emptyList()
        val removed = list.filter(predicate)
        list.removeAll(removed)
        if (removed.isNotEmpty()) save()
        return removed
    }

    /** Runs [block] holding the store's lock, so a read-then-write sequence is not interleaved. */
    fun <T> atomically(block: () -> T): T = synchronized(this) { block() }
}
