/*
 * Serializable status model in which every field has a default, so missing keys decode to empty
 * text, 0, position -1 or Date(0).
 */
package ru.sylalio.lanmenix.core.network.order.dto

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class StatusExtendedApi(
    val id: Int = 0,
    val title: String? = "",
    val description: String? = "",
    val code: String = "",
    val position: Int = -1,
    @Contextual val updated: Date? = Date(0)
) : NetworkModel
