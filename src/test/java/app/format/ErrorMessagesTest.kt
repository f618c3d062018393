/*
 * Checks how errorMessageOf turns an exception into user text. An API error uses the message
 * parsed from its body, then the given fallback, then the default string. A connection error gives
 * the connection string even when a fallback is passed, and any other exception gives the fallback
 * or else the default. Koin holds a Json instance for the code under test and is started before
 * and stopped after each test.
 */
package app.format

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.obmedor.JsonConfig
import app.resources2.StringRes
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.utils.network.ApiException
import ru.sylalio.lanmenix.utils.network.ConnectionException
import ru.sylalio.lanmenix.utils.network.ErrorResponse
import ru.sylalio.lanmenix.utils.network.RequestInfo
import ru.sylalio.lanmenix.utils.network.ResponseInfo

@RunWith(RobolectricTestRunner::class)
class ErrorMessagesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so the string is read from resources on each use.
     */
    private val default get() = context.getString(StringRes.defaultErrorMessage)

    @Before
    fun setUp() {
        startKoin { modules(module { single { JsonConfig.createJson() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Wraps a 400 reply in which only the body varies.
     */
    private fun apiError(body: String?) = ApiException(
        ErrorResponse(RequestInfo("https://host/x", "GET", "/x"), ResponseInfo("https://host/x", 0, 0, body, 400, "Bad Request"))
    )

    @Test
    fun apiErrorsPreferTheServerMessageThenTheFallbackThenTheDefault() {
        assertEquals("Not in stock", apiError("""{"code":"E1","message":"Not in stock"}""").errorMessageOf(context, "fb"))
        // A body that is not JSON yields no server message, so the fallback is used.
        assertEquals("fb", apiError("<html>").errorMessageOf(context, "fb"))
        // With no body and no fallback the default message is left.
        assertEquals(default, apiError(null).errorMessageOf(context))
    }

    @Test
    fun connectionErrorsIgnoreTheFallbackAndOthersUseIt() {
        // A fallback is passed here but is not used for a connection error.
        assertEquals(
            context.getString(StringRes.connectionErrorMessage),
            ConnectionException(IOException("down")).errorMessageOf(context, "fb")
        )
        assertEquals("fb", IllegalStateException().errorMessageOf(context, "fb"))
        assertEquals(default, IllegalStateException().errorMessageOf(context))
    }
}
