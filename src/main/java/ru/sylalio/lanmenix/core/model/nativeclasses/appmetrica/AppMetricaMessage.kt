/*
 * Wraps one AppMetricaData under serial name d, defaulting to an empty instance when the key is
 * absent.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses.appmetrica

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppMetricaMessage(
    @SerialName("d")
    var metricaData: AppMetricaData = AppMetricaData()
)
