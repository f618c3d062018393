package org.koin.generated.DefaultKy

import qq.p_2

/**
 * Every field has a default, so a missing field yields an empty string or set.
 */
@p_2
data class AndroidVersionSdkData(
    val currentVersion: String = "",
    val warningVersion: String = "",
    val errorSet: Set<String> = emptySet()
)
