/*
 * Serializable title, message and route stored under serial names e, g and w, each empty by
 * default.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses.appmetrica

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppMetricaData(
    @SerialName("e")
    var title: String = "",
    @SerialName("g")
    var message: String = "",
    @SerialName("w")
    var route: String = ""
)
