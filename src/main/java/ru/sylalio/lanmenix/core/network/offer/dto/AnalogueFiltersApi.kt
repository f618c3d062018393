/*
 * Holds analogue filter key-value pairs as a network list model, with an empty list as the
 * default.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import zalvavio.AnalogueFiltersSerializer
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * Encoding and decoding go through AnalogueFiltersSerializer rather than a generated serializer.
 */
@Serializable(with = AnalogueFiltersSerializer::class)
data class AnalogueFiltersApi(
    override val data: List<KeyValueApi> = ArrayList()
) : NetworkListModel<KeyValueApi>
