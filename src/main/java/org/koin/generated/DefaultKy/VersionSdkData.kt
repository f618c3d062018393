/*
 * Serializable wrapper; a missing androidCheck decodes to a default-constructed
 * AndroidVersionSdkData.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class VersionSdkData(
    val androidCheck: AndroidVersionSdkData = AndroidVersionSdkData(),
)
