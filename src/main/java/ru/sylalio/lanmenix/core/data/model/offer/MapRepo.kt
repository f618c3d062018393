/*
 * Serializable, mutable string key-value pair whose fields both default to empty.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable

@Serializable
data class MapRepo(
    var key: String = "",
    var value: String = ""
)
