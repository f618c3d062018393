package sid.sdk.auth.model

/**
 * Look of the SID button: [buttonType] is the sidButtonType attribute value.
 */
enum class ButtonType(val buttonType: Int) {
    DEFAULT_TYPE(0),
    WHITE_TYPE(1),
}
