/*
 * Serializable instruction with title and text, each empty when absent from input.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class InstructionApi(
    val title: String = "",
    val text: String = "",
) : NetworkModel
