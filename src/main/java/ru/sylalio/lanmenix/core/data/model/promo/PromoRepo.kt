/*
 * Serializable promotion model holding display text, image and link URLs, a sort value, an active
 * flag, offer ids and date strings, with one method that classifies a moment against the start and
 * end dates.
 */
package ru.sylalio.lanmenix.core.data.model.promo

import kotlinx.serialization.Serializable
import app.obmedor.DateUtils2
import ru.sylalio.lanmenix.core.data.model.RepoModel
import java.util.Date

/**
 * Every property has a default, so kotlinx.serialization treats each as optional when decoding.
 */
@Serializable
data class PromoRepo(

    var id: Int = 0,

    var sort: Int = 0,

    var isActive: Boolean = false,

    var name: String = "",

    var description: String = "",

    var detailDescription: String = "",

    var shortTitle: String = "",

    var bannerUrl: String = "",

    var detailImgUrl: String = "",

    var startDate: String = "",

    var endDate: String = "",

    var offerIds: List<Int> = listOf(),

    var actionUrl: String = "",

    var siteUrl: String = "",

    var isShowActivityPeriod: Boolean = false

    ): RepoModel {


    // Before both dates the promo is upcoming, after both it has expired, otherwise it is running
    fun getPromoStatusByDate(date: Date = Date()): PromoStatus {
        // Both date strings are parsed again on every call.
        val startActionDate = DateUtils2.parseDate(startDate)
        val endActionDate = DateUtils2.parseDate(endDate)
        return when {
            // Comparisons are strict, so a date exactly equal to either bound falls through to
            // AVAILABLE.
            date < startActionDate && date < endActionDate -> PromoStatus.FUTURE
            date > startActionDate && date > endActionDate -> PromoStatus.EXPIRED
            else -> PromoStatus.AVAILABLE
        }
    }

}
