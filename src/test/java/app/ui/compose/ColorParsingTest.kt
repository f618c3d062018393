/*
 * Checks parseColorOrNull: six hex digits get full alpha, an 0x prefix is accepted, and a # prefix
 * or blank text gives null.
 */
package app.ui.compose

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ColorParsingTest {

    @Test
    fun sixDigitsAreOpaqueEightDigitsCarryAlphaOthersFail() {
        assertEquals(Color(0xFFFF0000), parseColorOrNull("FF0000"))
        assertEquals(Color(0x80FF0000), parseColorOrNull("0x80FF0000"))
        assertNull(parseColorOrNull("#FF0000"))
        assertNull(parseColorOrNull(" "))
    }
}
