/*
 * Holds one promo offer's mutable fields and its organization, and reports the offer's status at a
 * given moment by comparing that moment with the parsed start and end dates.
 */
package promo3

import java.util.Date
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import app.obmedor.DateUtils2

data class PromoItemState(
    var id: String = "",
    var sort: Int = 0,
    var isActive:Boolean = false,
    var isNewBanner:Boolean = false,
    var showActivityPeriod: Boolean = false,
    var name: String = "",
    var description: String = "",
    var shortTitle: String = "",
    var bannerUrl: String ="",
    var detailImgUrl: String = "",
    var startDate: String = "",
    var endDate:String = "",
    var actionUrl: String = "",
    var siteUrl:String = "",
    val value: String,
    val organizationInfo: OrganizationInfo,
) {
    /**
     * По умолчанию получим текущий статус
     */
    fun statusAt(date: Date = Date()): OfferStatus2{
        /**
         * Шаблон 1 - начинается и заканчивается
         * Шаблон 2 - начинается и не заканчивается
         */
        val sDate = DateUtils2.parseDate(startDate)
        val eDate = DateUtils2.parseDate(endDate)

        // This is tested first, so a moment before both dates is FUTURE even when the end is
        // empty.
        if (date < sDate && date < eDate) return OfferStatus2.FUTURE
        if (endDate == "") return OfferStatus2.AVAILABLE
        if (date > sDate && date > eDate) return OfferStatus2.EXPIRED
        // For example, with start 1 March, end 31 March and moment 15 March, every check above
        // fails and the result is AVAILABLE.
        return OfferStatus2.AVAILABLE
    }
}
