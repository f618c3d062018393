/*
 * Serializable key/value pair of strings. Both default to empty, so it can be built with no
 * arguments.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable

@Serializable
data class MapRepo(var key: String = "",
                   var value: String = "")
