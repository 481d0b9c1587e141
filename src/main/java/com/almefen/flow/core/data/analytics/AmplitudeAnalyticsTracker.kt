/*
 * Sends each analytics event as an HTTP POST of one JSON batch to Amplitude's HTTP API. For each
 * call to track, the event, the user and the device details are built into a one-event JSON array.
 * The API key is read from the analytics config repository, and the device details come from
 * DeviceInfo. The body is posted without waiting for or reading the answer's content, and any
 * failure is logged as a warning instead of reaching the caller.
 */
package com.almefen.flow.core.data.analytics

import com.almefen.flow.core.data.di.DataModule
import com.almefen.flow.core.domain.analytics.AnalyticsEvent
import com.almefen.flow.core.domain.analytics.AnalyticsTracker
import com.almefen.flow.core.domain.analytics.repository.AnalyticsConfigRepository
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.DeviceInfo
import com.almefen.flow.core.domain.values.getOrNull
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.future.await
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.koin.core.annotation.Single

/**
 * Stand-in for the Amplitude SDK (not on Maven Central for the JVM): each event is posted in
 * Amplitude's HTTP API shape to `<analytics URL>/2/httpapi`, the URL being the setting
 * [ANALYTICS_URL] (unset: the backend URL, where the stand-in server answers). The API key is the
 * analytics config value [API_KEY_CONFIG]. A failed post is logged and dropped.
 */
@Single(binds = [AnalyticsTracker::class, Loggeable::class])
class AmplitudeAnalyticsTracker(
    private val analyticsConfigRepository: AnalyticsConfigRepository,
    private val deviceInfo: DeviceInfo,
) : AnalyticsTracker, Loggeable {
    /**
     * One client for every post, so connections can be reused across events.
     */
    private val client = HttpClient.newHttpClient()
    /**
     * Resolved on the first post and then fixed for the tracker's life: the analytics setting
     * wins, then the backend URL setting, then the local default. A trailing slash is trimmed
     * first, so a base of "X/" gives "X/2/httpapi" with no double slash.
     */
    private val endpoint by lazy {
        URI.create(DataModule.setting(ANALYTICS_URL, DataModule.setting(DataModule.SUPABASE_URL, "http://127.0.0.1:54321")).trimEnd('/') + "/2/httpapi")
    }

    override suspend fun track(event: AnalyticsEvent, userId: String?) {
        val body = buildJsonObject {
            // A missing key or a failed lookup does not stop the event; it is still sent.
            put("api_key", analyticsConfigRepository.getValue(API_KEY_CONFIG).getOrNull() ?: "")
            put("events", buildJsonArray {
                add(buildJsonObject {
                    put("event_type", event.name)
                    put("user_id", userId)
                    put("device_id", deviceInfo.deviceId)
                    // Stamped when the body is built, not when the event happened.
                    put("time", currentTimeMillis())
                    put("os_name", deviceInfo.osName)
                    put("os_version", deviceInfo.osVersion)
                    put("app_version", deviceInfo.appVersion)
                    put("language", deviceInfo.locale)
                    putJsonObject("event_properties") {
                        // Each property value becomes a JSON primitive through toJson, so nested
                        // structures arrive as their string form.
                        event.properties.forEach { (key, value) -> put(key, value.toJson()) }
                    }
                })
            })
        }
        debug { "event ${event.name} ${event.properties}" }
        runCatching {
            val request = HttpRequest.newBuilder(endpoint)
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                .build()
            // The answer body is discarded and its status is not inspected, so only a thrown error
            // counts as a failed post.
            client.sendAsync(request, HttpResponse.BodyHandlers.discarding()).await()
        }.onFailure { warn { "analytics post failed: ${it.message}" } }
    }

    /**
     * Numbers and booleans keep their JSON type, null becomes JSON null, and anything else is sent
     * as its toString. For example, 3 goes out as 3, true as true, and a list as its printed text.
     */
    private fun Any?.toJson(): JsonPrimitive = when (this) {
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        null -> JsonPrimitive(null as String?)
        else -> JsonPrimitive(toString())
    }

    companion object {
        const val ANALYTICS_URL = "flow.analytics.url"
        const val API_KEY_CONFIG = "amplitude_api_key"
    }
}
