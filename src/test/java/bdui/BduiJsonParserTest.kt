/*
 * Checks BduiJsonParser.parseBdui and AssetBduiLoader with a logger that collects every logged
 * error into errors, so a test can assert whether parsing or loading reported anything.
 */
package bdui

import androidx.test.core.app.ApplicationProvider
import app.mainscreen.repo.MainScreenBlockType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import logging.Logger
import loginfo.ActivityStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

@RunWith(RobolectricTestRunner::class)
class BduiJsonParserTest {
    private val errors = mutableListOf<LogErrorType>()
    private val logger = object : Logger {
        override fun logError(logErrorType: LogErrorType) { errors += logErrorType }
        override fun logInfo(logInfo: ActivityStatus) = Unit
        override fun logMessage(msg: String, args: Array<out Any?>, priority: Int, e: Throwable?) = Unit
    }
    /**
     * Unknown JSON keys are skipped rather than failing the decoding.
     */
    private val parser = BduiJsonParser(logger, Json { ignoreUnknownKeys = true })

    /**
     * Builds one block whose id also feeds its payload title.
     */
    private fun block(id: String, type: String) =
        """{"id":"$id","payload":{"title":"t$id"},"type":"$type","metadata":{},"analytics":{}}"""

    @Test
    fun pageKeepsKnownBlocksInOrderAndDropsUnknownTypes() {
        // The NEW_KIND block is dropped without a logged error, and the other two keep their
        // order.
        val page = parser.parseBdui("""{"blocks":[${block("1", "BANNERS")},${block("2", "NEW_KIND")},${block("3", "WOW")}]}""")
        assertEquals(listOf("1" to MainScreenBlockType.BANNERS, "3" to MainScreenBlockType.WOW), page.blocks.map { it.id to it.type })
        assertEquals(emptyList<LogErrorType>(), errors)
    }

    @Test
    fun missingAssetGivesEmptyPageAndLogsTheError() = runBlocking {
        // A missing asset yields the text {}, which parses to a page with no blocks; exactly one
        // error is logged across the load and the parse.
        val text = AssetBduiLoader().loadAsset(ApplicationProvider.getApplicationContext(), "no_such_page.json")
        assertEquals("{}", text)
        assertEquals(emptyList<Any>(), parser.parseBdui(text).blocks)
        assertEquals(1, errors.size)
    }
}
