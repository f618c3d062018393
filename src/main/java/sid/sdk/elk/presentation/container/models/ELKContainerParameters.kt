package sid.sdk.elk.presentation.container.models

/**
 * Which ELK container to show: its name (null for the root screen) and version.
 */
data class ELKContainerParameters(
    val containerName: String? = null,
    val containerVersion: Int? = null,
)
