/*
 * Uploads and downloads recordings as raw bytes in one storage bucket. Every request goes through
 * a shared call helper, which adds the project key and a bearer token and turns a non-success
 * status into a thrown error. Upload adds an upsert header, the WAV content type and the bytes,
 * then drops the response body; download sends a plain GET and returns the body. Failures come
 * back as Result.Failure, while coroutine cancellation is rethrown.
 */
package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.data.audio.storage.AudioCloudStorage
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException

/**
 * Supabase Storage over its HTTP API (/storage/v1/object/<bucket>/<path>), signed in as the
 * current user.
 */
class DesktopAudioCloudStorage(
    private val supabaseClient: SupabaseClient,
) : AudioCloudStorage, Loggeable {

    override suspend fun upload(path: String, data: ByteArray): Result<Unit> = call(HttpMethod.Post, path) {
        // With x-upsert set to true, a second upload to the same path replaces the stored object
        // instead of failing.
        header("x-upsert", "true")
        contentType(ContentType.parse("audio/wav"))
        setBody(data)
    }.let { result -> if (result is Result.Success) Result.Success(Unit) else result as Result.Failure }

    override suspend fun download(path: String): Result<ByteArray> = call(HttpMethod.Get, path) {}

    private suspend fun call(
        method: HttpMethod,
        path: String,
        configure: io.ktor.client.request.HttpRequestBuilder.() -> Unit,
    ): Result<ByteArray> = try {
        // Without a signed-in session, the project key itself is sent as the bearer token.
        val token = supabaseClient.auth.currentAccessTokenOrNull() ?: supabaseClient.supabaseKey
        val response: HttpResponse = supabaseClient.httpClient.request("${supabaseClient.supabaseHttpUrl}/storage/v1/object/$BUCKET/$path") {
            this.method = method
            header("apikey", supabaseClient.supabaseKey)
            bearerAuth(token)
            configure()
        }
        // A non-success status is thrown so that the catch below reports it the same way as a
        // network error, with the status code and response text in the message.
        if (!response.status.isSuccess()) {
            throw IllegalStateException("Storage ${method.value} $path failed: ${response.status.value} ${response.bodyAsText()}")
        }
        Result.Success(response.bodyAsBytes())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        warn { "Storage request failed: ${e.message}" }
        Result.Failure(e.toAppError())
    }

    private companion object {
        const val BUCKET = "audio-recordings"
    }
}
