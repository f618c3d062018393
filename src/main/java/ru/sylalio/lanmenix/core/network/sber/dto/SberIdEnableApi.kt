/*
 * Serializable model of an ok flag and a data string, which default to false and empty when
 * absent.
 */
package ru.sylalio.lanmenix.core.network.sber.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SberIdEnableApi(
    val ok: Boolean = false,
    val data: String = ""
) : NetworkModel
