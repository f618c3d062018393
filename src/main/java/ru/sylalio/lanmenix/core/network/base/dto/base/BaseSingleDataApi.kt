/*
 * Carries a single response item and its error; both are nullable, and nothing here checks that
 * either one is set.
 */
package ru.sylalio.lanmenix.core.network.base.dto.base

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class BaseSingleDataApi<T : NetworkModel, E : ErrorApi>(
    override val data: T?,
    override val error: E?
) : SingleDataApi<T, E>
