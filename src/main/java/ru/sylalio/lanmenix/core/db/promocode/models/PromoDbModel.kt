/*
 * Holds one promotion as an immutable DbModel data class; no field has a default, so every value
 * must be supplied when constructing it.
 */
package ru.sylalio.lanmenix.core.db.promocode.models

import ru.sylalio.lanmenix.core.common.model.DbModel

data class PromoDbModel(
    val id: Int,
    val sort: Int,
    val isActive: Boolean,
    val name: String,
    val description: String,
    val shortTitle: String,
    val bannerUrl: String,
    val detailImgUrl: String,
    val startDate: String,
    val endDate: String,
    val actionUrl: String,
    val siteUrl: String,
    val showActivityPeriod: Boolean
) : DbModel
