/*
 * Drives EnhanceTranscriptionUseCase through its whole chain of real use cases, built by hand
 * around small in-memory repositories instead of the Koin graph. Each run builds a
 * ProcessingSummary for one transcription, collects the events the use case emits and keeps the
 * last. Every prompt sent to the AI repository is saved in prompts, so a test can tell whether the
 * AI was asked at all. JUnit makes a new instance per test, so prompts and the saved profile start
 * empty each time. The last test checks CheckMonthlyQuotaUseCase against fixed word-usage answers.
 */
package com.almefen.flow.core.domain.audio

import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.entities.PromptBundle
import com.almefen.flow.core.domain.audio.entities.Transcription
import com.almefen.flow.core.domain.audio.entities.WordUsage
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.audio.repository.PromptTemplatesRepository
import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.audio.usecase.CheckMonthlyQuotaUseCase
import com.almefen.flow.core.domain.audio.usecase.EnhanceTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.EnhancementFailurePolicy
import com.almefen.flow.core.domain.audio.usecase.GeneratePromptUseCase
import com.almefen.flow.core.domain.audio.usecase.GetWordUsageUseCase
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.Shortcut
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.dictionary.entities.DictionaryEntry
import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryReplacementsUseCase
import com.almefen.flow.core.domain.personalization.entities.UserDictationProfile
import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.personalization.usecase.GetUserContextUseCase
import com.almefen.flow.core.domain.personalization.usecase.LearnFromOutputUseCase
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.Result
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue

/** The rules under the pipeline: where the clean-up runs, its fallback, and the monthly quota. */
class DictationRulesTest {

    /** An interface whose methods answer by name from [answers]. */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name]
        } as T

    /**
     * The session is always signed in as u1. Any other AuthRepository method answers null.
     */
    private val auth = fake<AuthRepository>("isLogged" to Result.Success(true), "getAuthId" to Result.Success("u1"))
    private val getUserId = GetUserIdUseCase(auth)
    /**
     * invoke is overridden to answer a default UserConfig, so the proxies handed to the base
     * constructor carry no answers.
     */
    private val userConfig = object : GetUserConfigUseCase(GetUserUseCase(auth, fake()), fake()) {
        override suspend fun invoke(): Result<UserConfig> = Result.Success(UserConfig())
    }
    /**
     * Holds the last saved profile in memory and otherwise answers an empty one for the asked
     * user. What LearnFromOutputUseCase saves is therefore what GetUserContextUseCase reads next.
     */
    private val profiles = object : PersonalizationRepository {
        var saved: UserDictationProfile? = null
        override suspend fun getProfile(userId: String) = Result.Success(saved ?: UserDictationProfile(userId))
        override suspend fun saveProfile(profile: UserDictationProfile) = Result.Success(Unit).also { saved = profile }
    }
    /**
     * This single entry, for user u1, is what turns the dictated flo into Flow in the dictation
     * tests below.
     */
    private val dictionary = fake<DictionaryRepository>(
        "getEntriesByUserId" to Result.Success(listOf(DictionaryEntry("d1", "u1", "Flow", "flo", true, 0, 0))),
    )
    private val prompts = mutableListOf<PromptBundle>()

    /**
     * Builds the use case with a given config and a fixed AI answer. The same
     * GetLocalConfigUseCase serves both the use case and its GeneratePromptUseCase, so both see
     * the same settings.
     */
    private fun enhance(config: LocalConfig, ai: Result<EnhancedTranscription>): EnhanceTranscriptionUseCase {
        val localConfig = GetLocalConfigUseCase(fake<ConfigRepository>("getLocalConfig" to Result.Success(config)), getUserId)
        val aiText = object : AITextRepository {
            // Records the prompt and returns the given result whatever the prompt says. An empty
            // prompts list afterwards means the AI was never called.
            override suspend fun enhanceTranscription(prompt: PromptBundle) = ai.also { prompts += prompt }
            // Throws if reached, so any use of completions fails the test.
            override suspend fun generateCompletion(prompts: PromptBundle): Result<String> = error("not used")
        }
        val templates = object : PromptTemplatesRepository {
            // Answers null for every context, so prompts are built with no stored template.
            override suspend fun getTemplate(context: com.almefen.flow.core.domain.audio.enums.ProcessingContext) = Result.Success(null)
        }
        return EnhanceTranscriptionUseCase(
            aiText, localConfig, userConfig,
            GeneratePromptUseCase(templates, userConfig, localConfig, getUserId, GetUserContextUseCase(profiles)),
            LearnFromOutputUseCase(profiles), getUserId, GetDictionaryReplacementsUseCase(getUserId, dictionary),
        )
    }

    /**
     * Collects the whole event flow, which toList waits to finish, and returns its final event.
     * last() throws if nothing was emitted. LOCAL_FALLBACK is the default so that only the failure
     * test has to name EMIT_FAILURE.
     */
    private fun run(useCase: EnhanceTranscriptionUseCase, text: String, policy: EnhancementFailurePolicy = EnhancementFailurePolicy.LOCAL_FALLBACK) =
        runBlocking {
            useCase(ProcessingSummary.Builder("s1").setTranscription(Transcription(text)), policy).toList().last()
        }

    /**
     * Shortcut k1 maps the spoken phrase "my link" to a URL.
     */
    private val link = Shortcut("k1", "my link", "https://flow.example/me")

    @Test
    fun `short dictation with smart formatting stays local, with dictionary correction`() {
        // The AI answer here is a failure, yet the result is Completed, so it was never needed.
        // Smart formatting alone capitalises, adds the full stop and applies the dictionary.
        val result = run(enhance(LocalConfig("u1", smartFormat = true), Result.Failure(AppError("unused"))), "thanks flo")
        assertIs<EnhanceTranscriptionEvent.Completed>(result)
        assertEquals("Thanks Flow.", result.response.enhancedText)
        assertTrue(prompts.isEmpty())
    }

    @Test
    fun `AI enhancement always asks the AI, keeping shortcuts as placeholders and restoring them`() {
        val answer = EnhancedTranscription("Here is SHORTCUT0SHORTCUT, Flow.", "Here is SHORTCUT0SHORTCUT, Flow.", "message")
        val result = run(enhance(LocalConfig("u1", aiEnhancement = true, shortcuts = listOf(link)), Result.Success(answer)), "here is my link flo")
        // Before the AI is asked, the spoken shortcut is swapped for the placeholder and the
        // dictionary correction is applied. Case and punctuation are left as dictated.
        assertEquals("here is SHORTCUT0SHORTCUT Flow", prompts.single().userPrompt)
        // The system prompt mentions the placeholder, and the AI's answer still carries it. The
        // use case puts the shortcut's URL back in both the enhanced text and originalText.
        assertTrue("SHORTCUT0SHORTCUT" in prompts.single().systemPrompt)
        assertIs<EnhanceTranscriptionEvent.Completed>(result)
        assertEquals("Here is https://flow.example/me, Flow.", result.response.enhancedText)
        assertEquals("here is https://flow.example/me Flow", result.originalText)
    }

    @Test
    fun `a failing AI falls back to the local clean-up, or reports the failure when asked to`() {
        val config = LocalConfig("u1", aiEnhancement = true, shortcuts = listOf(link))
        val failing = Result.Failure(AppError("service unavailable"))
        // With the default LOCAL_FALLBACK policy the failed AI call still ends in Completed. The
        // local clean-up turns "new line" into one line break, puts the URL straight in for the
        // shortcut, corrects flo, capitalises each sentence and ends the last one with a full
        // stop.
        val local = run(enhance(config, failing), "here is my link flo new line bye")
        assertIs<EnhanceTranscriptionEvent.Completed>(local)
        assertEquals("Here is https://flow.example/me Flow\nBye.", local.response.enhancedText)
        // "new paragraph" gives two line breaks, and the full stop already dictated after flo
        // stays before them.
        val paragraphs = run(enhance(config, failing), "thanks flo. new paragraph bye")
        assertIs<EnhanceTranscriptionEvent.Completed>(paragraphs)
        assertEquals("Thanks Flow.\n\nBye.", paragraphs.response.enhancedText)
        // EMIT_FAILURE turns the same AI failure into a Failed event instead of falling back.
        assertIs<EnhanceTranscriptionEvent.Failed>(run(enhance(config, failing), "here is my link", EnhancementFailurePolicy.EMIT_FAILURE))
    }

    @Test
    fun `recording is refused once the month's words and reward words are used`() = runBlocking {
        // Builds the quota check around a repository that answers the given usage to every read,
        // add and sync.
        fun quota(usage: Result<WordUsage>) = CheckMonthlyQuotaUseCase(GetWordUsageUseCase(getUserId, object : WordUsageRepository {
            override suspend fun getWordUsage(userId: String) = usage
            override fun observeWordUsage(userId: String): Flow<WordUsage?> = emptyFlow()
            override suspend fun addWords(userId: String, words: Int) = usage
            override suspend fun syncWordUsage(userId: String) = usage
        }))
        // Here true means the quota is used up. Equal counts with no reward words give true.
        // Reward words left (500 with 10 used) or counts one apart give false. A failed usage read
        // also gives false.
        assertEquals(true, quota(Result.Success(WordUsage(2000, 2000)))())
        assertEquals(false, quota(Result.Success(WordUsage(2000, 2000, rewardWordQuota = 500, rewardWordsUsed = 10)))())
        assertEquals(false, quota(Result.Success(WordUsage(2000, 1999)))())
        assertEquals(false, quota(Result.Failure(AppError("offline")))())
    }
}
