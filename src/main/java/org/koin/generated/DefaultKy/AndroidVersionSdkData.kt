/*
 * Serializable record of two version strings and a string set; missing fields decode as empty.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class AndroidVersionSdkData(
    val currentVersion: String = "",
    val warningVersion: String = "",
    val errorSet: Set<String> = emptySet()
)
