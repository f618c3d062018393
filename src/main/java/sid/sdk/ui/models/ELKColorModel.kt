package sid.sdk.ui.models

/**
 * A color given as "#RRGGBB" or "#AARRGGBB" with an opacity from 0 to 1.
 */
data class ELKColorModel(
    val hex: String?,
    val transparent: Float = 1f,
) {
    val isInRange: Boolean get() = transparent in 0f..1f
}
