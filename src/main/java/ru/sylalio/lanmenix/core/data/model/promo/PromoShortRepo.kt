/*
 * Holds one promo's fields, all defaulting to zero, false or empty text, and classifies the promo
 * against a moment by parsing its start and end date strings.
 */
package ru.sylalio.lanmenix.core.data.model.promo

import kotlinx.serialization.Serializable

import java.util.Date

import app.obmedor.DateUtils2

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class PromoShortRepo(
    val id: Int = 0,
    val sort: Int = 0,
    val isActive: Boolean = false,
    val name: String = "",
    val description: String = "",
    val shortTitle: String = "",
    val bannerUrl: String = "",
    val detailImgUrl: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val actionUrl: String = "",
    val siteUrl: String = "") : RepoModel {

    fun getPromoStatusByDate(date: Date = Date()): PromoStatus {
        val startDate = DateUtils2.parseDate(startDate)
        val endDate = DateUtils2.parseDate(endDate)
        // Date comparisons go through Comparable: FUTURE only when the moment precedes both
        // bounds, EXPIRED only when it follows both, and equality with either bound falls through
        // to AVAILABLE.
        return if(date < startDate && date < endDate) {
            PromoStatus.FUTURE
        } else if(date > startDate && date > endDate) {
            PromoStatus.EXPIRED
        } else {
            PromoStatus.AVAILABLE
        }
    }
}
