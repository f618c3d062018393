package sid.sdk.global.models

import kotlinx.serialization.Serializable

/**
 * Texts of the SID error screens.
 */
@Serializable
data class SIDTexts(
    val titleError: String? = null,
    val descriptionError: String? = null,
    val buttonError: String? = null,
)
