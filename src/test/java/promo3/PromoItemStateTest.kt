/*
 * Checks PromoItemState.statusAt, which gives FUTURE, AVAILABLE or EXPIRED for a moment compared
 * with the promotion's start and end strings.
 */
package promo3

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import java.text.SimpleDateFormat
import java.util.Locale

class PromoItemStateTest {
    /**
     * The pattern parses stamps with a numeric zone offset such as +0000. The English locale keeps
     * parsing the same on any default locale.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
    private fun promo(start: String, end: String) =
        PromoItemState(startDate = start, endDate = end, value = "", organizationInfo = OrganizationInfo("", "", "", ""))

    @Test
    fun statusFollowsThePromotionPeriod() {
        // A March promotion is checked before, inside and after its window.
        val march = promo("2026-03-01T00:00:00+0000", "2026-03-31T23:59:59+0000")
        assertEquals(OfferStatus2.FUTURE, march.statusAt(format.parse("2026-02-15T12:00:00+0000")!!))
        assertEquals(OfferStatus2.AVAILABLE, march.statusAt(format.parse("2026-03-15T12:00:00+0000")!!))
        assertEquals(OfferStatus2.EXPIRED, march.statusAt(format.parse("2026-04-02T12:00:00+0000")!!))
        // Without an end date a started promotion never expires
        val openEnded = promo("2026-03-01T00:00:00+0000", "")
        assertEquals(OfferStatus2.AVAILABLE, openEnded.statusAt(format.parse("2030-01-01T00:00:00+0000")!!))
    }
}
