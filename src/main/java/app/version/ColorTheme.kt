/*
 * Maps theme strings to ColorTheme values; unknown strings, including case variants, yield VIOLET.
 */
package app.version

enum class ColorTheme(val value: String) {
    VIOLET("violet"),RED("red");
    companion object {
        fun fromValue(value: String): ColorTheme {
            return entries.firstOrNull {
                it.value == value
            }?: VIOLET
        }
    }

}
