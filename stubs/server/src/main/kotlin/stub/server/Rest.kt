// Stand-in for the Supabase project's PostgREST API (/rest/v1/<table>, /rest/v1/rpc/<fn>), as
// postgrest-kt calls it: every request is answered from the stored rows by its query (select,
// filters, or/and, order, limit/offset/Range, single object, count, insert, upsert, update, delete).
package stub.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.server.request.header
import io.ktor.server.request.receiveText
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingCall
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.patch
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject

/** A PostgREST-style error: [code] is the PostgREST / Postgres error code the client reads. */
class RestError(val status: HttpStatusCode, val code: String, override val message: String, val details: String? = null) : Exception(message)

private val reserved = setOf("select", "order", "limit", "offset", "on_conflict", "columns")

fun Route.restRoutes(store: Store, backend: Backend, auth: Auth) {
    route("/rest/v1") {
        post("/rpc/{fn}") {
            val text = call.receiveText()
            val args = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
            rest(call) { call.respondJson(backend.rpc(call.parameters["fn"]!!, args, auth.userIdOf(call))) }
        }
        get("/rpc/{fn}") {
            val args = JsonObject(call.request.queryParameters.entries().associate { it.key to JsonPrimitive(it.value.first()) })
            rest(call) { call.respondJson(backend.rpc(call.parameters["fn"]!!, args, auth.userIdOf(call))) }
        }
        get("/{table}") { rest(call) { select(call, store, table(call)) } }
        post("/{table}") { rest(call) { insert(call, store, table(call)) } }
        patch("/{table}") { rest(call) { update(call, store, table(call)) } }
        delete("/{table}") { rest(call) { delete(call, store, table(call)) } }
    }
}

private fun table(call: RoutingCall): String {
    val name = call.parameters["table"]!!
    // Tables whose names start with an underscore hold stub-only data such as _analytics_events
    // and are reported as missing, while PostgREST itself serves any table of the exposed schema.
    if (name.startsWith("_")) throw RestError(HttpStatusCode.NotFound, "PGRST205", "Could not find the table 'public.$name' in the schema cache")
    return name
}

private suspend fun rest(call: RoutingCall, block: suspend () -> Unit) {
    try {
        block()
    } catch (e: RestError) {
        call.respondJson(toJson(mapOf("code" to e.code, "message" to e.message, "details" to e.details, "hint" to null)), e.status)
    }
}

suspend fun RoutingCall.respondJson(body: JsonElement, status: HttpStatusCode = HttpStatusCode.OK) =
    respondText(body.toString(), ContentType.Application.Json, status)

private fun prefer(call: RoutingCall): Map<String, String> =
    call.request.headers.getAll("Prefer").orEmpty().flatMap { it.split(",") }
        .map { it.trim() }.filter { it.isNotEmpty() }
        .associate { it.substringBefore("=") to it.substringAfter("=", "") }

private fun wantsObject(call: RoutingCall) = call.request.header("Accept")?.contains("vnd.pgrst.object") == true

private suspend fun select(call: RoutingCall, store: Store, table: String) {
    val params = call.request.queryParameters
    val rows = store.rows(table)
    val filter = filters(params)
    val matched = order(rows.filter(filter), params["order"])
    var offset = params["offset"]?.toInt() ?: 0
    var limit = params["limit"]?.toInt()
    call.request.header("Range")?.let { range ->
        val from = range.substringBefore("-").toInt()
        offset = from
        range.substringAfter("-", "").toIntOrNull()?.let { limit = it - from + 1 }
    }
    val page = matched.drop(offset).let { if (limit != null) it.take(limit!!) else it }
    // Any count preference, whether exact, planned or estimated, yields the exact number of
    // matching rows here, while PostgREST estimates the total for planned and estimated.
    val counted = prefer(call)["count"] != null
    val total = if (counted) matched.size.toString() else "*"
    call.response.header("Content-Range", if (page.isEmpty()) "*/$total" else "$offset-${offset + page.size - 1}/$total")
    respondRows(call, project(page, params["select"], rows))
}

private suspend fun respondRows(call: RoutingCall, rows: List<JsonObject>, status: HttpStatusCode = HttpStatusCode.OK) {
    if (wantsObject(call)) {
        if (rows.size != 1) throw RestError(HttpStatusCode.NotAcceptable, "PGRST116", "JSON object requested, multiple (or no) rows returned", "The result contains ${rows.size} rows")
        call.respondJson(rows.single(), status)
    } else {
        call.respondJson(JsonArray(rows), status)
    }
}

private suspend fun body(call: RoutingCall): List<JsonObject> {
    val text = call.receiveText()
    return when (val element = Json.parseToJsonElement(text.ifBlank { "{}" })) {
        is JsonArray -> element.map { it.jsonObject }
        is JsonObject -> listOf(element)
        else -> throw RestError(HttpStatusCode.BadRequest, "PGRST102", "Empty or invalid json")
    }
}

private suspend fun insert(call: RoutingCall, store: Store, table: String) {
    val rows = body(call)
    val prefer = prefer(call)
    val resolution = prefer["resolution"]
    val conflictColumns = call.request.queryParameters["on_conflict"]?.split(",")?.map { it.trim() } ?: store.keyOf(table)
    val written = store.atomically {
        rows.mapNotNull { row ->
            val existing = store.find(table) { old -> conflictColumns.all { c -> row[c] != null && row[c] !is JsonNull && same(old[c], row[c]) } }
            when {
                existing == null -> store.insert(table, row)
                resolution == "merge-duplicates" -> store.update(table, { it === existing }) { JsonObject(it + row) }.single()
                resolution == "ignore-duplicates" -> null
                else -> throw RestError(HttpStatusCode.Conflict, "23505", "duplicate key value violates unique constraint \"${table}_pkey\"",
                    "Key (${conflictColumns.joinToString()}) already exists.")
            }
        }
    }
    if (prefer["return"] == "representation") {
        respondRows(call, project(written, call.request.queryParameters["select"], store.rows(table)), HttpStatusCode.Created)
    } else {
        call.respond(HttpStatusCode.Created)
    }
}

private suspend fun update(call: RoutingCall, store: Store, table: String) {
    val change = body(call).single()
    val changed = store.update(table, filters(call.request.queryParameters)) { JsonObject(it + change) }
    if (prefer(call)["return"] == "representation") {
        respondRows(call, project(changed, call.request.queryParameters["select"], store.rows(table)))
    } else {
        call.respond(HttpStatusCode.NoContent)
    }
}

private suspend fun delete(call: RoutingCall, store: Store, table: String) {
    val removed = store.delete(table, filters(call.request.queryParameters))
    if (prefer(call)["return"] == "representation") {
        respondRows(call, project(removed, call.request.queryParameters["select"], removed))
    } else {
        call.respond(HttpStatusCode.NoContent)
    }
}

// ---- select=..., order=... ----

private fun project(rows: List<JsonObject>, select: String?, all: List<JsonObject>): List<JsonObject> {
    val items = splitTop(select ?: "*").map { it.trim() }.filter { it.isNotEmpty() }
    if (items == listOf("*")) return rows
    val known = all.flatMap { it.keys }.toSet()
    val columns = items.filter { it != "*" }.map { item ->
        if (item.contains("(")) throw RestError(HttpStatusCode.BadRequest, "PGRST100", "The stand-in does not embed other tables: '$item'")
        val alias = if (item.contains(":") && !item.contains("::")) item.substringBefore(":") else null
        val column = item.substringAfter(":").removePrefix(":").substringBefore("::")
        // Column names are checked only against keys found in stored rows, so on an empty table
        // any name passes, where PostgREST reports error 42703 from the schema.
        if (known.isNotEmpty() && column !in known) throw RestError(HttpStatusCode.BadRequest, "42703", "column $column does not exist")
        (alias ?: column) to column
    }
    return rows.map { row ->
        val base = if ("*" in items) row else JsonObject(emptyMap())
        JsonObject(base + columns.associate { (name, column) -> name to (row[column] ?: JsonNull) })
    }
}

private fun order(rows: List<JsonObject>, order: String?): List<JsonObject> {
    if (order.isNullOrBlank()) return rows
    val comparators = order.split(",").map { term ->
        val parts = term.trim().split(".")
        val column = parts[0]
        val descending = "desc" in parts
        val nullsFirst = if ("nullsfirst" in parts) true else if ("nullslast" in parts) false else descending
        Comparator<JsonObject> { a, b ->
            val x = a[column]?.takeUnless { it is JsonNull }
            val y = b[column]?.takeUnless { it is JsonNull }
            when {
                x == null && y == null -> 0
                x == null -> if (nullsFirst) -1 else 1
                y == null -> if (nullsFirst) 1 else -1
                else -> (compare(x, (y as? JsonPrimitive)?.content ?: y.toString()) ?: 0).let { if (descending) -it else it }
            }
        }
    }
    return rows.sortedWith(comparators.reduce { a, b -> a.then(b) })
}

// ---- filters: column=op.value, or=(...), and=(...), not.op.value ----

fun filters(params: Parameters): (JsonObject) -> Boolean {
    val tests = params.entries().filter { it.key !in reserved }.flatMap { (name, values) ->
        values.map { value ->
            when (name) {
                "or" -> group(value, any = true)
                "and" -> group(value, any = false)
                "not.or" -> group(value, any = true).let { t -> { row: JsonObject -> !t(row) } }
                "not.and" -> group(value, any = false).let { t -> { row: JsonObject -> !t(row) } }
                else -> condition(name, value)
            }
        }
    }
    return { row -> tests.all { it(row) } }
}

private fun group(value: String, any: Boolean): (JsonObject) -> Boolean {
    val inner = value.trim().removePrefix("(").removeSuffix(")")
    val tests = splitTop(inner).map { item ->
        val term = item.trim()
        when {
            term.startsWith("or(") -> group(term.removePrefix("or"), any = true)
            term.startsWith("and(") -> group(term.removePrefix("and"), any = false)
            else -> condition(term.substringBefore("."), term.substringAfter("."))
        }
    }
    return { row -> if (any) tests.any { it(row) } else tests.all { it(row) } }
}

private fun condition(column: String, expression: String): (JsonObject) -> Boolean {
    val negate = expression.startsWith("not.")
    val expr = expression.removePrefix("not.")
    val op = expr.substringBefore(".")
    val value = expr.substringAfter(".", "")
    val test: (JsonElement?) -> Boolean = when (op) {
        "eq" -> { a -> compare(a, value) == 0 }
        "neq" -> { a -> compare(a, value).let { it != null && it != 0 } }
        "gt" -> { a -> compare(a, value).let { it != null && it > 0 } }
        "gte" -> { a -> compare(a, value).let { it != null && it >= 0 } }
        "lt" -> { a -> compare(a, value).let { it != null && it < 0 } }
        "lte" -> { a -> compare(a, value).let { it != null && it <= 0 } }
        "like", "ilike" -> {
            // Only * and % become wildcards, so an underscore matches only itself here, whereas in
            // Postgres LIKE it stands for any single character.
            val regex = Regex(value.split('*', '%').joinToString(".*") { Regex.escape(it) },
                if (op == "ilike") setOf(RegexOption.IGNORE_CASE) else emptySet())
            val t: (JsonElement?) -> Boolean = { a -> (a as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content?.let(regex::matches) == true }
            t
        }
        "is" -> { a ->
            when (value.lowercase()) {
                "null" -> a == null || a is JsonNull
                "true", "false" -> (a as? JsonPrimitive)?.booleanOrNull == value.toBoolean()
                else -> false
            }
        }
        "in" -> {
            val items = listItems(value)
            val t: (JsonElement?) -> Boolean = { a -> items.any { compare(a, it) == 0 } }
            t
        }
        "cs", "cd" -> {
            val items = listItems(value.replace('{', '(').replace('}', ')').replace('[', '(').replace(']', ')'))
            val t: (JsonElement?) -> Boolean = { a ->
                val have = (a as? JsonArray)?.map { (it as? JsonPrimitive)?.content ?: it.toString() }
                have != null && (if (op == "cs") have.containsAll(items) else items.containsAll(have))
            }
            t
        }
        else -> throw RestError(HttpStatusCode.BadRequest, "PGRST100", "The stand-in does not know the operator '$op'")
    }
    return { row -> test(row[column]) != negate }
}

/** Compares a stored value with a query value: numbers as numbers, the rest as text; null when the stored value is null. */
fun compare(a: JsonElement?, value: String): Int? {
    if (a == null || a is JsonNull) return null
    if (a is JsonPrimitive && !a.isString) {
        val x = a.content.toDoubleOrNull()
        val y = value.toDoubleOrNull()
        if (x != null && y != null) return x.compareTo(y)
        return if (a.content.equals(value, ignoreCase = true)) 0 else a.content.compareTo(value)
    }
    val text = (a as? JsonPrimitive)?.content ?: a.toString()
    // Text compares by UTF-16 code units, so "B" sorts before "a", while Postgres orders text by
    // the column's collation, which can give another order.
    return text.compareTo(value)
}

private fun same(a: JsonElement?, b: JsonElement?): Boolean =
    a != null && b != null && a !is JsonNull && compare(a, (b as? JsonPrimitive)?.content ?: b.toString()) == 0

private fun listItems(value: String): List<String> =
    splitTop(value.trim().removePrefix("(").removeSuffix(")")).map { it.trim().removeSurrounding("\"") }

/** Splits on commas that are outside parentheses and double quotes. */
private fun splitTop(text: String): List<String> {
    val parts = mutableListOf<String>()
    var depth = 0
    var quoted = false
    val current = StringBuilder()
    for (c in text) {
        when {
            c == '"' -> { quoted = !quoted; current.append(c) }
            !quoted && c == '(' -> { depth++; current.append(c) }
            !quoted && c == ')' -> { depth--; current.append(c) }
            !quoted && depth == 0 && c == ',' -> { parts += current.toString(); current.clear() }
            else -> current.append(c)
        }
    }
    if (current.isNotEmpty() || parts.isNotEmpty()) parts += current.toString()
    return parts
}
