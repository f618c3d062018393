/*
 * Display data for one aid kit list entry; id, name and picture may be reassigned.
 */
package ru.sylalio.lanmenix.core.model.view_dto

import ru.sylalio.lanmenix.core.model.enums.tellera.AidKitType

data class ListAidKitItemViewData(
    var id: Int,
    var name: String,
    val discount: Int,
    var picture: String,
    val type: AidKitType
)
