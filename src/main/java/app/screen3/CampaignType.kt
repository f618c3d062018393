/*
 * Maps campaign codes to constants; fromValue returns null for unmatched or null input.
 */
package app.screen3

enum class CampaignType(val value: String) {
    SBOL_ER("SbolEr"),
    GREEN_DAY("GreenDay"),
    NONE("");

    companion object {
        fun fromValue(value: String?) = entries.find { it.value == value }
    }
}
