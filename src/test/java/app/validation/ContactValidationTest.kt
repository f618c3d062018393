/*
 * Tests NameValidator and PhoneValidator, each of which returns null when the input passes or an
 * error value when it fails.
 */
package app.validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The checkout contact rules: which name/phone inputs pass and which error each failure gets. */
class ContactValidationTest {

    @Test
    fun nameResultTrimsAndChecksTheFirstCharAndSymbols() {
        assertNull(NameValidator.validateNameResult("  Анна-Мария Иванова  "))
        assertEquals(NameError.EMPTY, NameValidator.validateNameResult("   "))
        // Trimmed to a single letter, this name is too short.
        assertEquals(NameError.TOO_SHORT, NameValidator.validateNameResult(" А "))
        assertEquals(NameError.STARTS_WITH_NUMBER, NameValidator.validateNameResult("1Анна"))
        assertEquals(NameError.INCORRECT_SYMBOLS, NameValidator.validateNameResult("Anna_K"))
    }

    @Test
    fun phoneDropsTheCountryPrefixBeforeCountingDigits() {
        // Dropping the +7 leaves 9123456789, ten digits, the same as dropping the leading 8 in the
        // next input.
        assertNull(PhoneValidator.validatePhone("+7 (912) 345-67-89"))
        assertNull(PhoneValidator.validatePhone("89123456789"))
        assertEquals(PhoneError.EMPTY, PhoneValidator.validatePhone("+7"))
        // Dropping the 8 leaves nine digits; the next input has twelve digits and no prefix to
        // drop.
        assertEquals(PhoneError.TOO_SHORT, PhoneValidator.validatePhone("8912345678"))
        assertEquals(PhoneError.TOO_LONG, PhoneValidator.validatePhone("912345678901"))
    }
}
