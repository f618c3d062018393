package sid.sdk.ui.models.root

/**
 * Light or dark theme of the SID screens; AUTO follows the system.
 */
enum class UIColorMode {
    AUTO,
    DARK,
    LIGHT,
}
