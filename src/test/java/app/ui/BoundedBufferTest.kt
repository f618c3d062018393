package app.ui

import org.junit.Assert.assertEquals
import org.junit.Test

class BoundedBufferTest {

    /** A full history takes the newest barcode in place of the oldest and keeps scan order. */
    @Test
    fun fullHistoryDropsTheOldestBarcode() {
        val history = BoundedBuffer(3)
        listOf("4601", "4602", "4603", "4602", "4604").forEach { history.add(it) }

        assertEquals(listOf("4602", "4603", "4604"), history.snapshot())
    }
}
