/*
 * Holds a titled instruction from the network; missing keys decode as empty strings.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class InstructionApi(
    val title: String = "",
    val text: String = "",
) : NetworkModel
