/*
 * Runs the program's database through the full Koin graph on a temporary data directory. The tests
 * cover a file that survives reopening, the step from schema version 19 to 20, per-user deletion
 * by clearUserData, and the global clearAllData. Each test gets the graph from open(), and close()
 * shuts the database and then Koin, so a test can reopen the same file. close() runs once more
 * after every test.
 */
package com.almefen.flow.core.data.database

import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import androidx.sqlite.execSQL
import com.almefen.flow.core.data.database.dao.LocalConfigDao
import com.almefen.flow.core.data.database.entity.AnalyticsConfigEntity
import com.almefen.flow.core.data.database.entity.DictionaryEntryEntity
import com.almefen.flow.core.data.database.entity.LanguageEntity
import com.almefen.flow.core.data.database.entity.LocalConfigEntity
import com.almefen.flow.core.data.database.entity.PromptTemplateEntity
import com.almefen.flow.core.data.database.entity.SttProviderEntity
import com.almefen.flow.core.data.database.entity.SttProviderLanguageEntity
import com.almefen.flow.core.data.database.entity.TranscriptionSessionEntity
import com.almefen.flow.core.data.database.entity.TranscriptionStatsEntity
import com.almefen.flow.core.data.database.entity.UserDictationProfileEntity
import com.almefen.flow.core.data.database.entity.UserEntity
import com.almefen.flow.core.data.database.entity.UserUsageEntity
import com.almefen.flow.core.data.di.PlatformDataModule
import com.almefen.flow.core.di.startAppGraph
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class AppDatabaseTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The graph opened last. close() reads it to reach the database and then sets it back to null.
     */
    private var koin: Koin? = null
    /**
     * The database file inside the temporary folder, named by PlatformDataModule.DATABASE_FILE. It
     * is the path the tests check and edit directly.
     */
    private val file: File get() = File(folder.root, PlatformDataModule.DATABASE_FILE)

    /** The program's graph, with its data directory in [folder]. */
    private fun open(): Koin = startAppGraph(folder.root).also { koin = it }

    @After
    fun close() {
        // The database is closed before Koin stops, so the file is released before it is reopened
        // or edited with a raw driver.
        koin?.get<AppDatabase>()?.close()
        // Cleared so that the @After call following an explicit close() skips closing the
        // database.
        koin = null
        stopKoin()
    }

    /**
     * Only these fields are set; the others keep their defaults, such as bubbleEnabled, which is
     * checked below.
     */
    private fun config(userId: String) =
        LocalConfigEntity(userId = userId, enableTranslation = false, aiEnhancement = true, smartFormat = true)

    @Test
    fun `database file is created on first open and read again after reopening`() = runBlocking {
        val dao = open().get<LocalConfigDao>()
        dao.upsert(config("u1").copy(keyterms = "Room|Koin"))
        // A second upsert for the same user replaces the first, so only the keyterms value "Room"
        // remains.
        dao.upsert(config("u1").copy(keyterms = "Room"))
        close()
        // The file is on disk after closing, so the reread below comes from it and not from
        // memory.
        assertTrue(file.exists())

        val config = open().get<LocalConfigDao>().getConfig("u1")!!
        assertEquals("Room", config.keyterms)
        // config() never sets this field, so true comes from the entity's default.
        assertTrue(config.bubbleEnabled)
    }

    @Test
    fun `version 19 file opens through the automatic migration to 20`() = runBlocking {
        open().get<AppDatabase>().localConfigDao.upsert(config("u1"))
        close()
        // Version 19 is version 20 without the dictionary table.
        BundledSQLiteDriver().open(file.path).apply {
            // With the table dropped and user_version at 19, the next open sees the older schema
            // and must migrate it to 20, recreating dictionary_entries.
            execSQL("DROP TABLE dictionary_entries")
            execSQL("PRAGMA user_version = 19")
            close()
        }

        // Reopening through the graph performs the migration; the u1 row still being there shows
        // the other tables were kept.
        val db = open().get<AppDatabase>()
        assertEquals("u1", db.localConfigDao.getConfig("u1")?.userId)
        // An insert and then an update on the recreated table show the migrated schema accepts
        // writes.
        db.dictionaryEntryDao.upsert(DictionaryEntryEntity("d1", "u1", "Koin", null, true, 1, 1))
        db.dictionaryEntryDao.updateEnabled("d1", false)
        assertEquals(listOf(false), db.dictionaryEntryDao.getByUserId("u1").map { it.isEnabled })
    }

    @Test
    fun `clearUserData removes only that user's rows`() = runBlocking {
        val db = open().get<AppDatabase>()
        for (id in listOf("u1", "u2")) {
            db.userDao.upsert(UserEntity(id, id, "$id@x.org", null, null, "t", "t", null, true, true, false, null))
            db.localConfigDao.upsert(config(id))
            db.userUsageDao.upsert(UserUsageEntity(id, 2000, 10, 0, 0))
            db.transcriptionStatsDao.upsert(TranscriptionStatsEntity("s-$id", id, 120.0, 30, 50))
            db.userDictationProfileDao.upsert(UserDictationProfileEntity(userId = id, createdAt = 1, updatedAt = 1))
            db.dictionaryEntryDao.upsert(DictionaryEntryEntity("d-$id", id, "Koin", null, true, 1, 1))
            // Three sessions per user, with createdAt values that sort by day.
            for (day in 1..3) {
                db.transcriptionSessionDao.upsert(
                    TranscriptionSessionEntity(id = "$id-$day", userId = id, languageCode = "en", createdAt = "2024-01-0$day", updatedAt = "t"),
                )
            }
        }
        assertEquals("u1@x.org", db.userDao.observeByAuthId("u1").first()?.email)
        // Of u1-1 to u1-3, the expected ids leave out u1-3 and list u1-2 before u1-1. That matches
        // newest-first order with the first row skipped and two returned.
        assertEquals(listOf("u1-2", "u1-1"), db.transcriptionSessionDao.getPageByUserId("u1", 2, 1).map { it.id })

        db.clearUserData("u1")

        assertNull(db.userDao.getByAuthId("u1"))
        assertNull(db.localConfigDao.getConfig("u1"))
        assertNull(db.userUsageDao.getByUserId("u1"))
        assertNull(db.transcriptionStatsDao.getByUserId("u1"))
        assertNull(db.userDictationProfileDao.getByUserId("u1"))
        assertEquals(emptyList(), db.dictionaryEntryDao.getByUserId("u1"))
        assertEquals(emptyList(), db.transcriptionSessionDao.observeByUserId("u1").first())
        // emailStyle was never set, so FORMAL is the default. Finding it shows u2's profile row
        // remained.
        assertEquals("FORMAL", db.userDictationProfileDao.getByUserId("u2")?.emailStyle)
        assertEquals(3, db.transcriptionSessionDao.observeByUserId("u2").first().size)
        // u2's usage row still has the 10 monthly words it was given.
        assertEquals(10, db.userUsageDao.observeByUserId("u2").first()?.monthlyWordsUsed)
    }

    @Test
    fun `reference data is read by provider languages and cleared by clearAllData except analytics`() = runBlocking {
        val db = open().get<AppDatabase>()
        db.languageDao.upsertAll(listOf(LanguageEntity("en", "English", "-", true), LanguageEntity("fr", "French", "-", true)))
        db.sttProviderDao.upsertProviders(listOf(SttProviderEntity("a", "A"), SttProviderEntity("b", "B", active = false)))
        db.sttProviderDao.upsertProviderLanguages(listOf(SttProviderLanguageEntity("a", "en"), SttProviderLanguageEntity("b", "fr")))
        db.promptTemplateDao.upsert(PromptTemplateEntity("p1", "EMAIL", "Email", null, "Write", true, "t", "t"))
        db.analyticsConfigDao.upsert(AnalyticsConfigEntity("key", "v", 1))

        // Provider b is inactive, so its fr link is not counted; only a's en is returned.
        assertEquals(listOf("en"), db.sttProviderDao.getSupportedLanguageCodes())
        // Codes with no row, such as de, are left out of the result.
        assertEquals(listOf("French"), db.languageDao.getByCodes(listOf("fr", "de")).map { it.name })
        assertEquals("Write", db.promptTemplateDao.getActiveByContext("EMAIL")?.systemPrompt)

        db.clearAllData()

        assertEquals(emptyList(), db.languageDao.getAll())
        assertEquals(emptyList(), db.sttProviderDao.getProviderLanguages())
        assertEquals(emptyList(), db.promptTemplateDao.getAll())
        // The analytics config row survives clearAllData, while languages, provider links and
        // templates are gone.
        assertEquals("v", db.analyticsConfigDao.getByKey("key")?.configValue)
    }
}
