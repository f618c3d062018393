/*
 * Holds a metro station's name and color string, serializable with kotlinx.serialization.
 */
package ru.sylalio.lanmenix.core.data.model.pickup

import kotlinx.serialization.Serializable

@Serializable
data class MetroInfo(
    val name: String,
    val color: String
)
