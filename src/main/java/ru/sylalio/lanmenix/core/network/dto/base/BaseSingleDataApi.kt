/*
 * Serializable response holding one network item or an error; both are nullable, so callers must
 * check which one arrived.
 */
package ru.sylalio.lanmenix.core.network.dto.base

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class BaseSingleDataApi<T : NetworkModel, E : ErrorApi>(
    override val data: T?,
    override val error: E?,
) : SingleDataApi<T, E>
