/*
 * Holds one installment tab decoded from network JSON, mapping snake_case keys onto properties.
 */
package ru.sylalio.lanmenix.core.network.installment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Defaults let absent JSON keys decode to empty strings, false or zero instead of failing.
 */
@Serializable
data class InstallmentTabApi(
    val id: String = "",
    @SerialName("name")
    val name: String = "",
    @SerialName("show_tab_for_sum")
    val showTabForSum: Boolean = false,
    @SerialName("bubbles_count")
    val bubblesCount: Int = 0,
    @SerialName("title")
    val title: String = "",
    @SerialName("description_cart")
    val descriptionCart: String = "",
) : NetworkModel
