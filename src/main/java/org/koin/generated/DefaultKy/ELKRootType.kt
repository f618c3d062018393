package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Where an ELK root is shown: the partner app's main screen or a native SDK screen.
 */
@Serializable
enum class ELKRootType {
    MAIN_SCREEN,
    NATIVE,
}
