package sid.sdk.auth.model

/**
 * Settings of a SID button built in code; a null field falls back to the view's attributes.
 */
data class SIDButtonModel(
    val text: ButtonText? = null,
    val type: ButtonType? = null,
    val cornerRadius: Int? = null,
    val strokeColor: Int? = null,
    val buttonLoader: Boolean? = null,
    val height: Int? = null,
    val width: Int? = null,
)
