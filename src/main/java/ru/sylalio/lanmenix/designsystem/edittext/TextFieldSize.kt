/*
 * Text-field sizes; fromIndex returns M for any out-of-range index.
 */
package ru.sylalio.lanmenix.designsystem.edittext

enum class TextFieldSize {
    M_LIGHT,
    M,
    L;

    companion object {
        fun fromIndex(index: Int): TextFieldSize = values().getOrNull(index) ?: M
    }
}
