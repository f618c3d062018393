package app.navigation4

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** Screen results: one flow per result class and tag; a late reader gets the last result, handed out once. */
class ResultBufferTest {
    @Test
    fun resultReachesALateReaderOnce() {
        val buffer = ResultBuffer()
        val sent = buffer.getResultFlow<String>(String::class.java.name, "card")
        assertSame(sent, buffer.getResultFlow<String>(String::class.java.name, "card"))
        assertNotSame(sent, buffer.getResultFlow<String>(String::class.java.name, "other"))

        sent.tryEmit(ResultEvent("first"))
        sent.tryEmit(ResultEvent("second"))
        val last = buffer.getResultFlow<String>(String::class.java.name, "card").replayCache.single()
        assertEquals("second", last.getContentIfNotHandled())
        assertNull(last.getContentIfNotHandled())
        assertEquals("second", last.peekContent())
    }
}
